/*
 * Keeps one shared instance, bound to the activity last passed to getInstance; asking for a
 * different activity unregisters the old instance and replaces it. register adds a global layout
 * listener on the decor view. On each layout, adjust measures the visible window frame, decides
 * whether a keyboard is up, and sets translationY on the content's first child. setBtnView must be
 * called before anything moves. unRegister removes the listener and puts the content back at 0.
 */
package com.cyvatro.momo.utils.library;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a view (e.g. the input bar) above the soft keyboard: while the keyboard covers it, the
 * activity's content is moved up by the covered height, and moved back when the keyboard closes.
 * One instance per activity; register in onResume and unRegister in onPause.
 */
public class PreventKeyboardBlockUtil {
    private static PreventKeyboardBlockUtil instance;

    private final Activity activity;
    private final View content;
    private View btnView;
    private boolean registered;

    /**
     * Kept in a field so the very same listener object can be removed in unRegister.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::adjust;

    private PreventKeyboardBlockUtil(Activity activity) {
        this.activity = activity;
        ViewGroup frame = activity.findViewById(android.R.id.content);
        // Shifts the activity's inflated root rather than the content frame itself, falling back
        // to the frame when it has no child yet.
        this.content = frame.getChildCount() > 0 ? frame.getChildAt(0) : frame;
    }

    public static synchronized PreventKeyboardBlockUtil getInstance(Activity activity) {
        // Activities are compared by identity. For a new activity, the old instance's listener is
        // removed and its shift reset before a fresh instance is built.
        if (instance == null || instance.activity != activity) {
            if (instance != null) {
                instance.unRegister();
            }
            instance = new PreventKeyboardBlockUtil(activity);
        }
        return instance;
    }

    public PreventKeyboardBlockUtil setBtnView(View btnView) {
        this.btnView = btnView;
        return this;
    }

    public void register() {
        // The flag makes repeated register calls add only one listener, and makes unRegister a
        // no-op when nothing is registered.
        if (registered) {
            return;
        }
        registered = true;
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unRegister() {
        if (!registered) {
            return;
        }
        registered = false;
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        content.setTranslationY(0f);
        // The shared instance is dropped only when its activity is finishing; after a plain pause
        // it is kept for the next register.
        if (instance == this && activity.isFinishing()) {
            instance = null;
        }
    }

    private void adjust() {
        if (btnView == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // A keyboard is open when the visible frame loses more than a quarter of the screen.
        boolean keyboardShown = decor.getHeight() - visible.bottom > decor.getHeight() / 4;
        float shift = content.getTranslationY();
        float target = 0f;
        if (keyboardShown) {
            int[] location = new int[2];
            btnView.getLocationInWindow(location);
            // The position without the current shift, so repeated layouts don't add up.
            float btnBottom = location[1] + btnView.getHeight() - shift;
            // With visible.bottom at 1500 the target is 1500 - 1600 = -100. A button already above
            // the frame gives a positive value, which is clamped to 0, so the content never moves
            // down.
            target = Math.min(0f, visible.bottom - btnBottom);
        }
        // Equal values are skipped, so a layout pass that changes nothing does not set the
        // translation again.
        if (target != shift) {
            content.setTranslationY(target);
        }
    }
}
