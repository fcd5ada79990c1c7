/*
 * Builds the dialog's view tree in code from the settings the base class holds: a rounded
 * background, title, content, a full-width divider and a row of equal-width buttons split by
 * one-pixel lines. The layout is read from the fields when onCreate runs, which for a Dialog
 * happens once, on first show, so setters called after that do not change it. Each button's click
 * goes back to the base class's onBtnClick with that button's index.
 */
package com.dalterio.sdkbase.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 普通提示对话框：标题（可隐藏）、内容和左右两个按钮。
 */
public class NormalDialog extends BaseAlertDialog {

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets the rounded GradientDrawable's corners show instead of the
        // default window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(dp(cornerRadius));
        root.setBackground(bg);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        // The title uses the content color, so contentTextColor sets both.
        titleView.setTextColor(contentTextColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        titleView.setPadding(dp(15), dp(15), dp(15), 0);
        titleView.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        root.addView(titleView);

        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
        contentView.setPadding(dp(15), dp(20), dp(15), dp(20));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(getContext());
        divider.setBackgroundColor(dividerColor);
        // The divider is one pixel high, not one dp.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnTexts.length; i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(dividerColor);
                buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Width 0 with weight 1 gives each button an equal share of the row.
            buttons.addView(createButton(i), new LinearLayout.LayoutParams(0, dp(45), 1.0f));
        }
        root.addView(buttons);

        // For example, a 1080 px screen at 0.88 gives 950.4, which is truncated to 950 px.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale);
        setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createButton(final int index) {
        TextView button = new TextView(getContext());
        button.setText(btnTexts[index]);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(btnTextColors[index]);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[index]);
        StateListDrawable press = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry, and the empty set matches every state.
        press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(btnPressColor));
        press.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        button.setBackground(press);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnClick(index);
            }
        });
        return button;
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel: 15 dp at density 3 is 45, and the 3 dp radius at
        // density 2.75 gives 8.75 + 0.5, which becomes 9.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
