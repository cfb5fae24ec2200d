/*
 * Shows hot search tags in a grid, one HOT_TAG name per cell. A holder keeps the text view, so it
 * is looked up once when the holder is built.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.renvatec.entity.HOT_TAG;

import java.util.List;

public class SearchHotKeywordAdapter extends BeeBaseAdapter
{
    public SearchHotKeywordAdapter(Context c, List dataList)
    {
        super(c, dataList);
    }

    public class SearchHolder extends BeeCellHolder
    {
    	TextView mSearchName;
    }

    public View createCellView()
    {
        return mInflater.inflate(R.layout.search_keywords_grid_item, null);
    }

    protected BeeCellHolder createCellHolder(View cellView)
    {
        BeeCellHolder holder = new SearchHolder();
        ((SearchHolder) holder).mSearchName = (TextView) cellView.findViewById(R.id.hot_city_name);
        return holder;
    }

    protected View bindData(int position, View convertView, ViewGroup parent, BeeCellHolder h)
    {
        SearchHolder holder = (SearchHolder) h;
        // Every element of the list must be a HOT_TAG, or this cast throws.
        HOT_TAG data = (HOT_TAG) dataList.get(position);
        holder.mSearchName.setText(data.name);
        return convertView;
    }
}
