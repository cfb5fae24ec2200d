/*
 * Parses the history reply into a reusable list of Search_histoary entries plus errno and errmsg.
 * Each item of data.list is copied field by field: id, user_id, hit, is_del and keyword.
 */
package com.renvatec.c_skusearch;

import com.renvatec.entity.Search_histoary;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_skusearch_histoaryResponse implements Serializable
{
    public int errno;
    
    public ArrayList<Search_histoary> histoarys = new ArrayList<Search_histoary>();
	public String errmsg;

    public void fromJson(JSONObject resp) throws JSONException
    {
        if (resp != null)
        {
        	// Clearing first makes a second parse replace the entries instead of appending to
        	// them.
        	histoarys.clear();
        	// An error response may come without data, which leaves the list empty; a data without
        	// list throws JSONException.
        	JSONObject data = resp.optJSONObject("data");
        	JSONArray list = data == null ? new JSONArray() : data.getJSONArray("list");
        	for (int i = 0; i < list.length(); i++) {
				// Each element must be a JSON object or the cast throws ClassCastException. A
				// missing or unconvertible field makes the get calls throw JSONException.
				JSONObject json_histoary = (JSONObject) list.get(i);
				Search_histoary  search_histoary = new Search_histoary();
				search_histoary.id = json_histoary.getLong("id");
				search_histoary.user_id = json_histoary.getLong("user_id");
				search_histoary.hit = json_histoary.getInt("hit");
				search_histoary.is_del = json_histoary.getInt("is_del");
				search_histoary.keyword = json_histoary.getString("keyword");
				histoarys.add(search_histoary);
			}
        	
        	// These are set only after the loop, so a failed item leaves them at their previous
        	// values while the list holds the items parsed so far.
        	this.errno = resp.optInt("errno");
        	this.errmsg = resp.optString("errmsg");
        }
    }

   
}
