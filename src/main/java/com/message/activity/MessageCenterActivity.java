/*
 * Shows the messages fetched with the session's access token in a pull-to-refresh XListView and
 * opens a detail screen when a row is tapped. Pulling down calls
 * MessageCenterModel.fetchMessagePre and pulling up calls fetchMessageNext. The model updates its
 * messagesList and then calls OnHttpResponse here, which decides whether load-more stays on, stops
 * both indicators and redraws the adapter.
 */
package com.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.activity.WebViewActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.braneza.activity.GoodsDetailActivity;
import com.braneza.activity.MainActivity;
import com.braneza.activity.OrderDetailActivity;
import com.braneza.farmlink.R;
import com.message.adapter.MessageAdapter;
import com.message.model.MessageCenterModel;
import com.renvatec.c_messagelist.c_messagelistApi;
import com.renvatec.entity.message.ENUM_MESSAGE_TYPE;
import com.renvatec.entity.message.MESSAGE;
import com.user.model.SESSION;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse, IXListViewListener{

	public XListView message_list;
	public MessageCenterModel messageCenterModel;
	public MessageAdapter messageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_account);


		dealBackTitleFont(1, "消息列表");
		initview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides MainActivity's static msg_num view every time this screen comes back to the front,
		// not only when it first opens.
		MainActivity.msg_num.setVisibility(View.GONE);
	}

	private void initview(){

		message_list = (XListView) findViewById(R.id.message_list);

		message_list.setPullLoadEnable(true);
		message_list.setPullRefreshEnable(true);
		// The id 0 given here is passed back to onRefresh and onLoadMore, which do not read it.
		message_list.setXListViewListener(this,0);

		messageCenterModel = new MessageCenterModel(this);
		// The adapter and the model share one messagesList instance, so whatever the model changes
		// is what the rows show once the adapter is notified.
		messageAdapter = new MessageAdapter(this, messageCenterModel.messagesList);

		message_list.setAdapter(messageAdapter);
		message_list.startHeaderRefresh();

		message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the pull-to-refresh header
				if(0 == position){
					return;
				}
				// Subtracting 1 turns a row position into a message index. For example, the first
				// message sits at position 1 and is messagesList index 0.
				MESSAGE msg = messageCenterModel.messagesList.get(position-1);
				// Tapping a TEXT, RECHARGE or ACCOUNT_PERIOD row does nothing, and a type not
				// listed here also falls through without doing anything.
				if (ENUM_MESSAGE_TYPE.TEXT.value() == msg.type) {
					return;
				} else if (ENUM_MESSAGE_TYPE.LINK.value() == msg.type) {
					Intent it = new Intent(MessageCenterActivity.this, WebViewActivity.class);
					it.putExtra("weburl", msg.url);
					startActivity(it);
				}  else if (ENUM_MESSAGE_TYPE.PRODUCT.value() == msg.type) {
					Intent it = new Intent(MessageCenterActivity.this, GoodsDetailActivity.class);
					it.putExtra("product_id",String.valueOf(msg.action_id));
					startActivity(it);
				}  else if (ENUM_MESSAGE_TYPE.ORDER.value() == msg.type) {
					Intent it = new Intent(MessageCenterActivity.this, OrderDetailActivity.class);
					it.putExtra("ORDER_ID",String.valueOf(msg.action_id));
					startActivity(it);
					return;
				} else if (ENUM_MESSAGE_TYPE.RECHARGE.value() == msg.type) {
					return;
				} else if (ENUM_MESSAGE_TYPE.ACCOUNT_PERIOD.value() == msg.type) {
					return;
				}
			}
		});

	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		if(api.getClass().equals(c_messagelistApi.class)){
			// A page shorter than COUNT_PER_PAGE marks the end. For example, 7 of 10 turns
			// load-more off, while exactly 10 keeps it on, so the next request may return an empty
			// page. With no page read yet (no reply, or one that did not parse) it is off too.
			if(messageCenterModel.message_api.response.data == null
					|| messageCenterModel.message_api.response.data.messages.size()< MessageCenterModel.COUNT_PER_PAGE){
				message_list.setPullLoadEnable(false);
				message_list.loadMoreHide();
			}else{
				message_list.setPullLoadEnable(true);
			}
			// Both indicators are stopped, whichever one started the request, and the rows are
			// redrawn even when the request failed.
			message_list.stopLoadMore();
			message_list.stopRefresh();
			messageAdapter.refreshUI(messageCenterModel.messagesList);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh(int id) {
		// Always asks for the first page. fetchMessagePre sets ver to 1 and reads the token from
		// SESSION itself.
		messageCenterModel.fetchMessagePre(this, 1, SESSION.getInstance().access_token);
	}

	@Override
	public void onLoadMore(int id) {
		// The model asks for the page that starts at its current list size.
		messageCenterModel.fetchMessageNext(this, 1, SESSION.getInstance().access_token);
	}
}
