/*
 * Builds the exit prompt dialog. The constructor records the screen size, onCreate applies a theme
 * and layout looked up by resource name, and initViews sizes the content panel and wires up the
 * background image and the three buttons. Exit and close are reported through ExitCallBack. The
 * exitClicked flag, set by the exit button before dismissing, decides whether the dismiss listener
 * also sends close. The background image loads asynchronously from ReqUrls.URL_EXIT_IMAGE, while
 * the forum, gift and background clicks open ReqUrls addresses in the web activity or show a
 * toast.
 */
package com.dalterio.sdk.app.exit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdkbase.utils.CommonUtil;

public class ExitDialog extends Dialog {

    /**
     * Used for every resource-name lookup, toast and web page this dialog opens.
     */
    Context context;
    private int screenWidth;
    private int screenHeight;

    private ImageButton bbsButton;
    private ImageButton giftButton;
    private Button exitButton;

    ImageView bgImage;
    private RelativeLayout contentLayout;
    private ImageView starLogoImage;

    /**
     * Stays false until the exit button is pressed; the dismiss listener reads it to decide
     * whether to report close.
     */
    boolean exitClicked;

    ExitCallBack callBack;

    public ExitDialog(Context context, ExitCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        // The size is read once from the default display here, so a later rotation does not update
        // these fields.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set on the dialog's context before setContentView so that the inflated
        // layout picks up its attributes.
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme", "style", context));
        setContentView(CommonUtil.getResourcesID("sjoy_dialog_exitgame", "layout", context));
        initViews();
        // Any dismissal not preceded by the exit button reports close to the callback.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!exitClicked) {
                    callBack.close();
                }
            }
        });
    }

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID("mContent", "id", context));
        FrameLayout.LayoutParams layoutParams = null;
        // Panel width is a share of screen width and height is 0.7 of that width, keeping a 10:7
        // ratio. For example, a landscape width of 1920 gives 1152 by 806, and a portrait width of
        // 1080 gives 972 by 680, after the int casts truncate.
        if (CommonUtil.isScreenLandscape(context)) {
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenWidth * 0.6 * 0.7));
        } else {
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.7));
        }
        // These are FrameLayout params with centre gravity, so they centre the panel only under a
        // FrameLayout parent.
        layoutParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(layoutParams);
        starLogoImage = (ImageView) findViewById(CommonUtil.getResourcesID("exitdialog_starlogo", "id", context));
        bgImage = (ImageView) findViewById(CommonUtil.getResourcesID("exitdialog_bg", "id", context));
        bbsButton = (ImageButton) findViewById(CommonUtil.getResourcesID("exitdialog_bbsbtn", "id", context));
        giftButton = (ImageButton) findViewById(CommonUtil.getResourcesID("exitdialog_giftbtn", "id", context));
        exitButton = (Button) findViewById(CommonUtil.getResourcesID("exitdialog_exitbtn", "id", context));

        // With no image URL the view is hidden at once; otherwise it stays visible until the load
        // either sets the bitmap or hides the view on failure.
        if (TextUtils.isEmpty(ReqUrls.URL_EXIT_IMAGE)) {
            bgImage.setVisibility(View.GONE);
        } else {
            OpenImageUtils openImageUtils = new OpenImageUtils(context);
            openImageUtils.loadBitmap(ReqUrls.URL_EXIT_IMAGE, new OpenImageUtils.OpenImageCallback() {

                @Override
                public void onFail(String errorMsg) {
                    bgImage.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Bitmap bitmap, String imageUrl) {
                    bgImage.setImageBitmap(bitmap);
                }
            });
        }

        bgImage.setOnClickListener(new BgClickListener());
        bbsButton.setOnClickListener(new BbsButtonListener());
        giftButton.setOnClickListener(new GiftButtonListener());
        exitButton.setOnClickListener(new ExitButtonListener());
    }

    /**
     * Supplied by the caller: exit is sent when the exit button is pressed, and close when the
     * dialog is dismissed any other way.
     */
    public interface ExitCallBack {
        void exit();

        void close();
    }

    /**
     * Opens the exit URL on a background tap, and ignores the tap when that URL is null or empty.
     */
    class BgClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(ReqUrls.URL_EXIT_URL))
                PublicUtils.showWebActivity(context, ReqUrls.URL_EXIT_URL);
        }
    }

    class BbsButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A null or empty forum URL shows a placeholder toast instead of opening a page.
            if (TextUtils.isEmpty(ReqUrls.WEB_BBS))
                showToast("论坛建设中，尽情期待");
            else {
                PublicUtils.showWebActivity(context, ReqUrls.WEB_BBS);
            }
        }
    }

    class GiftButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A null or empty gift URL shows a placeholder toast instead of opening a page.
            if (TextUtils.isEmpty(ReqUrls.WEB_GIFT))
                showToast("礼包建设中，尽情期待");
            else {
                PublicUtils.showWebActivity(context, ReqUrls.WEB_GIFT);
            }
        }
    }

    class ExitButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Set before dismiss so that the dismiss listener skips close.
            exitClicked = true;
            callBack.exit();
            ExitDialog.this.dismiss();
        }
    }

    /**
     * Also called by BbsClickListener and GiftClickListener in this package.
     */
    final void showToast(String message) {
        CommonUtil.showToast(context, message);
    }
}
