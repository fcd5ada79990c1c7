/*
 * Reports page loading: start with its URL, integer progress, finish, or an error message.
 */
package com.dalterio.sdk.core.interfaces;

/**
 * Progress of a web page shown by the SDK.
 */
public interface SdkWebCallback {

    void loadStart(String url);

    void loading(int progress);

    void loadFinish();

    void loadError(String msg);
}
