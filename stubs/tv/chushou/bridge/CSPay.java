// Stand-in for the ChuShou billing service (tv.chushou.bridge.CSPay), which can't be had. No
// billing happens here: every order is answered unpaid (onPayFailure with a code and a message)
// unless a test's own call to payNextOrder() has let the next one be paid. The last request's
// user and token are kept for a run to read.
package tv.chushou.bridge;

import android.content.Context;
import android.util.Log;

import tv.chushou.paysdk.callback.CSPayResultCallback;
import tv.chushou.paysdk.constants.CSCpUserInfo;
import tv.chushou.paysdk.constants.CSOrderInfo;
import tv.chushou.paysdk.constants.CSPayConfig;

public class CSPay {
    public static final int ERROR_UNPAID = 3;

    private static CSPay instance;

    private String appId;
    private CSPayConfig config;
    private boolean payNext;
    public String lastOpenUid, lastAccessToken;

    public static synchronized CSPay instance() {
        if (instance == null) {
            instance = new CSPay();
        }
        return instance;
    }

    public void initialize(Context context, String appId, String appKey, String appSecret) {
        this.appId = appId;
    }

    public void setConfig(CSPayConfig config) {
        this.config = config;
    }

    /** Test hook: the next order is answered paid. */
    public void payNextOrder() {
        payNext = true;
    }

    public void startPay(String openUid, String accessToken, CSOrderInfo orderInfo, CSCpUserInfo cpUserInfo,
                         String notifyUri, String extra, CSPayResultCallback callback) {
        lastOpenUid = openUid;
        lastAccessToken = accessToken;
        Log.i("CSPay", "order " + orderInfo.mCpOrderId + " " + orderInfo.mProductAmount + " app " + appId
                + " user '" + openUid + "' (" + config + ")");
        if (payNext) {
            payNext = false;
            callback.onPaySuccess();
        } else {
            callback.onPayFailure(ERROR_UNPAID, "未支付：计费服务不可用");
        }
    }
}
