/*
 * Feeds the saved-account list. Each row shows an account's display name and a delete icon.
 * Pressing the icon removes the account from AccountStore and from the list, then redraws. Rows
 * are recycled through a ViewHolder kept in the row's tag.
 */
package com.dalterio.sdk.app.login.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.sdk.core.model.AccountStore;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.List;

/**
 * @Description 更多账号面板列表适配器
 */
public class AccountListAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list object itself is held, so deletions made here change that list too;
     * getCount treats null as empty.
     */
    List<UserInfoBean> accounts;

    public AccountListAdapter(Context context, List<UserInfoBean> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    public void setAccounts(List<UserInfoBean> accounts) {
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return accounts != null ? accounts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View v = null;
        if (convertView == null) {
            // The context must be an Activity for its inflater; rows are inflated without a
            // parent.
            v = ((Activity) context).getLayoutInflater().inflate
                    (CommonUtil.getResourcesID("sjoy_login_account_more_item", "layout", context), null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) v.findViewById
                    (CommonUtil.getResourcesID("name", "id", context));
            viewHolder.deleteView = (ImageView) v.findViewById
                    (CommonUtil.getResourcesID("delete", "id", context));
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Child views are made non-focusable so the row itself can still take list item clicks.
        viewHolder.nameView.setFocusable(false);
        viewHolder.nameView.setText(accounts.get(position).getVname());
        viewHolder.deleteView.setFocusable(false);
        // A new listener is made on each bind and keeps that bind's position. After a removal,
        // notifyDataSetChanged rebinds the rows, so each listener gets its new position.
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountStore store = new AccountStore(context);
                store.deleteAccount(context, accounts.get(position).getUname());
                accounts.remove(position);
                AccountListAdapter.this.notifyDataSetChanged();
            }
        });

        // Only the first row is gray. The background is set on every bind, so a recycled former
        // top row does not stay gray.
        if (position == 0) {
            v.setBackgroundResource(CommonUtil.getResourcesID("sjoy_bg_listview_gray", "drawable", context));
        } else {
            v.setBackgroundResource(CommonUtil.getResourcesID("sjoy_bg_listview_white", "drawable", context));
        }
        return v;
    }

    public class ViewHolder {
        private TextView nameView;
        private ImageView deleteView;
    }

}
