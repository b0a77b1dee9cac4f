/*
 * Mutable value holder pairing an int image value with a name string and a link string. The
 * constructor sets all three, and separate setters can change each one afterwards.
 */
package com.calvimex.livefacecamera.Model;

public class splash_app_module {
    private int splsh_app_img;
    private String splsh_app_name;
    private String applink;

    /**
     * No validation happens, so null strings pass straight through to the getters.
     */
    public splash_app_module(int splsh_app_img, String splsh_app_name, String applink) {
        this.splsh_app_img = splsh_app_img;
        this.splsh_app_name = splsh_app_name;
        this.applink = applink;
    }

    public String getApplink() {
        return applink;
    }

    public int getSplsh_app_img() {
        return splsh_app_img;
    }

    public String getSplsh_app_name() {
        return splsh_app_name;
    }

    public void setApplink(String applink) {
        this.applink = applink;
    }

    public void setSplsh_app_img(int splsh_app_img) {
        this.splsh_app_img = splsh_app_img;
    }

    public void setSplsh_app_name(String splsh_app_name) {
        this.splsh_app_name = splsh_app_name;
    }
}
