/*
 * Binds the layout_splash_screen resource: a ConstraintLayout root with the TextViews cancel,
 * confirm and tipsMessage and the RelativeLayout rlConfirm. Both inflate overloads end in bind.
 * bind resolves the four children by id and returns a binding only when each is present and of the
 * declared type; otherwise it throws. Callers use getRoot for the root view and the public fields
 * for the children.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutSplashScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final RelativeLayout rlConfirm;

    @NonNull
    public final TextView tipsMessage;

    private LayoutSplashScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
            @NonNull TextView confirm, @NonNull RelativeLayout rlConfirm,
            @NonNull TextView tipsMessage) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.rlConfirm = rlConfirm;
        this.tipsMessage = tipsMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so layout_ attributes on the root are not turned into LayoutParams;
        // whoever adds the root to a container supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_splash_screen, parent, false);
        // addView uses the LayoutParams the inflater created from parent. With attachToParent true
        // and a null parent, this line throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSplashScreenBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the throw with id set to that view's id. For example, a layout
        // without rl_confirm passes cancel and confirm, then reports rl_confirm, and tips_message
        // is never looked up.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.rl_confirm;
            RelativeLayout rlConfirm = ViewBindings.findChildViewById(rootView, id);
            if (rlConfirm == null) {
                break missingId;
            }

            id = R.id.tips_message;
            TextView tipsMessage = ViewBindings.findChildViewById(rootView, id);
            if (tipsMessage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of layout_splash_screen is not a
            // ConstraintLayout.
            return new LayoutSplashScreenBinding((ConstraintLayout) rootView, cancel, confirm,
                    rlConfirm, tipsMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
