/*
 * Holds the server's request paths as string constants, grouped by area: orders and coupons,
 * products and categories, favourites, sign-up and login, messages, shops, and city and region
 * lists, followed by product categories and user calls. Two path styles appear: lower-case
 * /c_area/action paths and hyphenated /area/action paths. Because each value is a static final
 * String literal, it is a compile-time constant that Java copies into every class reading it, so
 * changing a path means rebuilding those classes too.
 */
package com.renvatec;

public class ApiInterface {

	//个人中心 订单
	public final static String C_ORDERLIST = "/c_order/list";
	public final static String C_ORDERDETAIL = "/c_order/detail";
	public final static String C_ORDERPRODUCTLIST = "/c_order/orderskulist";
	public final static String C_ORDERRECEIVER = "/c_order/receive";
	public final static String C_ORDERCREATE = "/c_order/create";
	public final static String C_ORDERPAY = "/c_order/pay";
	public final static String C_ORDERCANCLE = "/c_order/cancle";
	/**
	 * These two paths sit in the order group but live under /c_coupon.
	 */
	public final static String C_ORDERCOUPONS = "/c_coupon/couponlist";
	public final static String C_USER_COUPONS_LIST = "/c_coupon/list";
	
	//菜谱
	public final static String C_SKULIST = "/c_sku/list";
	public final static String C_SKUDETAIL = "/c_sku/detail";
	public final static String C_SKUGETDICT = "/c_sku/getDict";
	public final static String C_CATEGORYTOP = "/c_category/top";
	public final static String C_CATEGORYSUB = "/c_category/sub";
	public final static String C_SKUVERIFYNAME = "/c_sku/skunameverify";
	public final static String C_SKUCHECKVERIFY = "/c_sku/shopskuverify";
	public final static String C_SKUHOTSEARCH = "/c_sku/hotsearch";
	public final static String C_SKUSEARCH = "/c_sku/search";
	public final static String C_SKUSEARCH_HISTOARY = "/c_sku/hissearch";
	public final static String C_SKUSEARCH_HISTOARY_CLEAR = "/c_sku/delhissearch";
	public final static String C_SKUCOMMON = "/c_sku/common";

	/**
	 * Uses the same path as C_SKUCOMMON, so both names reach one endpoint.
	 */
	public final static String C_MANYORDER = "/c_sku/common";

	//收藏相关
	public final static String C_SKUADDFAVOR = "/c_sku/addfavor"; 
	public final static String C_SKUDELFAVOR = "/c_sku/delfavor"; 
	public final static String C_SKULISTFAVOR = "/c_sku/listfavor"; 
	
	//登陆注册相关
	public final static String C_USERREG = "/c_user/reg";
	public final static String C_USERPERFECT = "/c_user/perfect";
	public final static String C_USERGETUSERINFO = "/c_user/getuserinfo";
	public final static String C_USEREDITPWD = "/c_user/editpwd";
	public final static String C_USERSENDSMS = "/c_user/sendsms";
	public final static String C_USERLOGIN = "/c_user/login";
	public final static String C_USERLOGOUT = "/c_user/logout";
	public final static String C_USERINCOME = "/c_user/income";
	public final static String C_USERMERTIN = "/c_user/changesinglestatus";
	public final static String C_USER_ACCOUNTTIME = "";

	
	//消息中心接口
	public final static String C_MESSAGECOUNT = "/c_message/count";
	/**
	 * Sits beside C_MESSAGECOUNT under the same /c_message prefix.
	 */
	public final static String C_MESSAGELIST = "/c_message/list";


	// 商鋪相關接口(收貨地址)
	public final static String C_SHOPLIST = "/c_shop/list";
	public final static String C_SHOPUPDATEDEFAULT = "/c_shop/updatedefault";
	public final static String C_SHOPDELETE = "/c_shop/delete";
	public final static String C_SHOPDETAIL = "/c_shop/detail";
	public final static String C_SHOPUPDATE = "/c_shop/update";
	public final static String C_SHOPCREATE = "/c_shop/create";
	 
	// 二级联动接口
	public final static String C_COMMONCITYLIST = "/c_common/citylist";
	public final static String C_COMMONREGIONLIST = "/c_common/regionlist";
	
	public final static String C_CITYACTIVITYLIST = "/c_city/activitylist";
	
	/**
	 * Uses the hyphenated style, unlike the c_ paths above it.
	 */
	public final static String PRUDUCTCATEGORYLIST = "/product-category/list";

	/**
	 * ----------------------------用户相关------------------------------
	 */
	

	public final static String USER_VALIDCODE = "/user/valid-code";
	
	/**
	 * Every user path in this group sits under /user/ with a hyphenated action where the name has
	 * two words.
	 */
	public final static String USER_VALID_MOBILE = "/user/valid-mobile";
	
	public final static String USER_PROFILE = "/user/profile";
	
	public final static String USER_UPDATEAVATAR = "/user/update-avatar";
	
	public final static String USER_PAY = "/user/pay";

}
