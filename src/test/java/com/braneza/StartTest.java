/*
 * Checks start-up and city handling. The app opens on the home tab for a located city. Cart and
 * profile tabs ask for a login first. Back must be pressed twice to exit. With no location, or a
 * city the server does not know, the city chooser opens. A chosen city is shown and kept for later
 * launches. The chooser's letter index scrolls its list. Each test starts through launch with a
 * city name, or null for no location, and follows started activities with next().
 */
package com.braneza;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.view.BladeView;
import com.braneza.activity.ChooseCityActivity;
import com.braneza.activity.MainActivity;
import com.braneza.farmlink.R;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1–J3: the app opens on its home tab for the located or chosen city. */
public class StartTest extends JobTest {
    @Test
    public void opensOnHomeTabWithProductsFromServer() throws Exception {
        String phone = newUser();
        MainActivity main = launch("北京市");
        Ui.waitFor(() -> Ui.text(main).contains("菠菜"));
        assertTrue(Ui.text(main).contains("北京市\n") && Ui.text(main).contains("肉禽蛋\n"));
        assertTrue(main.findViewById(R.id.banner_image).isShown());
        click(main, R.id.toolbar_tabtwo);
        // Before login, both the cart tab and the profile tab open the login screen instead of
        // switching.
        next(main, UserLoginActivity.class);
        click(main, R.id.toolbar_tabthree);
        next(main, UserLoginActivity.class);
        login(phone, "123456");
        // Adding a product from the home list makes the cart badge appear with 1.
        click(main, R.id.shop_car_item_sum);
        assertTrue(main.findViewById(R.id.shop_cart_number).isShown());
        assertEquals("1", ((TextView) main.findViewById(R.id.shop_cart_number)).getText().toString());
        click(main, R.id.toolbar_tabtwo);
        assertTrue(Ui.text(main).contains("购物车\n"));
        click(main, R.id.toolbar_tabthree);
        assertTrue(Ui.text(main).contains("设置\n"));
        click(main, R.id.toolbar_tabone);
        assertTrue(Ui.text(main).contains("菠菜\n"));
        // volume and other keys are left to the system
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        back(main);
        // The first back only warns; the second, coming within 3 s, finishes the activity.
        // secondBackAfterThreeSecondsOnlyWarnsAgain shows the timing.
        assertEquals("再按一次退出链农", toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void locatedCityIsSavedAndHomeLoadsForIt() {
        MainActivity first = launch("北京市");
        Ui.waitFor(() -> Ui.text(first).contains("菠菜"));
        // With no location on the second launch, the city saved by the first one is used, so no
        // chooser is started.
        MainActivity later = launch(null);
        Ui.waitFor(() -> Ui.text(later).contains("菠菜"));
        assertTrue(Ui.text(later).contains("北京市\n"));
        assertTrue(shadowOf(later).getNextStartedActivity() == null);
    }

    @Test
    public void noFixOrUnknownCityOpensTheChooser() {
        MainActivity main = launch(null);
        assertEquals("请选择城市", toast());
        ChooseCityActivity choose = next(main, ChooseCityActivity.class);
        // its two city lists answer in either order; the full one fills the A–Z list
        Ui.waitFor(() -> Ui.text(choose).contains("北京市\n"));
        assertTrue(Ui.text(choose).contains("请选择\n"));
        // A city the server does not list leads to the chooser too, but only after an answer,
        // hence the wait on peek.
        MainActivity abroad = launch("纽约市");
        Ui.waitFor(() -> shadowOf(abroad).peekNextStartedActivity() != null);
        next(abroad, ChooseCityActivity.class);
    }

    @Test
    public void chosenCityComesBackIsShownAndSaved() {
        MainActivity main = launch("北京市");
        Ui.waitFor(() -> Ui.text(main).contains("菠菜"));
        click(main, R.id.city_location_layout);
        // The request intent is peeked and kept because receiveResult must be given the intent
        // that asked for the result.
        Intent asked = shadowOf(main).peekNextStartedActivity();
        ChooseCityActivity choose = next(main, ChooseCityActivity.class);
        Ui.waitFor(() -> Ui.text(choose).contains("上海\n"));
        // The current city is shown by its short name, without 市.
        assertTrue(Ui.text(choose).startsWith("城市列表\n当前城市：\n北京\n热门城市\n"));
        GridView hot = choose.findViewById(R.id.hot_city);
        // Position 1 of the hot grid is the city that later shows as 上海市.
        hot.performItemClick(hot.getChildAt(1), 1, 1);
        assertTrue(choose.isFinishing());
        // Robolectric does not deliver results on its own, so the chooser's result code and intent
        // are handed to main by hand.
        shadowOf(main).receiveResult(asked, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        Ui.waitFor(() -> Ui.text(main).contains("上海市\n") && Ui.text(main).contains("菠菜"));
        // A launch with no location now shows the chosen city, which proves it was saved.
        MainActivity later = launch(null);
        assertTrue(Ui.text(later).contains("上海市\n"));
    }

    @Test
    public void letterIndexScrollsTheCityListAndARowIsChosen() {
        ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        // both the city list and the hot cities have answered, as each answer sets the list anew
        Ui.waitFor(() -> Ui.text(choose).contains("北京市\n") && Ui.text(choose).contains("上海\n"));
        BladeView blade = choose.findViewById(R.id.citys_bladeview);
        // There are six section letters, so the index is split into six bands.
        assertEquals("[B, C, G, H, S, T]", blade.mSections.toString());
        // 1.5/6 of the height is the middle of the second band. For a 600 px view, that gives y =
        // 150, inside the 100–200 band, which the assertion expects to be C.
        float y = blade.getHeight() * 1.5f / 6;
        long t = SystemClock.uptimeMillis();
        blade.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        Ui.waitFor(() -> true);
        ListView list = choose.findViewById(android.R.id.list);
        assertTrue(Ui.text(choose).contains("请选择\nC\n成都市\n"));
        // The touch scrolled C to the top, so the first visible row is 成都市, and clicking it puts
        // that CITY into the result intent.
        int row = list.getFirstVisiblePosition();
        list.performItemClick(list.getChildAt(0), row, row);
        assertEquals("成都市", ((com.renvatec.entity.CITY) shadowOf(choose).getResultIntent().getSerializableExtra("CITY_DATA")).local_name);
    }

    @Test
    public void secondBackAfterThreeSecondsOnlyWarnsAgain() {
        MainActivity main = launch("北京市");
        back(main);
        // Three seconds of looper time pass, so the second back falls outside the exit window and
        // only warns again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        back(main);
        assertFalse(main.isFinishing());
    }

    @Test
    public void approvedShopInAnotherCityOnlyBrowsesTheChosenOne() throws Exception {
        String phone = newUser();
        String token = new JSONObject(post("/c_user/login", "mobile=" + phone + "&pwd=123456"))
                .getJSONObject("data").getString("access_token");
        // city=beijing ties the shop to Beijing, the city the dialog later names.
        post("/c_shop/create", "name=" + enc("小馆") + "&address=" + enc("朝阳路1号") + "&city=beijing&access_token=" + token);
        launch("北京市");
        login(phone, "123456");
        ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        Ui.waitFor(() -> Ui.text(choose).contains("上海\n"));
        GridView hot = choose.findViewById(R.id.hot_city);
        hot.performItemClick(hot.getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的店铺认证城市为北京市", ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
        // After the warning is confirmed, the chooser still finishes and the session switches to
        // Shanghai, so browsing follows the chosen city.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(choose.isFinishing());
        assertEquals("shanghai", SESSION.getInstance().city.en_name);
    }

    private static void back(MainActivity main) {
        // Only a key-down is sent, straight to onKeyDown, so the activity's own back handling is
        // what gets tested.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
