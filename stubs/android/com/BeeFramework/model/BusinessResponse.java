// Replacement for the app's missing framework, written from its callers: a listener registered
// with BaseModel.addResponseListener, handed each successful reply with the url it came from.
package com.BeeFramework.model;

import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public interface BusinessResponse {
    void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
