/*
 * Handles an incoming deep link: it reads the data URI of the intent that started it, passes on
 * the full link string and then closes. If ConfigGlobal.myContext is null, the link rides as a
 * "scheme" extra on the app's launch intent; otherwise it is stored in ConfigGlobal.scheme_event
 * and sent to Unity as a scheme_event_join message.
 */
package com.lorralio.unity.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorralio.unity.sdk.utils.ConfigGlobal;
import com.lorralio.unity.sdk.utils.Tools;

public class JumpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkScheme();

    }

    private void checkScheme(){
        Intent intent = getIntent();//获取intent
        Uri jumpUri = intent.getData();//获取intent携带的数据
        if (jumpUri != null) {//如果数据不为null

            String schemeStr = intent.getDataString();
            //判断unity是否启动
            if(ConfigGlobal.myContext == null){
                Intent intentMain = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intentMain != null) {
                    intentMain.putExtra("scheme", schemeStr);
                    startActivity(intentMain);
                }

            }else{
                ConfigGlobal.scheme_event = schemeStr;
                Tools.sendUnityMsg("scheme_event_join", ConfigGlobal.scheme_event);
            }
        }
        // finish runs on every path, even with no data or no launch intent, so this activity
        // closes right after onCreate.
        finish();
    }
}
