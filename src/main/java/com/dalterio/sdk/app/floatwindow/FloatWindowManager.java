/*
 * Controller for an overlay float button that the SDK adds through the WindowManager, with a menu
 * popup and a side hint popup. show runs init, which reads the screen size, requests the menu
 * config over HTTP and builds the side popup, layout params and button view; addFloatView then
 * attaches the view and starts an idle timer. Touch events drag the button, snap it to the nearer
 * edge on release and save its position in the Activity's preferences, and a tap toggles the menu.
 * Timers post message codes to handler, which fades the button after idling, restores it on touch
 * and shows popups after a delay on the button's side.
 */
package com.dalterio.sdk.app.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.core.http.ApiClient;
import com.dalterio.sdk.core.http.HttpRequester;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.model.UserStateUtil;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.lang.reflect.Field;

/**
 * 悬浮按钮管理器类
 *
 */
public class FloatWindowManager {

    Activity activity;//上下文
    PopupWindow popWindow;//弹框

    private HttpRequester httpRequest;
    private FloatWindowPrefs floatPrefs;
    private PopupContentFactory popContentFactory;

    /**
     * Keeps one shared instance: the context from the first call is used, and later calls return
     * that instance without looking at their argument.
     */
    public static FloatWindowManager getInstance(Activity context) {
        if (instance == null) {
            instance = new FloatWindowManager(context);
        }
        return instance;
    }

    /**
     * Activity-private preferences holding the saved x and y; assigned in initLayoutParams and
     * written by savePosition.
     */
    private SharedPreferences preferences;

    /**
     * windowX also holds the snapped x after release, and isOnRightSide compares it with half the
     * screen width.
     */
    private float windowX;//手指移动的x坐标(屏幕)
    private float windowY;//手指移动的y坐标(屏幕)

    private float touchOffsetX;//手指x坐标偏差，相对于floatButton
    private float touchOffsetY;//手指y坐标偏差，相对于floatButton

    /**
     * Press position, compared with the latest windowX and windowY by isTapGesture to tell a tap
     * from a drag.
     */
    private float downRawX;//开始点击的x坐标
    private float downRawY;//开始点击的y坐标

    public int screenWidth = 0;//屏幕宽度
    public int screenHeight = 0;//屏幕高度

    /**
     * Boxed Booleans read through auto-unboxing; started makes show and hide do their work only
     * once per change of state.
     */
    private Boolean started = false;//悬浮按钮是否开启
    Boolean isIconSwapped = false;//悬浮按钮是否变换为半透明状态
    private Boolean isMenuOpen = false;//菜单列表是否开启

    private static FloatWindowManager instance = null;
    /**
     * Static, so it is shared by every instance; getWindowManager fills it lazily from the
     * application context.
     */
    static WindowManager windowManager;//WindowManager

    /**
     * Started in addFloatView and restarted after drags, menu close and side popup close; its
     * onFinish posts code 4.
     */
    IdleTimer autoHideTimer;//悬浮按钮闲置后变成半透明状态的计时器
    private SidePopupTimer hideTimer;//侧边提示弹框隐藏计时器

    PopupWindow sidePopWindow;//侧边提示弹框
    SdkFloatWindow sdkFloatWindow;//SDK菜单自定义view
    ImageView outButton;//半透明悬浮按钮
    ImageView logoRedImage;//悬浮按钮logo红点
    ImageView logoImage;//悬浮按钮logo
    View floatView;//悬浮按钮view
    /**
     * Cached after the first successful lookup; while it is 0 the lookup is tried again on each
     * call.
     */
    private int statusBarHeight;//状态栏高度
    WindowManager.LayoutParams layoutParams;//悬浮按钮参数


    /**
     * The context must be an Activity because it is cast straight away; a null context is stored
     * as is and only reported on standard output.
     */
    public FloatWindowManager(Context context) {
        activity = (Activity) context;
        if (context == null) {
            System.out.println("FWManager 上下文 为空");
        }
    }


    /**
     * Lazily caches the system WindowManager from the application context so it does not hold the
     * Activity itself.
     */
    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext()
                    .getSystemService(android.content.Context.WINDOW_SERVICE);
        }
        return windowManager;
    }
    @SuppressWarnings("deprecation")
    public static int getSdkVersion() {
        // Parses the legacy string SDK field and returns 0 if it is not a number.
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }

    /**
     * 显示悬浮按钮
     */
    public void show() {
        // Runs only when the float window is enabled for the user and not already started; init
        // must precede addFloatView because it creates floatView and layoutParams.
        if (UserStateUtil.isFloatWindowEnabled(activity) && !started) {
            started = true;
            init();
            addFloatView();
        }
    }

    /**
     * 隐藏悬浮按钮
     */
    public void hide() {
        // Does nothing unless show ran first; clearing started lets a later show rebuild
        // everything through init.
        if (started) {
            started = false;
            removeFloatView();
        }
    }

    /**
     * 初始化数据
     */
    public void init(){
        // screenHeight must be set before initLayoutParams uses it for the default y.
        updateScreenSize();//初始化屏幕宽高
        //Http请求
        httpRequest = new HttpRequester(activity);
        floatPrefs = new FloatWindowPrefs(activity);

        //请求浮点按钮菜单配置
        requestConfig(activity);
        //初始化侧面气泡弹框
        initSidePopup(activity);


        //初始化悬浮按钮参数
        initLayoutParams();
        //初始化悬浮按钮view
        initFloatView();
        //悬浮按钮为正常状态
        isIconSwapped = false;

    }

    /**
     * 添加悬浮按钮view
     */
    public void addFloatView() {
        // Drags and taps go through the touch listener, which reaches clickListener by calling
        // performClick on a tap.
        floatView.setOnTouchListener(new FloatTouchListener());
        floatView.setOnClickListener(clickListener);
        windowManager.addView(floatView, layoutParams);

        // After 3000 ms without a restart the timer finishes and code 4 fades the button; the 1000
        // ms ticks do nothing.
        autoHideTimer = new IdleTimer(3000, 1000);
        autoHideTimer.start();
    }

    /**
     * 移除悬浮按钮view
     */
    public void removeFloatView() {
        try {
            // Timers and popups are stopped before removeView so nothing fires or stays shown for
            // a detached button; any exception is printed and not rethrown.
            if (activity != null && windowManager != null && floatView != null) {
                if (autoHideTimer != null) {
                    autoHideTimer.cancel();
                }
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                if (sidePopWindow.isShowing()) {
                    sidePopWindow.dismiss();
                }
                windowManager.removeView(floatView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换菜单列表
     */
    @SuppressLint("NewApi")
    protected void toggleMenu() {
        // Has no effect until the config response has created popWindow.
        if (activity != null && popWindow != null) {
            if (sidePopWindow != null || sidePopWindow.isShowing()) {
                sidePopWindow.dismiss();
                hideTimer.cancel();
            }
            if (sidePopWindow.isShowing()) {
                hideTimer.cancel();
                sidePopWindow.dismiss();
            }
            // Opening branch: shrink the button, mark the menu open, stop the idle timer and
            // detach the touch listener so the button cannot be dragged; a tap still reaches
            // clickListener through the view's own click handling, which closes the menu.
            if (!popWindow.isShowing()) {
                animateButtonOut();
                isMenuOpen = true;
                if (autoHideTimer != null) {
                    autoHideTimer.cancel();
                }
                floatView.setOnTouchListener(null);

                // On API 22 and above the popup is not attached in the decor, so its position is
                // not limited by the host's decor bounds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    popWindow.setAttachedInDecor(false);

                // Content is set from the menu view each time just before it is shown.
                popWindow.setContentView(sdkFloatWindow.getPopWindow());
                if (isOnRightSide()) {
                    // The popup appears 100 ms later through code 2 or 3, after the shrink
                    // animation has started.
                    handler.sendEmptyMessageDelayed(2, 100);
                } else {
                    handler.sendEmptyMessageDelayed(3, 100);
                }
                popWindow.update();
            } else {
                // Closing branch: the red dot is refreshed while isMenuOpen is still true, so
                // setLogoRedVisible cannot show the side popup here.
                if (autoHideTimer != null) {
                    autoHideTimer.start();
                }
                setLogoRedVisible(sdkFloatWindow.hasRedDot());
                animateButtonIn();
                floatView.setOnTouchListener(new FloatTouchListener());
                popWindow.dismiss();
                isMenuOpen = false;
            }
        }
    }

    /**
     * 显示提示弹框
     */
    @SuppressLint("NewApi")
    public void showSidePopup() {
        // Requires the side popup to be enabled in floatPrefs; when it is already showing, the
        // call dismisses it instead.
        if (activity != null && sidePopWindow != null
                && floatPrefs.isSidePopupEnabled()) {
            // The idle timer is stopped so the button does not fade while the hint is up.
            if (autoHideTimer != null) {
                autoHideTimer.cancel();
            }
            if (!sidePopWindow.isShowing()) {
                // hideTimer dismisses the hint after 2000 ms; until then touch is detached so the
                // button cannot be dragged away from the popup.
                hideTimer.start();
                floatView.setOnTouchListener(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    sidePopWindow.setAttachedInDecor(false);
                // Animation style and content follow the button's side, and the popup shows 500 ms
                // later through code 0 or 1.
                if (isOnRightSide()) {
                    sidePopWindow.setAnimationStyle(CommonUtil.getResourcesID(
                            "right_popwin_anim_style", "style", activity));
                    sidePopWindow.setContentView(popContentFactory
                            .createContentView(ScreenSide.RIGHT));
                    handler.sendEmptyMessageDelayed(0, 500);
                } else {
                    sidePopWindow.setAnimationStyle(CommonUtil.getResourcesID(
                            "left_popwin_anim_style", "style", activity));
                    sidePopWindow.setContentView(popContentFactory
                            .createContentView(ScreenSide.LEFT));
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            } else {
                floatView.setOnTouchListener(new FloatTouchListener());
                sidePopWindow.dismiss();
            }
        }
    }

    /**
     * 初始化SDK菜单，及对应的按钮响应事件
     */
    void initSdkFloatWindow(Context context, Bundle bundle) {
        // With a null context sdkFloatWindow keeps its previous value.
        if (context != null) {
            sdkFloatWindow = new SdkFloatWindow(context, bundle);
            sdkFloatWindow.setFWClickListener(new SdkFloatWindow.FWClickListener() {
                @Override
                public void onItemClick() {
                    hide();
                }
            });
        }
        // popWindow is created once; later calls rebuild the menu but keep this popup, whose
        // content toggleMenu sets again before each showing.
        if (popWindow == null) {
            popWindow = new PopupWindow(sdkFloatWindow.getPopWindow(),
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, false);
            //设置弹框的焦点为false
            popWindow.setFocusable(false);
            popWindow.setOutsideTouchable(false);
        }
    }

    /**
     * 设置logo红点状态
     *
     * @param visible
     */
    public void setLogoRedVisible(Boolean visible) {
        // Ignored while the icon is faded, so no dot appears on the half-transparent ball; code 5
        // later restores it from hasRedDot.
        if (!isIconSwapped && windowManager != null
                && activity != null && logoRedImage != null
                && floatView != null && layoutParams != null) {
            if (visible) {
                // A new red dot also opens the side hint, but not while the menu is open.
                if (!isMenuOpen) {
                    showSidePopup();
                }
                logoRedImage.setVisibility(View.VISIBLE);
            } else {
                logoRedImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 初始化侧面气泡弹框
     */
    private void initSidePopup(Context context) {
        // The content factory is kept across inits, while hideTimer is recreated on each init.
        if (popContentFactory == null) {
            popContentFactory = new PopupContentFactory(
                    context);
        }
        hideTimer = new SidePopupTimer(2000, 1000);
        // The side popup is built once with content for the current side; showSidePopup replaces
        // the content to match the side each time it shows.
        if (sidePopWindow == null) {
            if (isOnRightSide()) {
                sidePopWindow = new PopupWindow(popContentFactory
                        .createContentView(ScreenSide.RIGHT),
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, false);
            } else {
                sidePopWindow = new PopupWindow(popContentFactory
                        .createContentView(ScreenSide.LEFT),
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, false);
            }
            sidePopWindow.setFocusable(false);
            sidePopWindow.setOutsideTouchable(false);
        }
    }

    /**
     * 初始化悬浮按钮WindowManager.LayoutParams
     */
    private void initLayoutParams() {
        // Not focusable and not touch modal, so the button never takes key focus and touches
        // outside it go to the windows behind; the window type comes from WindowTypeHelper.
        layoutParams = new WindowManager.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, WindowTypeHelper.getWindowType(activity),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.RGBA_8888);
        // Top-left gravity makes x and y offsets from the top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        preferences = activity.getPreferences(Context.MODE_PRIVATE);
        // Defaults are the left edge and half the screen height, so on a 1920 px tall screen with
        // nothing saved y starts at 960.
        windowX = preferences.getFloat("x", 0);
        windowY = preferences.getFloat("y", screenHeight / 2);

        layoutParams.x = (int) windowX;
        layoutParams.y = (int) windowY;
    }

    /**
     * 初始化悬浮按钮view
     */
    private void initFloatView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout id is looked up by name at runtime in the host's package.
        int resId = activity.getResources().getIdentifier("sjoy_float_button", "layout", activity.getPackageName());
        floatView = inflater.inflate(resId, null);

        outButton = (ImageView) floatView.findViewById(CommonUtil.getResourcesID(
                "sjoy_floatbutton_out", "id", activity));
        logoRedImage = (ImageView) floatView.findViewById(CommonUtil.getResourcesID("sjoy_floatbutton_logo_red", "id", activity));
        logoImage = (ImageView) floatView.findViewById(CommonUtil.getResourcesID("sjoy_floatbutton_logo", "id", activity));

        // Mode 1 loads the remote float logo, if a URL is set, over the bundled image.
        loadLogo(logoImage, 1);
    }

    /**
     * 保存按钮坐标位置
     */
    private void savePosition() {
        // The window origin is the finger position minus the touch offset inside the button, so
        // the grabbed point stays under the finger; e.g. windowY 740 with a touch 30 px down
        // inside the view gives layout y 710.
        if (windowManager != null && floatView != null
                && layoutParams != null) {
            layoutParams.x = (int) (windowX - touchOffsetX);
            layoutParams.y = (int) (windowY - touchOffsetY);
            windowManager.updateViewLayout(floatView, layoutParams);
            SharedPreferences.Editor editor = preferences.edit();
            // Only a right-side x is saved, a left one is stored as 0; e.g. on a 1080 px screen
            // with a 120 px button, releasing on the right saves x 1200.
            if (isOnRightSide()) {
                editor.putFloat("x", (int) windowX);
            } else {
                editor.putFloat("x", 0);
            }
            // The saved y is windowY, not the adjusted layout y.
            editor.putFloat("y", (int) windowY);
            editor.commit();
        }
    }

    //安排悬浮按钮恢复正常状态操作
    private void scheduleIconRestore() {
        // Code 5 after 100 ms, which does nothing unless the icon is currently faded.
        handler.sendEmptyMessageDelayed(5, 100);
    }

    /**
     * 点击事件监听接口
     */
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reacts only to the float view itself; the call to floatPrefs.hide happens before
            // every menu toggle.
            if (view == floatView) {
                floatPrefs.hide();
                toggleMenu();
            }
        }
    };

    /**
     * 初始化屏幕宽、高
     */
    private void updateScreenSize() {
        // Uses the default display size, re-read on every release so a rotation is picked up
        // before snapping.
        screenWidth = getWindowManager(activity).getDefaultDisplay()
                .getWidth();
        screenHeight = getWindowManager(activity).getDefaultDisplay()
                .getHeight();
    }

    /**
     * 点击事件
     *
     * @param view
     * @return boolean
     */
    private boolean isTapGesture(View view) {
        // A tap when the last recorded finger position is within 12 px of the press on both axes;
        // ACTION_UP does not update windowX, so after down (300,500) and a move to (309,505) it is
        // a tap, but a move to (320,500) is a drag.
        return (Math.abs(Math.abs(downRawX) - Math.abs(windowX)) < 12)
                && (Math.abs(Math.abs(downRawY) - Math.abs(windowY)) < 12);
    }

    /**
     * 悬浮按钮是否在屏幕右边
     *
     * @return boolean
     */
    boolean isOnRightSide() {
        // Integer half width: on a 1080 px screen the midpoint is 540, so windowX 541 counts as
        // right.
        return windowX > screenWidth / 2;
    }

    /**
     * 悬浮按钮显示动画
     */
    private void animateButtonIn() {
        // Visibility is restored first because animateButtonOut leaves the button invisible; it
        // then grows from 80% to full size around its centre over 300 ms.
        outButton.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        animation.setDuration(300L);
        outButton.startAnimation(animation);
    }

    /**
     * 悬浮按钮隐藏动画
     */
    private void animateButtonOut() {
        // Shrinks from full size to 80% around its centre over 300 ms, and the listener then hides
        // the button.
        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 0.8F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        animation.setDuration(300L);
        outButton.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                outButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 发送获取配置请求
     *
     * @param context
     */
    private void requestConfig(final Context context) {
        // Same two-stage chain as ConfigCallback and ConfigResultCallback, written inline; a
        // failure at either stage leaves the menu unbuilt.
        httpRequest.requestFloatWindowConfig(new HttpCallBack() {

            @Override
            public void onSuccess(String response) {
                new ApiClient(context).parseFloatWindowConfig(
                        response, new ResultCallback() {

                            @Override
                            public void onSuccess(Bundle data) {

                                    FloatWindowManager.this.initSdkFloatWindow(context, data);

                            }

                            @Override
                            public void onFail(String content) {

                            }
                        });
            }

            @Override
            public void onFail(int statusCode, String content) {
            }

        }, false);
    }

    /**
     * 悬浮按钮触摸事件监听接口
     */
    class FloatTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                // Press: stop the idle timer, record the offset inside the view and the screen
                // position, with the status bar height taken off y.
                case MotionEvent.ACTION_DOWN:
                    if (autoHideTimer != null) {
                        autoHideTimer.cancel();
                    }
                    touchOffsetX = event.getX();
                    touchOffsetY = event.getY();

                    downRawX = event.getRawX();
                    downRawY = event.getRawY() - getStatusBarHeight();

                    windowX = event.getRawX();
                    windowY = event.getRawY() - getStatusBarHeight();
                    // A faded icon is restored as soon as the button is touched.
                    scheduleIconRestore();

                    break;

                case MotionEvent.ACTION_UP:
                    // Release: screen size is re-read, then the gesture is treated as a tap or as
                    // a drag that snaps to an edge.
                    updateScreenSize();
                    if (isTapGesture(view)) {
                        floatView.performClick();
                    } else {
                        if (autoHideTimer != null) {
                            autoHideTimer.start();
                        }
                        // A right-side button is pushed to screenWidth plus its own width, a left
                        // one to 0; savePosition then applies and stores it.
                        if (isOnRightSide()) {
                            windowX = screenWidth + floatView.getWidth();
                        } else {
                            windowX = 0;
                        }
                        savePosition();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Each move restores the icon and moves the window, so a drag saves the
                    // position on every move event.
                    scheduleIconRestore();
                    windowX = event.getRawX();
                    windowY = event.getRawY() - getStatusBarHeight();
                    savePosition();
                    break;
            }
            // Always consumes the event, so clicks come only through performClick or, while this
            // listener is detached, the view's own handling.
            return true;
        }
    }

    /**
     * Codes: 0 and 1 side popup right and left, 2 and 3 menu right and left, 4 fade to side ball,
     * 5 restore; the Handler binds to the looper of the thread that constructs the manager.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 5:
                    if (windowManager != null && floatView != null
                            && layoutParams != null && logoImage != null
                            && logoRedImage != null && outButton != null
                            && isIconSwapped) {
                        logoImage.setVisibility(View.VISIBLE);

                        // The red dot returns only when the menu exists and reports one.
                        if (sdkFloatWindow != null && sdkFloatWindow.hasRedDot()) {
                            logoRedImage.setVisibility(View.VISIBLE);
                        }
                        outButton.setImageResource(CommonUtil
                                .getResourcesID("sjoy_floatbutton_logo_out",
                                        "drawable", activity));
                        outButton.setAlpha(255);
                        windowManager.updateViewLayout(floatView,
                                layoutParams);
                        isIconSwapped = false;

                    }
                    break;
                case 4:
                    if (activity != null && floatView != null
                            && windowManager != null && layoutParams != null) {
                        logoImage.setVisibility(View.INVISIBLE);
                        logoRedImage.setVisibility(View.INVISIBLE);
                        if (isOnRightSide()) {
                            outButton
                                    .setImageResource(CommonUtil
                                            .getResourcesID(
                                                    "sjoy_icon_float_ball_left",
                                                    "drawable", activity));

                            // Remote side-ball image mode 3 for the right side, mode 2 for the
                            // left.
                            loadLogo(outButton, 3);

                        } else {
                            outButton
                                    .setImageResource(CommonUtil
                                            .getResourcesID(
                                                    "sjoy_icon_float_ball_right",
                                                    "drawable", activity));
                            loadLogo(outButton, 2);

                        }
                        // Alpha 100 out of 255 is the faded idle look that code 5 undoes.
                        outButton.setAlpha(100);
                        windowManager.updateViewLayout(floatView,
                                layoutParams);
                        isIconSwapped = true;
                    }
                    break;
                case 2:
                    popWindow
                            .setAnimationStyle(CommonUtil
                                    .getResourcesID(
                                            "right_popwin_anim_style",
                                            "style", activity));
                    popWindow.showAtLocation(floatView, Gravity.RIGHT
                            | Gravity.CENTER_VERTICAL, floatView.getWidth(),
                            0);
                    break;
                case 3:
                    popWindow
                            .setAnimationStyle(CommonUtil
                                    .getResourcesID(
                                            "left_popwin_anim_style",
                                            "style", activity));
                    popWindow.showAtLocation(floatView, Gravity.LEFT
                            | Gravity.CENTER_VERTICAL, floatView.getWidth(),
                            0);
                    break;
                case 0:
                    sidePopWindow.showAtLocation(floatView, Gravity.RIGHT
                            | Gravity.CENTER_VERTICAL, floatView.getWidth(),
                            0);
                    sidePopWindow.update();
                    break;
                case 1:
                    sidePopWindow.showAtLocation(floatView, Gravity.LEFT
                            | Gravity.CENTER_VERTICAL, floatView.getWidth(),
                            0);
                    sidePopWindow.update();
                    break;
            }
        }
    };

    /**
     * Runs 2000 ms after showSidePopup; if the hint is still showing it puts back the touch and
     * click listeners, dismisses it and restarts the idle countdown.
     */
    class SidePopupTimer extends CountDownTimer {
        public SidePopupTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (activity != null && floatView != null
                    && activity != null && sidePopWindow != null) {
                if (sidePopWindow.isShowing()) {
                    floatView.setOnTouchListener(new FloatTouchListener());
                    sidePopWindow.dismiss();
                    floatView.setOnClickListener(clickListener);
                    // Relies on addFloatView having created autoHideTimer.
                    autoHideTimer.start();
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Fires once after its full duration, and code 4 fades the button 100 ms later.
     */
    class IdleTimer extends CountDownTimer {
        public IdleTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            handler.sendEmptyMessageDelayed(4, 100);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * 获取通知栏高度
     *
     * @return int
     */
    private int getStatusBarHeight() {
        // Reads the internal status_bar_height dimension id by reflection, then resolves it to
        // pixels; on failure the error is printed, 0 is returned so y is left unadjusted, and the
        // lookup repeats on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int resId = field.getInt(o);
                statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 加载logo
     *
     * @param img
     * @param mode
     */
    void loadLogo(final ImageView img, int mode) {
        // Mode 1 is the float logo, 3 the left ball, 2 the right ball; any other mode, or an empty
        // URL, leaves the image unchanged.
        String url = null;
        if (mode == 1) {
            url = UserStateUtil.getFloatLogoUrl(activity);
        } else if (mode == 3) {
            url = UserStateUtil.getFloatBallLeftUrl(activity);
        } else if (mode == 2) {
            url = UserStateUtil.getFloatBallRightUrl(activity);
        }
        if (!TextUtils.isEmpty(url)) {
            // Loads asynchronously; the bundled image stays if the load fails or yields no bitmap.
            OpenImageUtils imageManager = new OpenImageUtils(activity);
            imageManager
                    .loadBitmap(
                            url,
                            new OpenImageUtils.OpenImageCallback() {
                                @Override
                                public void onSuccess(Bitmap bitmap,
                                                      String url) {
                                    if (bitmap != null) {
                                        img.setImageBitmap(bitmap);
                                    }
                                }

                                @Override
                                public void onFail(String url) {

                                }
                            });
        }
    }
}
