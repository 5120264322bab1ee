/*
 * Plays a two-step pop on an ImageView: it shrinks to zero on both axes, then grows back to full
 * size. When isFollow is true, the image is swapped to the filled favorite drawable at the
 * zero-size midpoint, so the swap happens while the icon is invisible. Otherwise the same pop
 * plays and the image is left unchanged. An optional callback is told when the grow-back phase
 * starts.
 */
package com.cyvatro.momo.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.cyvatro.momo.R;

public class AnimationUtils {

    /**
     * Same animation with no completion callback.
     */
    public static void startFollow(boolean isFollow, ImageView view) {
        startFollow(isFollow, view, null);
    }

    public static void startFollow(boolean isFollow, ImageView view, AnimationCallback callback) {
        if (isFollow) {
            AnimatorSet animatorSet = new AnimatorSet();
            AnimatorSet animatorSet2 = new AnimatorSet();
            // The shrink animators (oa1, oa2) run in the first set; the grow animators (oa3, oa4)
            // are held for the second set, which only starts from the first set's end listener.
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
            animatorSet.setDuration(200);
            // The decelerate interpolator is set only on the shrink set; the grow set uses the
            // default interpolator.
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(oa1).with(oa2);
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void  onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setImageResource(R.drawable.baseline_favorite_24);
                    animatorSet2.setDuration(200);
                    animatorSet2.play(oa3).with(oa4);
                    animatorSet2.start();
                    if (callback != null) {
                        // Runs right after animatorSet2.start(), so it fires when growth begins,
                        // about 200 ms before the icon is back to full size.
                        callback.onAnimationEnd();
                    }
                }
            });


        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            AnimatorSet animatorSet2 = new AnimatorSet();
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(oa1).with(oa2);
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // No image change here; the view keeps whatever drawable it already shows.
                    animatorSet2.setDuration(200);
                    animatorSet2.play(oa3).with(oa4);
                    animatorSet2.start();
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }
            });
        }
    }

    public interface AnimationCallback {
        void onAnimationEnd();
    }
}
