/*
 * Shows a two-step guide dialog whose layout, ids and pictures are all looked up by name in the
 * host app's package at runtime. The constructor records the screen size. onCreate then sizes the
 * panel from the screen width and wires one shared click listener to three buttons. The content
 * button moves the guide to its second picture. The cancel and set buttons only forward to a
 * ConfirmListener supplied through setConfirmListener, and the dialog never dismisses itself, so
 * that listener is responsible for closing it.
 */
package com.dalterio.sdk.app.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalterio.sdkbase.utils.CommonUtil;

public class FWGuideDialog extends Dialog {

    private LinearLayout guideLayout;
    private Button contentButton,cancelButton,setButton;
    private ImageView guideImage;
    private ConfirmListener confirmListener;
    private String cancelText = "关闭";
    private String setText = "设置";
    private Context context;
    private WindowManager windowManager;
    private Display display;
    private int screenWidth,screenHeight;

    public FWGuideDialog(Context context,String cancel,String set){
        super(context);
        this.context = context;
        this.cancelText = cancel;
        this.setText = set;
        // Metrics are read once here, so the sizes used in onCreate reflect the display at
        // construction time, not at show time.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app's package,
     * so every lookup in onCreate depends on those resources being present there.
     */
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout resolves its styled
        // attributes from it.
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme", "style", context));
        setContentView(getResId(context,"sjoy_float_guide","layout"));
        guideLayout = findViewById(getResId(context,"lLayout_bg","id"));
        contentButton = findViewById(getResId(context,"content","id"));
        cancelButton = findViewById(getResId(context,"cancle","id"));
        setButton = findViewById(getResId(context,"toset","id"));
        guideImage = findViewById(getResId(context,"img","id"));
        cancelButton.setText(cancelText);
        setButton.setText(setText);
        guideImage.setImageResource(getResId(context,"sjoy_float_guide_one","drawable"));
        //设置对话框宽度
        FrameLayout.LayoutParams layoutParams = null;
        if (CommonUtil.isScreenLandscape(context)){
            // Height is derived from the width, not from screenHeight. For example, a
            // 1920-pixel-wide landscape screen gives 1920*0.6 = 1152 by 1920*0.55*0.7 = 739.2,
            // cast to 739.
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth*0.6),(int) (screenWidth*0.55*0.7));
        }else{
            // Portrait example: a width of 1080 gives 1080*0.88 = 950.4, cast to 950, by
            // 1080*0.8*0.7 = 604.8, cast to 604 pixels.
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth*0.88),(int) (screenWidth*0.8*0.7));
        }
        layoutParams.gravity = Gravity.CENTER;
        guideLayout.setLayoutParams(layoutParams);
        contentButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        setButton.setOnClickListener(clickListener);
        setCanceledOnTouchOutside(false);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view==contentButton){
                // Advancing swaps in the second picture and hides the content button; INVISIBLE
                // keeps its space, so the layout does not shift.
                guideImage.setImageResource(getResId(context,"sjoy_float_guide_two","drawable"));
                contentButton.setVisibility(View.INVISIBLE);
            }
            if (view==cancelButton){
                if (confirmListener!=null){
                    confirmListener.onCancel();
                }
            }
            if (view==setButton){
                if (confirmListener!=null){
                    confirmListener.onToSet();
                }
            }
        }
    };

    public void setConfirmListener(ConfirmListener listener){
        confirmListener = listener;
    }

    public interface ConfirmListener{
        void onCancel();
        void onToSet();
    }
}
