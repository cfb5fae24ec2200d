/*
 * Shows a list of plain keyword strings, one per search_list_item row. The row's text view is kept
 * in a SearchHolder, so it is found once and not on every bind.
 */
package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;

import java.util.List;

public class SearchKeywordAdapter extends BeeBaseAdapter
    {
        public SearchKeywordAdapter(Context c, List dataList)
        {
            super(c, dataList);
        }

        public class SearchHolder extends BeeCellHolder
        {
            TextView mSearchName;
        }

        public View createCellView()
        {
            return mInflater.inflate(R.layout.search_list_item, null);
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
            // Elements must be Strings; any other type, such as a HOT_TAG, fails this cast.
            String data = (String) dataList.get(position);
            holder.mSearchName.setText(data);
            return convertView;
        }
    }
