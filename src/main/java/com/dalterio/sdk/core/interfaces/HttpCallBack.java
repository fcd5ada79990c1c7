/*
 * Callback for one request: onSuccess gets text, and onFail gets a numeric code and a message.
 */
package com.dalterio.sdk.core.interfaces;

/**
 * Answer of one HTTP request: the raw reply (or the parsed data) on success, the code and
 * message on failure.
 */
public interface HttpCallBack {

    void onSuccess(String result);

    void onFail(int code, String msg);
}
