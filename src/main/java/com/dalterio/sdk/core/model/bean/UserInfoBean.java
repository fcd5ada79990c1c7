/*
 * Holds one saved account. The strings start as "" and visitor starts false, so a bean made
 * without setters reads as a registered account with an empty name and password.
 */
package com.dalterio.sdk.core.model.bean;

/**
 * A stored account: user name, visible name, password and whether it is a visitor account.
 */
public class UserInfoBean {

    private String uname = "";
    private String vname = "";
    /**
     * The password is held as plain text in this object.
     */
    private String pwd = "";
    private boolean visitor;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }
}
