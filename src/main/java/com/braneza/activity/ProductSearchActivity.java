/*
 * Runs the product search screen: a keyword box, a row of hot-keyword chips, a search history
 * list, a pull-to-refresh result list and a cart toolbar. onCreate wires the views and listeners
 * and requests the hot keywords for the stored city and the full history. Replies are handled in
 * OnHttpResponse, which branches on the finished api's class and switches which panels are
 * visible. Typing re-queries history, while startSearch, reached from the search icon, the Enter
 * key or a history row, loads results for the trimmed keyword. EventBus messages from product
 * cells drive an add-to-cart animation and the toolbar totals.
 */
package com.braneza.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.Utils.Utils;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.MyProgressDialog;
import com.external.eventbus.EventBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.braneza.adapter.GoodListListActivityAdapter;
import com.braneza.adapter.SearchHotKeywordAdapter;
import com.braneza.farmlink.R;
import com.braneza.model.KeywordModel;
import com.braneza.model.SearchModel;
import com.braneza.model.ShoppingCartModel;
import com.braneza.view.NewGoodItemCell;
import com.braneza.view.ShoppingCartToolBar;
import com.renvatec.c_skuhotsearch.c_skuhotsearchApi;
import com.renvatec.c_skusearch.c_skusearchApi;
import com.renvatec.c_skusearch.c_skusearchHistoary;
import com.renvatec.c_skusearch.c_skusearchHistoaryClear;
import com.renvatec.entity.CITY;
import com.renvatec.entity.HOT_TAG;
import com.renvatec.entity.Search_histoary;
import com.renvatec.entity.user.USER;
import com.user.activity.UserLoginActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the HttpApiResponse passed to both models, so every reply for this screen arrives in
 * OnHttpResponse.
 */
public class ProductSearchActivity extends BaseActivity implements
		HttpApiResponse {
	private KeywordModel mKeywordModel;
	private SearchModel mSearchModel;
	private GoodListListActivityAdapter mSearchGoodAdapter;
	private SearchHotKeywordAdapter mSearchHotKeywordAdapter;
	private MyProgressDialog myProgressDialog;
	public LinearLayout layout;
	private String mUserStr;
	private USER mUser;
	private Myadapter historyAdapter;
	/**
	 * Set when a history row is tapped, so the history reply that filling in the box triggers
	 * keeps the list hidden. OnHttpResponse resets it to false after each history reply.
	 */
	public boolean histoaryClick = false;
	private Intent mAddIntent;
	/**
	 * True only for a logged-in user whose stored JSON has a non-empty city. It picks the
	 * empty-view image and gates the temporary-product panel.
	 */
	private boolean isShowAddTemp = false;
	@Bind(R.id.nav_back_button)
	ImageView mNavBackButton;
	@Bind(R.id.search_input)
	EditText mSearchInput;
	@Bind(R.id.search_text)
	ImageView mSearchText;
	@Bind(R.id.tipslayout)
	LinearLayout tagLayout;
	@Bind(R.id.search_tips)
	PullToRefreshListView mSearchTipsListView;
	@Bind(R.id.product_history)
	ListView product_history;
	private ShoppingCartToolBar mToolBarView;
	@Bind(R.id.pruduct_temp_add_layout)
	LinearLayout mProductTempAddLayout;
	@Bind(R.id.product_temp_add_img)
	ImageView mProductTempImg;
	@Bind(R.id.clear_histoary)
	Button clear_histoary;
	@Bind(R.id.hot_grid_layout)
	FrameLayout mHotGridLayout;
	/**
	 * Last text seen by the TextWatcher. When it is null or empty, the hot grid is shown once the
	 * hot-keyword reply arrives.
	 */
	private String keywords = null;
	/**
	 * Backing list of Myadapter. Each history reply refills it, and row deletes trim it locally.
	 */
	public ArrayList<Search_histoary> search_histoarys = new ArrayList<Search_histoary>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_search_activity);
		// Must follow setContentView, because the binder looks the fields up in the inflated
		// layout. initUserInfo must run before initEmptyView, which reads isShowAddTemp.
		ButterKnife.bind(this);
		initUserInfo();
		initEmptyView();
		mKeywordModel = new KeywordModel(this);
		mSearchModel = new SearchModel(this);


		CITY city = new CITY();
		try {
			// Falls back to a JSON object that holds only en_name when no city is stored. A parse
			// failure is only logged.
			String citystr = shared.getString("CITY_DATA", "{\"en_name\":\"beijing\"}");
			city.fromJson(new JSONObject(citystr));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		clear_histoary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the clear reply arrives, OnHttpResponse requests the full history again to
				// refresh the list.
				mSearchModel.clearHistoary(ProductSearchActivity.this, 0);
			}
		});

		mKeywordModel.getTips(this, city.en_name.trim());
		mSearchGoodAdapter = new GoodListListActivityAdapter(this,
				mSearchModel.mProductList, true);
		// Starts with pull-down only. OnHttpResponse switches to BOTH when a page looks full,
		// which enables onPullUpToRefresh and fetchNext.
		mSearchTipsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mSearchTipsListView.setAdapter(mSearchGoodAdapter);
		mSearchTipsListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mSearchModel.fetchPre(ProductSearchActivity.this);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mSearchModel.fetchNext(ProductSearchActivity.this);
					}
				});

        // An empty keyword asks for the whole history. The reply fills search_histoarys for the
        // adapter set up just below.
        mSearchModel.searchHistoary("", this);
        historyAdapter = new Myadapter();
        product_history.setAdapter(historyAdapter);
        product_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                product_history.setVisibility(View.GONE);
				// setText below runs the TextWatcher, which asks for history again. This flag
				// makes that reply keep the history list hidden.
				histoaryClick=true;
				clear_histoary.setVisibility(View.GONE);
                mSearchModel.keyword = search_histoarys.get(position).keyword;
                mSearchInput.setText(search_histoarys.get(position).keyword);
                startSearch();
            }
        });

		mNavBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard and searches only while the input method is active.
                    // Returning true consumes Enter either way, so the EditText does not handle it
                    // itself.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        startSearch();
                    }
                    return true;
                }
                return false;
            }
        });


		mSearchInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Resets the inherited HOME_PRODUCEID on each touch. Returning false leaves focus
				// and cursor handling to the EditText.
				HOME_PRODUCEID = "-1";
				return false;
			}
		});

		mSearchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Detaching the empty view and hiding the result list mean a changed keyword never
				// shows old results. removeView does nothing when layout is not attached. An empty
				// box also brings back the hot grid and hides history and the add panel. Non-empty
				// text is stored in SearchModel. Both cases re-query history with the current
				// text.
				keywords = s.toString();
				((ViewGroup) mSearchTipsListView.getParent())
						.removeView(layout);
				if (keywords.length() == 0) {
					mHotGridLayout.setVisibility(View.VISIBLE);
					tagLayout.setVisibility(View.VISIBLE);
					mSearchTipsListView.setVisibility(View.GONE);
					product_history.setVisibility(View.GONE);
					mSearchModel.searchHistoary(keywords,ProductSearchActivity.this);
					setProductAddView(false);

				} else {
					tagLayout.setVisibility(View.VISIBLE);
					mSearchTipsListView.setVisibility(View.GONE);
					mSearchModel.keyword = keywords;
					mSearchModel.searchHistoary(keywords,ProductSearchActivity.this);
				}
			}
		});

		mSearchTipsListView.setVisibility(View.GONE);
		setProductAddView(false);
		mSearchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mSearchTipsListView.setVisibility(View.GONE);
				product_history.setVisibility(View.GONE);
				clear_histoary.setVisibility(View.GONE);
				mHotGridLayout.setVisibility(View.GONE);
				startSearch();
			}
		});

		mToolBarView = (ShoppingCartToolBar) findViewById(R.id.toolbar);

		EventBus.getDefault().register(this);

		// This setText runs the TextWatcher above, so the keyword passed in goes through the same
		// history query and visibility switch as typing. A missing extra leaves the box empty.
		keywords = getIntent().getStringExtra("keyword");
		mSearchInput.setText(keywords);

        initProductAddImg();
	}

	/**
	 * Shows results for the trimmed box text. Blank input such as "  " falls back to the hot grid
	 * and history view instead. The progress dialog is created once and reused, and the
	 * c_skusearchApi branch of OnHttpResponse dismisses it.
	 */
	private void startSearch() {
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(ProductSearchActivity.this, "请稍后");
		}
		mHotGridLayout.setVisibility(View.GONE);
		((ViewGroup) mSearchTipsListView.getRefreshableView().getParent()).removeView(layout);
		String trim = mSearchInput.getText().toString().trim();
		if (!TextUtils.isEmpty(trim)) {
			if (!myProgressDialog.mDialog.isShowing()) {
				myProgressDialog.show();
			}
			tagLayout.setVisibility(View.VISIBLE);
			mSearchTipsListView.setVisibility(View.VISIBLE);
			mSearchModel.keyword = trim;
			// Same request as a pull-down refresh. Its reply is handled in the c_skusearchApi
			// branch.
			mSearchModel.fetchPre(ProductSearchActivity.this);
			((ViewGroup) mSearchTipsListView.getRefreshableView().getParent()).addView(layout);
			// With the empty view attached next to the list, an empty result shows the image and
			// message from initEmptyView instead of a blank list.
			mSearchTipsListView.setEmptyView(layout);

		}else{
			mHotGridLayout.setVisibility(View.VISIBLE);
			tagLayout.setVisibility(View.VISIBLE);
			mSearchTipsListView.setVisibility(View.GONE);
			product_history.setVisibility(View.VISIBLE);
			// The clear button appears only when there is history to clear.
			if(search_histoarys.size()>0){
				clear_histoary.setVisibility(View.VISIBLE);
			}else{
				clear_histoary.setVisibility(View.GONE);
			}
			setProductAddView(false);
		}
	}

	/**
	 * isShowAddTemp becomes true only when isLogin is set and the stored user JSON parses with a
	 * non-empty city. A login with an empty user string or a missing city sets it false. A parse
	 * failure skips the assignment, so the field keeps its default of false.
	 */
	private void initUserInfo() {
		mUserStr = shared.getString("user", "");
		boolean isLogin = shared.getBoolean("isLogin", false);
		if (isLogin) {
			if (mUserStr == null || "".equals(mUserStr)) {
				isShowAddTemp = false;
			} else {
				if (!TextUtils.isEmpty(mUserStr)) {
					USER user = new USER();
					try {
						user.fromJson(new JSONObject(mUserStr));
						if (user.city == null || "".equals(user.city) || user.city.length() <= 0) {
							isShowAddTemp = false;
						} else {
							isShowAddTemp = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					isShowAddTemp = false;
				}
			}
		} else {
			isShowAddTemp = false;
		}
	}

	private void initProductAddImg() {
		mProductTempImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addTempProduct();
			}
		});
	}

	/**
	 * Shows the add panel only when isShowAddTemp and isshow are both true. Every other
	 * combination hides it, for example isShowAddTemp false with isshow true still gives GONE.
	 */
	private void setProductAddView(boolean isshow) {
		if (isShowAddTemp) {
			if (isshow) {
				mProductTempAddLayout.setVisibility(View.VISIBLE);
			} else {
				mProductTempAddLayout.setVisibility(View.GONE);
			}
		} else {
			mProductTempAddLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the centred image-and-message view that serves as the result list's empty view. Image
	 * margins scale with screen width: on a 1080-pixel-wide device the top margin is 1080/3 = 360
	 * and the bottom margin is 1080/8 = 135. For users allowed to add temporary products, a
	 * different image is used and tapping it calls addTempProduct.
	 */
	private void initEmptyView() {
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView imageView = new ImageView(this);
		if (isShowAddTemp) {
			imageView.setImageResource(R.drawable.product_temp_search);
		} else {
			imageView.setImageResource(R.drawable.shopping_empty);
		}
		LinearLayout.LayoutParams layoutimage = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutimage.setMargins(0, Utils.getDeviceWith(this)/3, 0, Utils.getDeviceWith(this)/8);
		imageView.setLayoutParams(layoutimage);
		layout.addView(imageView);
        if (isShowAddTemp) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTempProduct();
                }
            });
        }
		TextView textView = new TextView(this);
		textView.setText("抱歉，没有找到你要搜索的商品");
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		textView.setTextColor(getResources().getColor(R.color.text_grey_color));
		textView.setGravity(Gravity.CENTER);
		layout.addView(textView);
	}

	@Override
	public void OnHttpResponse(final HttpApi api) {
		// Only the hot-grid visibility depends on the if. The lines after it always run, and the
		// chip row is rebuilt from scratch on each reply.
		if (api.getClass().equals(c_skuhotsearchApi.class)) {
				if (keywords==null || keywords.length()<=0)
					mHotGridLayout.setVisibility(View.VISIBLE);
			tagLayout.setVisibility(View.VISIBLE);
			mSearchTipsListView.setVisibility(View.GONE);
			tagLayout.removeAllViews();
			// A default HOT_TAG is inserted at index 0 of the model's list before the chips are
			// built. The first chip therefore comes from it, and the list grows by one on every
			// hot-keyword reply.
			mKeywordModel.mHotTipsArrayList.add(0, new HOT_TAG());
			for (final HOT_TAG hot_tag : mKeywordModel.mHotTipsArrayList) {
				LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(
						this).inflate(R.layout.hot_city_grid_item, null);

				TextView hot_city_name = (TextView) linearlayout
						.findViewById(R.id.hot_city_name);
				hot_city_name.setText(hot_tag.name);

				linearlayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a chip only fills the box. The TextWatcher then queries history,
						// and the search runs when the user confirms.
						mSearchModel.keyword = hot_tag.name;
						mSearchInput.setText(hot_tag.name);
					}
				});
				// 添加标签栏
				tagLayout.addView(linearlayout);
				// 添加间隔栏
				View view = new View(this);
				// A 3-pixel transparent spacer follows each chip to separate it from the next.
				view.setLayoutParams(new LinearLayout.LayoutParams(3,
						LinearLayout.LayoutParams.MATCH_PARENT));
				view.setBackgroundColor(this.getResources().getColor(
						android.R.color.transparent));
				tagLayout.addView(view);
			}

		} else if (api.getClass().equals(c_skusearchApi.class)) {
			// Ends the pull indicator for either direction and dismisses the dialog that
			// startSearch showed.
			mSearchTipsListView.onRefreshComplete();
			if (myProgressDialog != null
					&& myProgressDialog.mDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
			// mSearchGoodAdapter was built over mSearchModel.mProductList, so new rows appear only
			// after this notification.
			mSearchGoodAdapter.notifyDataSetChanged();

			if (mSearchModel.api.response.data.list.size() == 0) {
				setProductAddView(false);
				mSearchTipsListView.setVisibility(View.VISIBLE);
			} else {
				mSearchTipsListView.setVisibility(View.VISIBLE);
			}
			// A nonzero multiple of 10 counts as a possibly full page. A reply of 10 or 20 items
			// enables pull-up for fetchNext, while 0 or 7 items leave pull-down only.
			if (mSearchModel.api.response.data.list.size() % 10 == 0
					&& mSearchModel.api.response.data.list.size() != 0) {
				mSearchTipsListView.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				mSearchTipsListView
						.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
            clear_histoary.setVisibility(View.GONE);
            product_history.setVisibility(View.GONE);
		} else if (api.getClass().equals(c_skusearchHistoary.class)) {
			// Items are copied into the activity's own list, so row deletes in Myadapter change
			// only that list.
			search_histoarys.clear();
			search_histoarys.addAll(mSearchModel.histoary_api.response.histoarys);
			// The list is hidden when there is nothing to show or when a history-row tap triggered
			// this reply. The flag is then reset, so later replies show the list normally.
			if(search_histoarys.size()==0 ||histoaryClick){
				clear_histoary.setVisibility(View.GONE);
				mSearchTipsListView.setVisibility(View.GONE);
				product_history.setVisibility(View.GONE);
			}else{
				clear_histoary.setVisibility(View.VISIBLE);
				product_history.setVisibility(View.VISIBLE);
			}
			histoaryClick=false;
			historyAdapter.notifyDataSetChanged();
		}else if(api.getClass().equals(c_skusearchHistoaryClear.class)){
            // After a clear, asks for the full history again so the list and the clear button
            // match the server's state.
            mSearchModel.searchHistoary("",this);
        }
	}

	@Override
	protected void onResume() {
		// Redraws the product rows whenever the screen returns to the front, so they reflect the
		// shared list's current contents.
		mSearchGoodAdapter.notifyDataSetChanged();
		super.onResume();
	}

	/**
	 * Receives events for the EventBus registration made in onCreate. Only Message events are
	 * handled, and each one first clears focus from the search box. what 10010 carries the tapped
	 * NewGoodItemCell in obj and sends a red dot along a parabola from its add button to the
	 * toolbar cart badge. what 10014 copies the item count and total price from the
	 * ShoppingCartModel singleton into the toolbar.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onEvent(Object event) {
		if (event.getClass() == Message.class) {
			Message message = (Message) event;
			mSearchInput.clearFocus();
			if (message.what == 10010) {
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// view position
				NewGoodItemCell itemCell = (NewGoodItemCell) message.obj;
				int[] srcLocation = new int[2];
				itemCell.mAdd.getLocationInWindow(srcLocation);
				ImageView mAnimageImageView = new ImageView(this);
				mAnimageImageView.setImageResource(R.drawable.circle_red);
				int[] end_location = new int[2];
				mToolBarView.mShopCartBadge.getLocationInWindow(end_location);
				ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
				parabolaAnimation.parabola(mAnimageImageView, ProductSearchActivity.this, srcLocation, end_location);

			} else if (message.what == 10014) {
				TextView mGoodsCount;
				TextView mGoodsPay;
				mGoodsCount = (TextView) mToolBarView.findViewById(R.id.cart_num);
				mGoodsPay = (TextView) mToolBarView.findViewById(R.id.total_price);
				ShoppingCartModel mCartModel = ShoppingCartModel.getInstance();
				mGoodsCount.setText(String.valueOf(mCartModel.totalSku_num));
				mGoodsPay.setText(String.valueOf(mCartModel.totalprice) + "元");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the activity is torn down, so no more events reach it once it is
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Logged-in users go to AddProductActivity. Everyone else is sent to UserLoginActivity
	 * instead.
	 */
	private void addTempProduct() {
		boolean isLogin = shared.getBoolean("isLogin", false);
		if (isLogin) {
			mAddIntent = new Intent(ProductSearchActivity.this, AddProductActivity.class);
			startActivity(mAddIntent);
		} else {
			mAddIntent = new Intent(ProductSearchActivity.this, UserLoginActivity.class);
			startActivity(mAddIntent);
		}
	}

    /**
     * Reads search_histoarys directly, so every change to that list needs a notifyDataSetChanged
     * call. Positions double as item ids.
     */
    class Myadapter extends BaseAdapter{

        @Override
        public int getCount() {
            return search_histoarys.size();
        }

        @Override
        public Object getItem(int position) {
            return search_histoarys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Search_histoary histoary = search_histoarys.get(position);
            // Inflates a fresh row on every call. The delete handler captures this row's entry
            // object rather than its position, so it removes the right entry even after the list
            // has shifted.
            View view = LayoutInflater.from(ProductSearchActivity.this).inflate(R.layout.histoary_serach,null);
            TextView productname = (TextView) view.findViewById(R.id.text_productname);
            productname.setText(histoary.keyword);
            view.findViewById(R.id.ic_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removed locally first so the row and the clear button go at once. The
                    // server delete uses the entry id, whereas the clear button sends 0.
                    search_histoarys.remove(histoary);
                    historyAdapter.notifyDataSetChanged();
                    if(search_histoarys.size()==0){
						clear_histoary.setVisibility(View.GONE);
					}
                    mSearchModel.clearHistoary(ProductSearchActivity.this,histoary.id);
                }
            });
            return view;


        }
    }

}
