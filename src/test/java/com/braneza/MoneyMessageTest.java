/*
 * Runs the money and message screens against the server as a user would: most tests create a user,
 * log in, open the profile tab and tap through to the message center, bills, account period or
 * recharge. Several tests first make a tap while offline and check that the network-error toast
 * appears and the refreshing text goes away. They then tap again online. The push and shop-cart
 * tests hand intents to the one running MainActivity through its controller's newIntent. They then
 * check which screen it starts next, or which toast it shows.
 */
package com.braneza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.BeeFramework.activity.WebViewActivity;
import com.braneza.activity.GoodsDetailActivity;
import com.braneza.activity.MainActivity;
import com.braneza.activity.OrderDetailActivity;
import com.braneza.activity.PaymentDetailActivity;
import com.braneza.farmlink.R;
import com.braneza.farmlink.wxapi.WXPayEntryActivity;
import com.message.activity.MessageCenterActivity;
import com.paycash.activity.UserAccount;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.user.activity.IncomeDetailActivity;
import com.user.activity.UserAccountTimeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26–J30: messages, bills, account period, balance and recharge, notification links. */
public class MoneyMessageTest extends JobTest {
    /** The user logged in, on the profile tab. */
    private static MainActivity profile(String phone) {
        MainActivity main = launch("北京市");
        login(phone, "123456");
        click(main, R.id.toolbar_tabthree);
        // The 200.00元 balance is the sign that the profile tab has loaded the logged-in user, so
        // callers can tap its rows. A fresh user shows 200.00, the registration gift that the bill
        // tests later find.
        Ui.waitFor(() -> Ui.text(main).contains("200.00元"));
        return main;
    }

    private static void tapRow(Activity screen, int list, int position) {
        ((ListView) screen.findViewById(list)).performItemClick(null, position, 0);
        // A single idle pass runs what the click posted, so the caller's next() or text check sees
        // the started screen or the request.
        Ui.waitFor(() -> true);
    }

    /** MainActivity running, to which intents then come (it is singleTask). */
    private static ActivityController<MainActivity> running() {
        // The controller, not the activity, is returned because tests deliver intents through
        // newIntent, which reaches the same instance's onNewIntent.
        launch("北京市");
        return app;
    }

    /**
     * This is the intent that a notification click delivers. The JSON's "type" picks the target
     * screen, as pushClicksOpenLinkProductOrderAndBills traces case by case.
     */
    private static Intent push(String customContent) {
        return new Intent(MainActivity.ACTION_PUSHCLICK).putExtra(MainActivity.CUSTOM_CONTENT, customContent);
    }

    @Test
    public void messagesOpenTheirLinkAndProduct() throws Exception {
        MainActivity main = profile(newUser());
        click(main, R.id.msg_center);
        offline(() -> {
            MessageCenterActivity none = next(main, MessageCenterActivity.class);
            Ui.waitFor(() -> "网络错误".equals(toast()) && !Ui.text(none).contains("正在刷新"));
        });
        click(main, R.id.msg_center);
        MessageCenterActivity messages = next(main, MessageCenterActivity.class);
        Ui.waitFor(() -> Ui.text(messages).contains("欢迎注册，新用户专享现金券已发放到您的账户"));
        assertTrue(Ui.text(messages).contains("本周特价：青岛啤酒"));
        // Row 1 opens a product and row 2 a web page. The taps go to the message list again
        // because the message center stays the activity under test.
        tapRow(messages, R.id.message_list, 1);
        GoodsDetailActivity product = next(messages, GoodsDetailActivity.class);
        Ui.waitFor(() -> Ui.text(product).contains("青岛啤酒"));
        tapRow(messages, R.id.message_list, 2);
        next(messages, WebViewActivity.class);
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void orderMessageShowsItsNumberAndOpensTheOrder() throws Exception {
        // The order is placed through the server API before the app starts, so the message list
        // already holds an order reminder carrying this sn.
        String phone = newUser();
        String token = new JSONObject(post("/c_user/login", "mobile=" + phone + "&pwd=123456"))
                .getJSONObject("data").getString("access_token");
        post("/c_shop/create", "access_token=" + token + "&city=beijing&name=" + enc("小店") + "&address=" + enc("一号"));
        String sn = new JSONObject(post("/c_order/create", "access_token=" + token + "&order_detail="
                + enc("[{\"sku_id\":1,\"buy_number\":1}]"))).getJSONObject("data").getString("sn");
        MainActivity main = profile(phone);
        click(main, R.id.msg_center);
        MessageCenterActivity messages = next(main, MessageCenterActivity.class);
        Ui.waitFor(() -> Ui.text(messages).contains("订单提醒"));
        // The label and the number are separate TextViews, and Ui.text puts a newline after each
        // text.
        assertTrue(Ui.text(messages).contains("订单号：\n" + sn));
        tapRow(messages, R.id.message_list, 1);
        OrderDetailActivity order = next(messages, OrderDetailActivity.class);
        Ui.waitFor(() -> Ui.text(order).contains(sn));
        // scrolled down, the order's row is reused for the older messages, which are no order
        ListView list = messages.findViewById(R.id.message_list);
        // Scrolling by one whole list height moves past every row the short h240dp screen shows,
        // so the recycled rows now hold older messages.
        list.scrollListBy(list.getHeight());
        Ui.waitFor(() -> Ui.text(messages).contains("欢迎注册"));
        assertFalse(Ui.text(messages), Ui.text(messages).contains("订单提醒"));
    }

    @Test
    public void messagesNeedALogin() {
        MainActivity main = launch("北京市");
        click(main, R.id.toolbar_tabthree);
        // the tab asks for the message count, which the server refuses a logged-out user, with a toast
        Ui.waitFor(() -> "授权过期，请重新登录".equals(toast()));
        click(main, R.id.msg_center);
        // The toast is checked right after the click with no wait, so the refusal comes without a
        // request and no screen is started.
        assertEquals("请先登录才能查看所有信息哦！", toast());
    }

    @Test
    public void billsShowTheBalanceAndOneBill() throws Exception {
        MainActivity main = profile(newUser());
        click(main, R.id.paymentdetail_layout);
        offline(() -> {
            PaymentDetailActivity none = next(main, PaymentDetailActivity.class);
            // Both conditions are needed: the toast alone could come while the list still shows
            // its refreshing text.
            Ui.waitFor(() -> "网络错误".equals(toast()) && !Ui.text(none).contains("正在刷新"));
        });
        click(main, R.id.paymentdetail_layout);
        PaymentDetailActivity bills = next(main, PaymentDetailActivity.class);
        Ui.waitFor(() -> Ui.text(bills).contains("当前余额\n200.00元") && Ui.text(bills).contains("注册赠送"));
        // Position 2 is the registration gift row. Its detail screen shows the title and the
        // amount each as a whole TextView, which the trailing newlines check.
        tapRow(bills, R.id.payment_list, 2);
        IncomeDetailActivity detail = next(bills, IncomeDetailActivity.class);
        assertTrue(Ui.text(detail).contains("注册赠送\n"));
        assertTrue(Ui.text(detail).contains("200.00\n"));
    }

    @Test
    public void billTabsSeparateIncomeFromExpense() throws Exception {
        MainActivity main = profile(newUser());
        click(main, R.id.paymentdetail_layout);
        PaymentDetailActivity bills = next(main, PaymentDetailActivity.class);
        Ui.waitFor(() -> Ui.text(bills).contains("注册赠送"));
        // The expense tab must drop the gift, which is income, and the income tab must bring it
        // back. Waiting rather than checking at once lets each tab's list be replaced after the
        // tap.
        click(bills, R.id.payment_output);
        Ui.waitFor(() -> !Ui.text(bills).contains("注册赠送"));
        click(bills, R.id.payment_income);
        Ui.waitFor(() -> Ui.text(bills).contains("注册赠送"));
    }

    @Test
    public void accountPeriodShowsCreditLineAndWhatIsLeft() throws Exception {
        MainActivity main = profile(newUser());
        click(main, R.id.accounttime_layout);
        UserAccountTimeActivity period = next(main, UserAccountTimeActivity.class);
        // The credit line and the remaining amount must appear next to each other in this order.
        assertTrue(Ui.text(period).contains("1000.00\n剩余额度：\n1200.0"));
        // a saved user without a credit line opens the screen too
        main.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("user", "{\"balance\":\"200.00\",\"credit_line\":\"\"}").commit();
        // A new instance is built so that its onCreate reads the edited user. commit() writes
        // synchronously, so the preferences hold the edit before that happens.
        UserAccountTimeActivity cash = Robolectric.buildActivity(UserAccountTimeActivity.class).setup().get();
        assertTrue(Ui.text(cash).contains("剩余额度："));
    }

    @Test
    public void rechargeGoesToWeChatAndIsNeverPaid() throws Exception {
        MainActivity main = profile(newUser());
        click(main, R.id.money_layout);
        UserAccount account = next(main, UserAccount.class);
        assertTrue(Ui.text(account).contains("200.00元"));
        type(account, R.id.account_amount, "50");
        offline(() -> {
            click(account, R.id.account_recharge);
            // Offline, the recharge request fails with the network toast, and the assertNull that
            // follows checks that no payment screen was started.
            Ui.waitFor(() -> "网络错误".equals(toast()));
        });
        assertNull(shadowOf(account).getNextStartedActivity());
        click(account, R.id.account_recharge);
        // peek leaves the started intent queued so next() can still take it, whereas
        // getNextStartedActivity would consume it.
        Ui.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        WXPayEntryActivity pay = next(account, WXPayEntryActivity.class);
        // The pay screen gets a cancel answer here, so it toasts the cancel message and finishes
        // without any payment.
        assertEquals("用户取消操作！", toast());
        assertTrue(pay.isFinishing());
    }

    /** WeChat answers that the payment failed (the stand-in only cancels, so the answer is handed in here). */
    @Test
    public void failedWeChatPaymentIsToldAndCloses() {
        // The activity is built without setup, so onCreate never runs, and onResp is called
        // directly on the bare instance with error code -1.
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).get();
        pay.onResp(new BaseResp(-1));
        assertEquals("支付失败！", toast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void rechargeWithoutAmountIsRefused() {
        UserAccount account = Robolectric.buildActivity(UserAccount.class).setup().get();
        // Opened without a login or server data, the account shows a 0元 balance.
        assertTrue(Ui.text(account).contains("0元"));
        click(account, R.id.account_recharge);
        assertEquals("请输入充值金额", toast());
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void pushClicksOpenLinkProductOrderAndBills() {
        ActivityController<MainActivity> main = running();
        main.newIntent(push("{\"type\":2,\"url\":\"http://127.0.0.1:8800/notice/welcome.html\"}"));
        WebViewActivity web = next(main.get(), WebViewActivity.class);
        // The WebView is the first child of the activity's content root, and the shadow records
        // the URL that was asked for.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8800/notice/welcome.html", shadowOf(page).getLastLoadedUrl());
        // Type 4 with action_id 28 opens that product, type 3 opens the order with id 1, and type
        // 5 opens the bills.
        main.newIntent(push("{\"type\":4,\"action_id\":28}"));
        GoodsDetailActivity product = next(main.get(), GoodsDetailActivity.class);
        Ui.waitFor(() -> Ui.text(product).contains("青岛啤酒"));
        main.newIntent(push("{\"type\":3,\"action_id\":1}"));
        next(main.get(), OrderDetailActivity.class);
        main.newIntent(push("{\"type\":5}"));
        next(main.get(), PaymentDetailActivity.class);
        main.newIntent(push("{\"type\":1,\"content\":\"hi\"}"));
        // A type 1 push carrying only text starts no screen.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void backFromShopCardShowsTheCartWithItsNotices() {
        ActivityController<MainActivity> main = running();
        // The two flags each give their own notice: ischanged gives one at once, and isdel gives
        // one later.
        main.newIntent(new Intent("FROM_SHOPCARD").putExtra("ischanged", true).putExtra("isdel", true));
        assertEquals("部分商品信息已变更，请注意核对", toast());
        assertTrue(Ui.text(main.get()).contains("购物车\n"));
        // Advancing the main looper's clock by 2 s runs the delayed post that shows the second
        // toast.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("部分商品已下架，未能添加至购物车", toast());
    }

    @Test
    public void pushBindSavesTheChannelIdOnlyWhenBound() {
        ActivityController<MainActivity> main = running();
        String content = "{\"response_params\":{\"appid\":\"a\",\"channel_id\":\"c9\",\"user_id\":\"u\"}}";
        Intent bind = new Intent(MainActivity.ACTION_RESPONSE).putExtra("method", "method_bind").putExtra("content", content);
        // The copy keeps the errcode extra off bind, so the later newIntent(bind) carries no error
        // code and is taken as bound.
        main.newIntent(new Intent(bind).putExtra("errcode", 1));
        android.content.SharedPreferences prefs = main.get().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        assertFalse(prefs.contains("channel_id"));
        main.newIntent(bind);
        assertEquals("c9", prefs.getString("channel_id", null));
    }
}
