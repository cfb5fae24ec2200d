// Replacement for the app's missing framework, written from its callers: base of the app's models.
// It sends their requests over HTTP (HttpURLConnection) on a background thread and calls the
// request's callback on the main thread with the parsed JSON reply (null when the request failed),
// keeps the "user_info" preferences at hand, shows errors and forwards replies to listeners.
package com.BeeFramework.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.view.MyProgressDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.entity.CITY;
import com.user.model.SESSION;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {
    public Context mContext;
    public SharedPreferences shared;
    public SharedPreferences.Editor editor;

    private final List<BusinessResponse> businessResponseList = new ArrayList<BusinessResponse>();
    private final List<String> sendingPaths = new ArrayList<String>();

    public BaseModel(Context context) {
        mContext = context;
        shared = context.getSharedPreferences("user_info", 0);
        editor = shared.edit();
    }

    public void addResponseListener(BusinessResponse listener) {
        if (!businessResponseList.contains(listener)) {
            businessResponseList.add(listener);
        }
    }

    /** Hands a successful reply to every listener added with addResponseListener. */
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponseList)) {
            listener.OnMessageResponse(url, jo, status);
        }
    }

    /** Shows errmsg when errno is not 0; true means the reply was an error. */
    public boolean callback(int errno, String errmsg) {
        if (errno != 0) {
            if (!TextUtils.isEmpty(errmsg)) {
                showError(errmsg);
            }
            return true;
        }
        return false;
    }

    /** The common handling of a reply: a request that got no reply shows "网络错误". */
    public void callback(BeeCallback<?> cb, String url, JSONObject jo, AjaxStatus status) {
        if (jo == null) {
            showError("网络错误");
        }
    }

    public void showError(String message) {
        ToastUtil.toastShow(mContext, message);
    }

    public void saveCache(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getCache(String key) {
        return shared.getString(key, null);
    }

    /** True while a request to this path (its query left aside) has not been answered yet. */
    public boolean isSendingMessage(String path) {
        return sendingPaths.contains(path);
    }

    /**
     * The en_name of the current city. With false, the city the user is browsing in this session
     * (SESSION.city, set when a shop owner looks at another city) comes first; with true, and when
     * there is no session city, the saved CITY_DATA is used. Null when no city is known.
     */
    public String getCityEnName(boolean savedCityOnly) {
        if (!savedCityOnly && SESSION.getInstance().city != null) {
            return SESSION.getInstance().city.en_name;
        }
        String saved = shared.getString("CITY_DATA", "");
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        CITY city = new CITY();
        try {
            city.fromJson(new JSONObject(saved));
        } catch (JSONException e) {
            return null;
        }
        return city.en_name;
    }

    public void ajax(BeeCallback<?> cb) {
        send(cb, null);
    }

    /** As ajax, with a progress dialog on screen until the reply is handled. */
    public void ajaxProgress(BeeCallback<?> cb) {
        MyProgressDialog dialog = null;
        if (mContext instanceof Activity) {
            dialog = new MyProgressDialog(mContext, "请稍后");
            dialog.show();
        }
        send(cb, dialog);
    }

    private <T> void send(final BeeCallback<T> cb, final MyProgressDialog dialog) {
        final String url = cb.getUrl();
        final String path = url.indexOf('?') >= 0 ? url.substring(0, url.indexOf('?')) : url;
        final String address = BeeQuery.serviceUrl() + url;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        sendingPaths.add(path);
        new Thread(new Runnable() {
            public void run() {
                final JSONObject jo = request(address, cb);
                mainHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    public void run() {
                        sendingPaths.remove(path);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        cb.callback(url, (T) jo, new AjaxStatus());
                    }
                });
            }
        }, "ajax " + path).start();
    }

    /** GET, or POST with the params as form fields; the reply parsed as JSON, null on any failure. */
    private static JSONObject request(String address, BeeCallback<?> cb) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (!cb.isGet()) {
                StringBuilder form = new StringBuilder();
                if (cb.getParams() != null) {
                    for (Map.Entry<String, ?> field : cb.getParams().entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        // a JSONArray value goes as its JSON text
                        form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
                    }
                }
                byte[] body = form.toString().getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(text.toString("UTF-8"));
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
