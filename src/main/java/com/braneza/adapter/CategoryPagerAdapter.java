package com.braneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.renvatec.entity.PRODUCT_CATEGORY;

import java.util.ArrayList;

/**
 * Pages of the home CategoryBannerView. Each page holds up to PAGE_SIZE categories in rows of
 * COLUMNS cells; the cells come from CategoryPageItemAdapter (category_page_item_cell). The list
 * is read when the pages are built, so re-setting the adapter shows a reloaded list.
 */
public class CategoryPagerAdapter extends BaseAdapter
{
    public static final int COLUMNS = 4;
    public static final int PAGE_SIZE = 8;

    private Context context;
    private ArrayList<PRODUCT_CATEGORY> categories;

    public CategoryPagerAdapter(Context c, ArrayList<PRODUCT_CATEGORY> categories)
    {
        context = c;
        this.categories = categories;
    }

    @Override
    public int getCount()
    {
        return (categories.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /**
     * The categories of one page.
     */
    @Override
    public Object getItem(int position)
    {
        int start = position * PAGE_SIZE;
        return new ArrayList<PRODUCT_CATEGORY>(categories.subList(start, Math.min(start + PAGE_SIZE, categories.size())));
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ArrayList pageItems = (ArrayList) getItem(position);
        CategoryPageItemAdapter itemAdapter = new CategoryPageItemAdapter(context, pageItems);

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        // Rows of COLUMNS equal cells; the last row is padded with empty cells.
        for (int row = 0; row * COLUMNS < itemAdapter.getCount(); row++)
        {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < COLUMNS; col++)
            {
                int index = row * COLUMNS + col;
                View cell = index < itemAdapter.getCount() ? itemAdapter.getView(index, null, rowLayout) : new View(context);
                rowLayout.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            page.addView(rowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return page;
    }
}
