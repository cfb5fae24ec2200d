/*
 * Shows a bill screen: a pull-to-refresh list of income records under a header that holds the
 * current balance and three filter tabs. On create, the list starts a header refresh and the user
 * model requests user info, whose reply fills the balance in OnMessageResponse. Tab clicks and
 * pull-to-refresh reload the first page with the current filter, and load-more fetches the next
 * page with the same filter. OnHttpResponse then stops the list's loading indicators, turns paging
 * on only while fewer records are held than the reported total, and redraws the adapter.
 */
package com.braneza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.farmlink.R;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoResponse;
import com.renvatec.c_userincome.c_userincomeApi;
import com.user.activity.IncomeDetailActivity;
import com.user.adapter.UserIncomeAdapter;
import com.user.model.UserIncomeModel;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailActivity extends BaseActivity implements View.OnClickListener,IXListViewListener,HttpApiResponse,BusinessResponse
{
	private TextView mTitle;
	private ImageView mBack;
	private TextView mPayMoney;
	private TextView mPayAll;
	private TextView mPayIncome;
	private TextView mPayOutput;
	private XListView paymentListView;
	private LinearLayout headerLayout;
	
	private UserIncomeAdapter incomeAdapter;
	
	private UserIncomeModel mIncomeModel;
	private UserModel mUserModel;
	
	// Filter sent with income requests: 0 all, 1 income, 2 output
	private int tag=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_detail);
		init();
	}
	
	private void init(){
		mIncomeModel = new UserIncomeModel(this);
		mUserModel = new UserModel(this);
		
		dealBackTitleFont(1, "账单");
		paymentListView = (XListView) this.findViewById(R.id.payment_list);
		headerLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.payment_header, null);
		mPayMoney = (TextView)headerLayout.findViewById(R.id.payment_currentmoney);
		mPayAll = (TextView)headerLayout.findViewById(R.id.payment_all);
		mPayIncome = (TextView)headerLayout.findViewById(R.id.payment_income);
		mPayOutput = (TextView)headerLayout.findViewById(R.id.payment_output);
		mPayAll.setOnClickListener(this);
		mPayIncome.setOnClickListener(this);
		mPayOutput.setOnClickListener(this);
		paymentListView.setPullLoadEnable(true);
		paymentListView.setPullRefreshEnable(true);
		paymentListView.setXListViewListener(this,0);
		// The adapter is built over the model's incomeList, and it is only told to redraw in
		// OnHttpResponse after the model has loaded data.
		incomeAdapter = new UserIncomeAdapter(this,mIncomeModel.incomeList);
		paymentListView.setAdapter(incomeAdapter);
		// The header is part of the list, so item positions count header views before the records.
		paymentListView.addHeaderView(headerLayout);
		paymentListView.startHeaderRefresh();
		paymentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					Intent it = new Intent(PaymentDetailActivity.this,IncomeDetailActivity.class);
					// Subtracts the header count to turn a list position into a record index. For
					// example, with 2 header views, a tap at position 2 opens record 0. A tap on a
					// header gives a negative index, and the catch below ignores the resulting
					// exception.
					it.putExtra("INCOME",mIncomeModel.incomeList.get(position-paymentListView.getHeaderViewsCount()));
					startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The listener is registered before the request so the user-info reply reaches
		// OnMessageResponse.
		mUserModel.addResponseListener(this);
		mUserModel.getUserInfo();
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab gives itself a filled background and white text and resets the other two to
		// ring backgrounds and black text. It then stores its filter in tag and reloads the first
		// page.
		case R.id.payment_all:
			mPayAll.setBackgroundResource(R.drawable.rect_round_left);
			mPayOutput.setBackgroundResource(R.drawable.ring_round_right);
			mPayIncome.setBackgroundResource(R.drawable.rect_ring);
			mPayAll.setTextColor(getResources().getColor(R.color.white));
			mPayOutput.setTextColor(getResources().getColor(R.color.text_black_color));
			mPayIncome.setTextColor(getResources().getColor(R.color.text_black_color));
			tag = 0;
			mIncomeModel.fetchMessagePre(this,String.valueOf(tag));
			break;
		case R.id.payment_income:
			mPayAll.setBackgroundResource(R.drawable.ring_round_left);
			mPayOutput.setBackgroundResource(R.drawable.ring_round_right);
			mPayIncome.setBackgroundResource(R.drawable.rect);
			mPayAll.setTextColor(getResources().getColor(R.color.text_black_color));
			mPayOutput.setTextColor(getResources().getColor(R.color.text_black_color));
			mPayIncome.setTextColor(getResources().getColor(R.color.white));
			tag = 1;
			mIncomeModel.fetchMessagePre(this,String.valueOf(tag));
			break;
		case R.id.payment_output:
			mPayAll.setBackgroundResource(R.drawable.ring_round_left);
			mPayOutput.setBackgroundResource(R.drawable.rect_round_right);
			mPayIncome.setBackgroundResource(R.drawable.rect_ring);
			mPayAll.setTextColor(getResources().getColor(R.color.text_black_color));
			mPayOutput.setTextColor(getResources().getColor(R.color.white));
			mPayIncome.setTextColor(getResources().getColor(R.color.text_black_color));
			tag = 2;
			mIncomeModel.fetchMessagePre(this,String.valueOf(tag));
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh reuses the last selected filter, so a refresh never falls back to
		// showing all records.
		mIncomeModel.fetchMessagePre(this,String.valueOf(tag));
	}

	@Override
	public void onLoadMore(int id) {
		// Passes the same filter so that the next page continues the list that is already shown.
		mIncomeModel.fetchMessageNext(this,String.valueOf(tag));
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// Only income API results are handled here, and responses from any other API are ignored.
		if (api.getClass().equals(c_userincomeApi.class)) {
			paymentListView.stopLoadMore();
			paymentListView.stopRefresh();
			// Paging stays on only while records remain on the server. For example, with a total
			// of 25 and 20 loaded, load-more stays enabled, and it is disabled once all 25 are
			// held.
			if (mIncomeModel.totalNumber > mIncomeModel.incomeList.size()) {
				paymentListView.setPullLoadEnable(true);
			} else {
				paymentListView.setPullLoadEnable(false);
			}
			incomeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The reply is matched by its URL suffix, and the parsed balance is shown with a currency
		// suffix.
		if (url.endsWith("/c_user/getuserinfo")) {
			c_usergetuserinfoResponse response = new c_usergetuserinfoResponse();
			response.fromJson(jo);
			mPayMoney.setText(response.user.balance+"元");
		}
	}
	
}
