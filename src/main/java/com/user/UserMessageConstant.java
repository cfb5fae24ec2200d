/*
 * Defines integer message codes for user events as offsets from USER_MESSAGE_BASE.
 */
package com.user;

public class UserMessageConstant
{
    public final static int USER_MESSAGE_BASE = 1000;
    /**
     * Codes run from 1000 for sign-in to 1008 for the cart fragment, so a new one would take 1009
     * to stay distinct; the 10010 handled by the favourites screen lies outside this range.
     */
    public final static int SIGN_IN_SUCCESS = USER_MESSAGE_BASE + 0;
    public final static int SIGN_UP_SUCCESS = USER_MESSAGE_BASE + 1;
    public final static int RESET_PASSWORD_SUCCESS = USER_MESSAGE_BASE + 2;
    public final static int LOGINOUT = USER_MESSAGE_BASE + 3;
    public final static int CHANGE_NAME = USER_MESSAGE_BASE + 4;
    public final static int USERCENTER_ENTER=USER_MESSAGE_BASE+5;
    public final static int USERCENTER_LOGININ=USER_MESSAGE_BASE+6;
    public final static int USERCENTER_LOGINOUT=USER_MESSAGE_BASE+7;
    public final static int SHOPINGCARTFRAGMENT_ENTER=USER_MESSAGE_BASE+8;
    

    
}
