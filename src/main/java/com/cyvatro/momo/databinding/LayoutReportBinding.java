/*
 * Binds the layout_report resource: a LinearLayout root holding cdTitle, the EditText etContent,
 * the ImageViews ivFinish and paizhao, and the TextView tijiao. inflate builds the tree and passes
 * its root to bind. bind resolves the five children by id in a fixed order and only then
 * constructs the binding, so every public field is non-null once an instance exists. Holders of an
 * instance read the final fields directly; nothing here sets text or listeners.
 */
package com.cyvatro.momo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvatro.momo.R;

public final class LayoutReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cdTitle;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivFinish;

    @NonNull
    public final ImageView paizhao;

    @NonNull
    public final TextView tijiao;

    private LayoutReportBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cdTitle,
            @NonNull EditText etContent,
            @NonNull ImageView ivFinish,
            @NonNull ImageView paizhao,
            @NonNull TextView tijiao) {
        this.rootView = rootView;
        this.cdTitle = cdTitle;
        this.etContent = etContent;
        this.ivFinish = ivFinish;
        this.paizhao = paizhao;
        this.tijiao = tijiao;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReportBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single failure exit: any null lookup breaks past the return to
        // the throw, and id still holds the id that failed. For example, if cd_title is found but
        // et_content is not, id equals R.id.et_content at the break. The message then names
        // et_content, and iv_finish, paizhao and tijiao are never checked.
        missingId: {
            id = R.id.cd_title;
            TextView cdTitle = ViewBindings.findChildViewById(rootView, id);
            if (cdTitle == null) {
                break missingId;
            }

            id = R.id.et_content;
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.iv_finish;
            ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
            if (ivFinish == null) {
                break missingId;
            }

            id = R.id.paizhao;
            ImageView paizhao = ViewBindings.findChildViewById(rootView, id);
            if (paizhao == null) {
                break missingId;
            }

            id = R.id.tijiao;
            TextView tijiao = ViewBindings.findChildViewById(rootView, id);
            if (tijiao == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The cast throws ClassCastException if
            // the layout root is not a LinearLayout.
            return new LayoutReportBinding((LinearLayout) rootView, cdTitle, etContent, ivFinish,
                    paizhao, tijiao);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
