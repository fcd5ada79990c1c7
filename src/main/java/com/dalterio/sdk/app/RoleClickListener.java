/*
 * Handles the role button: it fills a SubmitRoleBean with fixed demo values and hands the bean to
 * the SDK core, which stores each field.
 */
package com.dalterio.sdk.app;

import android.view.View;

import com.dalterio.sdk.core.model.bean.SubmitRoleBean;

class RoleClickListener implements View.OnClickListener {
    final SJoyDemoActivity activity;

    RoleClickListener(SJoyDemoActivity sJoyDemoActivity) {
        activity = sJoyDemoActivity;
    }

    @Override
    public void onClick(View v) {
        SubmitRoleBean roleinfo = new SubmitRoleBean();
        roleinfo.setRoleId("007");
        roleinfo.setRoleName("詹姆斯邦德");
        roleinfo.setRoleLevel("88");
        roleinfo.setServerId("001");
        roleinfo.setServerName("开天辟地");
        roleinfo.setVip("7");
        roleinfo.setBalance("100");
        roleinfo.setPartyName("地球人一家亲");
        roleinfo.setExtra("拓展字段");
        // updateRoleInfos only writes these fields into CommonDataConfig through the context saved
        // by init; nothing goes through submitRoleInfo.
        activity.sdkCore.updateRoleInfos(roleinfo);
    }
}
