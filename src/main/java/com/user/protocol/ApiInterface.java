/*
 * Holds relative request paths for user account, profile and payment endpoints as public string
 * constants; nothing here sends a request.
 */
package com.user.protocol;

/**
 * 接口定义
 *
 */



public class ApiInterface {

    public static final   String C_USER_REG = "/c_user/reg";
    public static final   String C_USER_PERFECT = "/c_user/perfect";
    public static final   String C_USER_SENDSMS = "/c_user/sendsms";
    public static final   String C_USER_LOGIN = "/c_user/login";
    public static final   String C_USER_ACCOUNTTIME = "";
    public static final   String C_USER_EDIT_PWD = "/c_user/editpwd";

    public static final String USER_PROFILE = "/user/profile";
    public static final String USER_UPDATE_AVATAR = "/user/update-avatar";
    public static final String USER_VALID_CODE = "/user/valid-code";
    public static final String USER_VALID_MOBILE = "/user/valid-mobile";

    public static final String USER_PAY = "/user/pay";

}
