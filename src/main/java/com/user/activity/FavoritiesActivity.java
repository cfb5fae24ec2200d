/*
 * Shows the user's favourite products in a pull-to-refresh list that pages ten items at a time.
 * Pages are requested from FavoritiesModel, and OnHttpResponse, on a FavoritiesHttpApi result,
 * appends the items to the static products list the adapter shows and turns load-more on or off by
 * page size. The screen also listens on EventBus, and for message code 10010 flies a red dot from
 * an item's add button to the cart badge. It registers with EventBus in onCreate, unregisters in
 * onDestroy, and requests the first page on every resume.
 */
package com.user.activity;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.adapter.ManyOrderAdapter;
import com.braneza.farmlink.R;
import com.braneza.view.NewGoodItemCell;
import com.braneza.view.ShoppingCartToolBar;
import com.renvatec.c_skulistfavor.FavoritiesHttpApi;
import com.renvatec.entity.PRODUCT;
import com.user.model.FavoritiesModel;

import java.util.ArrayList;

public class FavoritiesActivity extends BaseActivity implements HttpApiResponse,IXListViewListener
{
    /**
     * Public and static, set in onCreate to the most recently created screen.
     */
    public static FavoritiesActivity instance = null;
    private ShoppingCartToolBar mToolBarView;
    
    private FavoritiesModel favoritiesModel;
    private XListView manyOrderListview;
    
    public ManyOrderAdapter manyOrderAdapter;
    
    /**
     * Static list handed to the adapter; it lives as long as the class, not the screen.
     */
    public static ArrayList<PRODUCT> products=new ArrayList<PRODUCT>();
    
    /**
     * Page size for every fetch; a reply with fewer items than this ends paging.
     */
    public final int LIMIT_PER_PAGE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.manyorder_layout);

        dealBackTitleFont(1, "我的收藏");

        
        instance = this;
        initView();
        initData();
        // Registered after initView, because onEvent reads mToolBarView.
        EventBus.getDefault().register(this);
    }

    public void initView()
    {

        mToolBarView = (ShoppingCartToolBar) findViewById(R.id.toolbar);

        manyOrderListview = (XListView) findViewById(R.id.order_list);
        
        // The adapter is built over the static products list, and datarefresh later passes the
        // same list back.
        manyOrderAdapter=new ManyOrderAdapter(this,products);
        manyOrderListview.setAdapter(manyOrderAdapter);
        
        manyOrderListview.setXListViewListener(this, 0);
        manyOrderListview.setPullRefreshEnable(true);
        manyOrderListview.setPullLoadEnable(true);
    }

    public void initData()
    {
        favoritiesModel=new FavoritiesModel(this);
    }
    
    
    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Only android.os.Message events whose what is 10010 do anything; obj must then be a
     * NewGoodItemCell, or the cast throws.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onEvent(Object event)
    {
        if (event.getClass() == Message.class)
        {
            Message message = (Message) event;
            switch (message.what)
            {
            // product added to the shopping cart
            case 10010:
                // 1.view

                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                
                NewGoodItemCell itemCell = (NewGoodItemCell) message.obj;

                // 2,position
                int[] srcLocation = new int[2];
                // The start point is the cell's add button in window coordinates, so it matches
                // the badge position measured the same way.
                itemCell.mAdd.getLocationInWindow(srcLocation);
                // 3,add
                
                final ImageView mAnimageImageView = new ImageView(this);
                mAnimageImageView.setImageResource(R.drawable.circle_red);
               
                // 4,app_bar(badge)_postion
                int[] end_location = new int[2];
                mToolBarView.mShopCartBadge.getLocationInWindow(end_location);
                // 5,anim
                ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
                parabolaAnimation.parabola(mAnimageImageView, this, srcLocation, end_location);
                break;
            default:
                break;
            }
        }

    }
    
    
    @Override
    protected void onResume()
    {
        // Asks for the first page (offset 0) on each resume, before the base class resumes.
        favoritiesModel.getData(this, LIMIT_PER_PAGE, 0);
        
        super.onResume();
    }
    
    /**
     * A pull-down refresh requests the first page again at offset 0.
     */
    @Override
    public void onRefresh(int id)
    {
        favoritiesModel.getData(this, LIMIT_PER_PAGE, 0);
    }
    
    @Override
    public void onLoadMore(int id)
    {
        // The offset is the current list size, so after 10 items the request passes 10.
        favoritiesModel.getData(this, LIMIT_PER_PAGE, products.size());
    }
    
    
    /**
     * Reacts only to FavoritiesHttpApi results; both list spinners are stopped whichever gesture
     * started the fetch.
     */
    @Override
    public void OnHttpResponse(HttpApi api)
    {
        if(api.getClass().equals(FavoritiesHttpApi.class))
        {
            products.addAll(favoritiesModel.sub_api.response.product_skus);
            manyOrderAdapter.datarefresh(products);
            manyOrderListview.stopLoadMore();
            manyOrderListview.stopRefresh();
            // Fewer than ten items marks the last page: 7 returned disables load-more, while
            // exactly 10 keeps it on.
            if(LIMIT_PER_PAGE>favoritiesModel.sub_api.response.product_skus.size())
            {
                manyOrderListview.setPullLoadEnable(false);
                
            }else{
                manyOrderListview.setPullLoadEnable(true);
            }
        }
    }
    
}
