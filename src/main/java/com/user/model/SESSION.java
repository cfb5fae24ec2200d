/*
 * Holds the app-wide login state, chiefly the access token and user that the login and register
 * models fill and the other models read. The state lives in one lazily created instance. It is
 * also an ActiveAndroid table with uid and sid columns; the other fields have no column
 * annotation.
 */
package com.user.model;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.renvatec.entity.CITY;
import com.renvatec.entity.user.USER;

import java.util.HashMap;

@Table(name = "SESSION")
public class SESSION extends Model {
    @Column(name = "uid")
    public String uid;
    @Column(name = "sid")
    public String sid;
    public int id = 0;

    public String access_token;
    public USER userInfo;
    public String versioncode;

    public HashMap<String, String> tempChildCategoryMap = new HashMap<String, String>();
    public HashMap<String, String> tempproductMap = new HashMap<String, String>();
    public HashMap<String, String> unitIdMap = new HashMap<String, String>();
    public HashMap<String, String> productIdMap = new HashMap<String, String>();

    public boolean isneedChange = true;
    public String device_id = null;
    public CITY city = null;

    public static SESSION instance;

    /**
     * The first call creates the instance; later calls return that same object until instance is
     * reassigned.
     */
    public static SESSION getInstance() {
        if (instance == null) {
            instance = new SESSION();
        }
        return instance;
    }
}
