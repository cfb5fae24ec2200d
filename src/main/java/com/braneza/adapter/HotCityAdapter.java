/*
 * Shows hot cities in a grid and highlights the user's own city. The constructor reads the stored
 * user JSON once from the user_info preferences and keeps its city. For each cell, bindData
 * compares the CITY's en_name with that city to choose the cell background. The isLogin flag is
 * read again on every bind.
 */
package com.braneza.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.renvatec.entity.CITY;
import com.renvatec.entity.user.USER;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotCityAdapter extends BeeBaseAdapter
{
    private Context context;
    private SharedPreferences shared;
    private String mUserStr;
    private USER mUser;
    /**
     * Stays null when no user is stored, when the JSON fails to parse or when its city is empty;
     * bindData then gives every cell the hot_city_bg background.
     */
    private String cityname = null;

    public HotCityAdapter(Context c, List dataList)
    {
        super(c, dataList);
        context = c;
        shared = c.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        mUserStr = shared.getString("user", "");
        if (mUserStr != null && !"".equals(mUserStr) && mUserStr.length() > 0)
        {
            mUser = new USER();
            try
            {
                mUser.fromJson(new JSONObject(mUserStr));
                if (mUser.city != null && mUser.city.length() > 0)
                {
                    cityname = mUser.city;
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    public class HotCityHolder extends BeeCellHolder
    {
        TextView mHotCityName;
        FrameLayout mHotCityLayout;
    }

    public View createCellView()
    {
        return mInflater.inflate(R.layout.hot_city_grid_item, null);
    }

    protected BeeCellHolder createCellHolder(View cellView)
    {
        BeeCellHolder holder = new HotCityHolder();
        ((HotCityHolder) holder).mHotCityName = (TextView) cellView.findViewById(R.id.hot_city_name);
        ((HotCityHolder) holder).mHotCityLayout = (FrameLayout) cellView.findViewById(R.id.hot_city_layout);
        return holder;
    }

    protected View bindData(int position, View convertView, ViewGroup parent, BeeCellHolder h)
    {
        HotCityHolder holder = (HotCityHolder) h;
		CITY data = (CITY) dataList.get(position);
		// A trailing 市 is dropped for display, so a three-character name ending in it shows only
		// its first two characters; other names are shown whole.
		if(data.local_name.endsWith("市"))
		{
        holder.mHotCityName.setText(data.local_name.substring(0, data.local_name.length()-1));
		}
		else
		{
			holder.mHotCityName.setText(data.local_name);
		}
        // Only a logged-in user with a stored city gets selective highlighting: the city whose
        // en_name matches exactly uses hot_city_bg, and every other city uses hot_city_bg_unpress.
        // Without login, or without a city, every cell uses hot_city_bg.
        if(shared.getBoolean("isLogin", false))
        {
            if (cityname != null && !"".equals(cityname) && cityname.length() !=0){
            if(data.en_name.equals(cityname)){
        		holder.mHotCityLayout.setBackgroundResource(R.drawable.hot_city_bg);
        	}
        	else{
        		holder.mHotCityLayout.setBackgroundResource(R.drawable.hot_city_bg_unpress);
        	}
            }
            else {
            	holder.mHotCityLayout.setBackgroundResource(R.drawable.hot_city_bg);
            }
        }
        else
        {
        	holder.mHotCityLayout.setBackgroundResource(R.drawable.hot_city_bg);
        }
        return convertView;
    }
}
