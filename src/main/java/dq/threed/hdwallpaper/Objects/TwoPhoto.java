/*
 * Pairs two photos to fill one list row; the empty constructor leaves both sides null for the
 * caller to set.
 */
package dq.threed.hdwallpaper.Objects;

public class TwoPhoto {
    public Photo photoLeft,photoRight;
    public TwoPhoto(){

    }
    public TwoPhoto(Photo photoLeft,Photo photoRight){
        this.photoLeft = photoLeft;
        this.photoRight = photoRight;
    }
}
