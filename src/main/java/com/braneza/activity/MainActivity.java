/*
 * Hosts the app's three main tabs (home, shopping cart, profile) as fragments that share one
 * container, and swaps them by hiding the current one and adding or showing the next. It decides
 * the current city from the session, then from the saved CITY_DATA preference, and otherwise from
 * a location lookup matched against the server city list. It routes launch and new intents from
 * push and cart flows to other screens or to the cart tab. It keeps the cart badge and title bar
 * in sync through EventBus Message codes. It saves the cart under the logged-in phone number on
 * pause and on destroy.
 */
package com.braneza.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.Utils.LocationManager;
import com.BeeFramework.Utils.SystemBarTintManager;
import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.activity.WebViewActivity;
import com.BeeFramework.model.BeeQuery;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.MyDialog;
import com.BeeFramework.view.ToastView;
import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.farmlink.R;
import com.braneza.fragment.HomeFragment;
import com.braneza.fragment.ShoppingCartFragment;
import com.braneza.model.LocationModel;
import com.braneza.model.ShoppingCartModel;
import com.message.activity.MessageCenterActivity;
import com.renvatec.c_commoncitylist.c_commoncitylistApi;
import com.renvatec.entity.CITY;
import com.renvatec.entity.message.ENUM_MESSAGE_TYPE;
import com.renvatec.entity.message.MESSAGE;
import com.renvatec.entity.user.USER;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.user.UserMessageConstant;
import com.user.activity.ProfileFragment;
import com.user.activity.UserLoginActivity;
import com.user.activity.UserSetActivity;
import com.user.model.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interfaces it implements: OnClickListener for the three tab views, HttpApiResponse for the
 * city-list reply from LocationModel, and BusinessResponse for the unread-message count reply.
 */
public class MainActivity extends BaseActivity implements OnClickListener, HttpApiResponse, BusinessResponse {
    /**
     * Extra keys read from an ACTION_RESPONSE intent in handleIntent: the method name, the JSON
     * content, and the error code, where 0 means success.
     */
    public static final String RESPONSE_METHOD = "method";
    public static final String RESPONSE_CONTENT = "content";
    public static final String RESPONSE_ERRCODE = "errcode";
    /**
     * Intent actions that handleIntent compares against getAction(); each one selects a single
     * branch there.
     */
    protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";
    public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
    public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
    public static final String ACTION_PUSHCLICK = "bccsclient.action.PUSHCLICK";

    public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
    public static final String ACTION_SHOW_MESSAGE_LIST = "ACTION_SHOW_MESSAGE_LIST";
    public static final String EXTRA_MESSAGE = "message";
    /**
     * Extra holding the JSON of a pushed MESSAGE, read when the action is ACTION_PUSHCLICK.
     */
    public static final String CUSTOM_CONTENT = "CustomContent";
    /**
     * Read on ACTION_LOGIN and passed to PushManager.startWork with login type 1.
     */
    protected static final String EXTRA_ACCESS_TOKEN = "access_token";

    /**
     * Bound to the top_view_right view, the same id as mRightImg, so a visibility change through
     * either field affects one view.
     */
    private ImageView mGoodsDel;

    /**
     * 购物车 / 个人中心 显示标题
     */
    private TextView mTitle;
    /**
     * The currently chosen city. initCity rebuilds it and onActivityResult replaces it. Its
     * local_name decides whether the city chooser is launched with CITY_DATA.
     */
    private CITY citys;

    /**
     * Static reference to the most recently created MainActivity, assigned as the last step of
     * onCreate.
     */
    public static MainActivity instance;


    /**
     * Cart badge on the second tab. onResume and events 10001/10003 show it with totalSku_num when
     * the total is above zero, and make it INVISIBLE otherwise.
     */
    public static TextView mShopCartNumber;
    public TextView mLocationText;// 首页 城市选择按钮
    private ImageView mRightImg; //购物车标题右侧按钮
    /**
     * Unread-message badge, made visible by OnMessageResponse only when the count is non-zero.
     */
    public static TextView msg_num;
    private LocationModel mLocationModel;
    private LinearLayout mLocationLayout; //城市选择按钮布局
    private FrameLayout mSearchLayout; // 搜索框布局
    private LinearLayout mSearchImageLayout; // 搜索框 放大镜 图片布局
    private EditText mSearchInput; //搜索输入框
    public LinearLayout shop_search;
    private LocationManager locationManager;
    private SharedPreferences.Editor editor;
    /**
     * The "user_info" preferences. They hold the login flag, user JSON, phone, access token,
     * CITY_DATA, CITY_LOCAL_NAME, channel_id and the push switch; editor is reused for every
     * write.
     */
    private SharedPreferences shared;
    /**
     * Entries of the online "upgrade_mode" parameter split on ';', filled in prepare4UmengUpdate.
     */
    private String[] umversionTag;

    /**
     * Each tab fragment is created on first use and reused afterwards, so each keeps its state
     * across tab switches.
     */
    private Fragment mHomeFragment;
    private Fragment mShoppingCardFragment;
    private Fragment mProfileFragment;
    private USER mUser;
    private String mUserStr;
    /**
     * The fragment now visible in the container. addOrShowFragment hides it before showing
     * another, so it must be non-null before the first tab switch; initTab sets it.
     */
    private Fragment currentFragment;
    /**
     * Tab导航条
     */
    private LinearLayout mTabone;
    private RelativeLayout mTabtwo;
    private LinearLayout mTabthree;
    private TextView mTaboneText;
    private TextView mTabtwoText;
    private TextView mTabthreeText;
    private ImageView mTaboneImage;
    private ImageView mTabtwoImage;
    private ImageView mTabthreeImage;
    private static LinearLayout mHomeTitleLayout;
    /**
     * Shown on the USERCENTER_LOGININ event and hidden on USERCENTER_LOGINOUT.
     */
    private RelativeLayout messagelayout;
    private LinearLayout mUserSetLayout; //个人中心 设置布局
    /**
     * The one request code used by every city-chooser launch; onActivityResult applies a result
     * only when this code matches.
     */
    private static final int REQUEST_CITY_CODE = 1;// 城市选择 请求码
    /**
     * Either the shared ShoppingCartModel singleton or a new instance made in onCreate; the badge,
     * delete dialog and save calls all read it.
     */
    private ShoppingCartModel mCartModel;


    /**
     * True only between a first back press and the handler reset 3000 ms later; a second back
     * press inside that window exits.
     */
    private boolean mIsExit = false;

    /**
     * The only message sent here is the delayed one from onKeyDown. Receiving any message clears
     * mIsExit, which closes the exit window.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mIsExit = false; //不执行退出操作
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is handed to onRestoreInstanceState and then dropped, so super.onCreate
        // receives null and restores no saved fragments. The tabs are rebuilt fresh by initTab.
        if (savedInstanceState != null) {
            // 应用被系统意外kill
            onRestoreInstanceState(savedInstanceState);
            savedInstanceState = null;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        msg_num = (TextView) findViewById(R.id.msg_num);
        shop_search = (LinearLayout) this.findViewById(R.id.shop_search); // 购物车搜索框
        findViewById(R.id.title_main).setVisibility(View.VISIBLE);
        findViewById(R.id.title_profile).setVisibility(View.GONE);

        // 在4.4版本及以上
        if (Build.VERSION.SDK_INT >= 19) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏着色功能
            tintManager.setStatusBarTintEnabled(true);
            // 激活通知栏着色
            tintManager.setStatusBarTintResource(R.color.statusbar);
        }
        // 定位管理类对象
        locationManager = new LocationManager(this.getApplicationContext());

        mLocationModel = new LocationModel(MainActivity.this);

        shared = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = shared.edit();
        // If a cart singleton already exists it is reused. Otherwise a new model is created and,
        // when logged in with a stored phone, the cart saved under that phone is loaded. This is
        // the same key that onPause and onDestroy save under.
        if (ShoppingCartModel.getInstance() == null) {
            mCartModel = new ShoppingCartModel(this);
            boolean isLogin = shared.getBoolean("isLogin", false);
            if (isLogin) {
                String phone = shared.getString("userphone", null);
                if (phone != null) {
                    mCartModel.initShoppingCard(phone);
                }
            }
        } else {
            mCartModel = ShoppingCartModel.getInstance();
        }

        mGoodsDel = (ImageView) findViewById(R.id.top_view_right);
        mTitle = (TextView) findViewById(R.id.top_view_title);
        mTitle.setText("");
        mRightImg = (ImageView) findViewById(R.id.top_view_right);
        mLocationText = (TextView) this.findViewById(R.id.city_location);
        mLocationLayout = (LinearLayout) this.findViewById(R.id.city_location_layout);
        mHomeTitleLayout = (LinearLayout) this.findViewById(R.id.home_title);
        mSearchLayout = (FrameLayout) this.findViewById(R.id.main_search_layout);
        mSearchImageLayout = (LinearLayout) this.findViewById(R.id.search_ll);
        mSearchInput = (EditText) this.findViewById(R.id.search_input);
        mTabone = (LinearLayout) this.findViewById(R.id.toolbar_tabone);
        mTabtwo = (RelativeLayout) this.findViewById(R.id.toolbar_tabtwo);
        mTabthree = (LinearLayout) this.findViewById(R.id.toolbar_tabthree);
        mShopCartNumber = (TextView) this.findViewById(R.id.shop_cart_number);
        mTabone.setOnClickListener(this);
        mTabtwo.setOnClickListener(this);
        mTabthree.setOnClickListener(this);
        mTaboneText = (TextView) this.findViewById(R.id.toolbar_tabone_text);
        mTabtwoText = (TextView) this.findViewById(R.id.toolbar_tabtwo_text);
        mTabthreeText = (TextView) this.findViewById(R.id.toolbar_tabthree_text);
        mTaboneImage = (ImageView) this.findViewById(R.id.toolbar_tabonebg);
        mTabtwoImage = (ImageView) this.findViewById(R.id.toolbar_tabtwobg);
        mTabthreeImage = (ImageView) this.findViewById(R.id.toolbar_tabthreebg);
        messagelayout = (RelativeLayout) this.findViewById(R.id.messagelayout);
        mUserSetLayout = (LinearLayout) findViewById(R.id.ll_set_layout);

        mUserSetLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen; no result is expected back.
                Intent intent = new Intent(MainActivity.this, UserSetActivity.class);
                startActivity(intent);
            }
        });
        /**
         * 点击 地址布局
         */
        mLocationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city chooser under REQUEST_CITY_CODE. When a city name is already
                // known, that city goes along as CITY_DATA, and the chosen city comes back through
                // onActivityResult.
                Intent intent = new Intent(MainActivity.this, ChooseCityActivity.class);
                if (!TextUtils.isEmpty(citys.local_name)) {
                    // 跳转选择好的城市
                    intent.putExtra("CITY_DATA", citys);
                }
                startActivityForResult(intent, REQUEST_CITY_CODE);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        mSearchImageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the magnifier area opens the separate product search screen instead of
                // searching in place.
                Intent intent = new Intent(MainActivity.this, ProductSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        mSearchInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input field also opens the search screen on click rather than taking text
                // here.
                Intent intent = new Intent(MainActivity.this, ProductSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        // Registration is guarded so the activity is subscribed once; onEvent receives the posts
        // and onDestroy unregisters.
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
        // The order of these steps matters. initCity needs shared and locationManager from above.
        // initTab must show the home fragment before handleIntent, because a cart intent switches
        // tabs through addOrShowFragment, which needs currentFragment.
        initCity();
        SESSION.getInstance().device_id = getDeviceInfo(MainActivity.this);
        initTab();
        //友盟自动更新
        prepare4UmengUpdate();
        handleIntent(getIntent()); //处理启动 Intent
        instance = this;
    }

    /**
     * 初始化Tab1
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initTab() {
        // The home tab shows the magnifier search and hides the cart search bar.
        findViewById(R.id.shop_search).setVisibility(View.GONE);
        findViewById(R.id.search_ll).setVisibility(View.VISIBLE);
        if (null == mHomeFragment)
            mHomeFragment = new HomeFragment();
        // replace clears whatever the container held. currentFragment is set only when the home
        // fragment is actually added, since addOrShowFragment later hides it.
        if (!mHomeFragment.isAdded()) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.main_fragment_container, mHomeFragment);
            transaction.commit();
            currentFragment = mHomeFragment;
        }
    }

    private void initIntentFromLogin() {
        // Called from onResume: a current intent whose "from" extra is "fragment" switches to the
        // home tab.
        if ("fragment".equals(getIntent().getStringExtra("from"))) {
            clickTab1Layout();
        }
    }

    /**
     * Get the device information. Information is expressed in JSON
     */
    public static String getDeviceInfo(Context context) {
        // Builds JSON with "mac" and "device_id". An empty telephony id falls back to the Wi-Fi
        // MAC, then to ANDROID_ID. For example, a null getDeviceId with an empty MAC stores
        // ANDROID_ID. Any exception while querying makes the method return null.
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = tm.getDeviceId();

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that getIntent in initIntentFromLogin, called from onResume,
        // sees this intent and not the launch one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_RESPONSE.equals(action)) {

            String method = intent.getStringExtra(RESPONSE_METHOD);
            if ("method_bind".equals(method)) {
                // A missing error code counts as 0, which means success.
                int errorCode = intent.getIntExtra(RESPONSE_ERRCODE, 0);
                String content = intent.getStringExtra(RESPONSE_CONTENT);
                if (errorCode == 0) {

                    try {

                        // If the content or any of the three required keys is missing, the JSON
                        // call throws, the exception is swallowed, and no channel_id is written.
                        // The appid and user_id reads serve only as such presence checks.
                        org.json.JSONObject jsonContent = new org.json.JSONObject(content);
                        JSONObject params = jsonContent.getJSONObject("response_params");
                        params.getString("appid");
                        String channelid = params.getString("channel_id");
                        params.getString("user_id");
                        editor.putString("channel_id", channelid); //绑定百度推送的ChannelId
                        editor.commit();
                    } catch (org.json.JSONException e) {
                    }

                }
            }
        } else if (ACTION_LOGIN.equals(action)) {
            final String accessToken = intent.getStringExtra(EXTRA_ACCESS_TOKEN);
            // Login type 1 starts push work with the access token, unlike onStart, which uses type
            // 0 with an API key.
            PushManager.startWork(getApplicationContext(), 1, accessToken);
        } else if (ACTION_MESSAGE.equals(action)) {
            String message = intent.getStringExtra(EXTRA_MESSAGE);

            String summary = "Receive message from server:\n\t";
            String showMsg = null;
            try {
                // A payload that is valid JSON is pretty-printed with an indent of 4; any other
                // payload is kept as the raw string.
                org.json.JSONObject obj = new org.json.JSONObject(message);
                showMsg = obj.toString(4);
            } catch (JSONException e) {
                showMsg = message;
            }
            String fullMsg = summary + showMsg;
        } else if (ACTION_PUSHCLICK.equals(action)) {// 推送点击
            String customJsonString = intent.getStringExtra(CUSTOM_CONTENT);
            if (customJsonString != null) {
                try {
                    // The message type picks the screen. LINK opens the web view with url. PRODUCT
                    // and ORDER open detail screens with action_id as a string. RECHARGE opens
                    // payment details. TEXT and ACCOUNT_PERIOD open nothing.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(customJsonString);

                    MESSAGE msg = new MESSAGE();
                    msg.fromJson(jsonObject);

                    if (ENUM_MESSAGE_TYPE.TEXT.value() == msg.type) {
                    } else if (ENUM_MESSAGE_TYPE.LINK.value() == msg.type) {
                        Intent it = new Intent(this, WebViewActivity.class);
                        it.putExtra("weburl", msg.url);
                        this.startActivity(it);
                    } else if (ENUM_MESSAGE_TYPE.PRODUCT.value() == msg.type) {
                        Intent it = new Intent(this, GoodsDetailActivity.class);
                        it.putExtra("product_id", String.valueOf(msg.action_id));
                        this.startActivity(it);
                    } else if (ENUM_MESSAGE_TYPE.ORDER.value() == msg.type) {
                        Intent it = new Intent(this, OrderDetailActivity.class);
                        it.putExtra("ORDER_ID", String.valueOf(msg.action_id));
                        this.startActivity(it);
                    } else if (ENUM_MESSAGE_TYPE.RECHARGE.value() == msg.type) {
                        Intent toPayMentDetail = new Intent(this, PaymentDetailActivity.class);
                        // The balance is attached only when logged in with a non-empty stored user
                        // JSON. If that JSON fails to parse, payment details still open without
                        // the balance.
                        String userStr = shared.getString("user", "");
                        boolean isLogin = shared.getBoolean("isLogin", false);
                        if (isLogin && userStr != null && !"".equals(userStr) && !TextUtils.isEmpty(userStr)) {
                            USER u = new USER();
                            try {
                                u.fromJson(new org.json.JSONObject(userStr));
                                toPayMentDetail.putExtra("unarmored", u.balance); //余额
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        this.startActivity(toPayMentDetail);
                    } else if (ENUM_MESSAGE_TYPE.ACCOUNT_PERIOD.value() == msg.type) {
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

        } else if ("FROM_SHOPCARD".equals(action)) { // 跳转回购物车
            // When goods both changed and were removed, the second toast is delayed 2000 ms so it
            // appears after the first. In every case the cart tab is shown afterwards.
            boolean ischanged = intent.getBooleanExtra("ischanged", false);
            if (ischanged) {
                ToastUtil.toastShow(MainActivity.this, "部分商品信息已变更，请注意核对");
                if (intent.getBooleanExtra("isdel", false)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toastShow(MainActivity.this, "部分商品已下架，未能添加至购物车");
                        }
                    }, 2000);
                }
            } else {
                if (intent.getBooleanExtra("isdel", false)) {
                    ToastUtil.toastShow(MainActivity.this, "部分商品已下架，未能添加至购物车");
                }
            }
            clickTab2Layout();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press arms the exit and shows a toast. A second press before the handler
        // resets the flag clears the session city and finishes the activity. Back is consumed
        // either way; other keys go on to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mIsExit) {
                mIsExit = true;
                ToastUtil.toastShow(this.getApplicationContext(), "再按一次退出链农");
                handler.sendEmptyMessageDelayed(0, 3000);
                // Only in environment 2 does the first back press also call showBug.
                if (BeeQuery.environment() == 2) {
                    BeeFrameworkApp.getInstance().showBug(this);
                }
            } else {
                // The session city is cleared on exit, so a later initCity in the same process
                // falls back to the CITY_DATA preference or a new location lookup.
                SESSION.getInstance().city = null;
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
        // If logged in with a phone, the cart is saved under that phone, matching onPause and the
        // load in onCreate.
        boolean isLogin = shared.getBoolean("isLogin", false);
        if (isLogin) {

            String phone = shared.getString("userphone", null);
            if (phone != null) {
                mCartModel.saveShoppingCard(phone);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A missing "push" setting counts as enabled. The value 0 stops push work, and any other
        // value starts it with the key chosen by the environment.
        int notify = shared.getInt("push", 1); // 1=open 0=close
        if (notify == 1) {
            if (BeeQuery.environment() == 1) {
                PushManager.startWork(getApplicationContext(), 0,
                        "YOUR_BAIDU_PUSH_API_KEY_A");
            } else {
                PushManager.startWork(getApplicationContext(), 0,
                        "YOUR_BAIDU_PUSH_API_KEY_B");
            }
        } else {
            PushManager.stopWork(getApplicationContext());
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void addOrShowFragment(FragmentTransaction transaction,
                                   Fragment fragment) {
        // Switching to the already visible fragment does nothing. Otherwise the current fragment
        // is hidden and the target is added the first time or shown afterwards.
        // commitAllowingStateLoss lets the switch run even after state was saved. Each caller
        // passes a new transaction, because a transaction can be committed only once.
        if (currentFragment == fragment)
            return;

        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            transaction.hide(currentFragment)
                    .add(R.id.main_fragment_container, fragment)
                    .commitAllowingStateLoss();

        } else {
            transaction.hide(currentFragment).show(fragment)
                    .commitAllowingStateLoss();
        }
        currentFragment = fragment;
    }

    /**
     * 单击tab
     */
    @Override
    public void onClick(View v) {
        // For the cart and profile tabs, the tab is switched first. When the session token is null
        // or empty, the login screen then opens on top, with "from" naming the tab.
        shop_search.setVisibility(View.VISIBLE);
        switch (v.getId()) {
            case R.id.toolbar_tabone:
                clickTab1Layout();
                break;
            case R.id.toolbar_tabtwo:
                clickTab2Layout();
                if (SESSION.getInstance().access_token == null || "".equals(SESSION.getInstance().access_token) || SESSION.getInstance().access_token.length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, UserLoginActivity.class);
                    intent.putExtra("from", "shoppingcartfragment");
                    startActivity(intent);
                }
                break;
            case R.id.toolbar_tabthree:
                clickTab3Layout();
                //是否登陆，没有登陆跳转到登陆页面
                if (SESSION.getInstance().access_token == null || "".equals(SESSION.getInstance().access_token) || SESSION.getInstance().access_token.length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, UserLoginActivity.class);
                    intent.putExtra("from", "profilefragment");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击第三个Tab
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void clickTab3Layout() {
        // 个人中心 根底layout
        findViewById(R.id.title_profile).setVisibility(View.VISIBLE);
        findViewById(R.id.title_main).setVisibility(View.GONE);
        findViewById(R.id.main_top_carEdBt).setVisibility(View.GONE); //购物车编辑按钮
        mHomeTitleLayout.setVisibility(View.GONE);

        // The listener is set again on every visit to this tab. It checks login through the stored
        // user JSON, not the session token, before opening the message center.
        findViewById(R.id.msg_center).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String userStr = shared.getString("user", "");
                //判断是否为登陆
                if (userStr != null && !"".equals(userStr)) {
                    startActivity(new Intent(MainActivity.this,
                            MessageCenterActivity.class));
                } else {
                    ToastUtil.toastShow(MainActivity.this, "请先登录才能查看所有信息哦！");
                }
            }
        });
        /*
         * 修改Fragment
		 */
        if (null == mProfileFragment)
            mProfileFragment = new ProfileFragment();
        // The profile fragment is created on first use and then reused.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm
                .beginTransaction();
        addOrShowFragment(transaction, mProfileFragment);

        // 修改颜色
        mTaboneText.setTextColor(getResources().getColor(R.color.tab_text_color_default));
        mTabtwoText.setTextColor(getResources().getColor(R.color.tab_text_color_default));
        mTabthreeText.setTextColor(getResources().getColor(R.color.blue_text_color));

        // 修改图片
        mTaboneImage.setImageResource(R.drawable.a0_home_purchase_normal);
        mTabtwoImage.setImageResource(R.drawable.a0_home_shopping_normal);
        mTabthreeImage.setImageResource(R.drawable.tab_bar_profile_sel);
    }

    /**
     * 点击 购物车Tab
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void clickTab2Layout() {
        // The cart tab keeps the main title bar but hides the home title. It shows the cart title,
        // the cart search bar and the edit button.
        findViewById(R.id.title_profile).setVisibility(View.GONE); //隐藏个人中心布局
        findViewById(R.id.title_main).setVisibility(View.VISIBLE); //显示首页布局
        mHomeTitleLayout.setVisibility(View.GONE); //隐藏首页标题栏
        mTitle.setVisibility(View.VISIBLE); //显示标题
        mTitle.setText("购物车"); //设置标题栏显示="购物车"
        shop_search.setVisibility(View.VISIBLE);
        findViewById(R.id.search_ll).setVisibility(View.GONE);
        findViewById(R.id.shop_search).setVisibility(View.VISIBLE);
        findViewById(R.id.main_top_carEdBt).setVisibility(View.VISIBLE);
        //点击搜索栏
        findViewById(R.id.shop_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cart search bar posts a Message with what 10016 to the default bus
                // for its subscribers.
                Message msg = new Message();
                msg.what = 10016;
                EventBus.getDefault().post(msg);
            }
        });

        // The right-hand image is shown only while no session city is set.
        if (SESSION.getInstance().city == null) {
            mRightImg.setVisibility(View.VISIBLE);
        } else {
            mRightImg.setVisibility(View.GONE);
        }
        /*
       修改为 ShoppingCartFragment
        */
        if (null == mShoppingCardFragment)
             mShoppingCardFragment = new ShoppingCartFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction(); //购物车
        addOrShowFragment(transaction, mShoppingCardFragment);

        mTaboneText.setTextColor(getResources().getColor(R.color.tab_text_color_default));
        mTabtwoText.setTextColor(getResources().getColor(R.color.blue_text_color));
        mTabthreeText.setTextColor(getResources().getColor(R.color.tab_text_color_default));
        // 修改图片
        mTaboneImage.setImageResource(R.drawable.a0_home_purchase_normal);
        mTabtwoImage.setImageResource(R.drawable.a0_home_shopping_selected);
        mTabthreeImage.setImageResource(R.drawable.tab_bar_profile);

        // The delete button starts hidden; its click opens showDialog.
        mGoodsDel.setVisibility(View.GONE);// 删除按钮初始隐藏
        mGoodsDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(); // 显示删除商品 ||清空购物车对话框
            }
        });

        // Each time the cart tab is shown, a Message with what 10012 is posted.
        Message msg_refreash = new Message(); // 刷新购物车列表数量
        msg_refreash.what = 10012;
        EventBus.getDefault().post(msg_refreash);


        // The button label holds the edit state. While it reads "编辑", a tap posts 268579928 and
        // hides the cart search bar; otherwise it posts 268579929 and shows the bar again. The
        // label is flipped last, because both the branch and the new text read the old label.
        final TextView carEdBt = (TextView) findViewById(R.id.main_top_carEdBt);
        carEdBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message obtain = Message.obtain();
                if (carEdBt.getText().toString().equals("编辑")) {
                    obtain.what = 268579928;
                    findViewById(R.id.shop_search).setVisibility(View.GONE);
                    mGoodsDel.setVisibility(View.GONE);
                } else {
                    obtain.what = 268579929;
                    findViewById(R.id.shop_search).setVisibility(View.VISIBLE);
                    mGoodsDel.setVisibility(View.GONE);
                }

                EventBus.getDefault().post(obtain);
                carEdBt.setText(carEdBt.getText().toString().equals("编辑") ? "完成" : "编辑");
            }
        });
    }

    private void showDialog() {
        // With nothing checked, a toast is shown and no dialog opens. If any item stays unchecked,
        // the wording asks to delete the selected items; if every item is checked, it asks to
        // clear the cart. For example, 3 items with 1 unchecked give a map size of 1 and the
        // delete wording. Confirming calls clearCheckedProduct in both cases.
        final ShoppingCartModel model = mCartModel;
        if (!model.hasCheckedPd()) {
            ToastUtil.toastShow(MainActivity.this, "请选择要删除的商品.");
            return;
        }

        String s_msg = "是否清空购物车 ？";
        if (model.mNotCheckedPdMap.size() > 0) {
            s_msg = "确认要删除选中商品吗 ？";
        }
        final MyDialog dialog = new MyDialog(MainActivity.this, s_msg);
        dialog.positive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCartModel.clearCheckedProduct();
                dialog.dismiss();
            }
        });
        dialog.negative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 选中Tab1
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void clickTab1Layout() {
        findViewById(R.id.title_main).setVisibility(View.VISIBLE);
        findViewById(R.id.title_profile).setVisibility(View.GONE);
        // initCity runs on every visit to the home tab, so the city label reflects the session or
        // preference at that moment.
        mHomeTitleLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.shop_search).setVisibility(View.GONE);
        findViewById(R.id.search_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.main_top_carEdBt).setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        initCity();

        if (null == mHomeFragment)
            mHomeFragment = new HomeFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        addOrShowFragment(transaction, mHomeFragment);

        // 修改颜色
        mTaboneText.setTextColor(getResources().getColor(R.color.blue_text_color));
        mTabtwoText.setTextColor(getResources().getColor(R.color.tab_text_color_default));
        mTabthreeText.setTextColor(getResources().getColor(R.color.tab_text_color_default));

        // 修改图片
        mTaboneImage.setImageResource(R.drawable.a0_home_purchase_selected);
        mTabtwoImage.setImageResource(R.drawable.a0_home_shopping_normal);
        mTabthreeImage.setImageResource(R.drawable.tab_bar_profile);

    }

    /**
     * 初始化城市
     */
    public void initCity() {
        // citys is rebuilt on every call. The session city wins, then the CITY_DATA JSON. Only
        // when both are absent does a location lookup start.
        String city = shared.getString("CITY_DATA", "");
        citys = new CITY();
        if (SESSION.getInstance().city == null && TextUtils.isEmpty(city)) {
            locationManager.refreshLocation(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // A null location or an empty city name shows a toast and opens the chooser. A
                    // named city is stored as CITY_LOCAL_NAME and the server city list is
                    // requested; OnHttpResponse then matches against it.
                    if (bdLocation == null) {
                        ToastView toast = new ToastView(MainActivity.this, "请选择城市");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        String city = bdLocation.getCity();
                        if (city == null || city.length() <= 0) {
                            ToastView toast = new ToastView(MainActivity.this, "请选择城市");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            editor.putString("CITY_LOCAL_NAME", city); //获取当前所在城市
                            editor.commit();
                            //获取链农掌控城市列表
                            mLocationModel.getCity(MainActivity.this);
                            return;
                        }
                    }
                    Intent intent = new Intent(MainActivity.this, ChooseCityActivity.class);
                    if (!TextUtils.isEmpty(citys.local_name)) {
                        // 跳转选择好的城市
                        intent.putExtra("CITY_DATA", citys);
                    }
                    startActivityForResult(intent, REQUEST_CITY_CODE);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
        } else {
            if (SESSION.getInstance().city != null) {
                citys = SESSION.getInstance().city;
            } else {
                try {
                    // If the stored JSON fails to parse, citys stays the fresh object built above,
                    // and the label is set from it anyway.
                    citys.fromJson(new org.json.JSONObject(city));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            mLocationText.setText(citys.local_name);
        }
    }

    /**
     * eventbus 接收消息
     *
     * @param event
     */
    public void onEvent(Object event) {
        // Every event posted to the default bus must be an android.os.Message, because the cast
        // fails for any other type.
        Message message = (Message) event;
        if (message.what == UserMessageConstant.SIGN_UP_SUCCESS) { //切换到首页
            clickTab1Layout();
        } else if (message.what == 1003) { //登陆成功
            clickTab1Layout();
        } else if (message.what == UserMessageConstant.USERCENTER_ENTER
                || message.what == UserMessageConstant.SHOPINGCARTFRAGMENT_ENTER) {
            // Entering the profile or cart tab without a non-empty token sends the user back to
            // the home tab.
            if (SESSION.getInstance().access_token == null || "".equals(SESSION
                    .getInstance().access_token) || SESSION.getInstance()
                    .access_token.length() == 0) {
                //未登陆 跳转首页
                clickTab1Layout();
            }
        } else if (message.what == UserMessageConstant.USERCENTER_LOGININ) {
            messagelayout.setVisibility(View.VISIBLE);
        } else if (message.what == UserMessageConstant.USERCENTER_LOGINOUT) {
            messagelayout.setVisibility(View.GONE);
        } else if (message.what == 10001
                || message.what == 10003) {
            // 设置购物车数量
            int totalnumber = mCartModel.totalSku_num;
            if (totalnumber > 0) {
                mShopCartNumber.setVisibility(View.VISIBLE);
                mShopCartNumber.setText(String.valueOf(totalnumber));
            } else {
                mShopCartNumber.setVisibility(View.INVISIBLE);
            }
        } else if (message.what == 10017) {
            clickTab2Layout();
        }

    }

    /**
     * 返回当前选择的城市
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CITY_CODE == requestCode) {
            // Any result that carries data is applied whatever the result code. citys and the
            // label are replaced, and a broadcast asks the home fragment to refresh its data.
            if (data != null) {
                citys = (CITY) data.getSerializableExtra("CITY_DATA");
                mLocationText.setText(citys.local_name);
                sendBroadcast(new Intent("my.homefragment.datafresh"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The login-intent check runs first. The preferences are then reloaded, and when logged in
        // the token and the parsed user go into SESSION. If the user JSON fails to parse, the
        // token is set but userInfo keeps its previous value.
        initIntentFromLogin();
        JPushInterface.onResume(this);
        shared = getSharedPreferences("user_info", Context.MODE_PRIVATE);

        boolean isLogin = shared.getBoolean("isLogin", false);
        if (isLogin) {
            SESSION.getInstance().access_token = shared.getString("ACCESS_TOKEN", "");
            String userStr = shared.getString("user", "");
            USER u = new USER();
            try {
                u.fromJson(new org.json.JSONObject(userStr));
                SESSION.getInstance().userInfo = u;  //保存用户信息
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onResume();
        // The badge is refreshed on every resume, because another screen may have changed the cart
        // total.
        int totalnumber = mCartModel.totalSku_num;
        if (totalnumber > 0) {
            mShopCartNumber.setVisibility(View.VISIBLE);
            mShopCartNumber.setText(String.valueOf(totalnumber));
        } else {
            mShopCartNumber.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cart is saved on every pause while logged in with a phone, so it survives even when
        // onDestroy never runs.
        boolean isLogin = shared.getBoolean("isLogin", false);
        if (isLogin) {
            String phone = shared.getString("userphone", null);
            if (phone != null) {
                mCartModel.saveShoppingCard(phone);
            }
        }
        JPushInterface.onPause(this);
    }

    /**
     * 获取城市列表数据返回，需要对当前城市进行判断，若存在则保存并重新加载，不存在则重新选择城市
     */
    @Override
    public void OnHttpResponse(final HttpApi api) {
        // Only the city-list reply is handled, and an empty list does nothing. The first entry
        // whose local_name starts with the located name is saved as CITY_DATA and reloaded through
        // initCity, followed by a refresh broadcast. For example, a located "Springfield" matches
        // "Springfield City" but not "Spring". With no match or no located name, a toast is shown
        // and the chooser opens.
        if (api.getClass().equals(c_commoncitylistApi.class)) {
            if (mLocationModel.mCityes.size() > 0) {
                String cityCnName = shared.getString("CITY_LOCAL_NAME", "");
                if (cityCnName.length() > 0) {
                    for (int i = 0; i < mLocationModel.mCityes.size(); i++) {
                        CITY cityTemp = mLocationModel.mCityes.get(i);
                        if (cityTemp.local_name.startsWith(cityCnName)) { //匹配定位城市
                            try {
                                editor.putString("CITY_DATA", cityTemp.toJson().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            editor.commit();
                            //保存后重新加载即可
                            initCity();
                            sendBroadcast(new Intent("my.homefragment.datafresh"));
                            return;
                        }
                    }
                }
                ToastView toast = new ToastView(MainActivity.this, "请选择城市");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                Intent intent = new Intent(MainActivity.this, ChooseCityActivity.class);
                if (!TextUtils.isEmpty(this.citys.local_name)) {
                    // 跳转选择好的城市
                    intent.putExtra("CITY_DATA", this.citys);
                }
                startActivityForResult(intent, REQUEST_CITY_CODE);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
    }


    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The count is read from the "data" object. The badge is updated only for a non-zero
        // count, so a zero count leaves it as it was.
        JSONObject data = jo.optJSONObject("data");
        if (data.optInt("count") != 0) { // 数量不为0
            msg_num.setText(data.optInt("count") + "");
            msg_num.setVisibility(View.VISIBLE);
        }

    }

    private void prepare4UmengUpdate() {
        // The update check runs on any network, not only Wi-Fi, and online config is fetched
        // before the upgrade_mode parameter is read.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(MainActivity.this);
        MobclickAgent.updateOnlineConfig(MainActivity.this);
        String update_mode = MobclickAgent.getConfigParams(MainActivity.this, "upgrade_mode");
        if (null != update_mode && !"".equals(update_mode)) {
            // The format is "version,flag" pairs joined by ';'. An entry whose version equals the
            // installed versionName and whose flag is "F" forces an update and stops the loop. For
            // example, "1.2,F;1.3,N" forces an update on 1.2 only. Each entry needs at least two
            // comma parts.
            umversionTag = update_mode.split(";");
            String curr_version_name = null; //获取当前版本信息
            try {
                curr_version_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < umversionTag.length; i++) {
                String[] current_umversion = umversionTag[i].split(",");
                if (current_umversion[0].equals(curr_version_name) && current_umversion[1].equals("F")) {
                    UmengUpdateAgent.forceUpdate(MainActivity.this);
                    return;
                }
            }
        }
    }
}
