/*
 * Holds the look and the two button listeners of an alert dialog, and subclasses read the
 * protected fields when they build their layout. Every setter stores one value and returns this so
 * calls can chain. The chain is typed BaseAlertDialog, so a subclass's own methods cannot follow
 * it. Button arrays use index 0 for the left button and 1 for the right one. A click goes through
 * onBtnClick, which runs the matching listener or else dismisses the dialog.
 */
package com.dalterio.sdkbase.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

/**
 * 提示对话框的基类，保存外观设置（链式调用）和按钮的点击监听，子类根据这些设置构建布局。
 */
public abstract class BaseAlertDialog extends Dialog {

    /**
     * 对话框按钮的点击监听
     */
    public interface ButtonClickListener {
        void onBtnClick();
    }

    protected boolean titleShow = true;
    protected String title = "";
    protected String content = "";
    protected int contentGravity = Gravity.CENTER_VERTICAL;
    protected int contentTextColor = Color.parseColor("#383838");
    protected int bgColor = Color.WHITE;
    /**
     * 圆角半径，单位dp
     */
    protected float cornerRadius = 3.0f;
    protected int dividerColor = Color.parseColor("#DCDCDC");
    /**
     * 按钮文字，左边一个，右边一个
     */
    protected String[] btnTexts = {"取消", "确定"};
    protected float[] btnTextSizes = {15.0f, 15.0f};
    protected int[] btnTextColors = {Color.parseColor("#8A000000"), Color.parseColor("#8A000000")};
    protected int btnPressColor = Color.parseColor("#E3E3E3");
    /**
     * 对话框宽度占屏幕宽度的比例
     */
    protected float widthScale = 0.88f;
    /**
     * Two slots, matching btnTexts; a null slot means a click on that button only dismisses the
     * dialog.
     */
    protected ButtonClickListener[] btnClickListeners = new ButtonClickListener[2];

    public BaseAlertDialog(Context context) {
        super(context);
    }

    public BaseAlertDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public BaseAlertDialog bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public BaseAlertDialog cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public BaseAlertDialog content(String content) {
        this.content = content;
        return this;
    }

    public BaseAlertDialog contentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public BaseAlertDialog contentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    public BaseAlertDialog dividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public BaseAlertDialog btnTextSize(float left, float right) {
        btnTextSizes = new float[]{left, right};
        return this;
    }

    public BaseAlertDialog btnTextColor(int left, int right) {
        btnTextColors = new int[]{left, right};
        return this;
    }

    public BaseAlertDialog btnPressColor(int btnPressColor) {
        this.btnPressColor = btnPressColor;
        return this;
    }

    public BaseAlertDialog widthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    /**
     * 设置按钮的点击监听，依次对应左边和右边的按钮。没有监听的按钮点击后关闭对话框。
     */
    public void setOnBtnClickListener(ButtonClickListener... listeners) {
        // Listeners past the second are ignored, and slots not covered keep their previous value:
        // setOnBtnClickListener(a) sets only the left button and leaves the right one as it was.
        for (int i = 0; i < listeners.length && i < btnClickListeners.length; i++) {
            btnClickListeners[i] = listeners[i];
        }
    }

    /**
     * 点击第index个按钮
     */
    protected void onBtnClick(int index) {
        // index must be 0 or 1. When a listener is set, the dialog stays open unless the listener
        // dismisses it itself.
        if (btnClickListeners[index] != null) {
            btnClickListeners[index].onBtnClick();
        } else {
            dismiss();
        }
    }
}
