package com.velvoro.selfieexpertcamera;

/**
 * View ids the relation screens look up, the same values as their R.id entries.
 */
public final class ViewIds {
    public static final int tv_name = R.id.tv_name;
    public static final int img_back = R.id.img_back;
    public static final int ic_login = R.id.ic_login;
    public static final int wallet = R.id.wallet;
    public static final int task = R.id.task;
    public static final int group = R.id.group;
    public static final int history = R.id.history;
    public static final int img_logout = R.id.img_logout;

    private ViewIds() {
    }
}
