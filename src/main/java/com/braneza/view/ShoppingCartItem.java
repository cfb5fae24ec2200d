/*
 * Renders one product row of a shopping cart list and keeps ShoppingCartModel in step with the
 * quantity and remark entered on it. Once the view is inflated, init finds the child views and
 * wires the plus, minus, remark and cursor listeners. bindData must then supply a product before
 * those listeners run, because most of them read simplegoodDetail. Quantity changes are saved with
 * addToCarts and announced as Message objects on the EventBus, several of which carry this view in
 * obj. Typing in the quantity field is handled by listeners that the handler installs after a
 * delay rather than directly in init.
 */
package com.braneza.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.external.eventbus.EventBus;
import com.braneza.farmlink.R;
import com.braneza.model.ShoppingCartModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvatec.entity.PRODUCT;
import com.user.model.SESSION;

/**
 * Meant to be inflated from a layout, since init runs only from onFinishInflate and looks up
 * children by id.
 */
public class ShoppingCartItem extends LinearLayout {
	private TextView mGoodCellTitle;

	private TextView mGoodPrice;
	private EditText mEditNum;
	public ImageView mAdd, mMin;

	private LinearLayout mNotLayout;

	private TextView mGoodsId;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	PRODUCT simplegoodDetail;
	private CheckBox mCheck;

	private TextView mNotesBt;

	private SubEditText mNotes;

	private TextView mShopCarSubbt;

	/**
	 * Last quantity this row read from the field or the model; the dialogs, remark submit and
	 * checkbox reuse it, so it must be current before they run.
	 */
	int buyNumber = 0;

	Context mContext;

	private TextView mNotesShow;

	private TextView mUnitName;

	/**
	 * Read by refreshState, where false switches the row to a read-only display, so it has to be
	 * set before bindData.
	 */
	public boolean mEditable = true;

	private FrameLayout mCheckLayout;

	private SharedPreferences shared;

	private View mLine;

	private SharedPreferences.Editor editor;

	public ShoppingCartItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Child views exist only from this point, so the lookups in init cannot run in the
		// constructor.
		init();
	}

	/**
	 * Each lookup is guarded by a null check, so a second call keeps the existing listeners. The
	 * notes, checkbox and submit views are found only inside the mEditNum block, so they are bound
	 * together with the quantity field.
	 */
	void init() {

		if (mGoodCellTitle == null) {
			mGoodCellTitle = (TextView) findViewById(R.id.good_title);
		}

		if (mGoodPrice == null) {
			mGoodPrice = (TextView) findViewById(R.id.good_price);
		}

		if (mGoodsId == null) {
			mGoodsId = (TextView) findViewById(R.id.goods_id);
		}

		if (mUnitName == null) {
			mUnitName = (TextView) findViewById(R.id.shop_car_item_unitname);
		}

		if (mEditNum == null) {
			mEditNum = (EditText) findViewById(R.id.shop_car_item_editNum);
			mEditNum.setText("" + buyNumber);

			mNotesBt = (TextView) findViewById(R.id.shop_car_notesBt);

			mNotLayout = (LinearLayout) findViewById(R.id.shop_car_notLayout);
			mCheckLayout = (FrameLayout) findViewById(R.id.shop_car_checkLayout);
			mNotes = (SubEditText) findViewById(R.id.shop_car_notes);

			mNotesBt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This toggles the notes panel and preloads any saved
					// remark when it opens.
					if (GONE == mNotLayout.getVisibility()) {
						if (simplegoodDetail.user_remark != null) {
							mNotes.setText(simplegoodDetail.user_remark);
						}
						mNotLayout.setVisibility(VISIBLE);
					} else {
						mNotLayout.setVisibility(GONE);
					}
				}
			});

			mCheck = (CheckBox) findViewById(R.id.shop_car_item_check);

			mNotesShow = (TextView) findViewById(R.id.shop_car_notesShow);

			if (mShopCarSubbt == null) {
				mShopCarSubbt = (TextView) findViewById(R.id.shop_car_subbt);
				mShopCarSubbt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A blank or whitespace-only note is ignored: the panel stays open and
						// nothing is saved. Otherwise the note is stored on the product and sent
						// to the cart with the current buyNumber.
						String note = mNotes.getText().toString().trim();
						if (!TextUtils.isEmpty(note)) {
							mNotesShow.setText(note);
							mNotLayout.setVisibility(GONE);
							if (simplegoodDetail != null) {
								simplegoodDetail.user_remark = note;
								ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber, note,
										simplegoodDetail);
							}
						}
					}
				});
			}

			mEditNum.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Moves the cursor after the last digit, and returning false still lets the
					// EditText handle the touch; bindData later replaces this touch listener.
					mEditNum.setSelection(mEditNum.getText().toString().length());
					return false;
				}
			});

			mEditNum.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mEditNum.setSelection(mEditNum.getText().toString().length());
				}
			});

			// message刷新mEditNum监听,增减情况不刷新

			handler.sendMessageDelayed(new Message(), 1000);
		}

		if (mMin == null) {
			mMin = (ImageView) findViewById(R.id.shop_car_item_min);
			mMin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Float parsing truncates, so "2.5" counts as 2, and unparsable text
						// throws into the catch, which changes nothing. Example: "3" becomes 2,
						// which is shown and saved; "1" becomes 0 and opens the delete dialog; "0"
						// becomes -1 and nothing happens.
						buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();

						buyNumber = --buyNumber;
						if (0 <= buyNumber) {
							if (0 != buyNumber) {
								mEditNum.setText("" + buyNumber);
							}
							// 移除弹窗
							if (buyNumber == 0) {
								// The field keeps its old text while the dialog is open. Confirm
								// stores 0 and posts both the change and min events; cancel writes
								// "1" back, because buyNumber is 0 at that point.
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
								builder.setMessage("是否删除 :" + simplegoodDetail.name + " ?");
								builder.setTitle("提示");
								builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										buyNumber = 0;
										ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber,
												simplegoodDetail);
										cartChange();
										cartMin();
									}
								});
								builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										mEditNum.setText(buyNumber == 0 ? "1" : ("" + buyNumber));
									}
								});
								builder.setCancelable(false);
								builder.create().show();
								// Removes any focus listener armed by the handler's what==2 path,
								// so a later focus loss cannot open a second delete dialog.
								mEditNum.setOnFocusChangeListener(null);
							} else {
								ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber,
										simplegoodDetail);
								cartChange();
							}
						}
					} catch (Exception e) {
					}
				}
			});
		}

		if (mAdd == null) {
			mAdd = (ImageView) findViewById(R.id.shop_car_item_sum);
			mAdd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Only a current value of exactly 999 blocks the increment. If the text
						// does not parse, the catch restarts the quantity at 1 and runs the same
						// save, refresh and event steps.
						buyNumber = Float.valueOf(mEditNum.getText().toString()).intValue();
						if (999 != buyNumber) {
							buyNumber = ++buyNumber;
							mEditNum.setText("" + buyNumber);
							ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
							// Re-reads the count from the model, so the field and minus button
							// become visible again after the quantity goes up from 0.
							refreshState();
							cartCreate();
						}
					} catch (Exception e) {
						buyNumber = 1;
						mEditNum.setText("" + buyNumber);
						ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
						refreshState();
						cartCreate();
					}

				}
			});
		}
	}

	/**
	 * Takes the quantity from the model, not from the field, so any unsaved text is overwritten.
	 * The read-only branch removes the add and minus buttons, the checkbox area and the notes
	 * button, and shows the unit name beside the disabled count.
	 */
	public void refreshState() {

		int num = ShoppingCartModel.getInstance().getCartProductNumber(simplegoodDetail.id);
		buyNumber = ShoppingCartModel.getInstance().getCartProductNumber(simplegoodDetail.id);
		if (mEditable) {
			mUnitName.setVisibility(View.GONE);
			// A count of 0 hides the number and the minus button but keeps add visible; the hidden
			// field still holds 0, which add reads.
			if (num == 0) {
				mEditNum.setVisibility(View.INVISIBLE);
				mEditNum.setText(String.valueOf(num));
				mMin.setVisibility(View.INVISIBLE);
			} else {
				mEditNum.setVisibility(View.VISIBLE);
				mEditNum.setText(String.valueOf(num));
				mMin.setVisibility(View.VISIBLE);
			}
		} else {
			mAdd.setVisibility(GONE);
			mMin.setVisibility(GONE);
			mUnitName.setVisibility(View.VISIBLE);
			mUnitName.setText(simplegoodDetail.unit_name);
			mEditNum.setText(String.valueOf(num));
			mEditNum.setEnabled(false);
			mCheckLayout.setVisibility(GONE);
			mNotesBt.setVisibility(GONE);
		}
	}

	/**
	 * item must be non-null because equals is called on it; it is the key used to give keyboard
	 * focus back to the right row.
	 */
	public void bindData(PRODUCT simplegoods, int position, final String item) {
		// With no city in the session the row is interactive; with a city set, every control is
		// disabled and shown with the alternate icons.
		if (SESSION.getInstance().city == null) {
			mEditNum.setFocusable(true);
			mEditNum.setFocusableInTouchMode(true);
			mEditNum.setEnabled(true);
			mMin.setEnabled(true);
			mAdd.setEnabled(true);
			mNotesBt.setEnabled(true);
			mMin.setImageResource(R.drawable.a0_home_reduce);
			mAdd.setImageResource(R.drawable.a0_home_add_to);

		} else {
			mEditNum.setFocusable(false);
			mEditNum.setFocusableInTouchMode(false);
			mEditNum.setEnabled(false);
			mMin.setEnabled(false);
			mAdd.setEnabled(false);
			mNotesBt.setEnabled(false);
			mMin.setImageResource(R.drawable.a0_home_reduce1);
			mAdd.setImageResource(R.drawable.a0_home_add_to2);
		}

		// Assigned before refreshState, which looks the product up in the cart by its id.
		simplegoodDetail = simplegoods;
		mGoodsId.setText(simplegoods.position + "、");

		refreshState();

		// Replaces the cursor listener from init. It records which row was touched, so that when
		// rows are bound again only the one whose item equals FOCUS_SHOP requests focus.
		mEditNum.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				BaseActivity.FOCUS_SHOP = item;
				return false;
			}
		});

		if (item.equals(BaseActivity.FOCUS_SHOP)) {
			mEditNum.requestFocus();
		} else {
			mEditNum.clearFocus();
		}

		mGoodCellTitle.setText(simplegoodDetail.name);
		// The discount price is used only when it is present and above zero. For example, "0" or
		// "" falls back to unit_price.
		if (simplegoods.discount_price != null && simplegoods.discount_price.length() > 0) {
			if (Double.parseDouble(simplegoods.discount_price) > 0) {
				mGoodPrice.setText(simplegoods.discount_price + "元/" + simplegoods.unit_name);
			} else {
				mGoodPrice.setText(simplegoods.unit_price + "元/" + simplegoods.unit_name);
			}
		} else {
			mGoodPrice.setText(simplegoods.unit_price + "元/" + simplegoods.unit_name);
		}

		// Products listed in mNotCheckedPdMap start unchecked; every other product starts checked.
		PRODUCT product = ShoppingCartModel.getInstance().mNotCheckedPdMap.get(simplegoodDetail.id);
		if (product != null) {
			mCheck.setChecked(false);
		} else {
			mCheck.setChecked(true);
		}

		mCheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the state after the click has toggled the box, then records it with an
				// empty remark and the current buyNumber before posting the event.
				simplegoodDetail.isCheck = mCheck.isChecked();
				ShoppingCartModel.getInstance().addToCheckedMap(simplegoodDetail.id, buyNumber, "", simplegoodDetail);
				Message msg = Message.obtain();
				msg.what = 268579926;
				EventBus.getDefault().post(msg);
			}
		});

		mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});

		// The remark comes from the model, so a note saved with the submit button is shown again
		// when the row is bound again.
		String skuRemark = ShoppingCartModel.getInstance().getSkuRemark(simplegoodDetail.id);

		mNotesShow.setText(skuRemark == null ? "" : skuRemark);
	}

	/**
	 * Created with the looper of the thread that constructs the view. A message with what==2 arms
	 * the empty-field focus check; any other what, such as the empty Message sent from init, adds
	 * a quantity TextWatcher. addTextChangedListener does not replace earlier watchers, so each
	 * such message adds another one.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (2 == msg.what) {
				// Reacts only when focus leaves a blank field. It shows the same delete dialog as
				// the minus button, then removes itself.
				mEditNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							if (TextUtils.isEmpty(mEditNum.getText().toString().trim())) {
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
								builder.setMessage("是否删除 :" + simplegoodDetail.name + " ?");
								builder.setTitle("提示");
								builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										buyNumber = 0;
										ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber,
												simplegoodDetail);
										cartChange();
										cartMin();
									}
								});
								builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										mEditNum.setText(buyNumber == 0 ? "1" : ("" + buyNumber));
									}
								});
								builder.setCancelable(false);
								builder.create().show();
								mEditNum.setOnFocusChangeListener(null);
							}
						}
					}
				});
			} else {
				mEditNum.addTextChangedListener(new TextWatcher() {

					String previousText = "";

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						// Captured before each edit so afterTextChanged can tell a typed leading
						// zero from a change that comes from 1 or 0.
						previousText = mEditNum.getText().toString();
						mEditNum.setSelection(mEditNum.getText().toString().length());
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// setText calls from plus, minus and refreshState also arrive here, so
						// they repeat the addToCarts call and post cartMin.
						String editNumStr = mEditNum.getText().toString();
						// A blank field is not saved. Instead, 500 ms later the handler arms the
						// focus-loss delete prompt.
						if (TextUtils.isEmpty(editNumStr)) {
							Message msg = Message.obtain();
							msg.what = 2;
							handler.sendMessageDelayed(msg, 500);
						} else if (1 <= editNumStr.length() && editNumStr.startsWith("0") && !("1".equals(previousText))
								&& !("0".equals(previousText))) {
							// Text starting with 0 is left unsaved unless the previous text was 1
							// or 0. For example, "5" edited to "05" is skipped, while "1" replaced
							// by "0" continues and stores 0.
							return;
						} else {
							if (mEditNum.getText().toString() != null && mEditNum.getText().toString().length() > 0) {
								// Float parsing truncates, so "2.9" is saved as 2.
								buyNumber = Float.valueOf(s.toString()).intValue();
							}

							mEditNum.setSelection(mEditNum.getText().toString().length());
							ShoppingCartModel.getInstance().addToCarts(simplegoodDetail.id, buyNumber, simplegoodDetail);
							cartMin();
						}
					}
				});
			}
		}
	};

	/**
	 * Posts two events: the first carries this row, the second has no payload.
	 */
	void cartCreate() {
		Message msg = new Message();
		msg.what = 10010;
		msg.obj = this;
		EventBus.getDefault().post(msg);
		Message msg1 = new Message();
		msg1.what = 10001;
		EventBus.getDefault().post(msg1);
	}

	/**
	 * Posts a single event carrying this row, which subscribers tell apart from the others by its
	 * what value.
	 */
	void cartChange() {
		Message msg = new Message();
		msg.what = 10003;
		msg.obj = this;
		EventBus.getDefault().post(msg);
	}

	/**
	 * Posts a single event carrying this row; the text watcher and both delete confirmations send
	 * it after saving.
	 */
	void cartMin() {
		Message msg = new Message();
		msg.what = 10014;
		msg.obj = this;
		EventBus.getDefault().post(msg);
	}
}
