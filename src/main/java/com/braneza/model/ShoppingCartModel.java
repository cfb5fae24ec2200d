/*
 * Keeps an in-memory shopping cart as a singleton, holding each line in several parallel
 * structures: productMap by SKU id, group_productlistMap and cart_groupMap by category,
 * categoryArrayList for category order, and productPriceMap with the running totalprice.
 * addToCarts sends each change to refreshProduct or deleteProduct, which keep these structures in
 * step, adjust the total, post an EventBus price message and renumber positions through
 * refreshOffsetNew. Unchecked products are tracked in mNotCheckedPdMap, which notifyCardCheck,
 * clearCheckedProduct and getPriceMoveCheck read to split checked from unchecked lines.
 * saveShoppingCard writes the cart per user to SharedPreferences as JSON, and initShoppingCard
 * restores it and rebuilds the maps and totals. Products whose id parses to zero or less are
 * temporary items whose category, unit and id are kept by name in SESSION maps.
 */
package com.braneza.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.external.eventbus.EventBus;
import com.braneza.adapter.SingleOrderCreateAdapter;
import com.braneza.adapter.SingleShopCarAdapter2;
import com.braneza.receiver.Clone;
import com.renvatec.entity.BUY_PRODUCT;
import com.renvatec.entity.BUY_PRODUCTGROUP;
import com.renvatec.entity.C_ORDER;
import com.renvatec.entity.ORDER_GROUP;
import com.renvatec.entity.ORDER_PRODUCT;
import com.renvatec.entity.PRODUCT;
import com.renvatec.entity.order.HOSTBUY_PRODUCT;
import com.renvatec.entity.order.HOSTBUY_PRODUCTGROUP;
import com.renvatec.entity.shopingcard.SHOPCARDDATA;
import com.renvatec.entity.shopingcard.TEMPPRODUCT;
import com.user.model.SESSION;
import com.util.ArithUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartModel extends BaseModel {

	/**
	 * Set by the constructor, so getInstance returns null until a model has been built and
	 * afterwards returns the most recently built one.
	 */
	public static ShoppingCartModel instance = null;

	/**
	 * Groups in display and save order. refreshProduct files new categories only in the maps, so
	 * they reach this list when getShopCardsNew rebuilds it from categoryArrayList.
	 */
	public ArrayList<BUY_PRODUCTGROUP> cart_group = new ArrayList<BUY_PRODUCTGROUP>();
	/**
	 * Scratch list that the two renumbering methods clear and refill with the groups they number
	 * last.
	 */
	public ArrayList<BUY_PRODUCTGROUP> temp_product = new ArrayList<BUY_PRODUCTGROUP>();
	/**
	 * Temporary-product records read from the saved cart by initShoppingCard.
	 */
	public ArrayList<TEMPPRODUCT> tempproductlist =new ArrayList<TEMPPRODUCT>();
	/**
	 * Keyed by category_id; each group's list is the same ArrayList object stored under that key
	 * in group_productlistMap. deleteProduct stores null for an emptied category, so a present key
	 * can still map to null.
	 */
	public HashMap<String, BUY_PRODUCTGROUP> cart_groupMap = new HashMap<String, BUY_PRODUCTGROUP>();
	public HashMap<String, ArrayList<BUY_PRODUCT>> group_productlistMap = new HashMap<String, ArrayList<BUY_PRODUCT>>();

	/**
	 * Snapshot of the cart taken by saveOldProduct before orderAgainAction clears it; the linked
	 * map keeps insertion order, so unchecked lines are re-added in their old order.
	 */
	public static HashMap<String, BUY_PRODUCT> oldProductMap = new LinkedHashMap<>();
	/**
	 * SKU id to cart line. Whether it holds a key decides whether refreshProduct creates a new
	 * line or updates the existing one.
	 */
	public static HashMap<String, BUY_PRODUCT> productMap = new LinkedHashMap<>();
	/**
	 * Price of each line (unit or discount price times quantity), kept so the old amount can be
	 * taken off totalprice before a new one is added.
	 */
	public HashMap<String, Double> productPriceMap = new HashMap<>();
	/**
	 * Products with an id of zero or less; saveShoppingCard turns each into a TEMPPRODUCT record.
	 */
	public ArrayList<PRODUCT> top_temp_product = new ArrayList<>();
	/**
	 * Category order. It drives getShopCardsNew, refreshOffsetNew and getTotalProductNumber, so it
	 * must hold only categories whose map entries are non-null.
	 */
	public ArrayList<String> categoryArrayList = new ArrayList<>();
	public Map<String, Boolean> mItemCheckedMap = new HashMap<String, Boolean>();
	private SHOPCARDDATA shopcarddata;
	private String shopcarddataStr;
	/**
	 * Private preferences file "userInfo"; carts are stored under "usershoppingcard" plus the user
	 * name.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	/**
	 * Only read in the refreshProduct overloads: a SKU with an entry here is left out of the price
	 * bookkeeping.
	 */
	public HashMap<String, PRODUCT> mCheckedPr = new HashMap<>();
	/**
	 * Unchecked products by SKU id, each holding its quantity in product.number.
	 */
	public HashMap<String, PRODUCT> mNotCheckedPdMap = new HashMap<>();

	private int position = 0;
	/**
	 * Sum of productPriceMap over all lines, checked or not; getPriceMoveCheck takes the unchecked
	 * part off.
	 */
	public double totalprice = 0;
	/**
	 * Number of distinct lines, not of units: plus one per new SKU, minus one per deleted SKU.
	 */
	public int totalSku_num = 0;

	public static ShoppingCartModel getInstance() {

		return instance;
	}

	/**
	 * Registers itself as the shared instance, then opens the preferences and their editor that
	 * the save and load methods use.
	 */
	public ShoppingCartModel(Context context) {
		super(context);
		instance = this;
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();

	}

	/**
	 * Re-applies each unchecked product's stored number, and its stored remark, to the cart, then
	 * posts message 10003. The keys are copied first, as a number of 0 drops its key from the map.
	 */
	public void notifyCardCheckData() {
		Set<String> skuIds = new HashSet<>(mNotCheckedPdMap.keySet());
		for (String key : skuIds) {
			PRODUCT product = mNotCheckedPdMap.get(key);
			addToCarts(key, product.number, product);
		}
		// Posted once, after every unchecked SKU has been re-applied.
		Message message = Message.obtain();
		message.what = 10003;
		EventBus.getDefault().post(message);
	}

	/**
	 * Returns the price of checked lines as totalprice minus each unchecked product's price times
	 * its stored number. Example: totalprice 50, one unchecked product with discount_price "0",
	 * unit_price "4.5" and number 2 gives 50 - 9 = 41.
	 */
	public double getPriceMoveCheck() {
		Double price = 0.0;
		for (String key : mNotCheckedPdMap.keySet()) {
			PRODUCT product = mNotCheckedPdMap.get(key);
			// A null number is written back as 0, so that product adds nothing to the unchecked
			// sum.
			if (null == product.number) {
				product.number = 0;
			}
			// The discount price is used only when it is non-empty and parses above zero;
			// otherwise unit_price is used. A non-numeric string throws NumberFormatException.
			if (null != product.discount_price
					&& product.discount_price.length() > 0) {
				double discountPrice = Double.parseDouble(product.discount_price);
				if (discountPrice > 0) {
					price = ArithUtil.add(price,
							ArithUtil.mul(discountPrice, product.number));
				} else {
					price = ArithUtil.add(price,
							ArithUtil.mul(Double.parseDouble(product.unit_price), product.number));
				}
			} else {
				price = ArithUtil.add(price,
						ArithUtil.mul(Double.parseDouble(product.unit_price), product.number));
			}

		}
		return ArithUtil.sub(totalprice, price);
	}

	/**
	 * An unchecked product is stored with the given number; a checked one is taken out of the map.
	 * Either way a price refresh is posted so listeners can re-read getPriceMoveCheck.
	 */
	public void addToCheckedMap(String skuId, int number, String userremark, PRODUCT product) {
		if (!product.isCheck) {
			product.number = number;
			mNotCheckedPdMap.put(skuId, product);
		} else {
			if (null !=mNotCheckedPdMap.get(skuId)){
				mNotCheckedPdMap.remove(skuId);
			}
		}
		postRefreshPrice();
	}

	/**
	 * Returns a copy of cart_group without unchecked products, with every remaining product marked
	 * checked, and sets isCheck on the live cart_group lines to match mNotCheckedPdMap. The copy
	 * and cart_group are walked with the same index i, so they must keep the same group order and
	 * count.
	 */
	public List<BUY_PRODUCTGROUP> notifyCardCheck() {

		List<BUY_PRODUCTGROUP> reList = new ArrayList<>();
		// If cloning throws, reList stays the empty list, the loop below does not run and the live
		// flags are left unchanged.
		try {
			reList = (List<BUY_PRODUCTGROUP>) Clone.deepClone(cart_group);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		int size = reList.size();
		for (int i = 0; i < size; i++) {
			// The iterator's remove is used so products can be dropped from the copy while walking
			// it.
			Iterator<BUY_PRODUCT> iterator = reList.get(i).list.iterator();
			while (iterator.hasNext()) {
				BUY_PRODUCT next = iterator.next();
				if (null != mNotCheckedPdMap.get(next.sku_id)) {
					iterator.remove();
				} else {
					next.isCheck = true;
				}
			}
			for (int j = 0; j < cart_group.get(i).list.size(); j++) {
				if (null != mNotCheckedPdMap.get(cart_group.get(i).list.get(j).sku_id)) {  // 未选中
					cart_group.get(i).list.get(j).isCheck = false;
				} else {  // 选中
					cart_group.get(i).list.get(j).isCheck = true;
				}
			}
		}
		return reList;
	}

	//购物车下单界面的groupproduct的顺序
	public List<BUY_PRODUCTGROUP> sortShopCardFroCreate() {
		// Groups come back in ascending baseOffset, as set by the renumbering methods, which give
		// temporary groups the highest offsets so they appear last.
		List<BUY_PRODUCTGROUP> buy_productgroups = notifyCardCheck();

		if (buy_productgroups != null && buy_productgroups.size() > 0) {

			Collections.sort(buy_productgroups,
					new Comparator<BUY_PRODUCTGROUP>() {

						@Override
						public int compare(BUY_PRODUCTGROUP arg0,
										   BUY_PRODUCTGROUP arg1) {
							return ((Integer) arg0.baseOffset)
									.compareTo(arg1.baseOffset);
						}
					});
		}
		return buy_productgroups;
	}

	/**
	 * The adapter sets its flags first; notifyCardCheck is then called for its side effect of
	 * syncing cart_group flags, and its returned copy is discarded.
	 */
	public void checkAll(boolean isCheckBuy, SingleOrderCreateAdapter adapter) {
		adapter.setAllCheck(isCheckBuy);
		notifyCardCheck();
	}

	public void checkAll(boolean isCheckBuy, SingleShopCarAdapter2 adapter) {
		adapter.setAllCheck(isCheckBuy);
		notifyCardCheck();
	}


	/**
	 * Sent after each price-changing update so listeners can recompute the totals they show.
	 */
	private void postRefreshPrice() {
		Message msg = Message.obtain();
		msg.what = 268579927;
		EventBus.getDefault().post(msg);
	}

	// 判断购物车中是否有被选中的商品，已删除的商品会被取消选中
	public boolean hasCheckedPd() {
		boolean isHave = false;
		// sortShopCard first syncs check flags from mNotCheckedPdMap and sorts, so isCheck here
		// reflects that map.
		ArrayList<BUY_PRODUCTGROUP> buy_productgroups = sortShopCard();
		for (BUY_PRODUCTGROUP buy_productgroup : buy_productgroups) {
			for (BUY_PRODUCT buy_product : buy_productgroup.list) {
				// A line counts as selected only if it is checked and its product is not deleted
				// (is_del == 1).
				if (buy_product.isCheck && buy_product.product.is_del != 1) {
					isHave = true;
				}
				if (buy_product.product.is_del == 1) {
					// Each deleted product is recorded as unchecked with its current cart
					// quantity, so it leaves the checked price and the order list; every one of
					// them posts its own price refresh.
					buy_product.product.isCheck = false;
					getInstance().addToCheckedMap(buy_product.product.id, getInstance().getCartProductNumber(buy_product.product.id), "", buy_product.product);
					continue;
				}
			}
		}
		return isHave;
	}


	/**
	 * Numbers groups and lines from 1 in cart_group order, deferring any group whose first SKU id
	 * parses to zero or less. Example: groups of 2 (SKU 5), 1 (SKU -3) and 3 (SKU 8) get offsets
	 * 1, 6 and 3, with line positions 1-2, 6 and 3-5. Each group's list must be non-empty, since
	 * list.get(0) is read.
	 */
	public void refreshOffset() {

		int i = 1;
		temp_product.clear();
		for (int j = 0; j < cart_group.size(); j++) {
			BUY_PRODUCTGROUP product_group_item = cart_group.get(j);

			if (Integer.parseInt(product_group_item.list.get(0).sku_id) <= 0) {
				temp_product.add(product_group_item);
				continue;
			}

			product_group_item.baseOffset = i;
			for (int k = 0; k < product_group_item.list.size(); k++) {
				BUY_PRODUCT buy_product_item = product_group_item.list.get(k);
				buy_product_item.position = i + k;
			}
			i += product_group_item.list.size();
		}

		for (BUY_PRODUCTGROUP product_group_item : temp_product) {
			product_group_item.baseOffset = i;
			for (int k = 0; k < product_group_item.list.size(); k++) {
				BUY_PRODUCT buy_product_item = product_group_item.list.get(k);
				buy_product_item.position = i + k;
			}

			i += product_group_item.list.size();

		}

	}

	/**
	 * Returns 0 for a SKU that is not in the cart.
	 */
	public int getCartProductNumber(String skuId) {
		return null == productMap.get(skuId) ? 0 : productMap.get(skuId).buy_number;
	}

	/**
	 * Returns null for a SKU that is not in the cart.
	 */
	public String getSkuRemark(String skuid) {
		return null == productMap.get(skuid) ? null : productMap.get(skuid).user_remark;
	}

	/**
	 * Counts lines, not units: two categories with 3 and 1 lines give 4 whatever their buy_number
	 * values.
	 */
	public int getTotalProductNumber() {
		int total = 0;
		for (int i = 0; i < categoryArrayList.size(); i++) {
			total += group_productlistMap.get(categoryArrayList.get(i)).size();
		}
		return total;
	}

	/**
	 * Recomputes the total from cart_group, including unchecked lines, with plain double
	 * arithmetic instead of the totalprice field. Example: buy_number 3 with discount_price "2.5"
	 * adds 7.5; an empty discount price falls back to unit_price.
	 */
	public String getTotalPrice() {
		double totalPrice = 0;
		//如果购物车中有东西
		for (int i = 0; i < cart_group.size(); i++) {
			BUY_PRODUCTGROUP buy_productgroup_item = cart_group.get(i);
			for (int j = 0; j < buy_productgroup_item.list.size(); j++) {
				BUY_PRODUCT buy_product_item = buy_productgroup_item.list
						.get(j);
				if (null != buy_product_item.product.discount_price
						&& buy_product_item.product.discount_price.length() > 0) {
					double discountPrice = Double
							.parseDouble(buy_product_item.product.discount_price);
					if (discountPrice > 0) {
						totalPrice += buy_product_item.buy_number * discountPrice;
					} else {
						totalPrice += buy_product_item.buy_number * Double
								.parseDouble(buy_product_item.product.unit_price);
					}
				} else {
					totalPrice += buy_product_item.buy_number * Double
							.parseDouble(buy_product_item.product.unit_price);
				}
			}
		}
		return Utils.formatBalance(String.valueOf(totalPrice));
	}

	/**
	 * Sorts cart_group in place and returns that same list, so callers share the field rather than
	 * a copy.
	 */
	public ArrayList<BUY_PRODUCTGROUP> sortShopCard() {

		notifyCardCheck();

		if (cart_group != null && cart_group.size() > 0) {
			Collections.sort(cart_group, new Comparator<BUY_PRODUCTGROUP>() {
				@Override
				public int compare(BUY_PRODUCTGROUP lhs,
								   BUY_PRODUCTGROUP rhs) {
					return ((Integer) lhs.baseOffset)
							.compareTo(rhs.baseOffset);
				}
			});
		}

		return cart_group;
	}

	/**
	 * Builds the submission payload: one group per cart group, including groups with no checked
	 * product, which end up with an empty list. Only checked lines are added.
	 */
	public ArrayList<HOSTBUY_PRODUCTGROUP> getShopCardNew() {

		ArrayList<HOSTBUY_PRODUCTGROUP> shopcard = new ArrayList<HOSTBUY_PRODUCTGROUP>();
		for (BUY_PRODUCTGROUP buy_productgroup : cart_group) {
			HOSTBUY_PRODUCTGROUP hostbuy_productgroup = new HOSTBUY_PRODUCTGROUP();
			hostbuy_productgroup.category_id = buy_productgroup.category_id;
			hostbuy_productgroup.baseOffset = buy_productgroup.baseOffset;
			for (BUY_PRODUCT buy_product : buy_productgroup.list) {
				if (buy_product.isCheck) {
					HOSTBUY_PRODUCT hostbuy_product = new HOSTBUY_PRODUCT();
					// Temporary lines are sent with SKU "0" plus name, unit, price, and the
					// category and sub-category looked up by name in SESSION; regular lines send
					// only their SKU id with the shared fields below.
					if (Integer.parseInt(buy_product.sku_id) <= 0) {
						hostbuy_product.sku_id = "0";
						hostbuy_product.category_id = SESSION.getInstance().tempproductMap
								.get(buy_product.sku_name);
						hostbuy_product.sub_category_id = SESSION.getInstance().tempChildCategoryMap.get(buy_product.sku_name);
						hostbuy_product.sku_name = buy_product.sku_name;
						hostbuy_product.unit_id = buy_product.unit_id;
						hostbuy_product.unit_price = buy_product.unit_price;
					} else {
						hostbuy_product.sku_id = buy_product.sku_id;
					}
					hostbuy_product.user_remark = buy_product.user_remark;
					hostbuy_product.buy_number = buy_product.buy_number;
					hostbuy_product.isSearch = buy_product.isSearch;
					hostbuy_productgroup.list.add(hostbuy_product);
				}
			}
			shopcard.add(hostbuy_productgroup);
		}
		return shopcard;
	}

	/**
	 * Changes cart_group in place: each temporary line takes the id found by name in
	 * SESSION.productIdMap as both SKU and product id, and category "-1", which refreshOffsetNew
	 * places last. The category maps and productMap are left as they are.
	 */
	public ArrayList<BUY_PRODUCTGROUP> resetShopCard() {

		ArrayList<BUY_PRODUCTGROUP> shopcard = cart_group;

		for (BUY_PRODUCTGROUP buy_productgroup : shopcard) {
			for (BUY_PRODUCT buy_product : buy_productgroup.list) {
				if (Integer.parseInt(buy_product.sku_id) <= 0) {
					buy_product.sku_id = SESSION.getInstance().productIdMap
							.get(buy_product.sku_name);
					buy_product.product.id = SESSION.getInstance().productIdMap
							.get(buy_product.sku_name);
					buy_product.category_id = "-1";
					buy_product.product.category_id = "-1";
				}
			}
		}

		return shopcard;
	}

	/**
	 * Synchronized on the model; the refreshProduct and deleteProduct methods it calls are not. A
	 * quantity of 0 deletes the line and forgets any unchecked entry.
	 */
	public synchronized void addToCarts(String skuId, int number, String userremark, PRODUCT product) {
		if (0 == number) {
			deleteProduct(skuId, number, product);
			if (null != mNotCheckedPdMap.get(skuId)){
				mNotCheckedPdMap.remove(skuId);
			}
		} else {
			// Keeps the unchecked entry's quantity in step so notifyCardCheckData and
			// getPriceMoveCheck use the new number.
			if (null != mNotCheckedPdMap.get(skuId)) {
				PRODUCT theOne = mNotCheckedPdMap.get(skuId);
				theOne.number = number;
			}
			// A null remark picks the overload that does not set user_remark on regular lines, so
			// an existing remark stays as it was.
			if (null == userremark) {
				refreshProduct(skuId, number, product);
			} else {
				refreshProduct(skuId, number, userremark, product);
			}
		}
	}

	public synchronized void addToCarts(String skuId, int number, PRODUCT product) {
		// Reuses the stored remark for an existing line, or "" for a new one, so this path
		// normally reaches the four-argument refreshProduct.
		String userremark = null == productMap.get(skuId) ? "" : productMap.get(skuId).user_remark;
		addToCarts(skuId, number, userremark, product);
	}

	/**
	 * Creates or updates the line for skuId, files it under product.category_id, replaces its
	 * price in the total, then posts a price refresh and renumbers. Example: a line priced 6.0 (2
	 * x 3.0) set to 5 with discount_price "2.8" moves totalprice by -6.0 + 14.0. Does nothing for
	 * a null product.
	 */
	public void refreshProduct(String skuId, int number, PRODUCT product) {

		BUY_PRODUCTGROUP productgroup_item;
		if (null == product) {
			return;
		}
		boolean ishasskuid = false;
		if (!productMap.containsKey(skuId)) {
			// An id of zero or less marks a temporary product, kept for the saved TEMPPRODUCT
			// records; a non-numeric id throws NumberFormatException.
			if (Integer.parseInt(product.id) <= 0) {
				top_temp_product.add(product);
			}
			totalSku_num = totalSku_num + 1;
			BUY_PRODUCT buy_product = new BUY_PRODUCT();

			buy_product.buy_number = number;
			buy_product.sku_id = skuId;

			buy_product.isSearch = product.from_search;
			buy_product.product = product;
			buy_product.category_id = product.category_id;
			buy_product.product = product;

			// Temporary lines carry their own name, price, unit id (found by name in
			// SESSION.unitIdMap) and remark, since they have no server SKU to resolve them.
			if (Integer.parseInt(buy_product.sku_id) <= 0) {
				buy_product.sku_name = product.name;
				buy_product.unit_price = product.unit_price;
				buy_product.unit_id = SESSION.getInstance().unitIdMap.get(product.name);
				buy_product.user_remark = product.user_remark;

			} else {
				buy_product.unit_id = product.unit_id;
			}

			productMap.put(skuId, buy_product);
			if (!categoryArrayList.contains(product.category_id)) {
				categoryArrayList.add(product.category_id);
			}
			ArrayList<BUY_PRODUCT> buy_products;
			// A null entry means the category is new or was emptied by deleteProduct; either way a
			// fresh group and list are made.
			if (null == group_productlistMap.get(product.category_id)) {
				buy_products = new ArrayList<BUY_PRODUCT>();
				productgroup_item = new BUY_PRODUCTGROUP();
			} else {
				buy_products = group_productlistMap.get(product.category_id);
				productgroup_item = cart_groupMap.get(product.category_id);
			}
			buy_products.add(buy_product);
			productgroup_item.category_id = product.category_id;
			productgroup_item.list = buy_products;

			cart_groupMap.put(product.category_id, productgroup_item);
			group_productlistMap.put(product.category_id, buy_products);

		} else {
			ishasskuid = true;
			// The group and list are looked up by the incoming product's category_id.
			productgroup_item = cart_groupMap.get(product.category_id);
			BUY_PRODUCT buy_product = productMap.get(skuId);
			ArrayList<BUY_PRODUCT> buy_products = group_productlistMap.get(product.category_id);

			buy_product.isSearch = product.from_search;
			buy_product.buy_number = number;
			buy_product.sku_id = skuId;
			buy_product.product = product;

			buy_product.category_id = product.category_id;

			if (Integer.parseInt(buy_product.sku_id) <= 0) {
				buy_product.sku_name = product.name;
				buy_product.unit_price = product.unit_price;
				buy_product.unit_id = SESSION.getInstance().unitIdMap
						.get(product.name);
				buy_product.user_remark = product.user_remark;

			} else {
				buy_product.unit_id = product.unit_id;
			}
			productMap.put(skuId, buy_product);
			// buy_product is the object already in the list, so this keeps the list entry pointing
			// at it.
			for (int i = 0; i < buy_products.size(); i++) {
				if (buy_products.get(i).sku_id.equals(skuId)) {
					buy_products.set(i, buy_product);
				}
			}


			group_productlistMap.put(product.category_id, buy_products);

			productgroup_item.category_id = product.category_id;
			productgroup_item.list = buy_products;


			cart_groupMap.put(product.category_id, productgroup_item);

		}

		// The line's previous amount is taken off before the new one is added, which keeps
		// totalprice equal to the sum of productPriceMap.
		if (null == mCheckedPr.get(skuId)) {
			if (ishasskuid) {
				totalprice = ArithUtil.sub(totalprice, productPriceMap.get(skuId));
			}
			if (null != product.discount_price
					&& product.discount_price.length() > 0) {
				double discountPrice = Double
						.parseDouble(product.discount_price);
				if (discountPrice > 0) {
					productPriceMap.put(skuId,
							ArithUtil.mul(discountPrice, number));
					totalprice = ArithUtil.add(totalprice,
							ArithUtil.mul(discountPrice, number));
				} else {
					productPriceMap
							.put(skuId,
									ArithUtil.mul(Double.parseDouble(product.unit_price), number));
					totalprice = ArithUtil.add(
							totalprice,
							ArithUtil.mul(Double.parseDouble(product.unit_price), number));
				}
			} else {
				productPriceMap.put(skuId,
						ArithUtil.mul(Double.parseDouble(product.unit_price), number));
				totalprice = ArithUtil.add(
						totalprice,
						ArithUtil.mul(Double.parseDouble(product.unit_price), number));
			}
		}

		// Renumbering runs last because refreshOffsetNew reads cart_groupMap for every category in
		// categoryArrayList, which must already hold the updated group.
		postRefreshPrice();
		refreshOffsetNew();
	}

	/**
	 * 更新商品
	 */
	public void refreshProduct(String skuId, int number, String user_remark, PRODUCT product) {

		BUY_PRODUCTGROUP productgroup_item;
		if (null == product) {
			return;
		}
		boolean ishasskuid = false;
		if (!productMap.containsKey(skuId)) {
			if (Integer.parseInt(product.id) <= 0) {
				top_temp_product.add(product);
			}
			totalSku_num = totalSku_num + 1;
			BUY_PRODUCT buy_product = new BUY_PRODUCT();
			buy_product.buy_number = number;
			buy_product.sku_id = skuId;
			buy_product.product = product;
			buy_product.category_id = product.category_id;
			buy_product.product = product;
			buy_product.isSearch = product.from_search;
			if (Integer.parseInt(buy_product.sku_id) <= 0) {
				buy_product.sku_name = product.name;
				buy_product.unit_price = product.unit_price;
				buy_product.unit_id = SESSION.getInstance().unitIdMap.get(product.name);
				buy_product.user_remark = product.user_remark;
			} else {
				buy_product.user_remark = user_remark;
				buy_product.unit_id = product.unit_id;
			}
			productMap.put(skuId, buy_product);
			if (!categoryArrayList.contains(product.category_id)) {
				categoryArrayList.add(product.category_id);
			}
			ArrayList<BUY_PRODUCT> buy_products;
			if (null == group_productlistMap.get(product.category_id)) {
				buy_products = new ArrayList<BUY_PRODUCT>();
				productgroup_item = new BUY_PRODUCTGROUP();
			} else {
				buy_products = group_productlistMap.get(product.category_id);
				productgroup_item = cart_groupMap.get(product.category_id);
			}
			buy_products.add(buy_product);
			productgroup_item.category_id = product.category_id;
			productgroup_item.list = buy_products;
			cart_groupMap.put(product.category_id, productgroup_item);
			group_productlistMap.put(product.category_id, buy_products);

		} else {
			ishasskuid = true;
			productgroup_item = cart_groupMap.get(product.category_id);
			BUY_PRODUCT buy_product = productMap.get(skuId);
			ArrayList<BUY_PRODUCT> buy_products = group_productlistMap.get(product.category_id);

			buy_product.isSearch = product.from_search;
			buy_product.buy_number = number;
			buy_product.sku_id = skuId;
			buy_product.product = product;
			buy_product.category_id = product.category_id;
			if (Integer.parseInt(buy_product.sku_id) <= 0) {
				buy_product.sku_name = product.name;
				buy_product.unit_price = product.unit_price;
				buy_product.unit_id = SESSION.getInstance().unitIdMap.get(product.name);
				buy_product.user_remark = product.user_remark;
			} else {
				buy_product.user_remark = user_remark;
				buy_product.unit_id = product.unit_id;
			}
			productMap.put(skuId, buy_product);
			for (int i = 0; i < buy_products.size(); i++) {
				if (buy_products.get(i).sku_id.equals(skuId)) {
					buy_products.set(i, buy_product);
				}
			}
			group_productlistMap.put(product.category_id, buy_products);
			productgroup_item.category_id = product.category_id;
			productgroup_item.list = buy_products;
			cart_groupMap.put(product.category_id, productgroup_item);
		}

		if (null == mCheckedPr.get(skuId)) {
			if (ishasskuid) {
				totalprice = ArithUtil.sub(totalprice, productPriceMap.get(skuId));
			}
			if (null != product.discount_price
					&& product.discount_price.length() > 0) {
				double discountPrice = Double
						.parseDouble(product.discount_price);
				if (discountPrice > 0) {
					productPriceMap.put(skuId,
							ArithUtil.mul(discountPrice, number));
					totalprice = ArithUtil.add(totalprice,
							ArithUtil.mul(discountPrice, number));
				} else {
					productPriceMap
							.put(skuId,
									ArithUtil.mul(Double.parseDouble(product.unit_price), number));
					totalprice = ArithUtil.add(
							totalprice,
							ArithUtil.mul(Double.parseDouble(product.unit_price), number));
				}
			} else {
				productPriceMap.put(skuId,
						ArithUtil.mul(Double.parseDouble(product.unit_price), number));
				totalprice = ArithUtil.add(totalprice,
						ArithUtil.mul(Double.parseDouble(product.unit_price), number));
			}
		}

		postRefreshPrice();
		refreshOffsetNew();
	}

	/**
	 * Acts only on a SKU that is in the cart. Unlike refreshProduct, it posts no price refresh. It
	 * clears the product's remark, takes the line out of its category list, takes its stored price
	 * off totalprice and records 0.0 for it, then renumbers.
	 */
	public void deleteProduct(String skuId, int number, PRODUCT product) {

		if (productMap.containsKey(skuId)) {
			totalSku_num = totalSku_num - 1;
			BUY_PRODUCTGROUP productgroup_item = cart_groupMap.get(product.category_id);
			ArrayList<BUY_PRODUCT> buy_products = group_productlistMap.get(product.category_id);
			product.user_remark = "";
			productMap.remove(skuId);
			for (int i = 0; i < buy_products.size(); i++) {
				if (buy_products.get(i).sku_id.equals(skuId)) {
					buy_products.remove(i);
				}
			}


			// An emptied category leaves categoryArrayList, so renumbering and getShopCardsNew
			// never read the null entries stored for it.
			if (buy_products.size() == 0) {
				categoryArrayList.remove(product.category_id);
				cart_groupMap.put(product.category_id, null);
				group_productlistMap.put(product.category_id, null);
			} else {
				productgroup_item.category_id = product.category_id;
				productgroup_item.list = buy_products;
				cart_groupMap.put(product.category_id, productgroup_item);
				group_productlistMap.put(product.category_id, buy_products);
			}
			// Example: totalprice 20.0 with this line stored at 6.0 becomes 14.0.
			totalprice = ArithUtil.sub(totalprice, productPriceMap.get(skuId));
			productPriceMap.put(skuId, 0.0);
			refreshOffsetNew();
		}
	}

	/**
	 * Numbers groups and lines from 1 in categoryArrayList order, with category "-1" numbered
	 * after all others. Example: categories A (2 lines), "-1" (1 line), B (3 lines) get offsets A
	 * 1, B 3, "-1" 6.
	 */
	public void refreshOffsetNew() {
		int i = 1;
		temp_product.clear();
		// 分类为"-1"的临时商品组排在最后
		for (int j = 0; j < categoryArrayList.size(); j++) {
			BUY_PRODUCTGROUP product_group_item = cart_groupMap.get(categoryArrayList.get(j));
			ArrayList<BUY_PRODUCT> product_list_items = product_group_item.list;
			if (!categoryArrayList.get(j).equals("-1")) {

				product_group_item.baseOffset = i;
				for (int k = 0; k < product_list_items.size(); k++) {
					BUY_PRODUCT buy_product_item = product_list_items.get(k);
					buy_product_item.position = i + k;
				}
				i += product_list_items.size();
			} else {
				temp_product.add(product_group_item);
			}
		}

		for (BUY_PRODUCTGROUP product_group_item : temp_product) {
			product_group_item.baseOffset = i;
			for (int k = 0; k < product_group_item.list.size(); k++) {
				BUY_PRODUCT buy_product_item = product_group_item.list.get(k);
				buy_product_item.position = i + k;
			}

			i += product_group_item.list.size();

		}

	}

	/**
	 * Replaces the cart_group field with a new list in category order; the groups are the same
	 * objects held in cart_groupMap.
	 */
	public ArrayList<BUY_PRODUCTGROUP> getShopCardsNew() {
		ArrayList<BUY_PRODUCTGROUP> shopcard = new ArrayList<BUY_PRODUCTGROUP>();
		for (String category_id : categoryArrayList) {
			shopcard.add(cart_groupMap.get(category_id));
		}
		cart_group = shopcard;
		return cart_group;
	}

	/**
	 * Works by recording the adapter's products as unchecked and then this one as checked.
	 * clearCheckedProduct then keeps only the unchecked SKUs.
	 */
	public void removePdFromCar(SingleShopCarAdapter2 adapter, BUY_PRODUCT buy_product) {
		int flag = 0;
		for (int i = 1; i < cart_group.size(); i++) {
			List<BUY_PRODUCT> listPro = cart_group.get(i).list;
			for (BUY_PRODUCT buy_product_item : listPro) {
				if (buy_product_item.sku_id.equals(buy_product.sku_id)) {
					continue;
				}
				if (buy_product_item.product.isCheck) {
					flag |= 1 << i;
				}
			}
		}
		// The product must leave mNotCheckedPdMap after checkAll and before clearCheckedProduct,
		// because that rebuild keeps only SKUs still in the map; the quantity 0 passed here is not
		// stored, since the product is marked checked.
		checkAll(false, adapter);
		buy_product.product.isCheck = true;
		addToCheckedMap(buy_product.product.id, 0, "", buy_product.product);
		clearCheckedProduct();
		for (int i = 1; i < cart_group.size(); i++) {
			List<BUY_PRODUCT> listPro = cart_group.get(i).list;
			for (BUY_PRODUCT buy_product_item : listPro) {
				if (buy_product_item.sku_id.equals(buy_product.sku_id)) {
					continue;
				}
				if ((1 << i & flag) == 0) {

				}
			}
		}
		// The adapter is told to redraw only after the cart has been rebuilt.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Empties every cart structure and the SESSION temporary-product maps and zeroes the totals,
	 * posting no message. mNotCheckedPdMap, mCheckedPr and oldProductMap are left alone, so
	 * callers clear mNotCheckedPdMap themselves when needed.
	 */
	public void clearProduct() {
		temp_product.clear();
		group_productlistMap.clear();
		productMap.clear();
		productPriceMap.clear();
		categoryArrayList.clear();
		top_temp_product.clear();
		cart_group.clear();
		cart_groupMap.clear();
		SESSION.getInstance().productIdMap.clear();
		SESSION.getInstance().tempproductMap.clear();
		SESSION.getInstance().unitIdMap.clear();
		SESSION.getInstance().tempChildCategoryMap.clear();
		totalprice = 0;
		totalSku_num = 0;
	}

	/**
	 * Rebuilds the cart from the lines whose SKU is in mNotCheckedPdMap, dropping the rest.
	 * Example: SKU 11 unchecked at 2 x 3.0 and SKU 12 checked leave only 11, with totalprice 6.0
	 * and totalSku_num 1.
	 */
	public void clearCheckedProduct() {
		temp_product.clear();
		group_productlistMap.clear();
		productPriceMap.clear();
		categoryArrayList.clear();
		top_temp_product.clear();
		cart_group.clear();
		cart_groupMap.clear();
		totalprice = 0;
		totalSku_num = 0;
		// Kept lines are collected before productMap is cleared, because the rebuild below puts
		// them back into productMap.
		ArrayList<BUY_PRODUCT> theNeedProducts = new ArrayList<>();
		Set<String> productMapSet = productMap.keySet();
		for (String productId : productMapSet) {
			if (mNotCheckedPdMap.containsKey(productId)) {
				theNeedProducts.add(productMap.get(productId));
			}

		}
		productMap.clear();

		for (BUY_PRODUCT theNeedProduct : theNeedProducts) {
			PRODUCT product = theNeedProduct.product;
			BUY_PRODUCTGROUP productgroup_item;
			if (Integer.parseInt(product.id) <= 0) {
				top_temp_product.add(product);
			}
			totalSku_num = totalSku_num + 1;
			// Lines are re-keyed by product.id, so the rebuilt map uses product ids rather than
			// the old keys.
			productMap.put(product.id, theNeedProduct);
			ArrayList<BUY_PRODUCT> buy_products;
			// All maps were cleared above, so an existing category entry here comes from an
			// earlier kept line in this same loop.
			if (!categoryArrayList.contains(product.category_id)) {
				categoryArrayList.add(product.category_id);
				productgroup_item = new BUY_PRODUCTGROUP();
				buy_products = new ArrayList<BUY_PRODUCT>();
			} else {
				productgroup_item = cart_groupMap.get(product.category_id);
				buy_products = group_productlistMap.get(product.category_id);
			}
			buy_products.add(theNeedProduct);
			productgroup_item.category_id = product.category_id;
			productgroup_item.list = buy_products;
			cart_groupMap.put(product.category_id, productgroup_item);
			group_productlistMap.put(product.category_id, buy_products);

			if (null != product.discount_price
					&& product.discount_price.length() > 0) {
				double discountPrice = Double
						.parseDouble(product.discount_price);
				if (discountPrice > 0) {
					productPriceMap.put(product.id,
							ArithUtil.mul(discountPrice, theNeedProduct.buy_number));
					totalprice = ArithUtil.add(totalprice,
							ArithUtil.mul(discountPrice, theNeedProduct.buy_number));
				} else {
					productPriceMap
							.put(product.id,
									ArithUtil.mul(Double.parseDouble(product.unit_price), theNeedProduct.buy_number));
					totalprice = ArithUtil.add(
							totalprice,
							ArithUtil.mul(Double.parseDouble(product.unit_price), theNeedProduct.buy_number));
				}
			} else {
				productPriceMap.put(product.id,
						ArithUtil.mul(Double.parseDouble(product.unit_price), theNeedProduct.buy_number));
				totalprice = ArithUtil.add(totalprice,
						ArithUtil.mul(Double.parseDouble(product.unit_price), theNeedProduct.buy_number));
			}
		}

		// Posts the list-change message and the price refresh before renumbering, as
		// refreshProduct does.
		Message message = Message.obtain();
		message.what = 10003;
		EventBus.getDefault().post(message);
		postRefreshPrice();
		refreshOffsetNew();
	}


	/**
	 * Leaves the current cart untouched when nothing is saved for the user. Otherwise it clears
	 * the cart, parses the JSON, records unchecked lines with their quantities, restores the
	 * SESSION maps from the temporary-product records, and rebuilds the maps and totals. A
	 * JSONException is only logged, leaving whatever was built before it.
	 */
	public void initShoppingCard(String username) {

		shopcarddataStr = shared.getString("usershoppingcard" + username, null);
		if (shopcarddataStr == null || shopcarddataStr.length() <= 0) {
			return;
		}
		clearProduct();
		mNotCheckedPdMap.clear();
		shopcarddata = new SHOPCARDDATA();
		try {
			shopcarddata.fromJson(new JSONObject(shopcarddataStr));
			cart_group = shopcarddata.list;
			for (BUY_PRODUCTGROUP tempProductGroup : cart_group) {
				for (BUY_PRODUCT tempPro : tempProductGroup.list) {
					if (!tempPro.product.isCheck) {
						tempPro.product.number = tempPro.buy_number;
						mNotCheckedPdMap.put(tempPro.sku_id, tempPro.product);
					}
				}

			}
			tempproductlist = shopcarddata.tempproducts;
			// Starts at 0, so only negative ids lower it. Example: temporary ids -1 and -4 set
			// SESSION.id to -5; ids that are all 0 or more give -1.
			int lastTempProductId = 0;
			for (TEMPPRODUCT tempproduct : tempproductlist) {
				SESSION.getInstance().tempproductMap.put(tempproduct.productname, tempproduct.category_id);
				SESSION.getInstance().tempChildCategoryMap.put(tempproduct.productname, tempproduct.sub_category_id);
				SESSION.getInstance().unitIdMap.put(tempproduct.productname, tempproduct.unit_id);
				SESSION.getInstance().productIdMap.put(tempproduct.productname, tempproduct.id);
				if (Integer.parseInt(tempproduct.id) < lastTempProductId) {
					lastTempProductId = Integer.parseInt(tempproduct.id);
				}
			}
			if (tempproductlist.size() > 0) {
				SESSION.getInstance().id = lastTempProductId - 1;
			}

			// The map entries share the parsed groups and lists with cart_group, so later updates
			// through the maps reach cart_group too.
			for (BUY_PRODUCTGROUP productgroup_item : cart_group) {
				cart_groupMap.put(productgroup_item.category_id, productgroup_item);
				group_productlistMap.put(productgroup_item.category_id, productgroup_item.list);
				categoryArrayList.add(productgroup_item.category_id);

				for (BUY_PRODUCT buy_product : productgroup_item.list) {
					if (Integer.parseInt(buy_product.sku_id) <= 0) {
						top_temp_product.add(buy_product.product);
					}
					totalSku_num = totalSku_num + 1;
					productMap.put(buy_product.sku_id, buy_product);
					PRODUCT product = buy_product.product;
					if (null != product.discount_price && product.discount_price.length() > 0) {
						double discountPrice = Double.parseDouble(product.discount_price);
						if (discountPrice > 0) {
							productPriceMap.put(buy_product.sku_id, ArithUtil.mul(discountPrice, buy_product.buy_number));
							totalprice = ArithUtil.add(totalprice,
									ArithUtil.mul(discountPrice, buy_product.buy_number));
						} else {
							productPriceMap.put(buy_product.sku_id, ArithUtil.mul(Double.parseDouble(product.unit_price), buy_product.buy_number));
							totalprice = ArithUtil.add(totalprice, ArithUtil.mul(Double.parseDouble(product.unit_price), buy_product.buy_number));
						}
					} else {
						productPriceMap.put(buy_product.sku_id, ArithUtil.mul(Double.parseDouble(product.unit_price), buy_product.buy_number));
						totalprice = ArithUtil.add(totalprice, ArithUtil.mul(Double.parseDouble(product.unit_price), buy_product.buy_number));
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls getShopCardsNew, so cart_group is rebuilt from the maps as a side effect, then stores
	 * the groups with one record per temporary product under the user's key. commit writes
	 * synchronously. A JSONException is only logged, and nothing is written.
	 */
	public void saveShoppingCard(String username) {
		SHOPCARDDATA shop_card_data = new SHOPCARDDATA();
		ArrayList<TEMPPRODUCT> list = new ArrayList<TEMPPRODUCT>();
		shop_card_data.list = getShopCardsNew();
		for (PRODUCT product : top_temp_product) {
			TEMPPRODUCT temp_product = new TEMPPRODUCT();
			temp_product.id = product.id;
			temp_product.productname = product.name;
			temp_product.unit_id = SESSION.getInstance().unitIdMap.get(product.name);
			temp_product.category_id = SESSION.getInstance().tempproductMap.get(product.name);
			temp_product.sub_category_id = SESSION.getInstance().tempChildCategoryMap.get(product.name);
			list.add(temp_product);
		}
		shop_card_data.tempproducts = list;
		try {
			editor.putString("usershoppingcard" + username, shop_card_data.toJson().toString());
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Snapshots and clears the cart, adds each listed product that matches an order line as
	 * checked with that line's quantity, then re-adds earlier lines absent from the reorder as
	 * unchecked with their old quantities. A product matching several order lines is added each
	 * time, so the last quantity wins.
	 */
	public void orderAgainAction(ArrayList<PRODUCT> productlist, C_ORDER c_order){

		saveOldProduct();
		clearProduct();
		mNotCheckedPdMap.clear();
		for (int i = 0; i < productlist.size(); i ++) {
			PRODUCT product = productlist.get(i);
			for (int j = 0; j < c_order.detail.size(); j++){
				ORDER_GROUP order_group = c_order.detail.get(j);
				for (int k = 0; k < order_group.list.size(); k++) {
					ORDER_PRODUCT order_product = order_group.list.get(k);
					if (order_product.sku_id.equals(product.id)) {
						product.isCheck = true;
						getInstance().addToCarts(product.id, Integer.valueOf(order_product.buy_number), product);
					}
				}
			}

		}
		Set<String> productString = oldProductMap.keySet();
		for (String s: productString) {
			if (!productMap.containsKey(s)){
				PRODUCT product = oldProductMap.get(s).product;
				// The entry is stored before addToCarts so that method also updates its number;
				// addToCheckedMap then stores the quantity read back from the cart.
				mNotCheckedPdMap.put(s, product);
				product.isCheck = false;
				getInstance().addToCarts(product.id, oldProductMap.get(s).buy_number, product);
				getInstance().addToCheckedMap(product.id, getCartProductNumber(product.id), "", product);
			}
		}
		// The message is posted only when some earlier line was kept unchecked.
		if (mNotCheckedPdMap.size() > 0){
			Message message = Message.obtain();
			message.what = 268579926;
			EventBus.getDefault().post(message);
		}

	}

	/**
	 * Copies each line into new PRODUCT and BUY_PRODUCT objects, so the field changes that later
	 * addToCarts and deleteProduct calls make to the live objects do not reach the snapshot.
	 * Fields not listed, such as from_search and isSearch, keep the new objects' defaults.
	 */
	public void saveOldProduct() {
		oldProductMap.clear();
		Set<String> productString = productMap.keySet();
		for (String s: productString) {
			BUY_PRODUCT old_buy_product = productMap.get(s);
			PRODUCT old_product = old_buy_product.product;
			PRODUCT product = new PRODUCT();
			BUY_PRODUCT buy_product = new BUY_PRODUCT();
			product.spec = old_product.spec;
			product.unit_number = old_product.unit_number;
			product.remark = old_product.remark;
			product.tag = old_product.tag;
			product.origin = old_product.origin;
			product.unit_price = old_product.unit_price;
			product.pic_url = old_product.pic_url;
			product.id = old_product.id;
			product.content = old_product.content;
			product.name = old_product.name;
			product.discount_price = old_product.discount_price;
			product.unit_name = old_product.unit_name;
			product.is_favored = old_product.is_favored;
			product.measure_name = old_product.measure_name;
			product.category_id = old_product.category_id;
			product.parent_category_id = old_product.parent_category_id;
			product.user_remark = old_product.user_remark;
			product.position = old_product.position;
			product.isCheck = old_product.isCheck;
			product.number = old_product.number;
			product.unit_id = old_product.unit_id;

			buy_product.product = product;
			buy_product.buy_number = old_buy_product.buy_number;
			buy_product.sku_id = old_buy_product.sku_id;
			buy_product.category_id = old_buy_product.category_id;
			buy_product.sku_name = old_buy_product.sku_name;
			buy_product.unit_price = old_buy_product.unit_price;
			buy_product.unit_id = old_buy_product.unit_id;
			buy_product.user_remark = old_buy_product.user_remark;
			buy_product.position = old_buy_product.position;
			buy_product.isCheck = old_buy_product.isCheck;

			oldProductMap.put(s, buy_product);
		}
	}
}
