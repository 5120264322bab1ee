/*
 * A styled Dialog for VIP or coin prompts, built from one layout and configured through chained
 * setters that return the same instance. A static weak reference guarded by a lock tracks the
 * dialog currently on screen, so show() ignores requests while a different VipDialog is visible.
 * Both the dismiss override and the dismiss listener release the slot, and only when it still
 * points at this dialog or at no dialog that is showing. dismissShowingDialog lets other code
 * close whichever dialog holds the slot.
 */
package com.cyvatro.momo.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvatro.momo.R;

import java.lang.ref.WeakReference;

public class VipDialog extends Dialog {

    private View mLayout;
    private TextView mTitle;
    private TextView mContent;
    private RelativeLayout mRoot;
    private TextView mConfirm;
    private FrameLayout mConfirmFrame;
    private FrameLayout mCancel;
    /**
     * Always this, so each setter can return it for chaining.
     */
    private VipDialog mDialog;

    /**
     * Weak so the reference does not keep a dismissed dialog alive; a cleared reference reads as
     * no dialog showing.
     */
    private static WeakReference<VipDialog> sShowingDialogRef = new WeakReference<>(null);
    /**
     * Lock for every read and write of sShowingDialogRef, which is replaced rather than changed in
     * place.
     */
    private static final Object SHOW_GUARD = new Object();

    /**
     * Closes the tracked dialog only if it is still showing; its dismiss override then clears the
     * slot.
     */
    public static void dismissShowingDialog() {
        synchronized (SHOW_GUARD) {
            VipDialog d = sShowingDialogRef.get();
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        }
    }

    public VipDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);

        // Inflated without a parent, and the window size is set to WRAP_CONTENT below.
        mLayout = View.inflate(context, R.layout.vip_dialog_layout, null);
        mRoot = mLayout.findViewById(R.id.vip_dialog_root);
        mTitle = mLayout.findViewById(R.id.title);
        mContent = mLayout.findViewById(R.id.message);
        mConfirm = mLayout.findViewById(R.id.comfirm);
        mConfirmFrame = mLayout.findViewById(R.id.fl_vip_dialog_confirm);
        mCancel = mLayout.findViewById(R.id.cancle);

        mDialog = this;
        setContentView(mLayout);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back key can cancel the dialog, but taps outside it cannot.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        // Frees the slot on any path that fires the dismiss listener; a caller's own
        // setOnDismissListener would replace this one, leaving only the dismiss override to free
        // it.
        setOnDismissListener(dialog -> releaseShowingDialogIfNeeded());

    }

    /**
     * 按业务码切换弹窗主题，并返回同一实例便于链式调用。
     *
     * @param code 业务码
     */
    public VipDialog applyStyleForBusinessCode(int code) {
        // The balance-insufficient code gets the coin theme; every other code, unknown ones
        // included, falls through to the VIP theme.
        if (code == ApiVipCodeHandler.CODE_BALANCE_INSUFFICIENT) {//20001 购买金币
            mRoot.setBackgroundResource(R.mipmap.buy_coin_bg);
            mTitle.setTextColor(Color.parseColor("#333333"));
            mContent.setTextColor(Color.parseColor("#666666"));
            mConfirmFrame.setBackgroundResource(R.drawable.gender_select);
            mConfirm.setTextColor(Color.WHITE);
            mConfirm.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.dp3_5));
            mConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.qiandao_icon_nv, 0);

        } else {
            // 其余业务码：VIP 主题
            mRoot.setBackgroundResource(R.mipmap.bug_vip_bg);
            mTitle.setTextColor(Color.parseColor("#E85D3A"));
            mContent.setTextColor(Color.parseColor("#B0785C"));
            mConfirmFrame.setBackgroundResource(R.drawable.bg_vip_dialog_btn_upgrade);
            mConfirm.setCompoundDrawablePadding((int) getContext().getResources().getDimension(R.dimen.dp3_5));
            // Within the VIP theme, only CODE_VIP_REQUIRED shows the VIP icon; any other code
            // shows the SVIP icon.
            if (code == ApiVipCodeHandler.CODE_VIP_REQUIRED) {
                mConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.wode_vip_icon, 0);
            } else {
                mConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.wode_svip_icon, 0);
            }
        }
        return mDialog;
    }

    public VipDialog setTitle(String title) {
        mTitle.setText(title);
        // The title is made visible here, so a dialog whose setTitle is never called keeps the
        // visibility set in the layout.
        mTitle.setVisibility(View.VISIBLE);
        return mDialog;
    }

    public VipDialog setText(String message) {
        mContent.setText(message);
        return mDialog;
    }

    public VipDialog setConfirm(String confirm, View.OnClickListener listener) {
        mConfirm.setText(confirm);
        // The listener goes on the frame, so the whole button area responds to taps, not just the
        // text.
        mConfirmFrame.setOnClickListener(listener);
        return mDialog;
    }

    /**
     * 按钮文案为富文本（如金币图标 + 数字 + 购买字样）时使用
     */
    public VipDialog setConfirm(CharSequence confirm, View.OnClickListener listener) {
        mConfirm.setText(confirm);
        mConfirmFrame.setOnClickListener(listener);
        return mDialog;
    }

    /** 清除主按钮右侧图标 */
    public VipDialog clearConfirmIcon() {
        // Also drops the padding, so the text sits alone after a theme has set an icon.
        mConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        mConfirm.setCompoundDrawablePadding(0);
        return mDialog;
    }

    public VipDialog setCancel(View.OnClickListener listener) {
        // The dialog does not dismiss itself when this area is tapped; only the listener decides
        // what happens.
        mCancel.setOnClickListener(listener);
        return mDialog;
    }

    @Override
    public void show() {
        // The check and the claim happen under one lock so two dialogs cannot both take the slot;
        // calling show again on the dialog that already holds it still goes ahead.
        synchronized (SHOW_GUARD) {
            VipDialog current = sShowingDialogRef.get();
            if (current != null && current.isShowing() && current != this) {
                // 已有弹窗在展示，直接忽略本次请求。
                return;
            }
            sShowingDialogRef = new WeakReference<>(this);
        }
        // super.show() runs outside the lock.
        super.show();
        //将窗口设置为不可获取焦点状态
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //设置窗口可获取焦点
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // After the flag is set and then cleared, the window ends up focusable, and soft input is
        // requested visible with resize.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so isShowing is already false when the slot is checked.
        releaseShowingDialogIfNeeded();
    }

    private void releaseShowingDialogIfNeeded() {
        synchronized (SHOW_GUARD) {
            VipDialog current = sShowingDialogRef.get();
            // Clears the slot when it holds this dialog, nothing, or a dialog no longer showing; a
            // dialog that show() turned away therefore never clears the slot of another one that
            // is still visible.
            if (current == this || current == null || !current.isShowing()) {
                sShowingDialogRef = new WeakReference<>(null);
            }
        }
    }
}
