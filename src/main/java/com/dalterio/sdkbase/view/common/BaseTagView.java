/*
 * Base for a panel built lazily around an Activity. getContentView builds the layout once through
 * getParent, then calls onCreate, and returns the same View on every later call. The other helpers
 * use the activity for inflating, resource lookup and toasts. isQuickClick keeps the time of the
 * last click so repeated taps can be filtered.
 */
package com.dalterio.sdkbase.view.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.core.model.UserStateUtil;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 带标签的面板基类。子类在getParent中构建自己的布局，在onCreate中查找和初始化控件。
 */
public abstract class BaseTagView {

    /**
     * 两次点击之间小于这个间隔（毫秒）算作快速点击
     */
    private static final long QUICK_CLICK_INTERVAL = 500;

    private Activity activity;
    /**
     * 面板的标签，例如面板的标题
     */
    private String tag;
    /**
     * 面板的布局，第一次调用getContentView时创建
     */
    private View contentView;
    private long lastClickTime;

    public BaseTagView(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取面板的布局。第一次调用时由getParent构建布局，然后执行一次onCreate。
     */
    public View getContentView() {
        // findViewById reads contentView, so it only works after this first build. onCreate may
        // call it, because contentView is assigned before onCreate runs.
        if (contentView == null) {
            contentView = getParent();
            onCreate();
        }
        return contentView;
    }

    /**
     * 构建面板的布局
     */
    protected abstract View getParent();

    /**
     * 布局创建之后执行一次
     */
    protected void onCreate() {
    }

    /**
     * 面板每次显示时执行
     */
    public void onResume() {
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public View inflate(int layoutId) {
        // With a null root, the inflated layout's own layout_ attributes are not applied until it
        // is added to a parent.
        return activity.getLayoutInflater().inflate(layoutId, null);
    }

    public int getResourcesID(String name, String type) {
        return CommonUtil.getResourcesID(name, type, activity);
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断是否为快速的重复点击，同时记下这次点击的时间
     * @return true：距上次调用不到QUICK_CLICK_INTERVAL毫秒
     */
    public boolean isQuickClick() {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call is never quick. Clicks at 1000, 1300 and
        // 1900 ms return false, true, false: 300 is under 500 but 600 is not. This is because
        // every call, quick or not, moves lastClickTime.
        boolean quick = now - lastClickTime < QUICK_CLICK_INTERVAL;
        lastClickTime = now;
        return quick;
    }

    /**
     * 加载登录界面的logo图片并显示在给定的控件中。没有配置logo地址时不加载。
     */
    public void requestLoginLogoBitmap(final ImageView imageView) {
        String url = UserStateUtil.getLogoUrl(activity);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new OpenImageUtils(activity).loadBitmap(url, new OpenImageUtils.OpenImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, String url) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
