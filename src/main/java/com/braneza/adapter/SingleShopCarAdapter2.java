/*
 * Binds shopping-cart rows from a list of BUY_PRODUCT, picking one of four layouts per row: a
 * spacer for rows without a category_id, a delete-only row for products marked deleted, or a
 * normal or editing row chosen by the type flag. In editing mode, quantity changes are held in
 * mEditNumlist keyed by row position and are written to ShoppingCartModel only when the delete
 * dialog is confirmed. Check and remark changes go to the model at once. Cart changes are
 * announced by posting Message objects on EventBus, some of them carrying this adapter as obj.
 */
package com.braneza.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.BeeFramework.view.MyDialog;
import com.external.eventbus.EventBus;
import com.braneza.farmlink.R;
import com.braneza.model.ShoppingCartModel;
import com.braneza.view.SubEditText;
import com.renvatec.entity.BUY_PRODUCT;
import com.util.PAdapterSupportType;
import com.util.PDefautAdapter;
import com.util.PViewHolder;

import java.util.List;

public class SingleShopCarAdapter2 extends PDefautAdapter<BUY_PRODUCT>implements PAdapterSupportType<BUY_PRODUCT> {
	private Context mContext;
	/**
	 * Pending quantity per row position; a missing entry means the row still shows its buy_number.
	 */
	public  SparseArray<Integer>mEditNumlist = new SparseArray<Integer>();
	/**
	 * Holds the quantity field of whichever editing row was bound last; each BindItem2 call
	 * overwrites it.
	 */
	private EditText mEditNum;
	/**
	 * True selects the normal row layout, false the editing one.
	 */
	private boolean type;

	public SingleShopCarAdapter2(Context context, List<BUY_PRODUCT> mData, int layoutId, boolean type) {
		super(context, mData, layoutId, true);
		this.mContext = context;
		this.type = type;
	}
	@Override
	public void convert(PViewHolder holder, final BUY_PRODUCT item) {
		switch (holder.getmLayoutId()) {
		case R.layout.shopping_cart_item_new1:// 绑定购物车 item 正常数据
			BindItem1(holder, item);
        break;
		case R.layout.shopping_cart_item_new2:// 绑定购物车编辑状态item 正常数据
			BindItem2(holder, item);
			break;
		case R.layout.shopping_cart_item_new3:// 绑定购物车item 已删除数据
			BindItem3(holder, item);
		default:
			break;
		}
	}
	
	/**绑定已删除item数据*/
	private void BindItem3(PViewHolder holder,final BUY_PRODUCT item) {
		holder.setText(R.id.good_title, item.product.name)
		.setText(R.id.good_desc, item.product.spec)
		.setImageUrl(R.id.goods_img, item.product.pic_url)
		.setText(R.id.goods_id, item.product.position + ".")
		.setOnClickListener(R.id.shop_cart_number, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MyDialog  dialog = new MyDialog(mContext,"确认要删除该商品吗?");
				dialog.positive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The only action on a deleted product is removal: confirming sets its
						// cart quantity to 0 through addToCarts, then posts the change and removal
						// messages.
						ShoppingCartModel.getInstance().addToCarts(item.product.id, 0, item.product);
						cartChange();
						cartMin();
						dialog.dismiss();
					}
				});
				dialog.negative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
					}
				});
				dialog.show();
				
			}
			
			
		});
	}
	
	@Override
	public int getLayoutId(int position, BUY_PRODUCT item) {
		
		// The checks run in order, so a deleted product shows the delete-only row in both modes.
		// getMyItemViewType must make the same choice: spacer 0, normal 1, deleted 2, editing 3.
		return item.category_id == null ? R.layout.item_space : 
			(item.product.is_del ==1 ? R.layout.shopping_cart_item_new3 : (!type ? R.layout.shopping_cart_item_new2 : R.layout.shopping_cart_item_new1));
	}
	@Override
	public int getMyViewTypeCount() {
		return 4;
	}
	@Override
	public int getMyItemViewType(int postion, BUY_PRODUCT t) {
		return t.category_id == null ? 0 : (t.product.is_del ==1 ? 2 : !type ? 3 : 1);
	}
	@Override
	public PAdapterSupportType setSupportType() {
		return this;
	}
	/**
	 * 购物车全选
	 */
	public void setAllCheck(boolean checked) {
		// Checking empties the model's unchecked map in one step. Unchecking skips rows with no
		// product, and copies buy_number into product.number before storing each product there
		// under its id.
		if (checked) {
			ShoppingCartModel.getInstance().mNotCheckedPdMap.clear();
			for (BUY_PRODUCT product : getMyDatas()) {
				product.isCheck = true;
			}
		} else {
			for (BUY_PRODUCT product : getMyDatas()) {
				if (product.product != null) {
					product.isCheck = false;
					product.product.number = product.buy_number;
					ShoppingCartModel.getInstance().mNotCheckedPdMap.put(product.product.id, product.product);
				}
			}
		}

		notifyDataSetChanged();
	}
	/**
	 * 绑定 item 编辑状态的数据
	 */
	private void BindItem2(final PViewHolder holder, final BUY_PRODUCT item) {
		if(item.category_id != null){
			double discountPrice = 0;
			// An empty discount_price counts as 0, so the unit price is shown; any positive
			// discount replaces it.
			if(!TextUtils.isEmpty(item.product.discount_price)){
				discountPrice = Double.parseDouble(item.product.discount_price);
			}
			String reMarkString = ShoppingCartModel.getInstance().getSkuRemark(item.product.id);
			SubEditText edit = (SubEditText) holder.getView(R.id.shop_car_notes);
			edit.setSubMitListener(new SubEditText.SubMitListener() {
				@Override
				public void submit(String content) {
					// A submitted remark is saved on the product and sent to the cart with the
					// unchanged buy_number.
					if(item.product!= null){
						item.product.user_remark = content;
						ShoppingCartModel.getInstance().addToCarts(item.product.id,
								item.buy_number, content, item.product);
					}
				}
			});
			mEditNum = (EditText) holder.getView(R.id.shop_car_item_editNum);
			// A row view gets its watcher at its first bind (no tag yet) only; the watcher reads
			// holder.position, which follows every rebind.
			if (mEditNum.getTag() == null) mEditNum.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					if(!TextUtils.isEmpty(s.toString())){
						// The text is parsed as a float and truncated, so "2.7" stores 2; an empty
						// field stores nothing and keeps the previous value.
						mEditNumlist.put(holder.position, Float.valueOf(s.toString().trim()).intValue());
					}
				}
			});
			mEditNum.setTag(holder.position);
			// Only an unedited row is filled from buy_number here; an edited row is refilled from
			// the map at the end of the bind.
			if(mEditNumlist.get(holder.position) == null ){
				holder.setText(R.id.shop_car_item_editNum, item.buy_number+"");
			}
			holder.setText(R.id.goods_id, item.product.position + ".")
			.setText(R.id.good_title, item.product.name )
			.setText(R.id.good_price, discountPrice>0?discountPrice + item.product.unit_name:(item.product.unit_price + item.product.unit_name))
			.setText(R.id.good_desc, item.product.spec )
			.setText(R.id.shop_car_notes, reMarkString != null ? reMarkString : "")
			.setImageUrl(R.id.goods_img, item.product.pic_url)
			.setChecked(R.id.shop_car_item_check,ShoppingCartModel.getInstance().mNotCheckedPdMap.get(item.product.id) == null)
			.setOnClickListener(R.id.shop_car_item_check, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox view = (CheckBox) holder.getView(R.id.shop_car_item_check);
					// The box has already toggled when onClick runs, so its new state is copied to
					// the product before the model is updated with the cart's current quantity.
					item.product.isCheck = view.isChecked();
					ShoppingCartModel.getInstance().addToCheckedMap(item.product.id,
								ShoppingCartModel.getInstance().getCartProductNumber(item.product.id), "",
								item.product);
					Message msg = Message.obtain();
					msg.what = 268579926;
					EventBus.getDefault().post(msg);
				}
			})
			.setOnClickListener(R.id.shop_car_item_min, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int buyNumber;
					// Starts from the pending value if any, else from buy_number. With buy_number
					// 1, a press gives 0, opens the delete dialog and stores 0; a press at 0 gives
					// -1, which is not stored.
					if(mEditNumlist.get(holder.position) == null){
						buyNumber = item.buy_number;
					}else{
						buyNumber = mEditNumlist.get(holder.position);
					}
						buyNumber -- ;
					if(buyNumber ==0){
						alertDeDialog(holder, item,buyNumber);
					}
					if(buyNumber>=0){
							mEditNumlist.put(holder.position, buyNumber == 0 ? 0 : buyNumber);
							notifyDataSetChanged();
					}
				}
			})
			.setOnClickListener(R.id.shop_car_item_sum, new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					TextView view = (TextView) holder.getView(R.id.shop_car_item_editNum);
					// An empty field is set to 1, which reaches mEditNumlist only through the text
					// watcher.
					if(TextUtils.isEmpty(view.getText().toString())){
						view.setText("1");
					}else{
						int buyNumber;
						if(mEditNumlist.get(holder.position) == null){
							buyNumber = item.buy_number;
						}else{
							buyNumber = mEditNumlist.get(holder.position);
						}
							// Increments from the pending value or buy_number, capped at 999.
							buyNumber = buyNumber == 999 ? 999 : (buyNumber + 1);
							mEditNumlist.put(holder.position,buyNumber);
							notifyDataSetChanged();
					}
				}
			});
			// The tag was just set to this position, so the field is refilled from the pending map
			// for this row.
			if(mEditNum.getTag()!= null && (Integer)mEditNum.getTag() == holder.position){
				mEditNum.setText(""+String.valueOf(mEditNumlist.get(holder.position)));
			}
		
		}
	}
	/**
	 * 绑定 item 正常状态的数据
	 */
	private void BindItem1(final PViewHolder holder, final BUY_PRODUCT item) {
		// Unlike the editing row, prices here carry a yuan-per-unit suffix, and the quantity is
		// shown read-only as X followed by buy_number.
		double discountPrice = 0;
		if(!TextUtils.isEmpty(item.product.discount_price)){
			discountPrice = Double.parseDouble(item.product.discount_price);
		}
		String reMarkString = ShoppingCartModel.getInstance().getSkuRemark(item.product.id);
		holder.setText(R.id.goods_id, item.product.position + ".")
		.setText(R.id.good_title, item.product.name )
		.setText(R.id.good_price, discountPrice>0?(discountPrice + "元/" + item.product.unit_name):(item.product.unit_price + "元/"+ item.product.unit_name))
		.setText(R.id.good_desc, item.product.spec )
		.setText(R.id.shop_car_notesShow, reMarkString != null ? reMarkString : "")
		.setImageUrl(R.id.goods_img, item.product.pic_url)
		.setText(R.id.shop_cart_number, "X" + item.buy_number)
		.setChecked(R.id.shop_car_item_check,(ShoppingCartModel.getInstance().mNotCheckedPdMap.get(item.product.id) == null))
		.setOnClickListener(R.id.shop_car_item_check, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox view = (CheckBox) holder.getView(R.id.shop_car_item_check);
				item.product.isCheck = view.isChecked();
				ShoppingCartModel.getInstance().addToCheckedMap(item.product.id,
							ShoppingCartModel.getInstance().getCartProductNumber(item.product.id), "",
							item.product);
				Message msg = Message.obtain();
				msg.what = 268579926;
				EventBus.getDefault().post(msg);
			}
		});
	}
	
	/** 提示是否删除 */
	private void alertDeDialog(final PViewHolder holder, final BUY_PRODUCT item, final int buyNumber) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("是否删除 :" + item.product.name + " ?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				List<BUY_PRODUCT> list = SingleShopCarAdapter2.this.getMyDatas();
				// Confirming commits every pending edit, not just this row. Each product row whose
				// pending value differs from buy_number is sent to addToCarts by sku_id with its
				// remark, so rows edited to 0 and to 5 are both written.
				for (int i = 0; i < list.size(); i++) {
					Integer addNum = mEditNumlist.get(i);
					if(addNum==null){
						addNum = list.get(i).buy_number;
					}
					if(list.get(i).category_id != null && addNum != (list.get(i).buy_number)){
						ShoppingCartModel.getInstance().addToCarts(list.get(i).sku_id, addNum == null ? list.get(i).buy_number : (addNum),
								list.get(i).product.user_remark,list.get(i).product);
					}
				}
				// Pending edits are cleared only after they are written; then a cart change is
				// posted.
				mEditNumlist.clear();
				dialog.dismiss();
				cartChange();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel puts 1 back in the field when buyNumber is 0, as it is when called from
				// the minus button.
				holder.setText(R.id.shop_car_item_editNum,
						buyNumber != 0 ? (buyNumber + "") : "1");
			}
		});
		// Not cancelable, so only the two buttons close it.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/*
	 * 购物车创建
	 */
	void cartCreate() {
		// Posts a message carrying this adapter, then a second message with no object.
		Message msg = new Message();
		msg.what = 10010;
		msg.obj = this;
		EventBus.getDefault().post(msg);
		
		Message msgCount = new Message();
		msgCount.what = 10001;
		EventBus.getDefault().post(msgCount);
	}
	/*
	 * 购物车改变
	 */
	void cartChange(){
		// Each of these helpers posts a new Message with its own what code and this adapter as
		// obj.
		Message msg = new Message();
		msg.what = 10003;
		msg.obj = this;
		EventBus.getDefault().post(msg);
	}
	/*
	 * 购物车删除
	 */
	void cartMin(){
		Message msg = new Message();
		msg.what = 10014;
		msg.obj = this;
		EventBus.getDefault().post(msg);
	}
	
}
