/*
 * A mostly do-nothing implementation of ISDKListener: the login, payment, lifecycle and role hooks
 * have empty bodies, so a subclass overrides only the calls it needs. Only onResult does real
 * work, forwarding a status and message to Unity through Tools.sendUnityMsg. setActivity stores
 * the activity in a public field that subclasses can read. The Boolean flags and the access token
 * are public settings with fixed defaults.
 */
package com.lorralio.unity.sdk;

import android.app.Activity;
import android.content.Intent;

import com.lorralio.unity.sdk.utils.Tools;

public class BaseSDK implements ISDKListener {

    public Activity mUnityContext;

    public Boolean isLandScape = true;
    public Boolean isShowClose = false;
    //offline
    public Boolean isSupportOffline = false;
    public Boolean isShowSwitchButton = true;
    public Boolean isHideWellcome = true;
    public Boolean isNeedActivationCode = false;

    public Boolean isAutoLoginHideUI = false;
    public Boolean isShowDlgOnFailedAutoLogin =false;
    public Boolean isDebugSocialShare = false;


    public String mAccessToken = "";


    public void setActivity(Activity activity){
        mUnityContext = activity;
    }


    /**
     * Every result reaches Unity by this single route, so a subclass that reports through onResult
     * needs no Unity messaging code of its own.
     */
    public void onResult(String status, String msg) {
        Tools.sendUnityMsg(status, msg);
    }

    public void initSDK() {

        // The no-argument form always passes true, so a subclass that overrides only
        // initSDK(Boolean) handles both calls.
        initSDK(true);
    }

    @Override
    public void initSDK(String appId, String appKey, String appSecret) {

    }

    public void initSDK(Boolean isInit) {

    }

    public void onDestroy() {

    }

    public void login() {

    }

    public void switchLogin() {

    }

    public void logout() {

    }

    public void pay(String json) {

    }

    @Override
    public void payType(String json) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void getUserInfo() {

    }

    public void destroy(){


    }

    public void start(){

    }

    public void restart(){

    }

    public void stop(){

    }

    public void pause(){

    }

    public void resume(){

    }

    public void activityResult(int requestCode, int resultCode, Intent data){

    }

    public void newIntent(Intent intent){

    }

    @Override
    public void roleCreate(String json) {

    }

    @Override
    public void roleUpgrade(String json) {

    }

    @Override
    public void roleUpdate(String json) {

    }

    @Override
    public void roleEnterGame(String json) {

    }
}
