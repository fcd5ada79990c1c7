/*
 * Sets up the demo screen. It initialises the networking helper and the SDK core, registers the
 * switch and logout listeners, and builds a vertical column of buttons whose listeners each call
 * one core operation. The activity holds the sdkCore reference that every listener and callback
 * uses, and it passes pause, resume and stop on to the core. The back key goes to the core's exit
 * flow instead of the default close, and each creation stores a new run ID.
 */
package com.dalterio.sdk.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalterio.open.main.OpenHttpUtils;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.utils.DeviceInfo;
import com.dalterio.sdkbase.utils.CommonUtil;

public class SJoyDemoActivity extends Activity {


    //分配的app key
    private String appKey = "YOUR_APP_KEY";

    /**
     * Assigned from the singleton in onCreate; the button listeners, the callbacks and the
     * lifecycle overrides below all read it through the activity.
     */
    SJoySdkCore sdkCore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //先初始化OPEN
        OpenHttpUtils.getInstance().init(getApplication());
        //初始化SJOY SDK
        sdkCore = SJoySdkCore.getInstance();
        // init has to come before the two setUser calls below, because SJoySdkCore creates its
        // SdkManager inside init and those setters call methods on that manager.
        sdkCore.init(this, appKey, new InitCallback(SJoyDemoActivity.this));
        System.out.println();
        //监听切换账号
        sdkCore.setUserSwitchCallback(new SwitchUserCallback(SJoyDemoActivity.this));
        //监听账号注销操作
        sdkCore.setUserLogoutCallback(new LogoutCallback(SJoyDemoActivity.this));

        Button btn_login = new Button(this);
        btn_login.setText("登录|注册");
        btn_login.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        btn_login.setOnClickListener(new LoginClickListener(SJoyDemoActivity.this));

        Button btn_switch = new Button(this);
        btn_switch.setText("切换账号");
        btn_switch.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        btn_switch.setOnClickListener(new SwitchClickListener(SJoyDemoActivity.this));

        Button btn_submitrole = new Button(this);
        btn_submitrole.setText("录入角色");
        btn_submitrole.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        btn_submitrole.setOnClickListener(new RoleClickListener(SJoyDemoActivity.this));

        Button btn_clear = new Button(this);
        btn_clear.setText("清除数据");
        btn_clear.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        btn_clear.setOnClickListener(new ClearDataClickListener(SJoyDemoActivity.this));

        Button btn_finish = new Button(this);
        btn_finish.setText("退出游戏");
        btn_finish.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        btn_finish.setOnClickListener(new ExitClickListener(SJoyDemoActivity.this));

        Button btn_pay = new Button(this);
        btn_pay.setText("支付");
        btn_pay.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        btn_pay.setOnClickListener(new PayClickListener(SJoyDemoActivity.this));

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Buttons appear in the order they are added here, not the order they were created, so pay
        // sits above exit and clear.
        layout.addView(btn_login);
        layout.addView(btn_switch);
        layout.addView(btn_submitrole);
        layout.addView(btn_pay);
        layout.addView(btn_finish);
        layout.addView(btn_clear);

        layout.setBackgroundColor(Color.WHITE);

        setContentView(layout);
        //生成本次运行ID
        String baseId = new DeviceInfo(getApplicationContext()).getDeviceId();
        // The run ID is the CommonUtil.Md5 result of the device ID followed by the current
        // millisecond time; for example, device ID abc at 12345 gives Md5 of abc12345, so every
        // onCreate stores a new value.
        CommonDataConfig.setSdkRunID(SJoyDemoActivity.this,
                CommonUtil.Md5(baseId + System.currentTimeMillis()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only when
        // ExitCallback.onSuccess calls finish; all other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sdkCore.userExit(SJoyDemoActivity.this, new ExitCallback(SJoyDemoActivity.this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        sdkCore.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkCore.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkCore.onStop();
    }

}
