// Stand-in for the BlurView library's BlurView: no blurring (that is rendering); a FrameLayout that veils what lies under it with a semi-transparent overlay.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    /** 80% white: what lies under the view is veiled, its own children are drawn on top. */
    private static final int OVERLAY = 0xCCFFFFFF;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(BlurTarget target) {
        // Target, frame drawable and radius are ignored here; BlurView uses them to blur the
        // target behind it.
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable drawable) {
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(OVERLAY);
        super.dispatchDraw(canvas);
    }
}
