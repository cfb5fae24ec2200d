/*
 * Builds the signed-in user's profile tab as a fragment: it inflates a pull-to-refresh scroll
 * view, binds the profile rows, and redraws them from the user JSON kept in the "user_info" shared
 * preferences. onResume and pull-to-refresh ask UserModel for fresh user info when a session token
 * exists. Replies come back through OnMessageResponse, which calls refreshState, so the screen is
 * always painted from stored preferences rather than from the reply itself. Each refreshState
 * posts a logged-in or logged-out message on EventBus. Clicks either open other screens, gated on
 * the islogon flag that refreshState sets, or run the Umeng update check.
 */
package com.user.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.Utils.Utils;
import com.BeeFramework.activity.WebViewActivity;
import com.BeeFramework.fragment.BaseFragment;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.XScrollView;
import com.external.maxwin.view.XScrollView.IXScrollViewListener;
import com.braneza.activity.MainActivity;
import com.braneza.activity.OrderListActivity;
import com.braneza.activity.PaymentDetailActivity;
import com.braneza.farmlink.R;
import com.braneza.model.ShoppingCartModel;
import com.paycash.activity.UserAccount;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoResponse;
import com.renvatec.entity.CITY;
import com.renvatec.entity.user.USER;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.user.UserMessageConstant;
import com.user.model.SESSION;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ProfileFragment extends BaseFragment implements OnClickListener,
        BusinessResponse, IXScrollViewListener {
    /**
     * The inner content view placed inside the pull-to-refresh scroll view. All profile rows are
     * looked up in this view, not in the fragment's root layout.
     */
    private View mProfileView;

    private XScrollView mProfileRefreshScrollView;
    private Button mLogoutButton;
    private UserModel mUserModel;
    private SharedPreferences shared;
    private Editor editor;
    private LinearLayout mLoginLayout;
    private LinearLayout mNameLayout;
    private Button mLoginButton;
    private LinearLayout mOrderLayout;
    private LinearLayout mMoneyLayout;
    private LinearLayout mStoreLayout;
    private LinearLayout mPasswordLayout;
    private LinearLayout mUserMessageLayout;
    private LinearLayout mCollectLayout;
    private LinearLayout mAccountTimeLayout;
    private LinearLayout mPaymentDetailLayout;
    private LinearLayout mUserTypeLayout;
    private LinearLayout mAboutUsLayout;
    private LinearLayout mCouponsLayout;
    private LinearLayout mCheckUpdateLayout;
    private TextView updata_desc;
    private TextView update_notice;
    private TextView money_text;
    private TextView phone;
    private TextView store_text;
    private TextView usermessage_text;
    private TextView collect_text;
    private TextView type_text;
    private TextView service_phone;
    private TextView helptime_text;
    private View line1;
    private View line2;
    private TextView mCouponsNum;
    private LinearLayout mTelephoneLayout;

    /**
     * Looked up with the same id as user_money_layout, so both fields point to one view.
     * refreshState toggles it through user_money_layout.
     */
    private LinearLayout mUserMoneyLayout;
    private LinearLayout mAccountMoneyLayout;
    private LinearLayout mFrozenMoneyLayout;
    private LinearLayout mCreditLayout;
    private TextView mCreditText;
    private TextView mAccountMoneyText;
    private TextView mFrozenMoneyText;
    private ImageView mShopWarnning;

    /**
     * A single Intent reused by most click cases. Each case resets its target class with setClass
     * before launching it.
     */
    private Intent intent = null;
    private String userStr = null;
    /**
     * Written only by refreshState. Every click case that needs an account reads it before opening
     * a screen.
     */
    private boolean islogon = false;
    private Dialog dialog;

    private View user_line;
    private View user_line_bottom;
    private LinearLayout user_money_layout;

    /**
     * The balance string from the stored user. It is passed as the "unarmored" extra when the
     * account screen opens.
     */
    private String usermoney;
    /**
     * Set when an update check starts from a tap and cleared by every handled reply status, so
     * repeated taps start no second check while one is pending.
     */
    private boolean isclickupdate = false;
    private ScrollView mProfileScrollView;

    /**
     * Used only by initCity to compare the server-side city with the one cached under "CITY_DATA".
     */
    private CITY new_city, old_city;
    /**
     * Holds the pay-period label that refreshState derives from pay_day_id for the credit line.
     */
    private String accountTime = null;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root holds only the XScrollView. The visible rows live in the separate
        // layout that initRefreshScorllView inflates.
        View mainView = inflater.inflate(R.layout.profile, null);

        intent = new Intent();

        // Shared with refreshState and initCity. The "user" JSON and "isLogin" flag read there
        // come from this file.
        shared = getActivity().getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        editor = shared.edit();

        mUserModel = new UserModel(getActivity());

        // The order matters. initRefreshScorllView assigns mProfileView, which initview searches,
        // and the click and refresh steps dereference the views initview finds.
        initRefreshScorllView(mainView);
        initview(mProfileView);
        initClickListener();
        refreshState();

        // The guard keeps a recreated view from registering this fragment twice. onDestroy removes
        // the registration.
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }

        mUserModel.addResponseListener(this);
        // The update check runs on any network and never pops up by itself. The listener below
        // only rewrites the notice text: status 0 (update) and 1 (none) set a message, while 2 and
        // 3 leave it unchanged. Tapping the update row later replaces this listener.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        update_notice.setText("有新的版本可以更新!");
                        break;
                    case 1: // has no update
                        update_notice.setText("已是最新版本!");
                        break;
                    case 2:
                        break;
                    case 3: // time out
                        break;
                }
            }
        });
        UmengUpdateAgent.update(getActivity());
        return mainView;
    }

    /**
     * Inflates the profile content and hands it to the XScrollView, registering this fragment for
     * its refresh and load-more callbacks.
     */
    private void initRefreshScorllView(View v) {
        mProfileRefreshScrollView = (XScrollView) v
                .findViewById(R.id.lv_profile);
        mProfileView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_profile_layout, null);
        mProfileRefreshScrollView.setView(mProfileView);
        mProfileRefreshScrollView.setIXScrollViewListener(this);
    }

    /**
     * Binds every field from the given content view and creates the update dialog once, so later
     * taps on the update row reuse the same Dialog.
     */
    private void initview(View v) {
        mLoginLayout = (LinearLayout) v.findViewById(R.id.login_layout);

        mNameLayout = (LinearLayout) v.findViewById(R.id.name_layout);

        mLogoutButton = (Button) v.findViewById(R.id.logout_button);

        mLoginButton = (Button) v.findViewById(R.id.login_button);
        mOrderLayout = (LinearLayout) v.findViewById(R.id.order_layout);
        mMoneyLayout = (LinearLayout) v.findViewById(R.id.money_layout);
        mStoreLayout = (LinearLayout) v.findViewById(R.id.store_layout);

        mPasswordLayout = (LinearLayout) v.findViewById(R.id.password_layout);

        mUserMessageLayout = (LinearLayout) v
                .findViewById(R.id.usermessage_layout);
        mCollectLayout = (LinearLayout) v.findViewById(R.id.collect_layout);

        mAccountTimeLayout = (LinearLayout) v
                .findViewById(R.id.accounttime_layout);

        mPaymentDetailLayout = (LinearLayout) v
                .findViewById(R.id.paymentdetail_layout);
        mTelephoneLayout = (LinearLayout) v
                .findViewById(R.id.telephonelayout);


        mUserTypeLayout = (LinearLayout) v.findViewById(R.id.user_type);
        mAboutUsLayout = (LinearLayout) v.findViewById(R.id.about_us);
        mCouponsLayout = (LinearLayout) v.findViewById(R.id.coupons_layout);

        mCheckUpdateLayout = (LinearLayout) v.findViewById(R.id.update);
        updata_desc = (TextView) v.findViewById(R.id.updata_desc);
        update_notice = (TextView) v.findViewById(R.id.updata_notice);
        money_text = (TextView) v.findViewById(R.id.profile_money);
        phone = (TextView) v.findViewById(R.id.profile_phone);
        store_text = (TextView) v.findViewById(R.id.profile_store);
        usermessage_text = (TextView) v.findViewById(R.id.profile_usermessage);
        collect_text = (TextView) v.findViewById(R.id.profile_collect);
        type_text = (TextView) v.findViewById(R.id.type_desc);
        service_phone = (TextView) v.findViewById(R.id.phone_desc);
        helptime_text = (TextView) v.findViewById(R.id.helptime);
        mCouponsNum = (TextView) v.findViewById(R.id.coupons_num);
        mUserMoneyLayout = (LinearLayout) v.findViewById(R.id.user_money_layout);
        mAccountMoneyLayout = (LinearLayout) v.findViewById(R.id.ll_accountmoneyLayout);
        mFrozenMoneyLayout = (LinearLayout) v.findViewById(R.id.ll_frozenmoneyLayout);
        mCreditLayout = (LinearLayout) v.findViewById(R.id.ll_creditLayout);
        mCreditText = (TextView) v.findViewById(R.id.tv_credit);
        mAccountMoneyText = (TextView) v.findViewById(R.id.tv_accountmoeny);
        mFrozenMoneyText = (TextView) v.findViewById(R.id.tv_frozenmoney);

        mShopWarnning = (ImageView) v.findViewById(R.id.shop_warnning);

        user_money_layout = (LinearLayout) v.findViewById(R.id.user_money_layout);

        user_line = v.findViewById(R.id.user_line);
        user_line_bottom = v.findViewById(R.id.user_line_bottom);
        line1 = v.findViewById(R.id.line1);
        line2 = v.findViewById(R.id.line2);

        // Underlines the service phone text, marking it as the tappable dial link handled in
        // onClick.
        service_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        service_phone.getPaint().setAntiAlias(true);

        dialog = new Dialog(getActivity(), R.style.UpdateDialog);
    }

    /**
     * Every view registered here dispatches to onClick by id. A view registered here but without a
     * case in onClick, such as the frozen-money or credit rows, falls to the default branch and
     * does nothing.
     */
    private void initClickListener() {
        mLogoutButton.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mOrderLayout.setOnClickListener(this);
        mMoneyLayout.setOnClickListener(this);
        mStoreLayout.setOnClickListener(this);
        mPasswordLayout.setOnClickListener(this);
        mUserMessageLayout.setOnClickListener(this);
        mCollectLayout.setOnClickListener(this);
        mAccountTimeLayout.setOnClickListener(this);
        mPaymentDetailLayout.setOnClickListener(this);
        mUserTypeLayout.setOnClickListener(this);
        mAboutUsLayout.setOnClickListener(this);
        mCouponsLayout.setOnClickListener(this);
        mCheckUpdateLayout.setOnClickListener(this);
        service_phone.setOnClickListener(this);
        mAccountMoneyLayout.setOnClickListener(this);
        mFrozenMoneyLayout.setOnClickListener(this);
        mCreditLayout.setOnClickListener(this);
    }

    /**
     * Redraws the whole screen from stored preferences only; no network call is made here. There
     * are three outcomes. If "isLogin" is false, the screen shows the logged-out layout. If
     * "isLogin" is true but the stored user string is empty, it shows the same logged-out layout.
     * If both are set, it parses the user and shows the logged-in layout. Each path ends by
     * posting the matching EventBus message.
     */
    public void refreshState() {
        // refresh login
        userStr = shared.getString("user", "");

        // The version label is set before the login check, so it appears in every state.
        updata_desc.setText("当前版本号:" + Utils.getVersion(getActivity()));
        if (shared.getBoolean("isLogin", false)) {
            if ((userStr != null) && !"".equals(userStr)) {
                islogon = true;
                if (!TextUtils.isEmpty(userStr)) {
                    USER user = new USER();
                    try {
                        user.fromJson(new JSONObject(userStr));
                        // Caches the mobile number under "userphone" on each logged-in refresh.
                        editor.putString("userphone", user.mobile);
                        editor.commit();
                        money_text.setText(user.balance + "元");
                        usermoney = user.balance;
                        mAccountMoneyText.setText(user.balance + "元");
                        mFrozenMoneyText.setText(user.freeze_balance + "元");
                        mCreditText.setText(user.credit);
                        mCouponsNum.setText(user.couponlist + "张");
                        // Pay type comes from pay_day_id. If it is null, empty or 0, the user is a
                        // cash user and the credit line is hidden. Otherwise a period is chosen: 7
                        // means one week; 28, 29, 30 or 31 mean one month; any other number, for
                        // example 15, means half a month.
                        if (user.pay_day_id == null || user.pay_day_id.equals("") || user.pay_day_id.length() == 0) {
                            phone.setText("现结用户");
                            line2.setVisibility(View.GONE);
                            type_text.setVisibility(View.GONE);
                        } else {
                            if (Integer.parseInt(user.pay_day_id) == 0) {
                                phone.setText("现结用户");
                                line2.setVisibility(View.GONE);
                                type_text.setVisibility(View.GONE);
                            } else {
                                phone.setText("账期用户");
                                type_text.setVisibility(View.VISIBLE);
                                if (Integer.parseInt(user.pay_day_id) == 7) {
                                    accountTime = "一周";
                                } else if (Integer.parseInt(user.pay_day_id) != 30 &&
                                        Integer.parseInt(user.pay_day_id) != 31
                                        && Integer.parseInt(user.pay_day_id) != 28
                                        && Integer.parseInt(user.pay_day_id) != 29) {
                                    accountTime = "半个月";
                                } else {
                                    accountTime = "一个月";
                                }
                                String str = "额度:" + user.credit_line + "元(" + accountTime + ")";
                                SpannableString ss = new SpannableString(str);
                                // Colours only the amount. For credit_line "5000" and a one-week
                                // period the text has its colon at index 2 and its first "元" at
                                // index 7, so the span covers indices 3 to 7, the digits "5000".
                                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.usercenter_money)), str.indexOf(":") + 1, str.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                type_text.setText(ss);
                            }
                        }
                        // A missing or empty city shows the shop warning icon next to the store
                        // row.
                        if (user.city != null && !"".equals(user.city)) {
                            mShopWarnning.setVisibility(View.GONE);
                        } else {
                            mShopWarnning.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This runs even when parsing failed, so a malformed user string still gets the
                // logged-in layout with whatever fields were set before the exception.
                mLoginLayout.setVisibility(View.GONE);
                mNameLayout.setVisibility(View.VISIBLE);
                mLogoutButton.setVisibility(View.GONE);
                mUserTypeLayout.setVisibility(View.GONE);
                mAboutUsLayout.setVisibility(View.VISIBLE);
                mAccountTimeLayout.setVisibility(View.VISIBLE);
                mCheckUpdateLayout.setVisibility(View.VISIBLE);
                mTelephoneLayout.setVisibility(View.VISIBLE);
                service_phone.setVisibility(View.VISIBLE);
                helptime_text.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                // Hidden here after the pay-type branch, so line2 stays hidden for both cash and
                // credit users.
                line2.setVisibility(View.GONE);
                store_text.setHint("");
                user_line.setVisibility(View.VISIBLE);
                user_line_bottom.setVisibility(View.VISIBLE);
                user_money_layout.setVisibility(View.VISIBLE);
                Message msg = new Message();
                msg.what = UserMessageConstant.USERCENTER_LOGININ;
                EventBus.getDefault().post(msg);
            } else {
                // Reached when "isLogin" is true but no user JSON is stored. The screen is treated
                // exactly like the logged-out case below.
                islogon = false;
                mLoginLayout.setVisibility(View.VISIBLE);
                mNameLayout.setVisibility(View.GONE);
                mLogoutButton.setVisibility(View.GONE);
                mUserTypeLayout.setVisibility(View.GONE);
                mAccountTimeLayout.setVisibility(View.GONE);
                mCheckUpdateLayout.setVisibility(View.GONE);
                mTelephoneLayout.setVisibility(View.GONE);
                service_phone.setVisibility(View.GONE);
                helptime_text.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                mShopWarnning.setVisibility(View.GONE);
                user_line.setVisibility(View.GONE);
                user_line_bottom.setVisibility(View.GONE);
                user_money_layout.setVisibility(View.GONE);
                money_text.setText("");
                store_text.setHint("");
                Message msg = new Message();
                msg.what = UserMessageConstant.USERCENTER_LOGINOUT;
                EventBus.getDefault().post(msg);

            }

        } else {
            islogon = false;
            mLoginLayout.setVisibility(View.VISIBLE);
            mNameLayout.setVisibility(View.GONE);
            mLogoutButton.setVisibility(View.GONE);
            mUserTypeLayout.setVisibility(View.GONE);
            mAccountTimeLayout.setVisibility(View.GONE);
            mCheckUpdateLayout.setVisibility(View.GONE);
            mTelephoneLayout.setVisibility(View.GONE);
            service_phone.setVisibility(View.GONE);
            helptime_text.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            mShopWarnning.setVisibility(View.GONE);
            user_line.setVisibility(View.GONE);
            user_line_bottom.setVisibility(View.GONE);
            user_money_layout.setVisibility(View.GONE);
            money_text.setText("");
            store_text.setHint("");
            Message msg = new Message();
            msg.what = UserMessageConstant.USERCENTER_LOGINOUT;
            EventBus.getDefault().post(msg);
        }
    }

    @Override
    public void onDestroy() {
        // Balances the guarded register in onCreateView, so a fragment destroyed without
        // registering does not call unregister.
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a token, the screen is redrawn only when the getuserinfo reply reaches
        // OnMessageResponse. Without one, it is redrawn at once from preferences.
        if ((SESSION.getInstance().access_token != null)
                && (SESSION.getInstance().access_token.length() > 0)) {
            mUserModel.getUserInfo();
        } else {
            refreshState();
        }
        Message msg = new Message();
        msg.what = UserMessageConstant.USERCENTER_ENTER;
        EventBus.getDefault().post(msg);
    }

    /**
     * Receives every event posted on the default bus, including the USERCENTER messages this
     * fragment posts itself, and ignores them all.
     */
    public void onEvent(Object event) {

    }

    @Override
    public void onClick(View view) {
        // Most rows check islogon and either open their screen or toast a login prompt. The login,
        // about-us, update and phone cases run without that check.
        switch (view.getId()) {
            case R.id.login_button:
                intent.setClass(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.order_layout:
                if (islogon) {
                    intent.setClass(getActivity(), OrderListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShow(getActivity(), "请先登录才能查看订单信息哦！");
                }
                break;
            // The balance row and the account-money row open the same screen with the same balance
            // extra.
            case R.id.money_layout:
                if (islogon) {
                    intent.setClass(getActivity(), UserAccount.class);
                    intent.putExtra("unarmored", usermoney);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtil.toastShow(getActivity(), "请先登录才能查看余额信息哦！");
                }
                break;
            case R.id.ll_accountmoneyLayout:
                if (islogon) {
                    intent.setClass(getActivity(), UserAccount.class);
                    intent.putExtra("unarmored", usermoney);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtil.toastShow(getActivity(), "请先登录才能查看余额信息哦！");
                }
                break;
            case R.id.accounttime_layout:
                if (islogon) {
                    intent.setClass(getActivity(), UserAccountTimeActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtil.toastShow(getActivity(), "请先登录才能查看个人账期信息哦！");
                }
                break;
            case R.id.store_layout:
                if (islogon) {
                    intent.setClass(getActivity(), ShopListActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtil.toastShow(getActivity(), "请先登录才能查看店铺信息哦！");
                }
                break;
            case R.id.coupons_layout:
                if (islogon) {
                    intent.setClass(getActivity(), UserCouponsListActivity.class);
                    intent.putExtra("classfrom", "profilefragment");
                    getActivity().startActivity(intent);
                } else {
                    ToastUtil.toastShow(getActivity(), "请先登录才能查看优惠券信息哦！");
                }
                break;
            case R.id.paymentdetail_layout:
                if (islogon) {
                    intent.setClass(getActivity(), PaymentDetailActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtil.toastShow(getActivity(), "请先登录才能查看收支明细信息哦！");
                }
                break;
            case R.id.password_layout:
                if (islogon) {
                    intent.setClass(getActivity(),
                            ProfileChangePasswordActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtil.toastShow(getActivity(), "请先登录才能修改密码信息哦！");
                }
                break;
            case R.id.usermessage_layout:
                if (islogon) {
                    intent.setClass(getActivity(),
                            ProfileChangeNicknameActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtil.toastShow(getActivity(), "请先登录才能完善个人资料哦！");
                }
                break;
            // Uses a fresh local Intent that shadows the shared field, so this launch carries no
            // extras left from earlier clicks.
            case R.id.collect_layout:
                if (islogon) {
                    Intent intent = new Intent(getActivity(),
                            FavoritiesActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShow(getActivity(), "请先登录才能查看个人收藏信息哦！");
                }
                break;
            case R.id.about_us:
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("weburl", "http://api.shop.example/wap/about");
                getActivity().startActivity(intent);
                break;
            // Replaces the listener installed in onCreateView. From here on, replies open dialogs
            // instead of only updating the notice text. Status 0 and 2 show Umeng's own update
            // dialog, 1 shows the no-update dialog, and 3 toasts a timeout. Each of these clears
            // isclickupdate.
            case R.id.update:
                if (!isclickupdate) {
                    isclickupdate = true;
                    UmengUpdateAgent.setUpdateOnlyWifi(false);
                    UmengUpdateAgent.setUpdateAutoPopup(false);
                    UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                        @Override
                        public void onUpdateReturned(int updateStatus,
                                                     UpdateResponse updateInfo) {
                            switch (updateStatus) {
                                case 0: // has update
                                    isclickupdate = false;
                                    UmengUpdateAgent.showUpdateDialog(
                                            getActivity(), updateInfo);
                                    break;
                                case 1: // has no update
                                    isclickupdate = false;
                                    // The reply can arrive after the fragment has detached;
                                    // without an activity there is nothing to inflate into, so the
                                    // dialog is skipped.
                                    if (getActivity() != null) {
                                        View update_dialog = LayoutInflater.from(
                                                getActivity()).inflate(
                                                R.layout.no_update_dialog, null);
                                        // The content is replaced on every no-update reply, and
                                        // the OK listener is bound to the newly inflated button.
                                        dialog.setContentView(update_dialog);
                                        if (!dialog.isShowing()) {
                                            dialog.show();
                                        }

                                        update_dialog
                                                .findViewById(R.id.btn_ok)
                                                .setOnClickListener(
                                                        new OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    View v) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                    }
                                    break;
                                case 2:
                                    isclickupdate = false;
                                    UmengUpdateAgent.showUpdateDialog(
                                            getActivity(), updateInfo);
                                    break;
                                case 3: // time out
                                    isclickupdate = false;
                                    if (getActivity() != null) {
                                        ToastUtil
                                                .toastShow(getActivity(), "连接超时");
                                    }
                                    break;
                            }
                        }
                    });
                    UmengUpdateAgent.update(getActivity());
                }
                break;
            // Redraws immediately after starting logout, then clears the shared cart groups. It
            // hides the cart badge, which is looked up in the host activity's views because it is
            // not part of this fragment. The logout reply calls refreshState again and hides the
            // message badge.
            case R.id.logout_button:
                mUserModel.loginout();
                refreshState();
                ShoppingCartModel.getInstance().cart_group.clear();
                getActivity().findViewById(R.id.shop_cart_number).setVisibility(
                        View.GONE);
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserLoginActivity.class);
                intent.putExtra("from", "profilefragment");
                startActivity(intent);
                break;
            // Opens the dialer with the number filled in but does not place the call, so no call
            // permission is needed.
            case R.id.phone_desc:
                Intent dialIntent = new Intent();
                dialIntent.setAction(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:4000000000"));
                getActivity().startActivity(dialIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on both hide and show. Each time it builds a new UserModel, asks for the message count,
     * and registers this fragment to receive the reply. The count reply falls through to the last
     * branch of OnMessageResponse.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        UserModel mUserModel = new UserModel(getActivity());
        try {
            mUserModel.getMessagenum();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mUserModel.addResponseListener(this);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Replies are told apart only by URL suffix. Anything that is neither logout nor
        // getuserinfo is treated as a message-count reply.
        if (url.endsWith("/c_user/logout")) {
            ToastUtil.toastShow(getActivity(), "退出成功");
            refreshState();

            MainActivity.msg_num.setVisibility(View.GONE);

        } else if (url.endsWith("/c_user/getuserinfo")) {
            // Stops both indicators whether the refresh came from pulling or from onResume. The
            // stop calls are harmless when no indicator is showing.
            if (mProfileRefreshScrollView != null) {
                mProfileRefreshScrollView.stopRefresh();
                mProfileRefreshScrollView.stopLoadMore();
            }
            refreshState();
        } else {
            // The badge is only shown or updated here. A missing data object or a count of 0
            // leaves the badge as it was, so this path never hides it.
            JSONObject data = jo.optJSONObject("data");
            if (data != null && data.optInt("count") != 0) {
                MainActivity.msg_num.setText(data.optInt("count") + "");
                MainActivity.msg_num.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Parses a getuserinfo reply and, when the user has a city, builds a CITY from it. It compares
     * that city's en_name with the cached "CITY_DATA" one; if they differ, it toasts the switch
     * and broadcasts "my.homefragment.datafresh". The new city is then cached in every case. When
     * nothing is cached yet, it is stored silently. A user with no city leaves the cache
     * untouched.
     */
    private void initCity(JSONObject jo) {
        c_usergetuserinfoResponse response = new c_usergetuserinfoResponse();
        try {
            response.fromJson(jo);
            if (response.user.city != null && !"".equals(response.user.city)) {
                new_city = new CITY();
                old_city = new CITY();
                new_city.id = response.user.city_id;
                new_city.en_name = response.user.city;
                new_city.local_name = response.user.local_name;
                String city = shared.getString("CITY_DATA", "");
                if (city != null && !"".equals(city) && city.length() > 0) {
                    old_city.fromJson(new JSONObject(city));
                    if (!old_city.en_name.equals(new_city.en_name)) {
                        ToastUtil.toastShow(getActivity(), "当前已为您切换至" + new_city.local_name);
                        getActivity().sendBroadcast(
                                new Intent("my.homefragment.datafresh"));
                    }
                }
                editor.putString("CITY_DATA", new_city.toJson().toString());
                editor.commit();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // This matches onResume, except that message 1005 is not posted and that without a token
        // the pull-to-refresh indicator is stopped at once, as no getuserinfo reply will stop it.
        if ((SESSION.getInstance().access_token != null)
                && (SESSION.getInstance().access_token.length() > 0)) {
            mUserModel.getUserInfo();
        } else {
            refreshState();
            mProfileRefreshScrollView.stopRefresh();
        }
    }

    /**
     * Left empty. The getuserinfo reply already calls stopLoadMore, so a pull-up indicator is
     * cleared on the next user-info reply.
     */
    @Override
    public void onLoadMore() {
    }
}
