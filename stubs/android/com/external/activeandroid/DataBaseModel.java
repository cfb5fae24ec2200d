// Stand-in for the bundled DataBaseModel, written from the app's callers: entities override fromJson.
package com.external.activeandroid;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataBaseModel extends Model {
    public void fromJson(JSONObject jsonObject) throws JSONException {
    }
}
