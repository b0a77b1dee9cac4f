/*
 * Mutable value holder for one entry: an int image value and two strings, a name and a link. The
 * constructor sets all three, and each has its own setter.
 */
package com.calvimex.livefacecamera.Model;

public class exit_app_module {
    private int exit_app_img;
    private String exit_app_name;
    private String exitapplink;

    /**
     * Nothing is checked, so null or empty strings are stored and later returned exactly as given.
     */
    public exit_app_module(int exit_app_img, String exit_app_name, String exitapplink) {
        this.exit_app_img = exit_app_img;
        this.exit_app_name = exit_app_name;
        this.exitapplink = exitapplink;
    }

    public int getExit_app_img() {
        return exit_app_img;
    }

    public String getExit_app_name() {
        return exit_app_name;
    }

    public String getExitapplink() {
        return exitapplink;
    }

    public void setExit_app_img(int exit_app_img) {
        this.exit_app_img = exit_app_img;
    }

    public void setExit_app_name(String exit_app_name) { this.exit_app_name = exit_app_name; }

    public void setExitapplink(String exitapplink) {
        this.exitapplink = exitapplink;
    }
}
