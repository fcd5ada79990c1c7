/*
 * Builds a single-line notice bubble whose layout, ids, text and backgrounds are all resolved by
 * name at runtime. Both constructors go through init, which inflates the layout into this view and
 * sets the text, and setSide then picks the left or right bubble background.
 */
package com.dalterio.sdk.app.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalterio.sdkbase.utils.CommonUtil;

public class FWMessageView extends LinearLayout {

    private static FWMessageView instance = null;
    private Context context;
    private View view;
    private TextView messageText;
    private LinearLayout messageLayout;

    public FWMessageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FWMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing this as the root attaches the inflated layout to this view and returns this,
            // so the lookups that follow search the view's own children.
            view = inflater.inflate(context.getResources().getIdentifier("sjoy_float_message_view", "layout", context.getPackageName()), this);
        }
        messageLayout = view.findViewById(CommonUtil.getResourcesID("sjoy_float_message_layout","id",context));
        messageText = view.findViewById(CommonUtil.getResourcesID("sjoy_float_message_txt","id",context));
        messageText.setSingleLine();
        messageText.setText(CommonUtil.getStringByName("sjoy_float_window_new_message",context));
    }

    /**
     * Any side other than LEFT, including null, gets the right-hand background; returning this
     * lets the caller add the view in the same expression.
     */
    public View setSide(ScreenSide side){
        if (side==ScreenSide.LEFT){
            messageLayout.setBackgroundResource(CommonUtil.getResourcesID("sjoy_floatbutton_message_left","drawable",context));
        }else{
            messageLayout.setBackgroundResource(CommonUtil.getResourcesID("sjoy_floatbutton_message_right","drawable",context));
        }
        return this;
    }
}
