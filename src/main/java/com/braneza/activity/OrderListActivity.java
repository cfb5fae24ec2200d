/*
 * Lists the user's orders under three tabs, all, processing and completed, with pull-to-refresh
 * and paging. Each tab sets the model's status filter and reloads the first page. The adapter is
 * built once on the model's orderListData, so each response only notifies it. onResume and
 * pull-to-refresh request the first page and load-more requests the next one. Every response comes
 * back to OnHttpResponse, which stops both indicators and decides from the returned count whether
 * load-more stays on.
 */
package com.braneza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.adapter.OrderListAdapter;
import com.braneza.farmlink.R;
import com.braneza.model.OrderListModel;
import com.renvatec.c_orderlist.c_orderlistApi;
import com.renvatec.entity.ENUM_ORDER_STATUS;

public class OrderListActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse, IXListViewListener {
    private XListView mOrderList;
	private OrderListModel mOrderModel;
	private OrderListAdapter mOrderAdapter;
	
	private LinearLayout mTabOneLayout;
	private TextView mTabOneContent;
	private View mTabOneSep;
	private LinearLayout mTabTwolayout;
	private TextView mTabTwoContent;
	private View mTabTwoSep;
	private LinearLayout mTabThreeLayout;
	private TextView mTabThreeContent;
	private View mTabThreeSep;
	private ImageView mBackButton;
    private TextView mTopTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.orderlist_activity);

        mOrderList = (XListView)findViewById(R.id.order_list);
        mOrderList.setXListViewListener(this,0);
        mOrderList.setPullLoadEnable(true);
        mOrderList.setPullRefreshEnable(true);
        dealBackTitleFont(1, "订单列表");

        mTabOneContent = (TextView)findViewById(R.id.tabone_context);
        mTabOneContent.setText("全部订单");
        mTabOneLayout = (LinearLayout)findViewById(R.id.tabone_layout);
        mTabOneSep = findViewById(R.id.tabone_sep);

        mTabTwoContent = (TextView)findViewById(R.id.tabtwo_content);
        mTabTwolayout = (LinearLayout)findViewById(R.id.tabtwo_layout);
        mTabTwoSep = findViewById(R.id.tabtwo_sep);
        mTabTwoContent.setText("处理中");
        

        mTabThreeContent = (TextView)findViewById(R.id.tabthree_content);
        mTabThreeSep = findViewById(R.id.tabthree_sep);
        mTabThreeLayout = (LinearLayout)findViewById(R.id.tabthree_layout);
        mTabThreeContent.setText("已完成");

        
        mTabOneLayout.setOnClickListener(this);
        mTabTwolayout.setOnClickListener(this);
        mTabThreeLayout.setOnClickListener(this);
        
        // The adapter below holds the model's list from here on, so the model must exist before
        // the adapter.
        mOrderModel = new OrderListModel(this);
        
        mOrderAdapter = new OrderListAdapter(this, mOrderModel.orderListData);
        mOrderList.setAdapter(mOrderAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first open and on every return; mOrderStatus stays on the model, so the last
        // chosen tab's filter is reused.
        mOrderModel.firstPage(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
	    	// The chosen tab gets nav_bg_color for its text and separator; the other two get the
	    	// normal text and separator colors.
	    	case R.id.tabone_layout:
	            mTabOneContent.setTextColor(this.getResources().getColor(R.color.nav_bg_color));
	            mTabOneSep.setBackgroundColor(this.getResources().getColor(R.color.nav_bg_color));
	            mTabTwoContent.setTextColor(this.getResources().getColor(R.color.tab_normal_color));
	            mTabTwoSep.setBackgroundColor(this.getResources().getColor(R.color.tab_sep_color));
	            mTabThreeContent.setTextColor(this.getResources().getColor(R.color.tab_normal_color));
	            mTabThreeSep.setBackgroundColor(this.getResources().getColor(R.color.tab_sep_color));
	            // The filter must be set before firstPage so the request uses the new status.
	            mOrderModel.mOrderStatus = ENUM_ORDER_STATUS.OS_ALL;         
	            mOrderModel.firstPage(this);
	            // Re-enabled at once on every tab switch; the response may switch it off again if
	            // the new page is short or empty.
	            mOrderList.setPullLoadEnable(true);
                break;
	    	case R.id.tabtwo_layout:
	            mTabOneContent.setTextColor(this.getResources().getColor(R.color.tab_normal_color));
	            mTabOneSep.setBackgroundColor(this.getResources().getColor(R.color.tab_sep_color));
	            mTabTwoContent.setTextColor(this.getResources().getColor(R.color.nav_bg_color));
	            mTabTwoSep.setBackgroundColor(this.getResources().getColor(R.color.nav_bg_color));
	            mTabThreeContent.setTextColor(this.getResources().getColor(R.color.tab_normal_color));
	            mTabThreeSep.setBackgroundColor(this.getResources().getColor(R.color.tab_sep_color));
	            mOrderModel.mOrderStatus = ENUM_ORDER_STATUS.OS_PROCRESSING;
	            mOrderModel.firstPage(this);
	            mOrderList.setPullLoadEnable(true);
                break;
	    	case R.id.tabthree_layout :
	            mTabOneContent.setTextColor(this.getResources().getColor(R.color.tab_normal_color));
	            mTabOneSep.setBackgroundColor(this.getResources().getColor(R.color.tab_sep_color));
	            mTabTwoContent.setTextColor(this.getResources().getColor(R.color.tab_normal_color));
	            mTabTwoSep.setBackgroundColor(this.getResources().getColor(R.color.tab_sep_color));
	            mTabThreeContent.setTextColor(this.getResources().getColor(R.color.nav_bg_color));
	            mTabThreeSep.setBackgroundColor(this.getResources().getColor(R.color.nav_bg_color));
	            mOrderModel.mOrderStatus = ENUM_ORDER_STATUS.OS_RECEIVED;
	            mOrderModel.firstPage(this);
	            mOrderList.setPullLoadEnable(true);
	            break;
            default:
                break;
        }
    }

    @Override
    public void OnHttpResponse(HttpApi httpApi) {
        // Notifies first, so the list redraws whatever the model holds even for responses of other
        // types.
        mOrderAdapter.notifyDataSetChanged();
        mOrderList.stopLoadMore();
        mOrderList.stopRefresh();
        if (httpApi.getClass().equals(c_orderlistApi.class))
        {
            c_orderlistApi orderlistApi = (c_orderlistApi)httpApi;
            if (orderlistApi.response.data.list.size() > 0)
            {
                // The server's num is compared with the page size. With a page size of 10, num 7
                // means this was the last page and load-more is hidden; num 10 keeps it on.
                if (orderlistApi.response.data.num < mOrderModel.LIMIT_PER_PAGE)
                {
                    mOrderList.stopLoadMore();
                    mOrderList.loadMoreHide();
                    mOrderList.setPullLoadEnable(false);
                }
                else
                {
                	mOrderList.setPullLoadEnable(true);
                }
            }
           else
            {
            	// An empty page always ends paging, whatever num says.
            	mOrderList.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onRefresh(int flag) {
        mOrderModel.firstPage(this);
    }

    @Override
    public void onLoadMore(int flag) {
        // Only reachable while pull-load is enabled, which OnHttpResponse switches off after a
        // short or empty page.
        mOrderModel.nextPage(this);
    }

}
