/*
 * Supplies the pages of the home banner through BeeBaseAdapter's hooks: createCellView inflates
 * banner_item, createCellHolder keeps its ImageView in a BannerHolder, and bindData loads the
 * banner picture into that view. bindData also attaches a tap listener that carries the url of the
 * banner now at that position.
 */
package com.braneza.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.activity.WebViewActivity;
import com.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.farmlink.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvatec.entity.BANNER;

import java.util.ArrayList;

/**
 * Pages of the home BannerView, one per BANNER: its picture, and a tap opens its url (when it has
 * one) in WebViewActivity.
 */
public class BannerAdapter extends BeeBaseAdapter
{
    /**
     * Kept so that a tap can start WebViewActivity from the context that built the adapter.
     */
    private Context context;

    public BannerAdapter(Context c, ArrayList<BANNER> dataList)
    {
        super(c, dataList);
        context = c;
    }

    public class BannerHolder extends BeeCellHolder
    {
        ImageView mBannerImage;
    }

    public View createCellView()
    {
        return mInflater.inflate(R.layout.banner_item, null);
    }

    /**
     * Looks the ImageView up once per inflated cell, so bindData does not search the view tree
     * again.
     */
    protected BeeCellHolder createCellHolder(View cellView)
    {
        BannerHolder holder = new BannerHolder();
        holder.mBannerImage = (ImageView) cellView.findViewById(R.id.banner_image);
        return holder;
    }

    /**
     * The listener is set again on every bind and captures the final data, so a reused cell opens
     * the url of its current banner, not of one it showed before.
     */
    protected View bindData(int position, View convertView, ViewGroup parent, BeeCellHolder h)
    {
        BannerHolder holder = (BannerHolder) h;
        final BANNER data = (BANNER) dataList.get(position);
        ImageLoader.getInstance().displayImage(data.img, holder.mBannerImage, BeeFrameworkApp.optionsImage);
        holder.mBannerImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A banner without a link does nothing.
                if (!TextUtils.isEmpty(data.url))
                {
                    Intent it = new Intent(context, WebViewActivity.class);
                    it.putExtra("weburl", data.url);
                    context.startActivity(it);
                }
            }
        });
        // Hands back the cell view it was given; only its content changes.
        return convertView;
    }
}
