/*
 * Holds a row's name and delete views for an adapter. They are reachable only through static
 * getters and setters that take the holder as an argument, and they stay null until set.
 */
package com.dalterio.sdk.app.login.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description 更多账号界面列表数据项对象的属性内部访问器
 */
public class ViewHolderAccessor {
    final AccountListAdapter adapter;
    private TextView nameView;
    private ImageView deleteView;

    public  ViewHolderAccessor(final AccountListAdapter adapter) {
        this.adapter = adapter;
    }

    static TextView getNameView(ViewHolderAccessor accessor) {
        return accessor.nameView;
    }

    static void setDeleteView(ViewHolderAccessor accessor, ImageView deleteView) {
        accessor.deleteView = deleteView;
    }

    static void setNameView(ViewHolderAccessor accessor, TextView nameView) {
        accessor.nameView = nameView;
    }

    static ImageView getDeleteView(ViewHolderAccessor accessor) {
        return accessor.deleteView;
    }
}
