/*
 * Holds one payment as strings, filled first from the game's request and then from the SDK
 * server's answer. Every field starts as "", so an unset value reads as empty rather than null.
 * copyToAFromB moves a whole order from one instance to another in one call.
 */
package com.dalterio.sdk.core.model.bean;

/**
 * A pay request from the game (money, order, role, server) and the SDK order fields (*_m) the server returns.
 */
public class PayInfoBean {

    /**
     * The amount is kept as text; turning it into a number is left to the code that reads it.
     */
    private String money = "";
    private String order_no = "";
    private String order_name = "";
    private String order_ext = "";
    private String role_id = "";
    private String role_name = "";
    private String role_level = "";
    private String server_id = "";
    private String server_name = "";
    /**
     * Kept apart from order_no and order_ext, so the game's own values survive when the server's
     * are set.
     */
    private String order_no_m = "";
    private String order_ext_m = "";

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_ext() {
        return order_ext;
    }

    public void setOrder_ext(String order_ext) {
        this.order_ext = order_ext;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getOrder_no_m() {
        return order_no_m;
    }

    public void setOrder_no_m(String order_no_m) {
        this.order_no_m = order_no_m;
    }

    public String getOrder_ext_m() {
        return order_ext_m;
    }

    public void setOrder_ext_m(String order_ext_m) {
        this.order_ext_m = order_ext_m;
    }

    /**
     * Copies every field of b into a.
     */
    public static void copyToAFromB(PayInfoBean a, PayInfoBean b) {
        // The copy runs from b into a, so the target comes first. Every field is copied, empty
        // ones included, so all of a's earlier values are replaced. Afterwards a and b hold the
        // same String references, which is harmless because strings cannot change.
        a.money = b.money;
        a.order_no = b.order_no;
        a.order_name = b.order_name;
        a.order_ext = b.order_ext;
        a.role_id = b.role_id;
        a.role_name = b.role_name;
        a.role_level = b.role_level;
        a.server_id = b.server_id;
        a.server_name = b.server_name;
        a.order_no_m = b.order_no_m;
        a.order_ext_m = b.order_ext_m;
    }

}
