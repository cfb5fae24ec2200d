/*
 * Lets the user pick a city, either from a grid of hot cities shown as the list's header or from a
 * full list grouped by first letter with a side letter index. onCreate calls loadCityCathe on the
 * LocationModel, reads the CITY passed in the intent and the user JSON in shared preferences, then
 * asks the model for the full and the hot city lists with this activity as the callback. Each
 * reply runs OnHttpResponse, which rebuilds the sections and resizes the grid. A tap either stores
 * the city and returns at once, or, for a logged-in user whose shop is approved for another city,
 * shows a dialog whose OK button sets the session city and returns. Both paths post a Message with
 * what 10002 and the city id on EventBus and finish with result code 2.
 */
package com.braneza.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.FirstLetterUtil;
import com.BeeFramework.Utils.ImageUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.BladeView;
import com.external.eventbus.EventBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.braneza.adapter.CityAdapter;
import com.braneza.adapter.HotCityAdapter;
import com.braneza.farmlink.R;
import com.braneza.model.LocationModel;
import com.renvatec.entity.CITY;
import com.renvatec.entity.ENUM_SHOP_STATUS;
import com.renvatec.entity.user.USER;
import com.user.model.SESSION;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the full-list and hot-list requests report back through OnHttpResponse, so each reply works
 * from whatever the model holds at that moment.
 */
public class ChooseCityActivity extends BaseActivity implements HttpApiResponse{
	
	private LocationModel mLocationModel;
    private USER mUser;
    private String mUserStr;
	
	private PullToRefreshListView mCityListView;
	private GridView mHotCityGridView;
	private HotCityAdapter mHotCityAdapter;
	private CityAdapter mCityAdapter;
	private BladeView mLetter;
	
	private String city_id = "";
	/**
	 * The city last chosen: set by taps, by the stored-name match in bindData, or from the intent
	 * extra in onCreate.
	 */
	private CITY citys;
	private String localname = null;
	private TextView current;
	private ImageView mBack;
	private TextView mTitle;
	
	private List<String> mSections;//地区字母排序
	private Map<String, List<CITY>> mMap;//地区
	private List<CITY> mCities;//所有地区
	/**
	 * Start offset of each section in the flat city list, kept in the same order as mSections.
	 */
	private List<Integer> mPositions;
	private Map<String, Integer> mIndexer; // 地区首字母
	
	/**
	 * Result code handed back to the caller with the chosen CITY in the "CITY_DATA" extra.
	 */
	private final static int RESUIL_CODE = 2;
	/**
	 * Sections whose letter matches this pattern get their own group; every other first letter
	 * falls into "#".
	 */
	private static final String FORMAT = "^[a-z,A-Z].*$";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_city);
        
		mLocationModel = new LocationModel(this);
		mLocationModel.loadCityCathe();
		
        initView();
        
        mSections = new ArrayList<String>();
        mMap = new HashMap<String, List<CITY>>();
        mPositions = new ArrayList<Integer>();
        mIndexer = new HashMap<String, Integer>();
        
        current = (TextView)findViewById(R.id.current);
        
        // Null when the caller passed no city, which leads to the "请选择" placeholder below.
        citys = (CITY) getIntent().getSerializableExtra("CITY_DATA");
        
        mUserStr = shared.getString("user", "");
    	// mUser stays null when no user JSON is stored; a parse failure leaves a USER whose fields
    	// were not filled.
    	if(mUserStr != null && !"".equals(mUserStr) && mUserStr.length()>0){
			mUser = new USER();
			try {
				mUser.fromJson(new JSONObject(mUserStr));
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
        
        if ( null != citys)  {
        	localname = citys.local_name;
            // A trailing "市" is dropped for display, so a three-character name ending in it shows
            // its first two characters.
            if(localname.endsWith("市")){
            	current.setText(""+citys.local_name.substring(0, localname.length()-1));
            }else{
            	current.setText(""+localname);
            }
        }else{
        	current.setText("请选择");
        }
        
        // Both requests use this activity as the response handler, so OnHttpResponse runs once per
        // reply.
        mLocationModel.getCity(this);

		mLocationModel.getHotCity(this);
		
		mBack = (ImageView)findViewById(R.id.user_top_view_back);
		mTitle = (TextView)findViewById(R.id.user_top_view_title);
		
		dealBackTitleFont(1,"城市列表");
    }
    
    private void initView(){
    	
    	mCityListView = (PullToRefreshListView)findViewById(R.id.citys_list);
    	mLetter = (BladeView)findViewById(R.id.citys_bladeview);
   		mLetter.setOnItemClickListener(new BladeView.OnItemClickListener() {
   			
   			@Override
   			public void onItemClick(String s) {
   				// Letters with no cities have no indexer entry, so tapping them does nothing.
   				if (mIndexer.get(s) != null) {
   					// two header rows come before the city items
   					mCityListView.getRefreshableView().setSelection(mIndexer.get(s) + 2);
   				}
   			}
   		});
   		
   		mLetter.setVisibility(View.GONE);
   		mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
				// two header rows come before the city items
				if(position - 2 >= 0 && position - 2 < mCityAdapter.getCount()){
					citys = mCityAdapter.getItem(position - 2);
										
					// The dialog is shown only when logged in, the shop status is APPROVED, and
					// the stored shop city is non-empty and differs from the tapped city's
					// en_name.
					if(shared.getBoolean("isLogin", false) 
																 && mUser.shop_status == ENUM_SHOP_STATUS.APPROVED.value()
						    									 && mUser.city != null 
						    									 && mUser.city.length()>0
							    								 && !mUser.city.equals(citys.en_name)){
						final Dialog dialog = new Dialog(ChooseCityActivity.this, R.style.UpdateDialog);
						View view = LayoutInflater.from(ChooseCityActivity.this).inflate(R.layout.dialog_choosecity, null);
						
						TextView tvTip = (TextView) view.findViewById(R.id.umeng_update_content);
						TextView tvTip2 = (TextView) view.findViewById(R.id.umeng_update_content2);
		
						String info = "您的店铺认证城市为" + mUser.local_name;
						tvTip.setText(Html.fromHtml(info));
						String info2 = "不能在其他城市购物";
						tvTip2.setText(Html.fromHtml(info2));
						dialog.setContentView(view);
						if(!dialog.isShowing()){
							dialog.show();
						}
						
						view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
							@Override
							public void onClick(View view) {
								
								dialog.dismiss();
					    		
					    		// Unlike the direct path, this path sets the session city and does
					    		// not write CITY_DATA to preferences.
					    		SESSION.getInstance().city = citys;

								Message msg = new Message();
						    	msg.obj = citys.id;
						    	msg.what = 10002;
					    		EventBus.getDefault().post(msg);
					    		
					    		Intent mIntent = new Intent();
								mIntent.putExtra("CITY_DATA", citys);
								setResult(RESUIL_CODE, mIntent);
								finish();
							}
						});
					}else{
						// 切换城市后取消session
			    		SESSION.getInstance().city = null;
						
						try {
							// If toJson throws, nothing is put, and the commit below leaves the
							// earlier stored value in place.
							editor.putString("CITY_DATA", citys.toJson().toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						editor.commit();
			    		
						Message msg = new Message();
				    	msg.obj = citys.id;
				    	msg.what = 10002;
			    		EventBus.getDefault().post(msg);
				    	
						Intent mIntent = new Intent();
						mIntent.putExtra("CITY_DATA", citys);
						setResult(RESUIL_CODE, mIntent);
						finish(); 
					}
				}
			}
		});
   		
   		//热门城市栏
   		View view_header = getLayoutInflater().inflate(R.layout.hot_city_grid_view, null);
   		mHotCityGridView = (GridView)view_header.findViewById(R.id.hot_city);
		// The adapter shares the model's hot-city list, so notifyDataSetChanged after a reply
		// shows the newly loaded entries.
		mHotCityAdapter = new HotCityAdapter(this, mLocationModel.mHotCityes);
		mHotCityGridView.setAdapter(mHotCityAdapter);
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHotCityGridView.getLayoutParams();
		// Grid height assumes four cities per row at 30dp each; for example, 6 hot cities give 2
		// rows, or 60dp. An empty list gives height 0 until OnHttpResponse recomputes it.
		int rows = (int) Math.ceil(mLocationModel.mHotCityes.size() * 1f / 4f);
		layoutParams.height = rows * ImageUtil.Dp2Px(this, 30);
		mHotCityGridView.setLayoutParams(layoutParams);
		
   		mCityListView.getRefreshableView().addHeaderView(view_header);
   		mHotCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView, int index,
					long id) {
				citys = mLocationModel.mHotCityes.get(index);
				
				if(shared.getBoolean("isLogin", false)
						 && mUser.shop_status == ENUM_SHOP_STATUS.APPROVED.value()
						 && mUser.city != null
						 && mUser.city.length()>0
						 && !mUser.city.equals(citys.en_name)){
					final Dialog dialog = new Dialog(ChooseCityActivity.this, R.style.UpdateDialog);
					View view = LayoutInflater.from(ChooseCityActivity.this).inflate(R.layout.dialog_choosecity, null);

					TextView tvTip = (TextView) view.findViewById(R.id.umeng_update_content);
					TextView tvTip2 = (TextView) view.findViewById(R.id.umeng_update_content2);
	
					String info = "您的店铺认证城市为" + mUser.local_name;
					tvTip.setText(Html.fromHtml(info));
					String info2 = "不能在其他城市购物";
					tvTip2.setText(Html.fromHtml(info2));
					dialog.setContentView(view);
					if(!dialog.isShowing()){
						dialog.show();
					}
					
					view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							
							dialog.dismiss();
				    		
				    		SESSION.getInstance().city = citys;

							Message msg = new Message();
					    	msg.obj = citys.id;
					    	msg.what = 10002;
				    		EventBus.getDefault().post(msg);
				    		
				    		Intent mIntent = new Intent();
							mIntent.putExtra("CITY_DATA", citys);
							setResult(RESUIL_CODE, mIntent);
							finish();
						}
					});
				}else{
					// 切换城市后取消session
		    		SESSION.getInstance().city = null;
					
					try {
						editor.putString("CITY_DATA", citys.toJson().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					editor.commit();
					
					Message msg = new Message();
		    		msg.obj = citys.id;
					msg.what = 10002;
					EventBus.getDefault().post(msg);
					
					Intent mIntent = new Intent();
					mIntent.putExtra("CITY_DATA", citys);
					setResult(RESUIL_CODE, mIntent);
			    	finish();
				}
			}
		});
        
        // Pull-to-refresh is turned off, so the view behaves as a plain list with headers.
        mCityListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    
    @Override
    protected void onDestroy() {
       
    	super.onDestroy();
    }
    
    //加载数据
    private void bindData(){
    	// An empty city list leaves the earlier sections and adapter untouched, and mCityAdapter
    	// stays null until the first non-empty reply.
    	if(mLocationModel.mCityes.size()>0){
    		mSections.clear();
            mMap.clear();
            mIndexer.clear();
            mPositions.clear();
            
            mCities = mLocationModel.mCityes;
    		for(CITY city:mCities){
    			// Names of one character or fewer are left out of every section, although they
    			// remain in mCities.
    			if(city.local_name.length() > 1){
    				// The section key is the upper-cased first letter that FirstLetterUtil gives
    				// for the name's first character.
    				String section = FirstLetterUtil.getFirstLetter(city.local_name.substring(0, 1)).toUpperCase();
    				if(section.matches(FORMAT)){
    					if(mSections.contains(section)){
    						mMap.get(section).add(city);
    					}else{
    						mSections.add(section);
    						List<CITY> cities = new ArrayList<CITY>();
    						cities.add(city);
    						mMap.put(section, cities);
    					}
    				}else{
    					if(mSections.contains("#")){
    						mMap.get("#").add(city);
    					}else{
    						mSections.add("#");
    						List<CITY> cities = new ArrayList<CITY>();
    						cities.add(city);
    						mMap.put("#", cities);
    					}
    				}
    			}
    		}
    		
    		// Sorting puts "#" ahead of A–Z, since its character code is lower than that of any
    		// capital letter.
    		Collections.sort(mSections);
    		// Offsets add up section sizes in sorted order: with A holding 3 cities and B holding
    		// 2, A maps to 0 and B maps to 3.
    		int position = 0;
    		for(int i=0;i<mSections.size();i++){
    			mIndexer.put(mSections.get(i), position);
    			mPositions.add(position);
    			position += mMap.get(mSections.get(i)).size();
    		}
    		
    		// A fresh adapter is built on each non-empty rebuild, so the listener's getItem always
    		// reads the latest grouping.
    		mCityAdapter = new CityAdapter(this, mCities,mMap,mSections,mPositions);
    		mLetter.mSections = mSections;
    		mLetter.invalidate();
    		mLetter.setVisibility(View.VISIBLE);
    		mCityListView.setAdapter(mCityAdapter);
    		// The adapter also serves as the scroll listener.
    		mCityListView.setOnScrollListener(mCityAdapter);
    		
    		
    		// Preselects the first city whose local_name equals the stored CITY_LOCAL_NAME,
    		// replacing any city passed in the intent.
    		for(CITY city:mCities){
    			if(city.local_name.equals(shared.getString("CITY_LOCAL_NAME", ""))){
    				city_id = city.id;
    				citys = city;
    				break;
    			}
    		}
    		
    	}
    }
    
	@Override
	public void OnHttpResponse(HttpApi api) {
		// Rebuilds the grouping on every reply, including the hot-list reply, using whatever full
		// list the model holds at that point.
		bindData();
		mHotCityAdapter.notifyDataSetChanged();
		// The hot list may answer before the full list has built the adapter.
		if (mCityAdapter != null) mCityAdapter.notifyDataSetChanged();
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHotCityGridView.getLayoutParams();
		// Height is recomputed as three cities per row at 40dp, replacing the four-per-row
		// estimate from initView; for example, 7 hot cities give 3 rows, or 120dp.
		int rows = (int) Math.ceil(mLocationModel.mHotCityes.size() * 1f / 3f);
		layoutParams.height = rows * ImageUtil.Dp2Px(this, 40);
		mHotCityGridView.setLayoutParams(layoutParams);
		
	}
}
