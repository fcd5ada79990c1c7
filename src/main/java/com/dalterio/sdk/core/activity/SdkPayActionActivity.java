/*
 * Takes a pay type and pay data from its intent, opens the pay data as a URI in whatever app can
 * view it, and turns the returned pay_result into exactly one call on SdkManager.payCallback
 * before closing. The activity shows no view of its own and stays open only while it waits for
 * that result.
 */
package com.dalterio.sdk.core.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalterio.sdk.core.SdkManager;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 把支付数据交给支付应用(银联)，并把支付应用返回的结果交给游戏的支付回调，然后关闭。
 * 支付应用在返回数据的 pay_result 中给出 success、fail 或 cancel。
 */
public class SdkPayActionActivity extends Activity {

    private static final int REQUEST_PAY = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payType = getIntent().getStringExtra("pay_type");
        String payData = getIntent().getStringExtra("pay_data_string");
        // Only pay_upomp is launched. Any other type, or no app able to view the URI, falls
        // through to the not-supported failure below.
        if ("pay_upomp".equals(payType)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payData));
            try {
                startActivityForResult(intent, REQUEST_PAY);
                // Returning here keeps the activity alive until onActivityResult and skips the
                // failure report and finish below.
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        SdkManager.payCallback.onFailed(CommonUtil.getStringByName("sjoy_tips_pay_not_support", this));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PAY) {
            return;
        }
        // Matching is case-insensitive, so "SUCCESS" also counts. A null intent, a missing
        // pay_result or any other value is reported as a cancel.
        String payResult = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(payResult)) {
            Bundle bundle = new Bundle();
            bundle.putString("no", SdkManager.payOrderNo);
            SdkManager.payCallback.onSuccess(bundle);
        } else if ("fail".equalsIgnoreCase(payResult)) {
            SdkManager.payCallback.onFailed(CommonUtil.getStringByName("sjoy_tips_pay_failed", this));
        } else {
            SdkManager.payCallback.onCancel(CommonUtil.getStringByName("sjoy_pay_tips_cancel", this));
        }
        finish();
    }
}
