/*
 * Holds one entry of the exit dialog's game list as four strings. Each field starts as "", so an
 * entry built without setters never returns null, but a setter stores whatever it is given, null
 * included.
 */
package com.dalterio.sdk.core.model.bean;

/**
 * A game shown in the exit dialog: name, category, icon and download link.
 */
public class ExitGameBean {

    private String appName = "";
    private String categoryName = "";
    private String iconUrl = "";
    private String downloadUrl = "";

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
