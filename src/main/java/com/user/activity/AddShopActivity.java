/*
 * Screen for entering a shop's name, district, address, contact, mobile and delivery time, in
 * create or edit mode. onCreate reads the optional CONSIGNEE and origin from the intent, rebuilds
 * the current CITY from the CITY_DATA preference and asks ShopModel for that city's districts,
 * whose reply also selects an edited shop's stored district. Tapping the district field opens a
 * NumberPicker dialog over mShopModel.cities. The save button checks every field, then sends a new
 * shop through AddShopModel or an edit through UpDateModel, where an approved shop goes through
 * updateAfterRelease.
 */
package com.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.braneza.activity.MainActivity;
import com.braneza.farmlink.R;
import com.renvatec.entity.CITY;
import com.renvatec.entity.CONSIGNEE;
import com.renvatec.entity.ENUM_SHOP_STATUS;
import com.user.activity.view.NumberPicker;
import com.user.model.AddShopModel;
import com.user.model.ShopModel;
import com.user.model.UpDateModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a shop (delivery address), or edits the CONSIGNEE passed as "consignee". The district
 * comes from the region list of the current city (CITY_DATA), chosen in the add_shop_dialog
 * picker. An approved shop keeps its district and address: only the other fields are sent. After
 * sign-up ("from" = "registerInfoActivity") a created shop leads to the home tab of MainActivity.
 */
public class AddShopActivity extends BaseActivity implements OnClickListener
{
    private TextView mRight;
    private EditText mShopName;
    private TextView mShopArea;
    private EditText mShopAddress;
    private EditText mContactName;
    private EditText mContactMobile;
    private EditText mBestTime;

    /**
     * Null in create mode; when set, it switches the title, pre-fills the fields and makes save
     * update instead of add.
     */
    private CONSIGNEE mConsignee;
    /**
     * Compared with "registerInfoActivity" after a successful create to decide whether
     * MainActivity is opened.
     */
    private String mFrom;
    /**
     * Null when CITY_DATA is empty, and then no district list is requested here.
     */
    private CITY mCity;
    /**
     * Index in mShopModel.cities of the chosen district, -1 while none is chosen.
     */
    private int mCurrentArea = -1;

    private ShopModel mShopModel;
    private AddShopModel mAddShopModel;
    private UpDateModel mUpDateModel;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_shop);

        // getSerializableExtra returns null when the screen is opened without a consignee, which
        // is the add mode.
        mConsignee = (CONSIGNEE) getIntent().getSerializableExtra("consignee");
        mFrom = getIntent().getStringExtra("from");

        mRight = (TextView) findViewById(R.id.user_top_view_right);
        mShopName = (EditText) findViewById(R.id.add_shop_name);
        mShopArea = (TextView) findViewById(R.id.add_shop_area);
        mShopAddress = (EditText) findViewById(R.id.add_shop_address);
        mContactName = (EditText) findViewById(R.id.add_shop_contact);
        mContactMobile = (EditText) findViewById(R.id.add_shop_mobile);
        mBestTime = (EditText) findViewById(R.id.add_shop_time);

        mRight.setVisibility(View.VISIBLE);
        mRight.setText("保存");
        mRight.setOnClickListener(this);
        mShopArea.setOnClickListener(this);

        mShopModel = new ShopModel(this);
        mAddShopModel = new AddShopModel(this);
        mUpDateModel = new UpDateModel(this);

        String citystr = shared.getString("CITY_DATA", "");
        if (!TextUtils.isEmpty(citystr))
        {
            mCity = new CITY();
            try
            {
                // A malformed CITY_DATA is only logged, so mCity still exists with whatever fields
                // were read and the district request below still runs.
                mCity.fromJson(new JSONObject(citystr));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        if (mConsignee != null)
        {
            dealBackTitleFont(1, "编辑店铺");
            mShopName.setText(mConsignee.name);
            mShopAddress.setText(mConsignee.address);
            mContactName.setText(mConsignee.contact_name);
            mContactMobile.setText(mConsignee.contact_mobile);
            mBestTime.setText(mConsignee.best_time);
            // An approved shop locks address and district here, and save then sends it through
            // updateAfterRelease.
            if (isApproved())
            {
                mShopAddress.setEnabled(false);
                mShopArea.setEnabled(false);
            }
        } else
        {
            dealBackTitleFont(1, "添加店铺");
        }

        // The listener runs only for a non-empty district list.
        if (mCity != null)
        {
            // The city id goes into the model before relionlist runs, so the districts requested
            // belong to the stored city.
            mShopModel.city = mCity.id;
            mShopModel.relionlist(new HttpApiResponse()
            {
                @Override
                public void OnHttpResponse(HttpApi api)
                {
                    // An edited shop shows the name of its stored district.
                    if (mConsignee != null && mCurrentArea == -1)
                    {
                        // The stored area_id is compared as text with each district id; with no
                        // match mCurrentArea stays -1, the field shows no district name, and save
                        // falls back to the stored area_id.
                        for (int i = 0; i < mShopModel.cities.size(); i++)
                        {
                            // The loop does not stop at a match, so with duplicate ids the last
                            // matching district is selected.
                            if (String.valueOf(mConsignee.area_id).equals(mShopModel.cities.get(i).id))
                            {
                                mCurrentArea = i;
                                mShopArea.setText(mShopModel.cities.get(i).local_name);
                            }
                        }
                    }
                }
            });
        }
    }

    private boolean isApproved()
    {
        return mConsignee != null && mConsignee.status == ENUM_SHOP_STATUS.APPROVED.value();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.add_shop_area:
            // An empty district list shows a toast instead of the dialog, whose picker would
            // otherwise get a max value of -1.
            if (mShopModel.cities.size() == 0)
            {
                ToastUtil.toastShow(this, "暂无可选区域");
            } else
            {
                showAreaDialog();
            }
            break;
        case R.id.user_top_view_right:
            save();
            break;
        default:
            break;
        }
    }

    private void showAreaDialog()
    {
        final Dialog areaDialog = new Dialog(this, R.style.dialog);
        View contentView = getLayoutInflater().inflate(R.layout.add_shop_dialog, null);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        title.setText("选择区域");
        areaDialog.setContentView(contentView);
        areaDialog.getWindow().setGravity(Gravity.CENTER);
        areaDialog.setCanceledOnTouchOutside(true);
        // names follows mShopModel.cities index by index, so the picker value is also an index
        // into cities.
        final String[] names = new String[mShopModel.cities.size()];
        for (int i = 0; i < names.length; i++)
        {
            names[i] = mShopModel.cities.get(i).local_name;
        }
        final NumberPicker picker = (NumberPicker) contentView.findViewById(R.id.picker);
        // With three districts the picker runs from 0 to 2 and shows names[0] to names[2] instead
        // of the numbers.
        picker.setMaxValue(names.length - 1);
        picker.setMinValue(0);
        picker.setLabel("");
        picker.setDisplayedValues(names);
        // With no earlier choice the picker keeps its default value; an earlier choice reopens on
        // that district.
        if (mCurrentArea >= 0)
        {
            picker.setValue(mCurrentArea);
        }
        contentView.findViewById(R.id.confirm).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The choice is stored only on confirm; closing the dialog by touching outside
                // keeps the earlier district.
                mCurrentArea = picker.getValue();
                mShopArea.setText(names[mCurrentArea]);
                areaDialog.dismiss();
            }
        });
        areaDialog.show();
    }

    /**
     * Every field is required; the mobile must have 11 digits. An edited shop keeps its stored
     * district unless another one is chosen.
     */
    private void save()
    {
        // Every field is trimmed, so input made only of spaces counts as empty.
        String name = mShopName.getText().toString().trim();
        String address = mShopAddress.getText().toString().trim();
        String contactName = mContactName.getText().toString().trim();
        String mobile = mContactMobile.getText().toString().trim();
        String bestTime = mBestTime.getText().toString().trim();
        // The checks run in form order and only the first failing one is shown; nothing is sent
        // until all pass.
        if (name.length() == 0)
        {
            ToastUtil.toastShow(this, "请输入店铺名称");
        } else if (mCurrentArea == -1 && mConsignee == null)
        {
            ToastUtil.toastShow(this, "请选择区域");
        } else if (address.length() == 0)
        {
            ToastUtil.toastShow(this, "请输入详细地址");
        } else if (contactName.length() == 0)
        {
            ToastUtil.toastShow(this, "请输入联系人");
        } else if (mobile.length() != 11)
        {
            ToastUtil.toastShow(this, "请输入正确的手机号");
        } else if (bestTime.length() == 0)
        {
            ToastUtil.toastShow(this, "请输入收货时间");
        } else if (mConsignee == null)
        {
            mAddShopModel.name = name;
            // mCurrentArea is at least 0 here, because the district check above stops a new shop
            // with -1.
            mAddShopModel.area_id = mShopModel.cities.get(mCurrentArea).id;
            mAddShopModel.address = address;
            mAddShopModel.contact_name = contactName;
            mAddShopModel.contact_mobile = mobile;
            mAddShopModel.best_time = bestTime;
            mAddShopModel.add(new HttpApiResponse()
            {
                @Override
                public void OnHttpResponse(HttpApi api)
                {
                    ToastUtil.toastShow(AddShopActivity.this, "店铺已提交审核");
                    if ("registerInfoActivity".equals(mFrom))
                    {
                        // MainActivity switches to its home tab on resume while "from" is "fragment".
                        Intent it = new Intent(AddShopActivity.this, MainActivity.class);
                        it.putExtra("from", "fragment");
                        // When MainActivity is already in the task, the screens above it are
                        // closed and it receives this intent instead of a new instance being
                        // created.
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(it);
                    }
                    // finish runs after every successful create, whether or not MainActivity was
                    // opened.
                    finish();
                }
            });
        } else
        {
            mUpDateModel.shop_id = mConsignee.id;
            mUpDateModel.name = name;
            mUpDateModel.address = address;
            // With no picked or matched district the stored area_id is sent as text; otherwise the
            // id of the chosen district entry is sent.
            mUpDateModel.area_id = mCurrentArea == -1 ? String.valueOf(mConsignee.area_id) : mShopModel.cities.get(mCurrentArea).id;
            mUpDateModel.contact_name = contactName;
            mUpDateModel.contact_mobile = mobile;
            mUpDateModel.best_time = bestTime;
            // city is the en_name of the CITY_DATA city, or null when no city was stored.
            mUpDateModel.city = mCity == null ? null : mCity.en_name;
            HttpApiResponse response = new HttpApiResponse()
            {
                @Override
                public void OnHttpResponse(HttpApi api)
                {
                    ToastUtil.toastShow(AddShopActivity.this, "店铺已修改");
                    finish();
                }
            };
            // An approved shop goes through updateAfterRelease and any other through update, both
            // with the same listener.
            if (isApproved())
            {
                mUpDateModel.updateAfterRelease(response);
            } else
            {
                mUpDateModel.update(response);
            }
        }
    }
}
