package com.braneza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneza.farmlink.R;
import com.renvatec.entity.CITY;

import java.util.List;
import java.util.Map;

/**
 * City list of ChooseCityActivity. Rows follow the sorted sections: the cities of sections[0],
 * then of sections[1], and so on; positions[i] is the row of the first city of sections[i]. That
 * row also shows the section letter above the name. The full list (cities) is not read: its order
 * is not the row order.
 */
public class CityAdapter extends BaseAdapter implements AbsListView.OnScrollListener
{
    private LayoutInflater mInflater;
    private Map<String, List<CITY>> mMap;
    private List<String> mSections;
    private List<Integer> mPositions;

    public CityAdapter(Context context, List<CITY> cities, Map<String, List<CITY>> map, List<String> sections, List<Integer> positions)
    {
        mInflater = LayoutInflater.from(context);
        mMap = map;
        mSections = sections;
        mPositions = positions;
    }

    /**
     * Index of the section holding this row.
     */
    private int getSectionForPosition(int position)
    {
        int section = 0;
        for (int i = 0; i < mPositions.size(); i++)
        {
            if (mPositions.get(i) <= position)
            {
                section = i;
            }
        }
        return section;
    }

    @Override
    public int getCount()
    {
        // Cities left out of every section (names of one character) are not counted.
        int count = 0;
        for (String section : mSections)
        {
            count += mMap.get(section).size();
        }
        return count;
    }

    @Override
    public CITY getItem(int position)
    {
        int section = getSectionForPosition(position);
        return mMap.get(mSections.get(section)).get(position - mPositions.get(section));
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.city_item, null);
        }
        TextView sectionText = (TextView) convertView.findViewById(R.id.city_section);
        TextView nameText = (TextView) convertView.findViewById(R.id.city_name);
        int section = getSectionForPosition(position);
        if (mPositions.get(section) == position)
        {
            sectionText.setVisibility(View.VISIBLE);
            sectionText.setText(mSections.get(section));
        } else
        {
            sectionText.setVisibility(View.GONE);
        }
        nameText.setText(getItem(position).local_name);
        return convertView;
    }

    /**
     * The rows hold only text, so scrolling needs no work.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
