/*
 * Keeps the device's account list as one JSON array string under "accounts" in the sjoy_accounts
 * preferences. Every change reads the whole list, edits it in memory and writes it back, so the
 * array keeps the order in which accounts were saved. Lookups split the list into visitor and
 * regular accounts. clearData also resets the current user in CommonDataConfig.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalterio.sdk.core.model.bean.UserInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that logged in on this device, oldest first, kept as a JSON list in
 * SharedPreferences. One entry per user name.
 */
public class AccountStore {

    private static final String PREFS_NAME = "sjoy_accounts";
    private static final String KEY_ACCOUNTS = "accounts";

    private final SharedPreferences prefs;

    public AccountStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the account as the newest one, replacing an entry with the same user name.
     */
    public void saveAccount(Context context, UserInfoBean userInfo) {
        List<UserInfoBean> accounts = readAll();
        // Walking backward keeps the indexes valid while removing, so every entry with this uname
        // goes, not just the first. For example, saving b into [a,b,c] gives [a,c,b].
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).getUname().equals(userInfo.getUname())) {
                accounts.remove(i);
            }
        }
        accounts.add(userInfo);
        writeAll(accounts);
    }

    /**
     * The regular (non-visitor) accounts, or null when there are none.
     */
    public List<UserInfoBean> getAccounts(Context context) {
        return select(false);
    }

    /**
     * The visitor accounts, or null when there are none.
     */
    public List<UserInfoBean> getVisitorAccounts(Context context) {
        return select(true);
    }

    /**
     * Removes the account with this user name.
     */
    public void deleteAccount(Context context, String uname) {
        List<UserInfoBean> accounts = readAll();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).getUname().equals(uname)) {
                accounts.remove(i);
            }
        }
        writeAll(accounts);
    }

    public void removeAccount(Context context, String uname) {
        deleteAccount(context, uname);
    }

    /**
     * Forgets every stored account and the current user's login data.
     */
    public void clearData(Context context) {
        // Clears the whole sjoy_accounts file, then sets the current user's strings to "" and the
        // visitor flag to false. The game settings in CommonDataConfig are left as they are.
        prefs.edit().clear().apply();
        CommonDataConfig.setUid(context, "");
        CommonDataConfig.setUserName(context, "");
        CommonDataConfig.setUserVname(context, "");
        CommonDataConfig.setUserPassword(context, "");
        CommonDataConfig.setUserToken(context, "");
        CommonDataConfig.setUserIsVisitor(context, false);
    }

    private List<UserInfoBean> select(boolean visitor) {
        List<UserInfoBean> result = new ArrayList<>();
        for (UserInfoBean account : readAll()) {
            if (account.isVisitor() == visitor) {
                result.add(account);
            }
        }
        // No match gives null rather than an empty list, so callers must check for null.
        return result.isEmpty() ? null : result;
    }

    private List<UserInfoBean> readAll() {
        List<UserInfoBean> accounts = new ArrayList<>();
        try {
            // A missing key parses as "[]" and gives an empty list. If an item is not an object,
            // the loop stops there and the entries read so far are kept.
            JSONArray array = new JSONArray(prefs.getString(KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                UserInfoBean account = new UserInfoBean();
                account.setUname(item.optString("uname"));
                account.setVname(item.optString("vname"));
                account.setPwd(item.optString("pwd"));
                // A missing field reads as "", or as false for visitor.
                account.setVisitor(item.optBoolean("visitor"));
                accounts.add(account);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accounts;
    }

    private void writeAll(List<UserInfoBean> accounts) {
        JSONArray array = new JSONArray();
        try {
            for (UserInfoBean account : accounts) {
                JSONObject item = new JSONObject();
                // JSONObject.put with a null value leaves the key out, so a null field reads back
                // as "".
                item.put("uname", account.getUname());
                item.put("vname", account.getVname());
                item.put("pwd", account.getPwd());
                item.put("visitor", account.isVisitor());
                array.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so a
        // readAll right after this sees the new list.
        prefs.edit().putString(KEY_ACCOUNTS, array.toString()).apply();
    }
}
