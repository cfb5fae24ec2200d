/*
 * Shows the dispute history for one order subcontract, whose number, shop name, contact number and
 * price arrive as intent extras, and lets the user raise, agree to or refuse a dispute. loadData
 * fetches the list and either fills the adapter or, for one particular errno 1 message, shows a
 * header form for raising a dispute instead. createArguement, refuse and argeeArguement each post
 * to the server and, when errno is "0", call loadData again so the list reflects the change. Every
 * request carries the session access token and the city name from getCityName. The shared field
 * datas is replaced on each successful list load and read by Myadapter.
 */
package com.braneza.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BeeQuery;
import com.BeeFramework.view.MyProgressDialog;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.google.gson.Gson;
import com.braneza.farmlink.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renvatec.entity.Arguement;
import com.renvatec.entity.CITY;
import com.user.model.SESSION;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ArgueDetail extends BaseActivity {
    public XListView arguements;
    public MyProgressDialog dialog;
    public Myadapter myadapter;
    /**
     * Replaced, not refilled, by loadData; Myadapter reads this field on every call, so
     * reassigning it and then calling notifyDataSetChanged is enough to show the new rows.
     */
    public ArrayList<Arguement> datas = new ArrayList<Arguement>();
    /**
     * Non-null only while the new-dispute form is attached as a list header; loadData checks it so
     * the form is added at most once, and clears it after removing the header.
     */
    private View headview;
    private ImageView mBackButton;
    private TextView mTopTextView;
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        arguements = (XListView) findViewById(R.id.order_detail_list);
        // Only pull-to-refresh is wired, and it reruns loadData; onLoadMore is left empty and the
        // load-more footer is hidden.
        arguements.setPullLoadEnable(false);
        arguements.setPullRefreshEnable(true);
        arguements.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh(int maxid) {
                loadData();
            }

            @Override
            public void onLoadMore(int maxid) {
            }
        }, 0);
        arguements.loadMoreHide();
        dealBackTitleFont(1,"争议详情");
        myadapter = new Myadapter();
        dialog = new MyProgressDialog(this, "请稍后");
        // The adapter is attached before the first load so the notifyDataSetChanged in loadData's
        // callback has a list to refresh.
        arguements.setAdapter(myadapter);
        loadData();
    }

    /**
     * Shows the progress dialog, then fetches the dispute list for the subcontract passed in the
     * intent. Both callbacks stop the refresh spinner and dismiss the dialog if it is still
     * showing, so a pull-to-refresh and the initial load end the same way.
     */
    private void loadData() {
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        String url = BeeQuery.serviceUrl() + "/c_order/usertroversy";
        final RequestParams params = new RequestParams();
        params.put("access_token", SESSION.getInstance().access_token);
        params.put("subcontract", getIntent().getStringExtra("subcontract"));
        params.put("city", getCityName());
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                arguements.stopRefresh();
                if (dialog != null) {
                    if (dialog.mDialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                try {
                    JSONObject jsondata = new JSONObject(content);
                    // errno 1 with this exact errmsg is the one response that switches the screen
                    // to the new-dispute form instead of a list; any other response goes to the
                    // Gson branch below.
                    if (jsondata.optInt("errno") == 1 && "请输入正确的订单批次号".equals(jsondata.optString("errmsg"))) {
                        // The header is built only once; later refreshes that get the same answer
                        // leave the existing form in place.
                        if (headview == null) {
                            headview = getLayoutInflater().inflate(R.layout.add_arguement, null);
                            final EditText argue_money = (EditText) headview.findViewById(R.id.argue_money);
                            final EditText argue_content = (EditText) headview.findViewById(R.id.argue_content);
                            argue_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                            TextView shopname = (TextView) headview.findViewById(R.id.shopname);
                            shopname.setText(getIntent().getStringExtra("shopname"));
                            TextView lxr_num = (TextView) headview.findViewById(R.id.lxr_num);
                            lxr_num.setText(getIntent().getStringExtra("lxrnum"));
                            Button btn_submit = (Button) headview.findViewById(R.id.btn);
                            btn_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.show();
                                    // Content shorter than 5 characters is rejected locally and
                                    // the dialog opened just above is dismissed again; otherwise
                                    // the dialog stays up until createArguement's callback closes
                                    // it.
                                    if (argue_content.getText().toString().length() < 5) {
                                        dialog.dismiss();
                                        ToastUtil.toastShow(ArgueDetail.this, "争议内容不能小于5个字符");
                                    } else {
                                        // The subcontract price extra is sent as money, and the
                                        // second argument is passed as an empty string.
                                        createArguement(argue_money.getText().toString(), "", argue_content.getText().toString(), getIntent().getStringExtra("subcontractprice"), getIntent().getStringExtra("subcontract"));
                                    }
                                }
                            });
                            arguements.addHeaderView(headview);
                        }
                    } else {
                         // Gson maps the body through BaseData and Myresult, so it expects the
                         // shape {"data":{"list":[...]}}; the parsed list replaces datas and the
                         // header form is taken off the list.
                         datas = new Gson().fromJson(content, BaseData.class).data.list;
                        arguements.removeHeaderView(headview);
                        headview = null;
                    }
                    myadapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                arguements.stopRefresh();
                if (dialog != null) {
                    if (dialog.mDialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Posts a counter-dispute against the entry whose id is last_id, with the new amount and
     * message and the subcontract price from the intent as p_price. On errno "0" the list is
     * reloaded; any other errno shows the server's errmsg. No progress dialog is shown for this
     * request.
     */
    public void refuse(String dispute_amount, String message, String subcontract, String last_id) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = BeeQuery.serviceUrl() + "/c_order/refused";
        final RequestParams params = new RequestParams();
        params.put("access_token", SESSION.getInstance().access_token);
        params.put("dispute_amount", dispute_amount);
        params.put("message", message);
        params.put("subcontract", subcontract);
        params.put("city", getCityName());
        params.put("id", last_id);
        params.put("p_price", getIntent().getStringExtra("subcontractprice"));
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject json = new JSONObject(content);
                    // errno is read as a string here, while loadData reads it with optInt;
                    // getString throws JSONException when errno is absent, and that case is only
                    // logged.
                    if ("0".equals(json.getString("errno"))) {
                        ToastUtil.toastShow(ArgueDetail.this, "已重新发起争议");
                        loadData();
                    } else {
                        ToastUtil.toastShow(ArgueDetail.this, json.getString("errmsg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }


    /**
     * Posts agreement to the dispute entry with the given id, then reloads the list on errno "0"
     * or shows the server's errmsg otherwise.
     */
    public void argeeArguement(String id) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = BeeQuery.serviceUrl() + "/c_order/agree";
        final RequestParams params = new RequestParams();
        params.put("access_token", SESSION.getInstance().access_token);
        params.put("id", id);
        params.put("city", getCityName());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        ToastUtil.toastShow(ArgueDetail.this, "已经同意争议");
                        loadData();
                    } else {
                        ToastUtil.toastShow(ArgueDetail.this, jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }


    /**
     * Posts a new dispute for the subcontract. The caller has already shown the progress dialog,
     * and each path through the callbacks below dismisses it.
     */
    public void createArguement(String dispute_amount, String f_money, String message, String money, String subcontract) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = BeeQuery.serviceUrl() + "/c_order/troversy";
        final RequestParams params = new RequestParams();
        params.put("access_token", SESSION.getInstance().access_token);
        params.put("city", getCityName());
        params.put("dispute_amount", dispute_amount);
        params.put("message", message);
        params.put("money", money);
        params.put("subcontract", subcontract);
        System.out.println("city:"+getCityName());
        System.out.println("dispute_amount:"+dispute_amount);
        System.out.println("money:"+money);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if ("0".equals(jsonObject.getString("errno"))) {
                        ToastUtil.toastShow(ArgueDetail.this, "争议内容已提交");
                        loadData();
                    } else {
                        ToastUtil.toastShow(ArgueDetail.this, jsonObject.getString("errmsg"));
                    }
                    // The progress dialog is dismissed whether the server accepted or rejected the
                    // dispute, and also when the response does not parse or the request fails.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads the stored city JSON from the user_info preferences and returns its en_name. When
     * nothing is stored, or the stored text is not valid JSON, it falls back to "beijing", so
     * every request still carries a city.
     */
    public String getCityName() {
        SharedPreferences shared = getSharedPreferences("user_info", 0);
        String data = shared.getString("CITY_DATA", "");
        CITY citys = new CITY();
        if (!TextUtils.isEmpty(data)) {
            try {
                citys.fromJson(new JSONObject(data));
                return citys.en_name;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "beijing";
    }

    /**
     * Binds the rows of datas to the arguement_todo layout, reusing inflated views through
     * ViewHolde tags.
     */
    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolde viewHolde;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.arguement_todo, null);
                viewHolde = new ViewHolde();
                viewHolde.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
                viewHolde.lxr_edit = (TextView) convertView.findViewById(R.id.lxr_edit);
                viewHolde.argue_content = (TextView) convertView.findViewById(R.id.argue_content);
                viewHolde.argue_money = (TextView) convertView.findViewById(R.id.argue_money);
                viewHolde.argue_date = (TextView) convertView.findViewById(R.id.argue_date);
                viewHolde.argue_statue = (TextView) convertView.findViewById(R.id.argue_statue);
                convertView.setTag(viewHolde);
            } else {
                viewHolde = (ViewHolde) convertView.getTag();
            }
            viewHolde.argue_content.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Stops the list from intercepting touches that start on the content text so the text
            // can scroll on its own; returning false leaves the event to the TextView.
            viewHolde.argue_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            // Shop name and contact number come from the first entry for every row, so each row
            // shows the same shop.
            viewHolde.shop_name.setText(datas.get(0).getShop().getName());
            viewHolde.lxr_edit.setText(datas.get(0).getShop().getContact_mobile());
            viewHolde.argue_content.setText(datas.get(position).getMessage());
            viewHolde.argue_money.setText(datas.get(position).getDispute_amount());
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // utime is seconds since the epoch; multiplying by 1000 gives the milliseconds Date
            // expects, e.g. 1000000000 becomes 1000000000000. A non-numeric utime throws
            // NumberFormatException here.
            Date date = new Date(Long.parseLong(datas.get(position).getUtime()) * 1000);
            viewHolde.argue_date.setText(simple.format(date));

            // status text from the entry's type and result
            if ("1".equals(datas.get(position).getType()) && "0".equals(datas.get(position).getResult())) {
                viewHolde.argue_statue.setText("待用户同意");
            } else if ("0".equals(datas.get(position).getType()) && "1".equals(datas.get(position).getResult())) {
                viewHolde.argue_statue.setText("用户同意");
            } else if ("1".equals(datas.get(position).getType()) && "1".equals(datas.get(position).getResult())) {
                viewHolde.argue_statue.setText("配销商同意");
            } else if ("2".equals(datas.get(position).getType()) && "1".equals(datas.get(position).getResult())) {
                viewHolde.argue_statue.setText("仲裁确认");
            } else if ("0".equals(datas.get(position).getType()) && "2".equals(datas.get(position).getResult())) {
                viewHolde.argue_statue.setText("用户拒绝");
            } else if ("1".equals(datas.get(position).getType()) && "2".equals(datas.get(position).getResult())) {
                viewHolde.argue_statue.setText("配销商拒绝");
            } else if ("0".equals(datas.get(position).getType()) && "0".equals(datas.get(position).getResult())) {
                viewHolde.argue_statue.setText("待配销商同意");
            } else if ("3".equals(datas.get(position).getResult())) {
                viewHolde.argue_statue.setText("已仲裁");
            }

            // The action buttons can appear only on the last row and only when its position is
            // odd, which means the list has an even number of entries: with 4 entries row 3
            // qualifies, with 3 entries row 2 does not.
            if (getCount() > 0 && position % 2 != 0 && (getCount() - 1 == position)) {
                // Even on that row, both buttons stay hidden when the entry is type "0" with
                // result "1" or type "2" with result "1".
                if (("0".equals(datas.get(position).getType()) && "1".equals(datas.get(position).getResult()))
                        || ("2".equals(datas.get(position).getType()) && "1".equals(datas.get(position).getResult()))
                        ) {
                    convertView.findViewById(R.id.btn_refuse).setVisibility(View.GONE);
                    convertView.findViewById(R.id.btn_agree).setVisibility(View.GONE);
                } else {
                    convertView.findViewById(R.id.btn_refuse).setVisibility(View.VISIBLE);
                    // Listeners are set anew on each bind so they capture this call's position
                    // rather than the one a recycled view was first built for.
                    convertView.findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            arguementDialog(datas.get(position).getId());
                        }
                    });
                    convertView.findViewById(R.id.btn_agree).setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            argeeArguement(datas.get(position).getId());
                        }
                    });
                }
            } else {
                // Rows other than the qualifying last one hide both buttons explicitly, since a
                // recycled view may still have them visible from an earlier bind.
                convertView.findViewById(R.id.btn_refuse).setVisibility(View.GONE);
                convertView.findViewById(R.id.btn_agree).setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Opens a popup for refusing entry last_id with a counter amount and message. The local dialog
     * shadows the progress dialog field, so the dismiss calls here close only this popup.
     */
    private void arguementDialog(final String last_id) {
        View dialogview = LayoutInflater.from(this).inflate(R.layout.add_tempproduct, null);
        final EditText product_quantity = (EditText) dialogview.findViewById(R.id.product_quantity);
        final EditText argue_content = (EditText) dialogview.findViewById(R.id.argue_content);
        final Dialog dialog = new Dialog(this, R.style.UpdateDialog);
        dialog.setContentView(dialogview);
        dialogview.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onClick(View v) {
                // The same 5-character minimum as the header form applies; on success the popup
                // closes at once, without waiting for refuse's response.
                if (argue_content.getText().toString().length() < 5) {
                    ToastUtil.toastShow(ArgueDetail.this, "争议内容不能小于5个字符");
                } else {
                    refuse(product_quantity.getText().toString(), argue_content.getText().toString(), getIntent().getStringExtra("subcontract"), last_id);
                    dialog.dismiss();
                }
            }
        });
        dialogview.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    class ViewHolde {
        public TextView shop_name;
        public TextView lxr_edit;
        public TextView argue_content;
        public TextView argue_money;
        public TextView argue_date;
        public TextView argue_statue;
    }

    /**
     * Gson target for the list response; only data.list is read, through Myresult.
     */
    class BaseData {
        public Myresult data;
    }

    class Myresult {
        public ArrayList<Arguement> list;
    }
}
