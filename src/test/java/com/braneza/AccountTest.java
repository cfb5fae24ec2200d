/*
 * Drives the account screens in Robolectric against the FarmServer test server. Each test makes a
 * user, goes through login, registration, password, settings, profile or shop screens by typing
 * and clicking, and then checks toasts, screen text, the next started activity, or the server's
 * own reply to a direct post. The private helpers build on the inherited launch, login, next and
 * Ui.waitFor: profile gives a logged-in profile tab, and token signs in on the server alone. Steps
 * that wait for a server reply use Ui.waitFor. Checks on the phone's own form validation assert
 * the toast at once.
 */
package com.braneza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.activity.WebViewActivity;
import com.braneza.activity.MainActivity;
import com.BeeFramework.view.MyDialog;
import com.braneza.activity.OrderListActivity;
import com.braneza.activity.PaymentDetailActivity;
import com.message.activity.MessageCenterActivity;
import com.paycash.activity.UserAccount;
import com.user.activity.FavoritiesActivity;
import com.user.activity.UserAccountTimeActivity;
import com.user.activity.UserCouponsListActivity;
import com.braneza.farmlink.R;
import com.user.activity.AddShopActivity;
import com.user.activity.ProfileChangeNicknameActivity;
import com.user.activity.ProfileChangePasswordActivity;
import com.user.activity.RegisterInfoActivity;
import com.user.activity.ShopListActivity;
import com.user.activity.UserFindPasswordActivity;
import com.user.activity.UserLoginActivity;
import com.user.activity.UserResetPasswordActivity;
import com.user.activity.UserSetActivity;
import com.user.model.SESSION;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import farmserver.FarmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18–J25: log in, register, passwords, settings and log out, shops, the profile tab. */
public class AccountTest extends JobTest {
    /** A logged-in user on the profile tab (tab 3). */
    private MainActivity profile(String phone) {
        // The app is launched with 北京市 as the located city before logging in, so the profile tab
        // opens on a known city.
        MainActivity main = launch("北京市");
        login(phone, "123456");
        click(main, R.id.toolbar_tabthree);
        Ui.settle(); // the tab's user info has come
        return main;
    }

    private static String token(String phone) throws Exception {
        // The regex replaces the whole reply with the first capture group, so a reply like
        // {"data":{"access_token":"ab12"}} becomes "ab12". Without an access_token match,
        // replaceAll returns the reply unchanged. The fixed password only fits users still on
        // 123456.
        return post("/c_user/login", "mobile=" + phone + "&pwd=123456").replaceAll(".*\"access_token\":\"(\\w+)\".*", "$1");
    }

    /** Logs in again in the same test; true when the login screen closed. */
    private static boolean relogin(String phone, String pwd) {
        // A screen that called finish means the sign-in was accepted; a refused password or phone
        // leaves it open, so false stands for a failed login.
        return login(phone, pwd).isFinishing();
    }

    /** The screen an activity starts when the server's reply comes. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // peekNextStartedActivity leaves the intent in place, so next can still take it. The wait
        // is needed because the screen starts only after the server answers.
        Ui.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Ui.waitFor(() -> true);
    }

    @Test
    public void logInFromProfileTabTakesUpUsersCity() throws Exception {
        String phone = newUser();
        // The user's only shop is in Shanghai while the app is located in Beijing, so a login must
        // move the app to the shop's city.
        post("/c_shop/create", "access_token=" + token(phone) + "&city=shanghai&name=" + enc("沪店") + "&address=a");
        MainActivity main = launch("北京市");
        click(main, R.id.toolbar_tabthree);
        // The profile tab without a login opens the login screen, which this login overload fills
        // in.
        UserLoginActivity login = login(next(main, UserLoginActivity.class), phone, "123456");
        Ui.waitFor(login::isFinishing);
        // The toast names the city the app switched to after the login.
        assertEquals("当前已为您切换至上海市", toast());
        Ui.waitFor(() -> Ui.text(main).contains("上海"));
        // the saved login: the app opened again shows the user's profile
        MainActivity again = launch(null);
        click(again, R.id.toolbar_tabthree);
        Ui.waitFor(() -> Ui.text(again).contains("200.00元"));
    }

    @Test
    public void logInChecksFormAndShowsServerMessage() throws Exception {
        launch("北京市");
        String phone = newUser();
        // An empty phone number is refused on the phone before any request, so the toast is there
        // at once and the screen stays open.
        assertFalse(login("", "123456").isFinishing());
        assertEquals("请输入手机号", toast());
        // The right phone with a wrong password is refused by the server, whose message is shown
        // as the toast.
        assertFalse(relogin(phone, "654321"));
        assertEquals("手机号或密码错误", toast());
    }

    @Test
    public void registerWithSmsCodeThenAddFirstShop() {
        launch("北京市");
        // 137 plus the last eight digits of nanoTime, zero-padded. For example, nanoTime
        // 123456789012 gives 56789012 and the phone 13756789012, a number unlikely to exist on the
        // server.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(login, R.id.user_register_btn);
        RegisterInfoActivity reg = next(login, RegisterInfoActivity.class);
        type(reg, R.id.register_info_name, phone);
        offline(() -> {
            // With the server unreachable, the code request fails with 网络错误.
            click(reg, R.id.get_code);
            Ui.waitFor(() -> "网络错误".equals(toast()));
        });
        // After the failed request, the get-code button must be usable again, or the next step
        // could not send a code.
        assertTrue(reg.findViewById(R.id.get_code).isClickable());
        click(reg, R.id.get_code);
        // The code is read from the server, so the test waits until one has been stored for this
        // phone.
        Ui.waitFor(() -> FarmServer.smsCode(phone) != null);
        type(reg, R.id.register_info_password, "abcdef");
        type(reg, R.id.register_make_sure_password, "abcdef");
        click(reg, R.id.register_info_done);
        // A missing code is refused on the phone, so the toast shows without a wait.
        assertEquals("请输入验证码", toast());
        // Picks a code that surely differs from the real one: 111111 if the real code happens to
        // be 000000, else 000000.
        type(reg, R.id.register_info_valid_code, "000000".equals(FarmServer.smsCode(phone)) ? "111111" : "000000");
        click(reg, R.id.register_info_done);
        Ui.waitFor(() -> "验证码错误".equals(toast()));
        type(reg, R.id.register_info_valid_code, FarmServer.smsCode(phone));
        offline(() -> {
            // The final submit fails offline with 网络错误, and the form keeps its input for the retry
            // below.
            click(reg, R.id.register_info_done);
            Ui.waitFor(() -> "网络错误".equals(toast()));
        });
        click(reg, R.id.register_info_done);
        Ui.waitFor(reg::isFinishing);
        assertEquals("注册成功", toast());
        // A successful registration closes the login screen too, and it opens the add-shop screen
        // for the first shop.
        assertTrue(login.isFinishing());
        AddShopActivity shop = next(reg, AddShopActivity.class);
        assertTrue(Ui.text(shop).contains("添加店铺"));
        assertTrue(relogin(phone, "abcdef"));
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        launch("北京市");
        String phone = newUser();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        click(login, R.id.user_login_find_password);
        UserFindPasswordActivity find = next(login, UserFindPasswordActivity.class);
        type(find, R.id.user_find_password_phone, phone);
        // The code held before the request lets the wait below tell that a fresh code was stored.
        String old = FarmServer.smsCode(phone);
        click(find, R.id.user_find_password_get_code);
        // 重新发送( is the countdown text the get-code button shows after a request was sent.
        Ui.waitFor(() -> !old.equals(FarmServer.smsCode(phone)) && Ui.text(find).contains("重新发送("));
        type(find, R.id.user_find_password_code, FarmServer.smsCode(phone));
        click(find, R.id.user_find_password_next);
        // The reset screen starts only after the server accepts the code, so opened waits for it.
        UserResetPasswordActivity reset = opened(find, UserResetPasswordActivity.class);
        type(reset, R.id.reset_password, "newpass1");
        type(reset, R.id.reset_password_confirm, "newpass1");
        click(reset, R.id.reset_password_done);
        Ui.waitFor(reset::isFinishing);
        assertEquals("密码已重置", toast());
        // Resetting the password also closes the find-password screen that led to it.
        assertTrue(find.isFinishing());
        // The old password is refused after the reset, and the new one is accepted.
        assertFalse(relogin(phone, "123456"));
        assertTrue(relogin(phone, "newpass1"));
    }

    @Test
    public void forgottenPasswordRejectsWrongCodeAndMismatch() throws Exception {
        launch("北京市");
        String phone = newUser();
        UserFindPasswordActivity find = Robolectric.buildActivity(UserFindPasswordActivity.class).setup().get();
        type(find, R.id.user_find_password_phone, phone);
        String old = FarmServer.smsCode(phone);
        click(find, R.id.user_find_password_get_code);
        Ui.waitFor(() -> !old.equals(FarmServer.smsCode(phone)));
        // The same trick as in registration gives a code that cannot match the real one.
        type(find, R.id.user_find_password_code, "000000".equals(FarmServer.smsCode(phone)) ? "111111" : "000000");
        click(find, R.id.user_find_password_next);
        Ui.waitFor(() -> "验证码错误".equals(toast()));
        // getNextStartedActivity returning null shows that a wrong code opened no reset screen.
        assertEquals(null, shadowOf(find).getNextStartedActivity());
        Intent it = new Intent().putExtra("phone", phone).putExtra("code", FarmServer.smsCode(phone));
        // The reset screen is built straight from the extras the find-password screen would pass,
        // so its mismatch check can be tested alone.
        UserResetPasswordActivity reset = Robolectric.buildActivity(UserResetPasswordActivity.class, it).setup().get();
        type(reset, R.id.reset_password, "newpass1");
        type(reset, R.id.reset_password_confirm, "newpass2");
        click(reset, R.id.reset_password_done);
        // Differing passwords are refused on the phone, so nothing reaches the server and the old
        // password still works.
        assertEquals("两次密码输入不一致", toast());
        assertTrue(relogin(phone, "123456"));
    }

    @Test
    public void settingsMergeSwitchClearCacheAndLogOutKeepingTheCart() throws Exception {
        String phone = newUser();
        MainActivity main = profile(phone);
        click(main, R.id.toolbar_tabone);
        Ui.waitFor(() -> Ui.text(main).contains("菠菜"));
        // Puts one unit of a home-tab product in the cart; after logging in again, the badge must
        // still show 1.
        click(main, R.id.shop_car_item_sum);
        click(main, R.id.toolbar_tabtwo);
        click(main, R.id.toolbar_tabthree);
        click(main, R.id.ll_set_layout);
        UserSetActivity set = next(main, UserSetActivity.class);
        ImageView merge = set.findViewById(R.id.img_order_add);
        click(set, R.id.img_order_add);
        // The merge switch's state is seen only in its image, so the check reads the drawable's
        // resource id.
        Ui.waitFor(() -> shadowOf(merge.getDrawable()).getCreatedFromResId() == R.drawable.order_add_y);
        click(set, R.id.ll_set_clean);
        // Clearing the cache asks for confirmation in a dialog first.
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        assertEquals("缓存已清除", toast());
        // The token is taken before logout, because logging out clears the session.
        String token = SESSION.getInstance().access_token;
        click(set, R.id.user_logout_btn);
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        next(set, UserLoginActivity.class);
        Ui.waitFor(() -> "退出成功".equals(toast()));
        // errno 2 on the old token shows that the server, not just the app, ended the session.
        assertTrue(post("/c_user/getuserinfo", "access_token=" + token).contains("\"errno\":2"));
        MainActivity again = launch(null);
        // Once logged out, the relaunched app hides the cart badge, and the profile tab sends the
        // user to the login screen.
        assertFalse(again.findViewById(R.id.shop_cart_number).isShown());
        click(again, R.id.toolbar_tabthree);
        next(again, UserLoginActivity.class);
        assertTrue(relogin(phone, "123456"));
        TextView badge = launch(null).findViewById(R.id.shop_cart_number);
        // The same user logging in again gets back the one cart line added before logout.
        assertTrue(badge.isShown() && badge.getText().toString().equals("1"));
    }

    @Test
    public void changePasswordChecksOldOneOnServer() throws Exception {
        String phone = newUser();
        MainActivity main = profile(phone);
        click(main, R.id.password_layout);
        ProfileChangePasswordActivity change = next(main, ProfileChangePasswordActivity.class);
        type(change, R.id.profile_change_password_old, "999999");
        type(change, R.id.profile_change_password_new, "changed1");
        type(change, R.id.profile_change_password_new_confirm, "changed1");
        // The old password is checked by the server, so the toast comes only after the reply.
        click(change, R.id.profile_change_password_submit);
        Ui.waitFor(() -> "原密码错误".equals(toast()));
        // Only the old password is typed again; the new fields still hold changed1.
        type(change, R.id.profile_change_password_old, "123456");
        click(change, R.id.profile_change_password_submit);
        Ui.waitFor(change::isFinishing);
        assertEquals("密码修改成功", toast());
        assertTrue(relogin(phone, "changed1"));
    }

    @Test
    public void editProfileSavesNameSexAddressPosition() throws Exception {
        String phone = newUser();
        MainActivity main = profile(phone);
        click(main, R.id.usermessage_layout);
        ProfileChangeNicknameActivity edit = next(main, ProfileChangeNicknameActivity.class);
        type(edit, R.id.profile_change_nickname, "王");
        type(edit, R.id.connection_add, "朝阳路1号");
        type(edit, R.id.joblevel, "厨师长");
        click(edit, R.id.sex_woman_layout);
        click(edit, R.id.user_top_view_right);
        // A one-character name is refused on the phone before any request.
        assertEquals("姓名长度不能小于2", toast());
        type(edit, R.id.profile_change_nickname, "王小二");
        click(edit, R.id.user_top_view_right);
        Ui.waitFor(edit::isFinishing);
        assertEquals("资料修改成功", toast());
        String info = post("/c_user/getuserinfo", "access_token=" + token(phone));
        // Picking the woman option is stored by the server as sex 2.
        assertTrue(info, info.contains("\"real_name\":\"王小二\"") && info.contains("\"sex\":2") && info.contains("厨师长"));
        // A new edit screen loads the saved name and address again, so the check covers what was
        // stored.
        String shown = Ui.text(Robolectric.buildActivity(ProfileChangeNicknameActivity.class).setup().get());
        assertTrue(shown.contains("王小二") && shown.contains("朝阳路1号"));
    }

    /** Fills the shop form with the first district and submits it. */
    private static void addShop(AddShopActivity add, String name, String phone) {
        type(add, R.id.add_shop_name, name);
        // the district list answers after the screen opens: tap until the picker shows
        Ui.waitFor(() -> add.findViewById(R.id.add_shop_area).performClick() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        // The picker's confirm takes the district it shows first, which the edit test later
        // expects to read 朝阳区.
        clickIn(ShadowDialog.getLatestDialog(), R.id.confirm);
        type(add, R.id.add_shop_address, "朝阳路2号");
        type(add, R.id.add_shop_contact, "王");
        type(add, R.id.add_shop_mobile, phone);
        type(add, R.id.add_shop_time, "8点前");
        // The top bar's right-hand button submits the shop form.
        click(add, R.id.user_top_view_right);
        Ui.waitFor(add::isFinishing);
        assertEquals("店铺已提交审核", toast());
    }

    @Test
    public void shopAddedWithDistrictThenEdited() throws Exception {
        String phone = newUser();
        MainActivity main = profile(phone);
        click(main, R.id.store_layout);
        ShopListActivity list = next(main, ShopListActivity.class);
        assertTrue(Ui.text(list).contains("还没有店铺"));
        click(list, R.id.add_shop);
        AddShopActivity add = next(list, AddShopActivity.class);
        type(add, R.id.add_shop_name, "小馆");
        click(add, R.id.user_top_view_right);
        // A shop without a district is refused on the phone before any request.
        assertEquals("请选择区域", toast());
        addShop(add, "小馆", phone);
        // A fresh list screen is built to read the shops the server now holds.
        ShopListActivity again = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        Ui.waitFor(() -> Ui.text(again).contains("小馆"));
        // The server approves a new shop at once, so the list shows 审核通过.
        assertTrue(Ui.text(again).contains("审核通过"));
        ListView shops = again.findViewById(R.id.shop_listView);
        shops.getChildAt(shops.getChildCount() - 1).performClick(); // the list's "添加店铺" row
        addShop(next(again, AddShopActivity.class), "二馆", phone);
        ShopListActivity both = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        Ui.waitFor(() -> Ui.text(both).contains("小馆") && Ui.text(both).contains("二馆"));
        click(both, R.id.ll_shopeidt);
        AddShopActivity edit = next(both, AddShopActivity.class);
        // The edit form loads the shop's district from the server, so the test waits for it before
        // typing.
        Ui.waitFor(() -> Ui.text(edit).contains("朝阳区"));
        type(edit, R.id.add_shop_name, "大馆");
        offline(() -> {
            click(edit, R.id.user_top_view_right);
            Ui.waitFor(() -> "网络错误".equals(toast()));
        });
        // A failed save keeps the edit screen open, so the same change can be sent again.
        assertFalse(edit.isFinishing());
        click(edit, R.id.user_top_view_right);
        Ui.waitFor(edit::isFinishing);
        assertEquals("店铺已修改", toast());
        ShopListActivity third = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        Ui.waitFor(() -> Ui.text(third).contains("大馆"));
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void shopSetDefaultAndDelete() throws Exception {
        launch("北京市");
        // Shops A1 and C3 are made on the server directly, before the app logs in.
        String phone = newUser(), t = token(phone);
        for (String s : new String[] {"city=beijing&name=A1", "city=nowhere&name=C3"})
            post("/c_shop/create", "access_token=" + t + "&address=x&" + s);
        login(phone, "123456");
        ActivityController<ShopListActivity> shown = Robolectric.buildActivity(ShopListActivity.class).setup();
        ShopListActivity list = shown.get();
        // A ListView has child views only for the rows it lays out, so the getChildAt calls below
        // rely on the tall screen set for this test.
        ListView view = list.findViewById(R.id.shop_listView);
        Ui.waitFor(() -> Ui.text(list).contains("C3"));
        // B2 is added after the list has loaded, so it shows only when the screen is resumed.
        post("/c_shop/create", "access_token=" + t + "&address=x&city=beijing&name=B2");
        shown.pause().resume(); // back from adding B2, which takes the row that showed C3
        Ui.waitFor(() -> Ui.text(list).contains("B2"));
        // Before any default is chosen, the list shows A1 ahead of B2.
        assertTrue(Ui.text(list).indexOf("A1") < Ui.text(list).indexOf("B2"));
        assertTrue(view.getChildAt(1).findViewById(R.id.set_default).isShown());
        // Setting B2 as the default moves it above A1.
        view.getChildAt(1).findViewById(R.id.set_default).performClick();
        Ui.waitFor(() -> Ui.text(list).indexOf("B2") < Ui.text(list).indexOf("A1"));
        // Once B2 is first, the third row is C3; its delete asks for confirmation in a MyDialog.
        view.getChildAt(2).findViewById(R.id.btn_delete).performClick();
        ((MyDialog) ShadowDialog.getLatestDialog()).positive.performClick();
        Ui.waitFor(() -> !Ui.text(list).contains("C3") && Ui.text(list).contains("A1"));
    }

    @Test
    public void profileTabShowsUserBadgeAndOpensEachRow() throws Exception {
        String phone = newUser();
        MainActivity main = launch("北京市");
        click(main, R.id.toolbar_tabthree);
        UserLoginActivity login = login(next(main, UserLoginActivity.class), phone, "123456");
        // The wait holds until the login screen has finished after the server accepted the
        // password.
        Ui.waitFor(login::isFinishing);
        app.pause().resume(); // the login screen closed: the app is back on top
        // Leaving the profile tab and coming back makes it load the user's data again.
        click(main, R.id.toolbar_tabone);
        click(main, R.id.toolbar_tabthree);
        // The wait lasts until the message badge and the account-period row are both shown, so the
        // text read next holds the server's data.
        Ui.waitFor(() -> MainActivity.msg_num.isShown() && main.findViewById(R.id.accounttime_layout).isShown());
        String shown = Ui.text(main);
        // The balance, coupon count, account-period kind and app version all come from what the
        // server and app hold for a new user.
        assertTrue(shown, shown.contains("200.00元") && shown.contains("3张") && shown.contains("账期用户") && shown.contains("半月结")
                && shown.contains("已是最新版本!") && shown.contains("当前版本号:1.0"));
        assertEquals("2", MainActivity.msg_num.getText().toString());
        // rows and screens are index-aligned: a click on rows[i] must start screens[i].
        int[] rows = {R.id.order_layout, R.id.money_layout, R.id.paymentdetail_layout, R.id.coupons_layout,
                R.id.store_layout, R.id.collect_layout, R.id.usermessage_layout, R.id.password_layout,
                R.id.accounttime_layout, R.id.about_us, R.id.msg_center, R.id.ll_set_layout};
        Class<?>[] screens = {OrderListActivity.class, UserAccount.class, PaymentDetailActivity.class,
                UserCouponsListActivity.class, ShopListActivity.class, FavoritiesActivity.class,
                ProfileChangeNicknameActivity.class, ProfileChangePasswordActivity.class,
                UserAccountTimeActivity.class, WebViewActivity.class, MessageCenterActivity.class, UserSetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            // getNextStartedActivity takes each started intent off the queue, so every pass reads
            // only the screen its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main, R.id.update);
        // The update row opens a dialog with an OK button.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
    }
}
