/*
 * Draws three filled white circles whose radii each grow from 0 to a quarter of the view width in
 * repeating one-second animations, started 350 ms apart. Each animator writes its dot's radius
 * into dotRadii and calls invalidate, and onDraw reads those radii. The animators start in init,
 * get their real range in onSizeChanged, restart on attach if they are not running, and are
 * cancelled on detach.
 */
package com.cyvatro.momo.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ThreeDotPulseView extends View {

    private Paint dotPaint;
    /**
     * Current radius of each dot in pixels, written by the animators and read by onDraw.
     */
    private int[] dotRadii = new int[3];
    /**
     * Horizontal distance in pixels between dot centers.
     */
    private int dotSpacing = 50;
    private ValueAnimator[] animators;

    public ThreeDotPulseView(Context context) {
        super(context);
        init();
    }

    public ThreeDotPulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThreeDotPulseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);

        // 为每个点创建一个 ValueAnimator
        animators = new ValueAnimator[3];

        for (int i = 0; i < 3; i++) {
            final int index = i;
            // getWidth() is 0 during construction, so the range stays 0 to 0 until onSizeChanged
            // sets it.
            animators[i] = ValueAnimator.ofInt(0, getWidth() / 4);
            animators[i].setDuration(1000);
            animators[i].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dotRadii[index] = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });

            animators[i].setRepeatCount(ValueAnimator.INFINITE);

            // 设置动画延迟（startDelay）
            int delay = 350 * i; // 延迟时间可以根据需要调整
            // Dot i waits 350*i ms, so the three dots start at 0, 350 and 700 ms.
            animators[i].setStartDelay(delay);

            // 启动动画
            animators[i].start();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < 3; i++) {
            // For a width of 200, each dot now animates its radius from 0 to 50.
            animators[i].setIntValues(0, w / 4);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; i < 3; i++) {
            // Animators cancelled on detach start again here when the view is attached again.
            if (!animators[i].isStarted()) {
                animators[i].start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (int i = 0; i < 3; i++) {
            // Cancelling stops the update callbacks, so a detached view is no longer invalidated
            // on every frame.
            animators[i].cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        for (int i = 0; i < 3; i++) {
            // The first dot sits on the center and the others step right; a width of 200 puts the
            // centers at x = 100, 150 and 200.
            int x = centerX + i * dotSpacing;
            canvas.drawCircle(x, centerY, dotRadii[i], dotPaint);
        }
    }
}
