/*
 * Turns a screen side into a newly built FWMessageView for the float button's bubble; the factory
 * holds only the context it was given.
 */
package com.dalterio.sdk.app.floatwindow;

import android.content.Context;
import android.view.View;

/**
 * 侧边气泡弹框内容工厂：按悬浮按钮所在的屏幕边生成新消息提示view
 */
public class PopupContentFactory {

    private Context context;

    public PopupContentFactory(Context context) {
        this.context = context;
    }

    /**
     * A new FWMessageView each call, its background pointing to the given side.
     */
    public View createContentView(ScreenSide side) {
        return new FWMessageView(context).setSide(side);
    }
}
