/*
 * Builds a reusable prompt dialog from one inflated layout: title, message, optional game row,
 * optional text input, and confirm and cancel buttons. The setters fill and reveal their parts and
 * return the same dialog, so calls can be chained before show. Button clicks only run the
 * listeners passed to setConfirm and setCancel, so those listeners must dismiss if needed. Showing
 * always requests focus on the text input and asks for the soft keyboard.
 */
package com.cyvatro.momo.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatro.momo.R;

public class InfoDialog extends Dialog {

    private TextView mTitle;
    private View mLayout;
    private TextView mConfirm;
    private TextView mCancel;
    /**
     * Always this dialog; the chained setters return it.
     */
    private InfoDialog mDialog;
    private TextView game;
    private TextView message;
    private LinearLayout ic_layout, ll_et;
    private EditText et_content;

    public EditText getEt_content() {
        return et_content;
    }

    /**
     * Only replaces the field reference; the inflated layout is unchanged, while later setters and
     * show act on the new view.
     */
    public void setEt_content(EditText et_content) {
        this.et_content = et_content;
    }

    /**
     * Toggles the input's container row, not the EditText itself.
     */
    public void setEt_Visibility(boolean visible) {
        if (visible) {
            ll_et.setVisibility(View.VISIBLE);
        } else {
            ll_et.setVisibility(View.GONE);
        }

    }


    public InfoDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        mLayout = layoutInflater.inflate(R.layout.dialog_layout, null);


        mTitle = (TextView) mLayout.findViewById(R.id.title);
        et_content = (EditText) mLayout.findViewById(R.id.et_content);
        game = (TextView) mLayout.findViewById(R.id.game);
        ic_layout = (LinearLayout) mLayout.findViewById(R.id.ic_layout);
        ll_et = (LinearLayout) mLayout.findViewById(R.id.ll_phone);
        mConfirm = (TextView) mLayout.findViewById(R.id.comfirm);
        message = (TextView) mLayout.findViewById(R.id.message);
        mCancel = (TextView) mLayout.findViewById(R.id.cancle);
        mDialog = this;
        setContentView(mLayout);
        //这个是设置弹出框宽高
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击返回键时弹出框是否消失
        mDialog.setCancelable(true);
        //点击对话框外部是否取消弹出框
        mDialog.setCanceledOnTouchOutside(false);
    }

    //设置弹窗标题
    public InfoDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return mDialog;
    }

    /**
     * Java picks this overload for String arguments, so plain strings never get link handling.
     * Pass a Spanned or other non-String CharSequence to reach the link-enabled version.
     */
    public InfoDialog setMessage(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return mDialog;
    }


    public InfoDialog setMessage(CharSequence content) {
        message.setText(content);
        message.setVisibility(View.VISIBLE);
//注意和setMovementMethod()并用才能生效。
        message.setMovementMethod(LinkMovementMethod.getInstance());
//去除textView点击背景色显示：
        message.setHighlightColor(0);
        return mDialog;
    }

    public InfoDialog setEditText(String text) {
        et_content.setVisibility(View.VISIBLE);
        et_content.setText(text);
        et_content.requestFocus();
        return mDialog;
    }

    /**
     * Limits input length in characters with a LengthFilter, replacing any filters already on the
     * field. For example, 11 stops typing after eleven characters.
     */
    public InfoDialog setEditTextMaxEms(int maxLength) {
        et_content.setVisibility(View.VISIBLE);
        //EditText限制长度可用以下方法
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        et_content.requestFocus();
        return mDialog;
    }

    public InfoDialog setEditTextFormat() {
        et_content.setVisibility(View.VISIBLE);
        // Number-class input type: the keyboard offers digits only, and this replaces the previous
        // input type.
        et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_content.requestFocus();
        return mDialog;
    }

    public InfoDialog setGame(String text) {
        ic_layout.setVisibility(View.VISIBLE);
        game.setText(text);
        return mDialog;
    }

    //设置确定按钮文本
    public InfoDialog setConfirm(String text, View.OnClickListener listener) {
        mConfirm.setText(text);
        mConfirm.setOnClickListener(listener);
        return mDialog;
    }

    //设置取消按钮文本
    public InfoDialog setCancel(String text, View.OnClickListener listener) {
        mCancel.setText(text);
        mCancel.setOnClickListener(listener);
        return mDialog;
    }

    @Override
    public void show() {
        super.show();
        // Setting and then clearing FLAG_NOT_FOCUSABLE leaves the window focusable once it is on
        // screen. The soft input mode then requests the keyboard and resizes the window around it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        et_content.requestFocus();
    }

}
