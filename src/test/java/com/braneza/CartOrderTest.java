package com.braneza;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.BeeFramework.view.MyDialog;
import com.braneza.activity.ArgueDetail;
import com.braneza.activity.GoodsDetailActivity;
import com.braneza.activity.MainActivity;
import com.braneza.activity.ManyOrderActivity;
import com.braneza.activity.OrderCouponsListActivity;
import com.braneza.activity.OrderCreateActivity;
import com.braneza.activity.OrderCreateActivityCopy;
import com.braneza.activity.OrderDetailActivity;
import com.braneza.activity.OrderListActivity;
import com.braneza.activity.OrderPayActivity;
import com.braneza.farmlink.R;
import com.braneza.fragment.SplashDialog;
import com.braneza.model.ShoppingCartModel;
import com.external.maxwin.view.XListView;
import com.renvatec.c_manyorder.c_manyorderResponse;
import com.renvatec.c_orderreceive.c_orderreceiveRequest;
import com.renvatec.c_skulistfavor.FavoritiesHttpResponse;
import com.renvatec.c_skusearch.c_skusearch_histoaryResponse;
import com.renvatec.entity.CREATE_ORDER_RESPONSE;
import com.renvatec.entity.ORDER_GROUP;
import com.renvatec.entity.PRODUCT;
import com.renvatec.entity.user.INCOME_RESPONSE_DATA;
import com.selrorio.activity.ShopCarActivity;
import com.user.activity.FavoritiesActivity;
import com.user.activity.UserCouponsListActivity;
import com.user.model.SESSION;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11–J17: cart, ordering, coupons, orders and their batches, paying, frequently bought. */
@Config(qualifiers = "h4000dp")
public class CartOrderTest extends JobTest {
    private static final String SPINACH = "[{\"sku_id\":\"1\",\"buy_number\":2}]";

    /** A logged-in new user with an approved shop, on the home tab of the located city. */
    private static MainActivity shopper() throws Exception {
        String phone = newUser();
        MainActivity main = launch("北京市");
        Ui.waitFor(() -> Ui.text(main).contains("生菜"));
        login(phone, "123456");
        post("/c_shop/create", "name=" + enc("小馆") + "&address=" + enc("朝阳路1号") + "&contact_mobile=13800000000&city=beijing&access_token="
                + SESSION.getInstance().access_token);
        return main;
    }

    /** An order placed on the server for the default shop; its id, sn and amount. */
    private static JSONObject order(String lines) throws Exception {
        return new JSONObject(post("/c_order/create", "pay_type=1&access_token=" + SESSION.getInstance().access_token
                + "&order_detail=" + enc(lines))).getJSONObject("data");
    }

    /** The shown view with this text (with a cell's id: that view of the named product's cell; no text: the shown view of that id). */
    private static View find(View v, String text, int id) {
        if (v.isShown() && (text == null ? v.getId() == id : v instanceof TextView && ((TextView) v).getText().toString().equals(text))) {
            if (id == 0 || text == null) return v;
            while (v.findViewById(id) == null) v = (View) v.getParent();
            return v.findViewById(id);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = find(((ViewGroup) v).getChildAt(i), text, id);
                if (c != null) return c;
            }
        }
        return null;
    }

    private static void tap(Activity screen, String text, int id) {
        View v = find(screen.getWindow().getDecorView(), text, id);
        if (id == 0) while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Ui.waitFor(() -> true);
    }

    /** Types a quantity into the list cell of the named product. */
    private static void buy(Activity screen, String name, int qty) {
        ((EditText) find(screen.getWindow().getDecorView(), name, R.id.shop_car_item_editNum)).setText(String.valueOf(qty));
        Ui.waitFor(() -> true);
    }

    /** J11 on tab 2: unchecking leaves the line out of the total; search, quantities, delete. */
    @Test
    public void cartTabChecksSearchesEditsAndDeletes() throws Exception {
        MainActivity main = shopper();
        buy(main, "菠菜", 2);
        buy(main, "生菜", 3);
        click(main, R.id.toolbar_tabtwo);
        assertTrue(Ui.text(main).contains("198.0元"));
        tap(main, "生菜", R.id.shop_car_item_check);
        assertTrue(Ui.text(main).contains("90.0元"));
        click(main, R.id.shop_search);
        type(main, R.id.edit_search, "生");
        click(main, R.id.btn_search);
        assertFalse(Ui.text(main).contains("菠菜"));
        type(main, R.id.edit_search, "");
        click(main, R.id.order_by_category);
        click(main, R.id.main_top_carEdBt);
        tap(main, "菠菜", R.id.shop_car_item_sum);
        assertEquals(1, shadowOf((EditText) find(main.getWindow().getDecorView(), "菠菜", R.id.shop_car_item_editNum)).getWatchers().size());
        EditText remark = (EditText) find(main.getWindow().getDecorView(), "菠菜", R.id.shop_car_notes);
        remark.setText("少要黄叶");
        remark.getOnFocusChangeListener().onFocusChange(remark, false);
        click(main, R.id.main_top_carEdBt);
        assertTrue(Ui.text(main).contains("X3"));
        assertTrue(Ui.text(main).contains("少要黄叶"));
        click(main, R.id.main_top_carEdBt);
        click(main, R.id.cart_footbar_del);
        ((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        Ui.waitFor(() -> !Ui.text(main).contains("菠菜"));
        assertTrue(Ui.text(main).contains("生菜"));
    }

    /** J11 from the cart badge: ShopCarActivity opens the order once, and moves the checked lines to the favourites. */
    @Test
    public void badgeCartMovesLinesToFavourites() throws Exception {
        MainActivity main = shopper();
        buy(main, "菠菜", 2);
        tap(main, "菠菜", R.id.gooditem_photo);
        GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
        click(detail, R.id.shoping_cart_badge);
        ShopCarActivity cart = next(detail, ShopCarActivity.class);
        Ui.waitFor(() -> Ui.text(cart).contains("菠菜"));
        shadowOf(cart).clearNextStartedActivities();
        ((XListView) cart.findViewById(R.id.product_list)).startHeaderRefresh();
        cart.findViewById(R.id.cart_footbar_submit).performClick(); // before the refresh's check answers
        Ui.settle();
        assertEquals(OrderCreateActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(cart).getNextStartedActivity());
        click(cart, R.id.main_top_carEdBt);
        click(cart, R.id.cart_footbar_addColl);
        FavoritiesActivity favs = Robolectric.buildActivity(FavoritiesActivity.class).setup().get();
        Ui.waitFor(() -> Ui.text(favs).contains("菠菜"));
    }

    /** J11: a line delisted since it was put in the cart is marked by the server's check and cannot be ordered; a line after it in its group can. */
    @Test
    public void delistedLineMarkedAndNotOrdered() throws Exception {
        MainActivity main = shopper();
        PRODUCT gone = new PRODUCT();
        gone.fromJson(new JSONObject("{\"id\":33,\"name\":\"冬笋\",\"unit_price\":\"50.00\",\"category_id\":\"12\"}"));
        ShoppingCartModel.getInstance().addToCarts("33", 1, gone);
        click(main, R.id.toolbar_tabtwo);
        Ui.waitFor(() -> Ui.text(main).contains("商品已下架"));
        Ui.settle(); // as a user waits for the cart's check before paying
        click(main, R.id.cart_footbar_submit);
        assertEquals("请选择相应的商品", toast());
        click(main, R.id.toolbar_tabone);
        buy(main, "土豆", 1);
        click(main, R.id.toolbar_tabtwo);
        Ui.settle();
        click(main, R.id.cart_footbar_submit);
        next(main, OrderCreateActivity.class);
    }

    /** J12: the order screen opens once, also while a check is on its way; without an approved shop the order is not sent. */
    @Test
    public void orderNeedsShop() throws Exception {
        String phone = newUser();
        MainActivity main = launch("北京市");
        Ui.waitFor(() -> Ui.text(main).contains("菠菜"));
        login(phone, "123456");
        buy(main, "菠菜", 1);
        click(main, R.id.toolbar_tabtwo);
        Ui.settle(); // as a user waits for the cart's check before paying
        ((XListView) main.findViewById(R.id.product_list)).startHeaderRefresh();
        main.findViewById(R.id.cart_footbar_submit).performClick(); // before the refresh's check answers
        OrderCreateActivity create = next(main, OrderCreateActivity.class);
        Ui.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        click(create, R.id.create_button);
        assertEquals("请选择店铺~~", toast());
    }

    /** J12: the checked line is ordered with a coupon and a remark; the unchecked one stays. */
    @Test
    public void orderCreatedWithCouponOpensOrderList() throws Exception {
        MainActivity main = shopper();
        buy(main, "菠菜", 3);
        buy(main, "生菜", 1);
        click(main, R.id.toolbar_tabtwo);
        tap(main, "生菜", R.id.shop_car_item_check);
        Ui.settle(); // as a user waits for the cart's check before paying
        click(main, R.id.cart_footbar_submit);
        OrderCreateActivity create = next(main, OrderCreateActivity.class);
        Ui.waitFor(() -> Ui.text(create).contains("小馆") && Ui.text(create).contains("张可用"));
        click(create, R.id.ll_coupons_layout);
        OrderCouponsListActivity coupons = next(create, OrderCouponsListActivity.class);
        Ui.waitFor(() -> Ui.text(coupons).contains("10.00"));
        android.widget.ListView couponList = coupons.findViewById(R.id.coupons_list);
        couponList.performItemClick(null, 1, 0); // beside the "no coupon" button: nothing chosen
        assertFalse(coupons.isFinishing());
        couponList.performItemClick(null, 2, 0);
        shadowOf(create).receiveResult(coupons.getIntent(), Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertTrue(Ui.text(create).contains("125.0元"));
        type(create, R.id.desc, "早上送");
        click(create, R.id.create_button);
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SplashDialog);
        assertEquals(0f, ShadowDialog.getLatestDialog().getWindow().getAttributes().dimAmount, 0f); // "submitted" shows without dimming
        // the order list opens 2 s after the "submitted" dialog
        Ui.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(create).peekNextStartedActivity() != null;
        });
        OrderListActivity list = next(create, OrderListActivity.class);
        Ui.waitFor(() -> Ui.text(list).contains("小馆"));
        assertTrue(Ui.text(list).contains("135.00"));
        assertFalse(Ui.text(main).contains("菠菜"));
        assertTrue(Ui.text(main).contains("生菜"));
    }

    /** J12: an account-period user, who is shown that payment alone, orders on it; the closed screen leaves the event bus. */
    @Test
    public void accountPeriodUserOrdersOnAccountPeriod() throws Exception {
        MainActivity main = shopper();
        buy(main, "菠菜", 1);
        SESSION.getInstance().userInfo.pay_day_id = "1";
        click(main, R.id.toolbar_tabtwo);
        Ui.settle(); // as a user waits for the cart's check before paying
        click(main, R.id.cart_footbar_submit);
        ActivityController<OrderCreateActivity> screen = Robolectric.buildActivity(OrderCreateActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        OrderCreateActivity create = screen.get();
        Ui.waitFor(() -> Ui.text(create).contains("小馆"));
        click(create, R.id.create_button);
        Ui.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return create.isFinishing();
        });
        assertTrue(post("/c_order/list", "access_token=" + SESSION.getInstance().access_token).contains("\"pay_type\":3"));
        screen.pause().stop().destroy();
        assertFalse(de.greenrobot.event.EventBus.getDefault().isRegistered(create));
    }

    /** J12 on the older order screen (nothing opens it: started by intent): the same. */
    @Test
    public void olderOrderScreenOrdersOnAccountPeriod() throws Exception {
        MainActivity main = shopper();
        buy(main, "菠菜", 1);
        SESSION.getInstance().userInfo.pay_day_id = "1";
        ActivityController<OrderCreateActivityCopy> screen = Robolectric.buildActivity(OrderCreateActivityCopy.class).setup();
        OrderCreateActivityCopy create = screen.get();
        Ui.waitFor(() -> Ui.text(create).contains("小馆"));
        click(create, R.id.create_button);
        Ui.waitFor(create::isFinishing);
        assertTrue(post("/c_order/list", "access_token=" + SESSION.getInstance().access_token).contains("\"pay_type\":3"));
        screen.pause().stop().destroy();
        assertFalse(de.greenrobot.event.EventBus.getDefault().isRegistered(create));
    }

    /** J13: the profile's coupon row lists the coupons granted at sign-up. */
    @Test
    public void myCouponsListed() throws Exception {
        MainActivity main = shopper();
        click(main, R.id.toolbar_tabthree);
        click(main, R.id.coupons_layout);
        UserCouponsListActivity coupons = next(main, UserCouponsListActivity.class);
        Ui.waitFor(() -> Ui.text(coupons).contains("50.00"));
        assertTrue(Ui.text(coupons).contains("10.00"));
    }

    /** J14: the tabs split processing and completed orders; the list pages. */
    @Test
    public void orderListTabsAndPages() throws Exception {
        MainActivity main = shopper();
        String first = order("[{\"sku_id\":\"4\",\"buy_number\":1}]").getString("sn");
        for (int i = 0; i < 9; i++) order("[{\"sku_id\":\"4\",\"buy_number\":1}]");
        String sn = order(SPINACH).getString("sn");
        click(main, R.id.toolbar_tabthree);
        click(main, R.id.order_layout);
        OrderListActivity list = next(main, OrderListActivity.class);
        Ui.waitFor(() -> Ui.text(list).contains(sn));
        tap(list, "加载更多", 0);
        Ui.waitFor(() -> Ui.text(list).contains(first));
        click(list, R.id.tabthree_layout);
        Ui.waitFor(() -> !Ui.text(list).contains(sn));
        click(list, R.id.tabtwo_layout);
        Ui.waitFor(() -> Ui.text(list).contains(sn));
    }

    /** J15: a shipped batch is confirmed received, disputed, and the order re-ordered into the cart. */
    @Test
    public void orderDetailBatchReceivedDisputedAndReordered() throws Exception {
        MainActivity main = shopper();
        JSONObject o = order(SPINACH);
        post("/distributor/ship", "subcontract=" + o.getString("sn") + "-1&access_token=" + SESSION.getInstance().access_token);
        Intent it = new Intent().putExtra("ORDER_ID", o.getString("order_id"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, it).setup().get();
        Ui.waitFor(() -> Ui.text(detail).contains("已发货"));
        click(detail, R.id.group_argue);
        ArgueDetail argue = next(detail, ArgueDetail.class);
        Ui.waitFor(() -> argue.findViewById(R.id.btn) != null);
        type(argue, R.id.argue_money, "20");
        type(argue, R.id.argue_content, "菠菜有烂叶");
        click(argue, R.id.btn);
        Ui.waitFor(() -> Ui.text(argue).contains("10.00"));
        tap(argue, null, R.id.btn_agree);
        Ui.waitFor(() -> "已经同意争议".equals(toast()));
        click(detail, R.id.group_receive);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_ok).performClick();
        Ui.waitFor(() -> Ui.text(detail).contains("已完成"));
        click(detail, R.id.bt_create_order_again);
        Ui.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        java.lang.reflect.Method onNewIntent = MainActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(main, shadowOf(detail).getNextStartedActivity());
        Ui.waitFor(() -> Ui.text(main).contains("X2"));
    }

    /** J15: a new order can be cancelled from its detail. */
    @Test
    public void orderCancelled() throws Exception {
        shopper();
        Intent it = new Intent().putExtra("ORDER_ID", order(SPINACH).getString("order_id"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, it).setup().get();
        Ui.waitFor(() -> Ui.text(detail).contains("待处理"));
        click(detail, R.id.order_cancle);
        Ui.waitFor(() -> "取消成功".equals(toast()));
    }

    /** The dispute screen of a shipped batch of a new order, with 20 asked back. */
    private ArgueDetail disputeScreen() throws Exception {
        shopper();
        String sub = order(SPINACH).getString("sn") + "-1";
        post("/distributor/ship", "subcontract=" + sub + "&access_token=" + SESSION.getInstance().access_token);
        Intent it = new Intent().putExtra("subcontract", sub).putExtra("subcontractprice", "90.0");
        ArgueDetail argue = Robolectric.buildActivity(ArgueDetail.class, it).setup().get();
        Ui.waitFor(() -> argue.findViewById(R.id.btn) != null);
        type(argue, R.id.argue_money, "20");
        return argue;
    }

    /** J15: a dispute message under 5 characters is refused on the phone; refusing the offer disputes again. */
    @Test
    public void disputeTooShortThenOfferRefused() throws Exception {
        ArgueDetail argue = disputeScreen();
        type(argue, R.id.argue_content, "烂叶");
        click(argue, R.id.btn);
        assertEquals("争议内容不能小于5个字符", toast());
        type(argue, R.id.argue_content, "菠菜有烂叶");
        click(argue, R.id.btn);
        Ui.waitFor(() -> Ui.text(argue).contains("10.00"));
        tap(argue, null, R.id.btn_refuse);
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.product_quantity)).setText("16");
        ((EditText) ask.findViewById(R.id.argue_content)).setText("只同意退一半不合理");
        ask.findViewById(R.id.btn_commit).performClick();
        Ui.waitFor(() -> "已重新发起争议".equals(toast()) && Ui.text(argue).contains("8.00"));
    }

    /** J15: a dispute sent while the server cannot be reached lets go of the "please wait" dialog. */
    @Test
    public void disputeSentOfflineReleasesTheScreen() throws Exception {
        ArgueDetail argue = disputeScreen();
        type(argue, R.id.argue_content, "菠菜有烂叶");
        server.stop();
        try {
            click(argue, R.id.btn);
            Ui.waitFor(() -> !argue.dialog.mDialog.isShowing());
        } finally {
            server = farmserver.FarmServer.start(8800);
        }
    }

    /** J16: an order is paid from the balance. */
    @Test
    public void orderPaidFromBalance() throws Exception {
        shopper();
        JSONObject o = order(SPINACH);
        CREATE_ORDER_RESPONSE data = new CREATE_ORDER_RESPONSE();
        data.fromJson(o);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("ORDER_DATA", data)).setup().get();
        assertTrue(Ui.text(pay).contains("90.00"));
        click(pay, R.id.confirm);
        Ui.waitFor(() -> "付款成功".equals(toast()));
        assertTrue(post("/c_user/getuserinfo", "access_token=" + SESSION.getInstance().access_token).contains("110.00"));
    }

    /** J16: an order above the balance is not paid. */
    @Test
    public void orderAboveBalanceNotPaid() throws Exception {
        shopper();
        CREATE_ORDER_RESPONSE data = new CREATE_ORDER_RESPONSE();
        data.fromJson(order("[{\"sku_id\":\"12\",\"buy_number\":1}]"));
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("ORDER_DATA", data)).setup().get();
        click(pay, R.id.confirm);
        Ui.waitFor(() -> "余额不足".equals(toast()));
    }

    /** J17: the frequently bought list shows ordered products, which go into the cart. */
    @Test
    public void frequentlyBoughtAddsToCart() throws Exception {
        shopper();
        order("[{\"sku_id\":\"2\",\"buy_number\":2}]");
        ManyOrderActivity many = Robolectric.buildActivity(ManyOrderActivity.class).setup().get();
        Ui.waitFor(() -> Ui.text(many).contains("生菜"));
        buy(many, "生菜", 4);
        assertTrue(Ui.text(many).contains("144.0元"));
    }

    /** J17: a next page that the server refuses (logged out elsewhere) shows why. */
    @Test
    public void frequentlyBoughtNextPageRefused() throws Exception {
        shopper();
        order(IntStream.rangeClosed(1, 11).mapToObj(id -> "{\"sku_id\":\"" + id + "\",\"buy_number\":1}").collect(Collectors.joining(",", "[", "]")));
        ManyOrderActivity many = Robolectric.buildActivity(ManyOrderActivity.class).setup().get();
        Ui.waitFor(() -> many.manyOrderAdapter.getCount() == 10);
        post("/c_user/logout", "access_token=" + SESSION.getInstance().access_token);
        tap(many, "加载更多", 0);
        Ui.waitFor(() -> "授权过期，请重新登录".equals(toast()));
    }

    /** Replies and requests written out with toJson (as a cache would) read back whole with fromJson. */
    @Test
    public void repliesAndRequestsReadBackFromTheirJson() throws Exception {
        JSONObject products = new JSONObject("{\"errno\":0,\"data\":{\"num\":1,\"list\":[{\"id\":2,\"name\":\"生菜\"}]}}");
        c_manyorderResponse many = new c_manyorderResponse(), manyBack = new c_manyorderResponse();
        many.fromJson(products);
        manyBack.fromJson(many.toJson());
        assertEquals(1, manyBack.num);
        assertEquals("生菜", manyBack.product_skus.get(0).name);
        FavoritiesHttpResponse favs = new FavoritiesHttpResponse(), favsBack = new FavoritiesHttpResponse();
        favs.fromJson(products);
        favsBack.fromJson(favs.toJson());
        assertEquals(1, favsBack.num);
        assertEquals("生菜", favsBack.product_skus.get(0).name);
        c_orderreceiveRequest receive = new c_orderreceiveRequest(), receiveBack = new c_orderreceiveRequest();
        receive.id = "7";
        receiveBack.fromJson(receive.toJson());
        assertEquals("7", receiveBack.id);
        ORDER_GROUP group = new ORDER_GROUP();
        group.fromJson(new JSONObject("{\"id\":\"3\",\"subcontract\":\"S1-1\"}"));
        assertEquals("S1-1", group.toJson().getString("subcontract"));
        INCOME_RESPONSE_DATA income = new INCOME_RESPONSE_DATA(), incomeBack = new INCOME_RESPONSE_DATA();
        income.fromJson(new JSONObject("{\"num\":0,\"balance\":12.5}"));
        incomeBack.fromJson(income.toJson());
        assertEquals(12.5, incomeBack.balance, 0);
        c_skusearch_histoaryResponse history = new c_skusearch_histoaryResponse();
        history.fromJson(new JSONObject("{\"errno\":1,\"errmsg\":\"请先登录\"}"));
        assertEquals(1, history.errno);
    }
}
