/*
 * Carries one request to HttpRequester, which POSTs params form-encoded to reqUrl and shows a
 * blocking dialog with loadingText only when loading is true.
 */
package com.dalterio.sdk.core.model.bean;

import java.util.HashMap;

/**
 * One request for the HTTP transport: URL, form parameters and the loading tip to show.
 */
public class HttpBean {

    private String reqUrl = "";
    /**
     * Starts empty, and getParams returns this same map, so callers may fill it in place; a null
     * map gives an empty body.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    private boolean loading;
    private String loadingText = "";

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }
}
