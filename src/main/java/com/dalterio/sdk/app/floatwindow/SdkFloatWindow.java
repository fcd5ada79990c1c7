/*
 * Builds the float-window panel. The layout is inflated into this view, and init then reads each
 * entry's visibility flag and wires one click listener to seven buttons. It also decides each red
 * dot by comparing the launch Bundle with what config has stored, commits those writes, and tells
 * FloatWindowManager whether the logo should carry a red dot. Clicking an entry clears its dot,
 * records the click through config, notifies the FWClickListener, and then opens the entry's web
 * page or shows a toast when no URL is set. The switch-user row has no red dot and is shown only
 * when the float switch setting is "1".
 */
package com.dalterio.sdk.app.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.SdkManager;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * Popup panel of float-window entries. Each entry row is shown or hidden from FloatWindowPrefs
 * flags, and each carries a red dot whose state is persisted through config.
 */
public class SdkFloatWindow extends LinearLayout {

    private static SdkFloatWindow instance = null;
    Context context;
    private View rootView;
    private FloatWindowPrefs config;
    /**
     * Defaults to an empty Bundle, so constructors without args read every display flag as false
     * and start with all dots hidden.
     */
    private Bundle args = new Bundle();
    private RelativeLayout userLayout,bbsLayout,giftLayout,csLayout,switchLayout,otherLayout,other2Layout;
    ImageView userRedDot,bbsRedDot,giftRedDot,csRedDot,otherRedDot,other2RedDot;
    ImageView userButton,bbsButton,giftButton,csButton,switchButton,otherButton,other2Button;
    /**
     * Must be set through setFWClickListener before any button is clicked, because every click
     * reaches it through resetButton.
     */
    private FWClickListener clickListener;

    public SdkFloatWindow(Context context) {
        super(context);
        this.context = context;
        // getPopWindow has to run before init, which looks up every row and button inside
        // rootView.
        getPopWindow();
        init();
    }

    public SdkFloatWindow(Context context, Bundle args) {
        super(context);
        this.context = context;
        // args must not be null here, because init reads it directly for every entry.
        this.args = args;
        getPopWindow();
        init();
    }

    public SdkFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getPopWindow();
        init();
    }

    /**
     * The panel of the last Activity that asked for it: another Activity gets a new panel bound to
     * itself.
     */
    public static SdkFloatWindow getInstance(Activity context) {
        if (instance == null || instance.context != context) {
            instance = new SdkFloatWindow(context);
        }
        return instance;
    }

    public View getPopWindow() {
        // The guard keeps the layout from being inflated twice; passing this as the root attaches
        // it, so the returned view is this panel itself.
        if (rootView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(CommonUtil.getResourcesID("sjoy_float_popwindow","layout", context), this);
        }
        return rootView;
    }

    private void init() {
        config = new FloatWindowPrefs(context, args);
        config.attach(context, args);
        userLayout = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_user", "id", context));
        bbsLayout = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_bbs", "id", context));
        giftLayout = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_gift", "id", context));
        csLayout = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_cs", "id", context));
        switchLayout = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_changeuser", "id", context));
        otherLayout = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_other", "id", context));
        other2Layout = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_other2", "id", context));
        // Each static flag shows its row only when it equals 1.
        setLayoutVisible(FloatWindowPrefs.showUserCenter,userLayout);
        setLayoutVisible(FloatWindowPrefs.showBbs,bbsLayout);
        setLayoutVisible(FloatWindowPrefs.showGift,giftLayout);
        setLayoutVisible(FloatWindowPrefs.showKefu,csLayout);
        setLayoutVisible(FloatWindowPrefs.showExt1,otherLayout);
        setLayoutVisible(FloatWindowPrefs.showExt2,other2Layout);
        // Putting the constant first means a null setting simply hides the row.
        if ("1".equals(CommonDataConfig.getSdkFloatSwitch(context))){
            switchLayout.setVisibility(VISIBLE);
        }else {
            switchLayout.setVisibility(GONE);
        }
        userRedDot = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_user_red","id",context));
        bbsRedDot = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_bbs_red","id",context));
        giftRedDot = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_gift_red","id",context));
        csRedDot = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_cs_red","id",context));
        otherRedDot = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_other_red","id",context));
        other2RedDot = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_other_red2","id",context));
        userButton = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_user_button","id",context));
        bbsButton = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_bbs_button","id",context));
        giftButton = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_gift_button","id",context));
        csButton = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_cs_button","id",context));
        switchButton = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_changeuser_button","id",context));
        otherButton = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_other_button","id",context));
        other2Button = rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_other2_button","id",context));
        // Only the two extra entries get icons from URLs; the other buttons keep the images from
        // the layout.
        loadIcon(otherButton,1);
        loadIcon(other2Button,2);
        userButton.setOnClickListener(buttonClickListener);
        bbsButton.setOnClickListener(buttonClickListener);
        giftButton.setOnClickListener(buttonClickListener);
        csButton.setOnClickListener(buttonClickListener);
        switchButton.setOnClickListener(buttonClickListener);
        otherButton.setOnClickListener(buttonClickListener);
        other2Button.setOnClickListener(buttonClickListener);

        // Each call passes the entry's display flag from args (false when the key is absent),
        // config's isArgSame result for the entry's time key, the entry's show state from config,
        // its dot view, and the two keys updateRedDot may write.
        updateRedDot(Boolean.valueOf(args.getBoolean("uc_display")),config.isArgSame("uc_display_time"),config.isUcShow(),userRedDot,"uc_display_time","uc_display_isShow");
        updateRedDot(Boolean.valueOf(args.getBoolean("lt_display")),config.isArgSame("lt_display_time"),config.isLtShow(),bbsRedDot,"lt_display_time","lt_display_isShow");
        updateRedDot(Boolean.valueOf(args.getBoolean("gf_display")),config.isArgSame("gf_display_time"),config.isGfShow(),giftRedDot,"gf_display_time","gf_display_isShow");
        updateRedDot(Boolean.valueOf(args.getBoolean("kf_display")),config.isArgSame("kf_display_time"),config.isKfShow(),csRedDot,"kf_display_time","kf_display_isShow");
        updateRedDot(Boolean.valueOf(args.getBoolean("ext1_display")),config.isArgSame("ext1_display_time"),config.isExt1Show(),otherRedDot,"ext1_display_time","ext1_display_isShow");
        updateRedDot(Boolean.valueOf(args.getBoolean("ext2_display")),config.isArgSame("ext2_display_time"),config.isExt2Show(),other2RedDot,"ext2_display_time","ext2_display_isShow");
        // commitChanges runs once, after all six updates have made their copyFromArgs and
        // putBoolean calls.
        config.commitChanges();
        // Runs after every row and dot visibility is settled, because hasRedDot reads them; the
        // cast requires the panel's context to be an Activity.
        FloatWindowManager.getInstance((Activity) context).setLogoRedVisible(hasRedDot());
    }

    /**
     * If isShow is false, the dot is hidden. If isShow is true and isSameTime is false, timeKey is
     * copied from args, the dot is shown and false is written under showKey, so the dot returns
     * even after an earlier click. If isSameTime is true, isTouch true hides the dot, while
     * isTouch false shows it and writes false again.
     */
    private void updateRedDot(Boolean isShow,Boolean isSameTime,Boolean isTouch,ImageView view,String timeKey,String showKey){
        if (isShow){
            if (!isSameTime){
                config.copyFromArgs(timeKey);
                view.setVisibility(VISIBLE);
                config.putBoolean(showKey, false);
            }else{
                if (isTouch){
                    view.setVisibility(INVISIBLE);
                }else{
                    view.setVisibility(VISIBLE);
                    config.putBoolean(showKey, false);
                }
            }
        }else {
            view.setVisibility(INVISIBLE);
        }
    }

    public Boolean hasRedDot(){
        // A dot counts only while its row is also VISIBLE, so an entry whose row is GONE never
        // lights the logo. For example, a visible gift dot inside a hidden gift row yields false
        // for that entry.
        Boolean user = userLayout.getVisibility()==VISIBLE&&userRedDot.getVisibility()==VISIBLE;
        Boolean bbs = bbsLayout.getVisibility()==VISIBLE&&bbsRedDot.getVisibility()==VISIBLE;
        Boolean gift = giftLayout.getVisibility()==VISIBLE&&giftRedDot.getVisibility()==VISIBLE;
        Boolean cs = csLayout.getVisibility()==VISIBLE&&csRedDot.getVisibility()==VISIBLE;
        Boolean other = otherLayout.getVisibility()==VISIBLE&&otherRedDot.getVisibility()==VISIBLE;
        Boolean other2 = other2Layout.getVisibility()==VISIBLE&&other2RedDot.getVisibility()==VISIBLE;
        return user||bbs||gift||cs||other||other2;
    }

    View.OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v==userButton){
                // Every entry handler follows the same order: notify the listener, hide the dot,
                // mark the entry shown in config, then open its URL, or show a toast when the URL
                // is null or empty.
                resetButton(userButton);
                userRedDot.setVisibility(INVISIBLE);
                config.setUcShow(true);
                if (TextUtils.isEmpty(ReqUrls.WEB_USER_CENTER)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit",context));
                }else{
                    PublicUtils.showWebActivity(context,ReqUrls.WEB_USER_CENTER);
                }
            }
            if (v==bbsButton){
                resetButton(bbsButton);
                bbsRedDot.setVisibility(INVISIBLE);
                config.setLtShow(true);
                if (TextUtils.isEmpty(ReqUrls.WEB_BBS)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit",context));
                }else{
                    PublicUtils.showWebActivity(context,ReqUrls.WEB_BBS);
                }
            }
            if (v==giftButton){
                resetButton(giftButton);
                giftRedDot.setVisibility(INVISIBLE);
                config.setGfShow(true);
                if (TextUtils.isEmpty(ReqUrls.WEB_GIFT)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit",context));
                }else{
                    PublicUtils.showWebActivity(context,ReqUrls.WEB_GIFT);
                }
            }
            if (v==csButton){
                resetButton(csButton);
                csRedDot.setVisibility(INVISIBLE);
                config.setKfShow(true);
                if (TextUtils.isEmpty(ReqUrls.WEB_KEFU)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit",context));
                }else{
                    PublicUtils.showWebActivity(context,ReqUrls.WEB_KEFU);
                }
            }
            if (v==switchButton){
                resetButton(switchButton);
                // The switch callback is checked first and the application context second; the
                // switch call runs only when both are set.
                if (SdkManager.switchCallback==null){
                    Toast.makeText(context, CommonUtil.getStringByName("sjoy_tips_switch_no_callback",context), Toast.LENGTH_SHORT).show();
                }else if (SdkManager.appContext==null){
                    Toast.makeText(context,CommonUtil.getStringByName("sjoy_tips_need_context",context),Toast.LENGTH_SHORT).show();
                }else {
                    SJoySdkCore.getInstance().userSwitch(context,SdkManager.switchCallback);
                }
            }
            if (v==otherButton){
                resetButton(otherButton);
                otherRedDot.setVisibility(INVISIBLE);
                config.setExt1Show(true);
                // The extra entries take their URLs from FloatWindowPrefs rather than from
                // ReqUrls.
                if (TextUtils.isEmpty(FloatWindowPrefs.ext1Url)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit",context));
                }else{
                    PublicUtils.showWebActivity(context,FloatWindowPrefs.ext1Url);
                }
            }
            if (v==other2Button){
                resetButton(other2Button);
                other2RedDot.setVisibility(INVISIBLE);
                config.setExt2Show(true);
                if (TextUtils.isEmpty(FloatWindowPrefs.ext2Url)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit",context));
                }else {
                    PublicUtils.showWebActivity(context, FloatWindowPrefs.ext2Url);
                }
            }
        }
    };

    /**
     * Whatever button is passed, the call only forwards to onItemClick on the listener set through
     * setFWClickListener.
     */
    private void resetButton(ImageView button){
        clickListener.onItemClick();
    }

    /**
     * These static helpers give other classes in the package access to the panel's private config,
     * resetButton and showToast.
     */
    static FloatWindowPrefs getPrefs(SdkFloatWindow window){
        return window.config;
    }

    static void resetButton(SdkFloatWindow window, ImageView button){
        window.resetButton(button);
    }

    static void showToast(SdkFloatWindow window, String msg){
        window.showToast(msg);
    }

    public void setFWClickListener(FWClickListener listener){
        clickListener = listener;
    }

    private void showToast(String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * GONE, unlike INVISIBLE, removes the row from the layout, so values such as 0 or 2 make the
     * panel close up around it.
     */
    private void setLayoutVisible(int isVisible,RelativeLayout layout){
        if (isVisible==1){
            layout.setVisibility(VISIBLE);
        }else {
            layout.setVisibility(GONE);
        }
    }

    // btn 1 loads the first extra entry's icon, anything else the second one's
    private void loadIcon(final ImageView view, int btn){
        String url = "";
        if (btn==1){
            url = FloatWindowPrefs.ext1IconUrl;
        }else {
            url = FloatWindowPrefs.ext2IconUrl;
        }
        // An empty or null URL leaves the layout's default image, and so do a null bitmap and a
        // failed load.
        if (!TextUtils.isEmpty(url)){
            new OpenImageUtils(context).loadBitmap(url, new OpenImageUtils.OpenImageCallback() {
                @Override
                public void onSuccess(Bitmap bitmap, String url) {
                    if (bitmap!=null){
                        view.setImageBitmap(bitmap);
                    }
                }
                @Override
                public void onFail(String url) {
                }
            });
        }
    }

    public interface FWClickListener {
        void onItemClick();
    }

}
