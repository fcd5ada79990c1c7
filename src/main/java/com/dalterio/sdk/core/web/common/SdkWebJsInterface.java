/*
 * Exposes native actions to the page's JavaScript: navigation, device queries, launching other
 * apps, the clipboard, account changes and payment hand-off. The page calls these methods on the
 * WebView's own thread, so anything that touches views, toasts or the game's logout callback is
 * posted to jsContext's UI thread. Methods that install apps, read device identifiers or change
 * the stored login first call isSdkPage, which compares pageUrl with ReqUrls.BASE_URL. Account
 * methods write CommonDataConfig, copy the result into AccountStore and then ask the game to log
 * out. Payment methods report their outcome through payDismiss.
 */
package com.dalterio.sdk.core.web.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalterio.sdk.core.SdkManager;
import com.dalterio.sdk.core.activity.SdkPayActionActivity;
import com.dalterio.sdk.core.http.ApiClient;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.AccountStore;
import com.dalterio.sdk.core.model.bean.HttpBean;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdk.core.utils.DeviceIdProvider;
import com.dalterio.sdk.core.utils.SdkFlags;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.utils.HttpRequester;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkWebJsInterface {

    /**
     * Every bridge method uses this activity for resources, system services and startActivity.
     * Only getWebOrientation checks it for null.
     */
    public Activity jsContext;

    public WebView jsWebview;

    /**
     * payWeixin overwrites this from the payment JSON. payQuery uses its own argument, not this
     * field.
     */
    public String queryUrl;

    /**
     * payWeixin sets this to true just before it starts the external payment activity, and nothing
     * in this class resets it.
     */
    public boolean isJumpWeixinPay = false;

    /**
     * 当前页面的地址(页面开始加载时由网页弹窗设置)，JS接口在页面的线程上读取。
     */
    public volatile String pageUrl;

    public SdkWebJsInterface(Activity jsContext, WebView jsView) {
        this.jsContext = jsContext;
        this.jsWebview = jsView;
    }

    /**
     * The navigation helpers read this field when their posted runnable runs, not when the page
     * called, so a replaced view is the one they act on.
     */
    public void setWebview(WebView jsWebview) {
        this.jsWebview = jsWebview;
    }

    public void setContext(Activity jsContext) {
        this.jsContext = jsContext;
    }


    /**
     * 停止加载
     */
    @JavascriptInterface
    public void enClose() {
        printLog("enClose");
        jsContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebview != null) {
                    jsWebview.stopLoading();
                }
            }
        });
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void goBack() {
        printLog("goBack");
        jsContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // canGoBack is checked on the UI thread right before going back, so a call with no
                // history does nothing.
                if (jsWebview.canGoBack()) {
                    jsWebview.goBack();
                }
            }
        });
    }

    /**
     * 前进
     */
    @JavascriptInterface
    public void goForward() {
        printLog("goForward");
        jsContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebview.canGoForward()) {
                    jsWebview.goForward();
                }
            }
        });
    }

    /**
     * 设备方向
     * @return int 1：横屏  0：竖屏
     */
    @JavascriptInterface
    public int getWebOrientation() {
        printLog("getWebOrientation");
        // Only a non-null activity in portrait gives 0. A null activity, landscape or an undefined
        // orientation all report 1.
        if (jsContext != null
                && jsContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 检测app是否安装
     * @return int 1：已安装  0：未安装
     */
    @JavascriptInterface
    public int isAppInstalled(String packageName) {
        printLog("isAppInstalled");
        // The bridge returns an int rather than a boolean: 1 when CommonUtil finds the package,
        // otherwise 0.
        return CommonUtil.isInstallApp(jsContext, packageName) ? 1 : 0;
    }

    /**
     * 安装应用
     */
    @JavascriptInterface
    public void installApp(String filePath) {
        printLog("installApp");
        // Installing is limited to pages served from the SDK server, and a call from any other
        // page is silently ignored.
        if (!isSdkPage()) {
            return;
        }
        CommonUtil.installApp(jsContext, filePath);
    }

    /**
     * 启动应用
     */
    @JavascriptInterface
    public void launchApp(String packageName) {
        printLog("launchApp");
        CommonUtil.launchApp(jsContext, packageName);
    }

    /**
     * 获取设备Mac地址
     * @return String
     */
    @JavascriptInterface
    public String getMacAddress() {
        printLog("getMacAddress");
        // Pages from other origins get an empty string, the same type as a real result, rather
        // than an error.
        if (!isSdkPage()) {
            return "";
        }
        return CommonUtil.getMacAddress(jsContext);
    }

    /**
     * 获取IMEI
     */
    @JavascriptInterface
    public String getDeviceIMEI() {
        printLog("getDeviceIMEI");
        if (!isSdkPage()) {
            return "";
        }
        return CommonUtil.getPhoneIMEI(jsContext);
    }

    /**
     * 弹出吐司
     */
    @JavascriptInterface
    public void showToast(final String str) {
        printLog("showToast");
        // 页面在自己的线程上调用，吐司要在主线程上弹出
        jsContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(jsContext, str, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 复制
     */
    @JavascriptInterface
    public void copyText(String txt) {
        printLog("copyText");

        // Null or empty text leaves the clipboard untouched. Otherwise the trimmed text becomes
        // the primary clip labelled "code". Unlike showToast, this runs on the calling thread.
        if (!TextUtils.isEmpty(txt)) {
            ((ClipboardManager) jsContext.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("code", txt.trim()));
        }
    }

    /**
     * 加入QQ群
     * @param qqGroupKey qq群的key
     */
    @JavascriptInterface
    public boolean joinQQGroup(String qqGroupKey) {
        printLog("joinQQGroup");

        Intent intent = new Intent();
        // The key is appended as given to the end of a fixed URI for another app's scheme.
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + qqGroupKey));

        // Returns true only when startActivity did not throw. Any exception, including no app
        // handling the scheme, shows a toast and returns false.
        try {
            jsContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
        return false;

    }

    /**
     * 打开QQ
     * @param qqNumber qq的号码
     */
    @JavascriptInterface
    public void openQQ(String qqNumber) {
        printLog("openQQ");
        // copyText skips an empty number, but the toast and the app launch still happen.
        copyText(qqNumber);
        showToast("已复制QQ号码到剪贴板");
        launchApp("com.tencent.mobileqq");
    }

    /**
     * 打开微信
     * @param wechatNumber 微信号
     */
    @JavascriptInterface
    public void openWechat(String wechatNumber) {
        printLog("openWechat");
        copyText(wechatNumber);
        showToast("已复制微信号码到剪贴板");
        launchApp("com.tencent.mm");
    }

    /**
     * 打开邮箱
     * @param mail 邮箱
     */
    @JavascriptInterface
    public void openMail(String mail) {
        printLog("openMail");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // String concatenation turns a null address into "mailto:null". Only
        // ActivityNotFoundException is caught, so on a device without a mail handler the stack
        // trace is printed and nothing opens.
        Uri data = Uri.parse("mailto:" + mail);
        intent.setData(data);
        try {
            jsContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void openPhone(String phone) {
        printLog("openPhone");
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in, and the user still has to place
        // the call.
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        try {
            jsContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取版本
     * @return  版本号
     */
    @JavascriptInterface
    public String getSdkVersion() {
        printLog("getSdkVersion");
        return CommonDataConfig.getSdkVersion(jsContext);
    }

    /**
     * 获取DeviceID
     * @return id
     */
    @JavascriptInterface
    public String getSdkDeviceID() {
        printLog("getSdkDeviceID");
        if (!isSdkPage()) {
            return "";
        }
        // A new DeviceIdProvider is built on every call, and the id comes entirely from it.
        DeviceIdProvider provider = new DeviceIdProvider(jsContext);
        return provider.getDeviceId();
    }

    /**
     * 更新用户SDK本地登录账号名称，原始账号或游客帐号都可以改变(游客转正)
     */
    @JavascriptInterface
    public void syncSdkAccount(String username, String password) {
        // Only the user name is logged, and the password is masked.
        printLog("syncSdkAccount(" + username + ",***)");
        if (!isSdkPage()) {
            return;
        }
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            showToast("用户名和密码不能为空");
            return;
        }

        UserInfoBean userInfo = new UserInfoBean();
        // If the name matches the stored one, only the password changes and the stored display
        // name is kept. Any other name replaces both the user name and the display name. Either
        // way the record saved below is marked non-visitor.
        if(username.equals(CommonDataConfig.getUserName(jsContext))){
            //修改密码

            CommonDataConfig.setUserPassword(jsContext, password);
            userInfo.setUname(CommonDataConfig.getUserName(jsContext));
            userInfo.setVname(CommonDataConfig.getUserVname(jsContext));
            userInfo.setPwd(CommonDataConfig.getUserPassword(jsContext));
            userInfo.setVisitor(false);

        }else{
            //修改账号密码

            CommonDataConfig.setUserName(jsContext, username);
            CommonDataConfig.setUserVname(jsContext, username);
            CommonDataConfig.setUserPassword(jsContext, password);

            userInfo.setUname(CommonDataConfig.getUserName(jsContext));
            userInfo.setVname(CommonDataConfig.getUserVname(jsContext));
            userInfo.setPwd(CommonDataConfig.getUserPassword(jsContext));
            userInfo.setVisitor(false);
        }
        AccountStore store = new AccountStore(jsContext);
        store.saveAccount(jsContext, userInfo);

        // After the store is updated, logoutSdkAccount asks the game to log out. It repeats the
        // origin check and posts the callback to the UI thread.
        logoutSdkAccount();
    }

    /**
     * 将用户SDK本地登录账号从游客转为正式账号
     */
    @JavascriptInterface
    public void formalizeSdkVisitorAccount(String newName, String newPwd) {
        printLog("formalizeSdkVisitorAccount(" + newName + ",***)");
        if (!isSdkPage()) {
            return;
        }
        // The old display name has to be read here, before it is overwritten below, because it is
        // the name passed to removeAccount.
        String oldVisitorName = CommonDataConfig.getUserVname(jsContext);
        if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newPwd)) {
            showToast("新的用户名和密码不能为空");
            return;
        }

        CommonDataConfig.setUserName(jsContext, newName);
        CommonDataConfig.setUserVname(jsContext, newName);
        CommonDataConfig.setUserPassword(jsContext, newPwd);
        // Unlike syncSdkAccount, this also clears the visitor flag in CommonDataConfig, not only
        // in the saved record.
        CommonDataConfig.setUserIsVisitor(jsContext, false);

        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setUname(CommonDataConfig.getUserName(jsContext));
        userInfo.setVname(CommonDataConfig.getUserVname(jsContext));
        userInfo.setPwd(CommonDataConfig.getUserPassword(jsContext));
        userInfo.setVisitor(false);

        AccountStore store = new AccountStore(jsContext);
        store.removeAccount(jsContext, oldVisitorName);
        store.saveAccount(jsContext, userInfo);



        if (!TextUtils.isEmpty(newName)) {
            logoutSdkAccount();
        }
    }

    @JavascriptInterface
    public void formalizeSdkVisitorAccount() {
        printLog("formalizeSdkVisitorAccount()");
        if (!isSdkPage()) {
            return;
        }
        String oldVisitorName = CommonDataConfig.getUserVname(jsContext);

        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setUname(CommonDataConfig.getUserName(jsContext));
        userInfo.setVname(CommonDataConfig.getUserVname(jsContext));
        userInfo.setPwd(CommonDataConfig.getUserPassword(jsContext));
        userInfo.setVisitor(false);

        AccountStore store = new AccountStore(jsContext);
        store.removeAccount(jsContext, oldVisitorName);
        store.saveAccount(jsContext, userInfo);

    }

    /**
     * 通知SDK退出账号
     */
    @JavascriptInterface
    public void logoutSdkAccount() {
        printLog("logoutSdkAccount");
        if (!isSdkPage()) {
            return;
        }

        // The page calls in on the WebView's own thread; the game's callback shows UI.
        jsContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SdkManager.logoutCallback != null) {
                    // A fresh empty Bundle is passed, and with no callback registered the call
                    // does nothing.
                    SdkManager.logoutCallback.onSuccess(new Bundle());
                }
            }
        });
    }


    /**
     * 关闭
     */
    @JavascriptInterface
    public void payClose() {
        printLog("payClose");
    }

    /**
     * 支付成功
     */
    @JavascriptInterface
    public void paySuccess() {
        printLog("paySuccess");
    }

    /**
     * 支付失败
     */
    @JavascriptInterface
    public void payFail() {
        printLog("payFail");
    }

    /**
     * 查询订单
     */
    @JavascriptInterface
    public void payQuery(String queryUrl) {
        printLog("payQuery");
        // Queries the URL the page passed, not the queryUrl field that payWeixin stored.
        payQueryLocal(queryUrl);
    }


    /**
     * 银联支付
     */
    @JavascriptInterface
    public void payUpomp(String payByUpomp) {
        printLog("payUpomp：" + payByUpomp);
        // Null or empty pay data shows the failure toast and starts nothing.
        if (TextUtils.isEmpty(payByUpomp)) {
            showToast(CommonUtil.getStringByName("sjoy_tips_pay_failed", jsContext));
            return;
        }

        // payDismiss(3) is reported before the pay activity starts. The query path reports 1 for
        // success and 0 for failure.
        payDismiss(3);

        Bundle bundle = new Bundle();
        bundle.putString("pay_type", "pay_upomp");
        bundle.putString("pay_data_string", payByUpomp);
        // The data goes to SdkPayActionActivity under "pay_data_string", with "pay_type" set to
        // "pay_upomp".
        Intent intent = new Intent(jsContext, SdkPayActionActivity.class);
        intent.putExtras(bundle);
        jsContext.startActivity(intent);
    }

    /**
     * Receives the payment outcome code: 3 before payUpomp's hand-off, and 1 or 0 from
     * payQueryLocal. In this class it only logs, and it is not exposed to JavaScript.
     */
    public void payDismiss(int result) {
        printLog("payDismiss");
    }

    /**
     * 处理微信支付
     */
    @JavascriptInterface
    public void payWeixin(String payString) {
        printLog("payWeixin：" + payString);
        try {
            // A payString that is not JSON, or that lacks either "payUrl" or "queryUrl", throws
            // JSONException and ends in the failure toast.
            JSONObject jsonObject = new JSONObject(payString);
            String payUrl = jsonObject.getString("payUrl");
            // queryUrl is stored before payUrl is checked, so it changes even when the payment
            // cannot start.
            queryUrl = jsonObject.getString("queryUrl");
            printLog("payUrl"+":"+payUrl);
            printLog("queryUrl"+":"+queryUrl);
            if (TextUtils.isEmpty(payUrl)) {
                showToast(CommonUtil.getStringByName("sjoy_tips_pay_not_support", jsContext));

            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(payUrl));
                // The payment URL is opened only if some activity resolves the VIEW intent for it.
                // Otherwise the sjoy_tips_pay_need_wechat toast is shown.
                if (checkApkExist(jsContext, intent)) {
                    isJumpWeixinPay = true;
                    jsContext.startActivity(intent);
                } else {
                    showToast(CommonUtil.getStringByName("sjoy_tips_pay_need_wechat", jsContext));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast(CommonUtil.getStringByName("sjoy_tips_pay_failed", jsContext));
        }
    }

    /**
     * 查询订单
     */
    private void payQueryLocal(String queryUrlStr) {
        printLog("payQueryLocal");
        // The request sends no parameters and shows no loading UI, so everything it needs is in
        // the query URL itself.
        HttpBean bean = new HttpBean();
        bean.setReqUrl(queryUrlStr);
        HashMap<String, String> map = new HashMap<String, String>();
        bean.setParams(map);
        bean.setLoading(false);
        bean.setLoadingText("");
        HttpRequester requester = new HttpRequester(jsContext);
        requester.setLogFlag(SdkFlags.logFlag);
        requester.request(bean, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                // A completed request does not yet mean a paid order: ApiClient.parseResult
                // decides. Both its failure and a transport failure report payDismiss(0).
                ApiClient client = new ApiClient(jsContext);
                client.parseResult(result, new HttpCallBack() {
                    @Override
                    public void onSuccess(String msg) {
                        printLog("查询成功");
                        payDismiss(1);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        printLog("查询失败：" + msg);
                        payDismiss(0);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                printLog("查询请求失败：" + msg);
                payDismiss(0);
            }
        });
    }

    /**
     * 只有SDK服务器(ReqUrls.BASE_URL)上的页面可以安装应用、读取设备标识和改动登录账号。
     */
    private boolean isSdkPage() {
        // String.valueOf turns a null pageUrl into "null", which parses with no host, so a page
        // with no URL set is rejected. A BASE_URL with no host rejects every page.
        Uri page = Uri.parse(String.valueOf(pageUrl));
        Uri sdk = Uri.parse(ReqUrls.BASE_URL);
        // Host, port and scheme must all match, and paths are not compared. getPort gives -1 when
        // no port is written, so the same host with an explicit default port does not match one
        // without.
        return sdk.getHost() != null && sdk.getHost().equals(page.getHost())
                && sdk.getPort() == page.getPort() && TextUtils.equals(sdk.getScheme(), page.getScheme());
    }

    private void printLog(String msg) {
        // Logs at warning level under the "webjs" tag on every call, regardless of
        // SdkFlags.logFlag.
        Log.w("webjs", "[WebviewJS接口调用]--->" + msg);
    }

    private boolean checkApkExist(Context context, Intent intent) {
        // With flags 0 the match is not limited to default-category activities, and any match
        // counts as installed.
        List activities = context.getPackageManager().queryIntentActivities(
                intent, 0);
        return activities.size() > 0;
    }


}
