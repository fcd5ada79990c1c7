/*
 * Click handler that deletes one saved account. It removes the account by user name from
 * AccountStore, drops the same entry from the adapter's list, and tells the adapter to redraw.
 */
package com.dalterio.sdk.app.login.adapter;

import android.view.View;

import com.dalterio.sdk.core.model.AccountStore;

/**
 * @Description 账号移除监听
 */
class AccountRemoveListener implements View.OnClickListener {

    final AccountListAdapter adapter;
    /**
     * Fixed at construction, so it must still match the row's index when the click arrives.
     */
    private final int position;

    /**
     * 创建账号移除点击事件监听
     * @param adapter 账号列表的适配器
     * @param position 账号得位置信息
     */
    AccountRemoveListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * 点击响应的方法。
     * 移除用户之前在当前账户保存的旧账号数据
     * @param view 当前的点击的View对象
     */
    @Override
    public void onClick(View view) {
        AccountStore store = new AccountStore(adapter.context);
        store.deleteAccount(adapter.context, adapter.accounts.get(position).getUname());
        adapter.accounts.remove(position);
        adapter.notifyDataSetChanged();
    }

}
