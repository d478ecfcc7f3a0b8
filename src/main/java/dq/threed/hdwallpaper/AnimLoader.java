/*
 * Image view that shows a looping download animation as its background from the moment it is
 * built. Every constructor funnels into init, which installs the frame animation and starts it.
 */
package dq.threed.hdwallpaper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimLoader extends ImageView {

    public AnimLoader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AnimLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimLoader(Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.anim_download);
        final AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
        // Start is posted to the view's message queue rather than called directly, so it runs
        // after construction has finished.
        post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });
    }
}
