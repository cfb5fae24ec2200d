/*
 * Collects the details of a temporary product from a form, checks them, and adds the product to
 * the shopping cart singleton. The first-level categories come from a cache when the screen opens,
 * units come from a network request, and second-level categories are fetched each time their row
 * is tapped; each list feeds a NumberPicker dialog that writes a chosen index into a current*
 * field. Submitting runs local validation in commitProduct, then a duplicate check against the
 * cart, then a remote name check. Only when the server answers type "0" is the product added, with
 * lookup ids stored in SESSION maps keyed by product name.
 */
package com.braneza.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.selrorio.model.CategoryModel;
import com.external.eventbus.EventBus;
import com.braneza.farmlink.R;
import com.braneza.model.ShoppingCartModel;
import com.braneza.model.SkuModel;
import com.renvatec.c_categorysub.c_categorysubApi;
import com.renvatec.c_skugetdict.c_skugetdictApi;
import com.renvatec.c_skuverifyname.c_skuverifynameApi;
import com.renvatec.entity.PRODUCT;
import com.renvatec.entity.PRODUCT_CATEGORY;
import com.renvatec.entity.UNIT;
import com.renvatec.entity.user.USER;
import com.user.activity.view.NumberPicker;
import com.user.model.SESSION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is held in parallel pairs: each ArrayList of entities has a String[] of display
 * names at the same indices, and each current* field is an index into both, or -1 while nothing is
 * chosen.
 */
public class AddProductActivity extends BaseActivity implements View.OnClickListener{
    private EditText mProductName;
    private TextView mProductCategoryText,mProductChildCategoryText,mProductUnitText;
    private LinearLayout mProductTotalCategoryLayout,mProductCategoryLayout,mProductChildCategoryLayout,mProductUnitLayout;
    private EditText mProductNum,mProductPrice,mProductDesc;
    private Button mDismissBtn,mSubmitBtn;
    /**
     * Kept as a field because getChildCategoryType reads childCategories from the same model
     * instance after its request completes.
     */
    private CategoryModel categoryModel = null;
    private ArrayList<PRODUCT_CATEGORY> categoryArrayList;
    private ArrayList<PRODUCT_CATEGORY> childCategoryArrayList;
    private ArrayList<UNIT> unitArrayList;
    /**
     * Built from the matching ArrayList and handed to the picker as display values, so the picker
     * value maps straight back to a list index.
     */
    private String[] strs_category;
    private String[] strs_childCategory;
    private String[] strs_unit;
    /**
     * A value of -1 means nothing has been picked yet; commitProduct and the child-category row
     * both test for values below zero or equal to -1 before using the index.
     */
    private int currnetCategory = -1,currentChildCategory = -1,currentUnit = -1;
    private SkuModel skuModel = null;
    /**
     * Each dialog stays null until its data has loaded, and onClick treats null as "data
     * unavailable" and shows a toast instead of opening it.
     */
    private Dialog categoryDialog = null, childCategoryDialog = null,unitDialog = null;
    private View mLine;
    /**
     * isShowCategory decides whether category selection is required and stored; iscanpress is
     * cleared while a remote name check is in flight so that a second submit tap only shows a wait
     * message.
     */
    private boolean isShowCategory = false,isCanCheck = true,iscanpress = true;
    private String mProductNameStr,mCatetoryTypeStr,mProductCountStr,mProductPriceStr,mProductdescStr;
    /**
     * Read once when the activity is constructed; addProduct uses it as the temporary product id
     * and then writes the decremented value back to SESSION.
     */
    private int id = SESSION.getInstance().id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_product_layout);
        dealBackTitleFont(1, "添加新品预定");
        // initView must run before the loaders below, because the category dialog's preselect
        // logic and initCategoryShow both touch views it looks up. The unit list arrives
        // asynchronously, so the unit row shows a toast until that response builds unitDialog.
        initView();
        getCategoryType();
        getUnit();
        initCategoryShow();
        initClickListener();
    }

    /*
     * View Define
     */
    private void initView(){
        mProductName = (EditText) findViewById(R.id.product_name);
        mProductTotalCategoryLayout = (LinearLayout) findViewById(R.id.product_totalcatetory_layout);
        mProductCategoryLayout = (LinearLayout) findViewById(R.id.product_category_layout);
        mProductCategoryText = (TextView) findViewById(R.id.product_category);
        mProductChildCategoryLayout = (LinearLayout) findViewById(R.id.product_child_categorylayout);
        mProductChildCategoryText = (TextView) findViewById(R.id.product_child_category);
        mProductNum = (EditText) findViewById(R.id.product_num);
        mProductUnitLayout = (LinearLayout) findViewById(R.id.product_unit_layout);
        mProductUnitText = (TextView) findViewById(R.id.product_unit);
        mProductPrice = (EditText) findViewById(R.id.product_price);
        mProductDesc = (EditText) findViewById(R.id.desc);
        mDismissBtn = (Button) findViewById(R.id.add_no);
        mSubmitBtn = (Button) findViewById(R.id.confirm_add);
        mLine = findViewById(R.id.line_category);
        // Limit the price to two decimals and normalize leading "." / "0"
        mProductPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // If more than two digits follow the dot, the text is cut to two decimals, e.g.
                // "12.345": the dot is at index 2 and 6-1-2 = 3 > 2, so subSequence(0, 5) gives
                // "12.34".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        mProductPrice.setText(s);
                        mProductPrice.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot. Calling setText here
                // fires this watcher again, and the nested pass sees the corrected text.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mProductPrice.setText(s);
                    mProductPrice.setSelection(2);
                }

                // A leading zero may only be followed by a dot, so "05" is reset to "0" and the
                // cursor goes to position 1, while "0.5" is left untouched.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mProductPrice.setText(s.subSequence(0, 1));
                        mProductPrice.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mProductPriceStr in step with every edit; commitProduct reads the field
                // again before validating anyway.
                mProductPriceStr = mProductPrice.getText().toString().trim();
            }
        });
    }

    /*
     * Button Listener
     */
    private void initClickListener(){
        mProductCategoryLayout.setOnClickListener(this);
        mProductChildCategoryLayout.setOnClickListener(this);
        mProductUnitLayout.setOnClickListener(this);
        mDismissBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.product_category_layout:
                // The dialog exists only if cached categories were found in getCategoryType, so
                // null is reported as a connection problem.
                if(categoryDialog == null){
                    ToastUtil.toastShow(this,"网络连接异常");
                }else{
                    categoryDialog.show();
                }
                break;
            case R.id.product_child_categorylayout:
                // A second-level list is requested for the chosen first-level id every time this
                // row is tapped; the dialog opens only when that request succeeds with a non-empty
                // list.
                if (currnetCategory == -1 || categoryDialog == null){
                    ToastUtil.toastShow(this, "请先选择一级分类");
                }else{
                    getChildCategoryType(categoryArrayList.get(currnetCategory).id);
                }
                break;
            case R.id.product_unit_layout:
                if(unitDialog == null){
                    ToastUtil.toastShow(this,"网络连接异常");
                }else{
                    unitDialog.show();
                }
                break;
            case R.id.add_no:
                finish();
                break;
            case R.id.confirm_add:
                // While checkProduct waits for the server, iscanpress is false and taps only
                // produce a toast, which prevents duplicate submissions.
                if (iscanpress){
                    commitProduct();
                }else{
                    ToastUtil.toastShow(AddProductActivity.this, "请稍等，正在添加到购物车中");
                }
                break;
            default: break;
        }
    }

    /*
     * Show Category Dialog
     */
    private void initCategoryDialog(){
        categoryDialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.add_shop_dialog, null);
        TextView title = (TextView)contentView.findViewById(R.id.title);
        title.setText("选择商品一级类别");
        categoryDialog.setContentView(contentView);
        categoryDialog.getWindow().setGravity(Gravity.CENTER);
        categoryDialog.setCanceledOnTouchOutside(true);
        final NumberPicker picker = (NumberPicker) contentView.findViewById(R.id.picker);
        // The picker range is 0..length-1, so its value is always a valid index into strs_category
        // and categoryArrayList.
        picker.setMaxValue(strs_category.length - 1);
        picker.setMinValue(0);
        picker.setLabel("");
        picker.setDisplayedValues(strs_category);
        // Preselects the entry whose name matches the label text, but only when an index has
        // already been chosen. This dialog is built during onCreate while currnetCategory is -1,
        // so in practice the picker starts at its default value.
        if (currnetCategory >= 0) {
            if (mProductCategoryText.getText() != null && !TextUtils.isEmpty(mProductCategoryText.getText().toString())) {
                for (int i = 0; i < strs_category.length; i++) {
                    if (strs_category[i].equals(mProductCategoryText.getText().toString())) {
                        currnetCategory = i;
                        picker.setValue(i);
                    }
                }
            }
        }
        TextView confirm = (TextView) categoryDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to a different first-level category makes the earlier second-level
                // choice invalid, so its index is reset to -1 and the label returns to its prompt.
                // That forces commitProduct to ask for a new second-level choice.
                if (currnetCategory != -1 && currnetCategory != picker.getValue()){
                    currentChildCategory = -1;
                    mProductChildCategoryText.setText("请选择二级分类");
                }
                currnetCategory = picker.getValue();
                mProductCategoryText.setText(strs_category[picker.getValue()]);
                categoryDialog.dismiss();
            }
        });
    }

    /*
     * Show Child Category Dialog
     */
    private void initChildCategoryDialog(){
        // A new dialog is built on every successful child-category response, so the picker always
        // shows the list for the current first-level category. The preselect block below restores
        // the earlier choice when its name is still in the list.
        childCategoryDialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.add_shop_dialog, null);
        TextView title = (TextView)contentView.findViewById(R.id.title);
        title.setText("选择商品二级类别");
        childCategoryDialog.setContentView(contentView);
        childCategoryDialog.getWindow().setGravity(Gravity.CENTER);
        childCategoryDialog.setCanceledOnTouchOutside(true);
        final NumberPicker picker = (NumberPicker) contentView.findViewById(R.id.picker);
        picker.setMaxValue(strs_childCategory.length - 1);
        picker.setMinValue(0);
        picker.setLabel("");
        picker.setDisplayedValues(strs_childCategory);
        // Matching is done by display name rather than by the stored index, because the index may
        // refer to the list of a different parent category.
        if (currentChildCategory >= 0) {
            if (mProductChildCategoryText.getText() != null && !TextUtils.isEmpty(mProductChildCategoryText.getText().toString())) {
                for (int i = 0; i < strs_childCategory.length; i++) {
                    if (strs_childCategory[i].equals(mProductChildCategoryText.getText().toString())) {
                        currentChildCategory = i;
                        picker.setValue(i);
                    }
                }
            }
        }
        TextView confirm = (TextView) childCategoryDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentChildCategory = picker.getValue();
                mProductChildCategoryText.setText(strs_childCategory[picker.getValue()]);
                childCategoryDialog.dismiss();
            }
        });
    }

    /*
     * Show Unit Dialog
     */
    private void initUnitDialog(){
        // Built once, after the unit request in getUnit succeeds. Choosing a unit sets
        // currentUnit, which addProduct uses to read both the unit name and the unit id.
        unitDialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.add_shop_dialog, null);
        TextView title = (TextView)contentView.findViewById(R.id.title);
        title.setText("选择商品单位");
        unitDialog.setContentView(contentView);
        unitDialog.getWindow().setGravity(Gravity.CENTER);
        unitDialog.setCanceledOnTouchOutside(true);
        final NumberPicker picker = (NumberPicker) contentView.findViewById(R.id.picker);
        picker.setMaxValue(strs_unit.length - 1);
        picker.setMinValue(0);
        picker.setLabel("");
        picker.setDisplayedValues(strs_unit);
        if (currentUnit >= 0) {
            if (mProductUnitText.getText() != null && !TextUtils.isEmpty(mProductUnitText.getText().toString())) {
                for (int i = 0; i < strs_unit.length; i++) {
                    if (strs_unit[i].equals(mProductUnitText.getText().toString())) {
                        currentUnit = i;
                        picker.setValue(i);
                    }
                }
            }
        }
        TextView confirm = (TextView) unitDialog.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentUnit = picker.getValue();
                mProductUnitText.setText(strs_unit[picker.getValue()]);
                unitDialog.dismiss();
            }
        });
    }

    /*
     * Cached CategoryType
     */
    private void getCategoryType() {
        categoryModel = new CategoryModel(this);
        // Category loading uses only the cache: if it is null or empty, no dialog is built and the
        // first-level row reports a connection problem.
        categoryArrayList = categoryModel.loadCategoryCaches();
        if (categoryArrayList != null && categoryArrayList.size() > 0) {
            strs_category = new String[categoryArrayList.size()];
            for (int i = 0; i < categoryArrayList.size(); i++) {
                strs_category[i] = categoryArrayList.get(i).name;
            }
            initCategoryDialog();
        }
    }

    private void getChildCategoryType(String parrentID){
        if (categoryModel == null){
            categoryModel = new CategoryModel(this);
        }
        // The callback reads categoryModel.childCategories, so the same model instance that made
        // the request must still be in the field when the response arrives.
        categoryModel.getChildCatetory(parrentID, new HttpApiResponse() {
            @Override
            public void OnHttpResponse(HttpApi
                                               api) {
                if (((c_categorysubApi)
                        api)
                        .response.errno == 0) {
                    childCategoryArrayList = categoryModel.childCategories;
                    // On success with an empty list, nothing opens and no message appears.
                    if (childCategoryArrayList != null && childCategoryArrayList.size() > 0) {
                        strs_childCategory = new String[childCategoryArrayList.size()];
                        for (int i = 0; i < childCategoryArrayList.size(); i++) {
                            strs_childCategory[i] = childCategoryArrayList.get(i).name;
                        }
                        initChildCategoryDialog();
                        childCategoryDialog.show();
                    }
                } else {
                    ToastUtil.toastShow(AddProductActivity.this, ((c_categorysubApi)
                            api)
                            .response.errmsg);
                }
            }
        });
    }

    /*
     * Network Request
     * Unit
     */
    private void getUnit() {
        skuModel = new SkuModel(this);
        // When errno is 0, unit names are copied into strs_unit in list order and the unit dialog
        // is created. Otherwise the server's errmsg is shown and unitDialog stays null.
        skuModel.getDictDetail(new HttpApiResponse() {
            @Override
            public void OnHttpResponse(HttpApi api) {
                if (((c_skugetdictApi)api).response.errno == 0){
                    unitArrayList = ((c_skugetdictApi)api).response.data.unit;
                    strs_unit = new String[unitArrayList.size()];
                    for (int i = 0; i < unitArrayList.size(); i++) {
                        strs_unit[i] = unitArrayList.get(i).getName();
                    }
                    initUnitDialog();
                }else{
                    ToastUtil.toastShow(AddProductActivity.this,((c_skugetdictApi)api).response.errmsg);
                }
            }

        });
    }

    /*
     * Category type Status from the stored user
     */
    private void initCategoryShow(){
        // The stored user JSON is parsed, and its partnerlist value decides whether the category
        // section is shown and required. A string of length 0 or 1 skips parsing, leaving the
        // layout's default visibility and isShowCategory false.
        String userStr = shared.getString("user", "");
        if (userStr != null && userStr.length() > 1) {
            try {
                USER user = new USER();
                user.fromJson(new JSONObject(userStr));
                if (user.partnerlist.equals("")) {
                    user.partnerlist = "0";
                }
                // partnerlist is parsed as an integer after an empty value is replaced by "0": "3"
                // shows the category rows, while "1" or "" hides them. A JSON error is only
                // printed, so isShowCategory keeps its initial false.
                if (user.partnerlist != null && !"".equals(user.partnerlist)
                        && user.partnerlist.length() > 0
                        && Integer.parseInt(user.partnerlist) > 1) {
                    isShowCategory = true;
                    mLine.setVisibility(View.VISIBLE);
                    mProductTotalCategoryLayout.setVisibility(View.VISIBLE);
                }else{
                    isShowCategory = false;
                    mLine.setVisibility(View.GONE);
                    mProductTotalCategoryLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Commit Product Check
     */
    private void commitProduct(){
        // Fields are trimmed before checking, so input made only of spaces counts as empty. Checks
        // run in a fixed order and stop at the first failure, focusing the offending field where
        // there is one.
        mProductNameStr = mProductName.getText().toString().trim();
        mProductCountStr = mProductNum.getText().toString().trim();
        mProductPriceStr = mProductPrice.getText().toString().trim();
        mProductdescStr = mProductDesc.getText().toString().trim();
        if (mProductNameStr == null || mProductNameStr.length() == 0){
            ToastUtil.toastShow(this, "请输入商品名称");
            mProductName.requestFocus();
            return;
        }
        // Both category levels are required only when the category section is visible; otherwise
        // their indices are ignored here and in addProduct.
        if (isShowCategory && currnetCategory < 0){
            ToastUtil.toastShow(this, "请选择一级分类");
            return;
        }
        if (isShowCategory && currentChildCategory < 0){
            ToastUtil.toastShow(this, "请选择二级分类");
            return;
        }
        if (mProductCountStr == null || mProductCountStr.length() == 0){
            ToastUtil.toastShow(this, "请输入商品数量");
            mProductNum.requestFocus();
            return;
        }
        if (currentUnit < 0){
            ToastUtil.toastShow(this, "请选择商品单位");
            return;
        }
        // Zero is rejected after parsing, so "0" and "0.0" both fail. The emptiness check above
        // runs first, so an empty string never reaches parseDouble.
        if (Double.parseDouble(mProductCountStr) == 0) {
            ToastUtil.toastShow(this, "商品数量至少为1");
            mProductNum.requestFocus();
            return;
        }
        if (mProductPriceStr == null || mProductPriceStr.length() == 0){
            ToastUtil.toastShow(this, "请输入商品价格");
            mProductPrice.requestFocus();
            return;
        }
        if (Double.parseDouble(mProductPriceStr) == 0) {
            ToastUtil.toastShow(this, "商品价格需要大于0");
            mProductPrice.requestFocus();
            return;
        }
        // Together with the zero check, this accepts prices above 0 and up to 9999 inclusive, e.g.
        // "9999" passes and "9999.01" is rejected.
        if (Double.parseDouble(mProductPriceStr) > 9999) {
            ToastUtil.toastShow(this, "商品价格最大为9999");
            mProductPrice.requestFocus();
            return;
        }
        // A remark is optional: an empty remark passes, but one of 1 to 5 characters is rejected,
        // e.g. "abc" fails and "abcdef" passes.
        if (mProductdescStr != null && mProductdescStr.length() > 0 && mProductdescStr.length() < 6){
            ToastUtil.toastShow(this, "商品备注至少6个字符");
            mProductDesc.requestFocus();
            return;
        }
        // Only reached when every local check passed; checkProduct then handles duplicates and the
        // server check.
        checkProduct();
    }

    private void checkProduct(){
        isCanCheck = true;
        // Submission is locked before any check. Each early return and the server callback set
        // iscanpress back to true.
        iscanpress = false;
        // Duplicates are matched by exact name against the temporary products already in the cart.
        // The SESSION maps in addProduct are keyed by name, so a repeated name would overwrite the
        // earlier entries.
        for(PRODUCT product: ShoppingCartModel.getInstance().top_temp_product){
              if (product.name.equals(mProductNameStr)){
                  ToastUtil.toastShow(this,"请勿重复添加临时商品");
                  iscanpress = true;
                  isCanCheck = false;
                  return;
              }
        }
        if (isCanCheck){
            skuModel.verifyProduct(mProductNameStr, new HttpApiResponse() {
                @Override
                public void OnHttpResponse(HttpApi api) {
                    // The lock is released as soon as any response arrives, whatever its result.
                    iscanpress = true;
                    c_skuverifynameApi responseApi = (c_skuverifynameApi)api;
                    if (responseApi.response.errno == 0) {
                        // Type "0" means the name passed the server check and the product is added
                        // before the screen closes. Type "1" produces an "already exists" toast,
                        // and any other type does nothing visible.
                        if (responseApi.response.data.type.equals("0")){
                            addProduct();
                            finish();
                            ToastUtil.toastShow(AddProductActivity.this, "临时商品已经为您添加到购物车");
                        }else if(responseApi.response.data.type.equals("1")){
                            ToastUtil.toastShow(AddProductActivity.this,"商品已存在");
                        }
                    }else{
                        ToastUtil.toastShow(AddProductActivity.this,responseApi.response.errmsg);
                    }
                }
            });
        }
    }
    private void addProduct(){
        // Fields with no form input are set to empty strings, and the product id is the session
        // counter taken as a string.
        PRODUCT product = new PRODUCT();
        product.spec = "";
        product.unit_number = "";
        product.user_remark =  mProductdescStr;
        product.tag = "";
        product.origin = "";
        product.unit_price = mProductPriceStr;
        product.pic_url = "";
        product.id = String.valueOf(id);
        product.content = "";
        product.name = mProductNameStr;
        product.discount_price = "";
        product.unit_name = strs_unit[currentUnit];
        product.is_favored = "";
        product.measure_name = "";
        // category_id is "-1" in both branches. The chosen category ids are kept in the SESSION
        // maps instead, under the product name, with empty strings when categories are hidden.
        if (isShowCategory) {
            product.category_id = "-1";
            SESSION.getInstance().tempproductMap.put(product.name,categoryArrayList.get(currnetCategory).id);
            SESSION.getInstance().tempChildCategoryMap.put(product.name,childCategoryArrayList.get(currentChildCategory).id);
        }else{
            product.category_id = "-1";
            SESSION.getInstance().tempproductMap.put(product.name,"");
            SESSION.getInstance().tempChildCategoryMap.put(product.name,"");
        }
        // The unit id is looked up with the same index as the unit name, which relies on
        // unitArrayList and strs_unit sharing their order.
        SESSION.getInstance().unitIdMap.put(product.name,unitArrayList.get(currentUnit).getId());
        SESSION.getInstance().productIdMap.put(product.name,String.valueOf(id));
        // The count is parsed as an int here, even though commitProduct parsed it as a double, and
        // the product is added under the same id string recorded in productIdMap.
        ShoppingCartModel.getInstance().addToCarts(String.valueOf(id), Integer.parseInt(mProductCountStr), product);
        cartbarrefresh();
        // Decrementing and saving back to SESSION gives the next temporary product a different id.
        // For example, a session id of 5 gives this product "5", and the next one gets 4.
        id --;
        SESSION.getInstance().id = id;
    }

    private void cartbarrefresh(){
        // Posts a new Message with what set to 10001 on the default EventBus, so any subscriber
        // for Message events receives it after the cart has changed.
        Message msg = new Message();
        msg.what = 10001;
        EventBus.getDefault().post(msg);
    }

    private void isPriceRight(String price){
        String[] prices = price.split(".");
    }
}
