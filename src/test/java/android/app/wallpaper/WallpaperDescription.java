// Stand-in for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
// methods: without it WallpaperManager can't be loaded on the SDK 35 that the tests run on.
package android.app.wallpaper;

/**
 * Empty, because only its name has to resolve for WallpaperManager to load.
 */
public final class WallpaperDescription {
}
