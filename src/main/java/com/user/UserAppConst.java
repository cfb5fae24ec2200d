/*
 * Gathers app-wide constants: string keys, millisecond timing values, a cache folder path and the
 * sex codes. TOTAL_DURATION is 60*1000 = 60000 ms, one minute, which is sixty INTERVAL steps of
 * 1000 ms.
 */
package com.user;

import android.os.Environment;

public class UserAppConst
{
    /**
     * Key under which the profile screen reads the user's JSON from shared preferences.
     */
    public final static String USER = "user";
    public static final int UPDATE_INTERVAL = 1000;
    public static final int VERSION_CODE = 1;
    /**
     * Not final: it is built once at class load from the external storage root plus two
     * dot-prefixed folders.
     */
    public static String FILEPATH = Environment.getExternalStorageDirectory() + "/.YiChao/.cache/";
    public static final String MOBILE = "mobile";
    public static final String CODE = "code";
    public static final String USERPHONE = "userphone";
    public static final String USERSHOPPINGCARD = "usershoppingcard";
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String USERINFO = "user_info";
    public static final String TEMPPRODUCTID="tempproductid";
    public static final String SID = "sid";
    public static final String UID = "uid";
    public static final String IS_LOGIN="isLogin";
    public static final String MERGINSTATUS="merginstauts";
    public static final String PUSH="push";
    public static final int UPDATE_TOTAL_DURATION = 1000;
    /**
     * 更新间隔
     */
    public static final int INTERVAL = 1000;
    /**
     * 时长（毫秒）
     */
    public static final int TOTAL_DURATION = 60*1000;
    
    /**
     * The profile screen shows SEX_UNSET with neither option picked, SEX_WOMAN as woman, and
     * SEX_MAN or any other value as man.
     */
    public final static int SEX_UNSET = 0; // 未设置
    public final static int SEX_MAN = 1; // 男
    public final static int SEX_WOMAN = 2; // 女

}
