/*
 * Robolectric tests that drive the app's catalogue screens against the local server started by
 * JobTest, and check what each screen shows. Each test first calls launch, which sets the
 * located-city property and builds MainActivity, and then logs in through the login screen where
 * it needs a user. It goes from screen to screen by clicking or tapping and then calling next,
 * which reads the intent the previous screen started last, so next must come right after the
 * action that started the screen. Views are found by their exact, fully visible text through find,
 * and the server is set up with post. Server product records changed through serverProduct are
 * shared by every test in the JVM, so they are put back afterwards.
 */
package com.braneza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braneza.activity.AddProductActivity;
import com.braneza.activity.GoodsDetailActivity;
import com.braneza.activity.ImageActivity;
import com.braneza.activity.MainActivity;
import com.braneza.activity.ProductSearchActivity;
import com.braneza.farmlink.R;
import com.braneza.view.NewGoodItemCell;
import com.external.maxwin.view.XListView;
import com.renvatec.entity.PRODUCT_CATEGORY;
import com.selrorio.activity.CategoryActivity;
import com.user.activity.FavoritiesActivity;
import com.user.activity.UserLoginActivity;
import com.user.activity.UserSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import farmserver.FarmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4–J10: the catalogue, from the home tab (on a tall screen, so that whole pages show). */
@Config(qualifiers = "w360dp-h4000dp")
public class CatalogueTest extends JobTest {
    @Test
    public void browsesHomeTabsPagesAndRefresh() {
        MainActivity main = launch("北京市");
        Ui.waitFor(() -> Ui.text(main).contains("鸡蛋"));
        // The first page must not hold every product, or the load-more step below would test
        // nothing.
        assertFalse(Ui.text(main).contains("东北大米"));
        tap(main, "加载更多");
        Ui.waitFor(() -> Ui.text(main).contains("可乐"));
        // The load-more row is gone after the second page, which shows that the list ends there.
        assertFalse(Ui.text(main).contains("加载更多"));
        ((XListView) main.findViewById(R.id.home_list)).startHeaderRefresh();
        Ui.waitFor(() -> !Ui.text(main).contains("可乐"));
        assertTrue(Ui.text(main).contains("加载更多"));
        tap(main, "新品");
        Ui.waitFor(() -> Ui.text(main).contains("油麦菜"));
        // The new-products tab shows its own list, without the spinach that the default home list
        // holds.
        assertFalse(Ui.text(main).contains("菠菜"));
        tap(main, "特价");
        Ui.waitFor(() -> Ui.text(main).contains("胡萝卜"));
    }

    @Test
    public void browsesCategoryFromHomePager() {
        MainActivity main = launch("北京市");
        Ui.waitFor(() -> Ui.text(main).contains("肉禽蛋"));
        tap(main, "肉禽蛋");
        // The tap above must be the last activity start from main, because next reads the intent
        // that main started last.
        CategoryActivity cat = next(main, CategoryActivity.class);
        Ui.waitFor(() -> Ui.text(cat).contains("猪排骨"));
        assertTrue(Ui.text(cat).contains("禽类"));
        tap(cat, "蛋类");
        Ui.waitFor(() -> Ui.text(cat).contains("鸭蛋"));
        assertFalse(Ui.text(cat).contains("猪排骨"));
    }

    /** Opened with an unnamed category, the screen offers the tag tabs (restaurant first); with none, every sub-category. */
    @Test
    public void categoryTagFilter() {
        // The returned screen is not used; the call sets the located city and builds the main
        // screen before the category screen is built directly.
        launch("北京市");
        // A category with only its id, which is what the unnamed case in the comment above means.
        PRODUCT_CATEGORY top = new PRODUCT_CATEGORY();
        top.id = "1";
        Activity cat = Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra(CategoryActivity.CATEGORY, top)).setup().get();
        Ui.waitFor(() -> Ui.text(cat).contains("生菜"));
        tap(cat, "零食");
        // The tag filter hides the lettuce but keeps the Chinese cabbage, so the list is filtered
        // and not just cleared.
        Ui.waitFor(() -> !Ui.text(cat).contains("生菜"));
        assertTrue(Ui.text(cat).contains("大白菜"));
        // Built without any extra, so the list must also hold the poultry sub-category from
        // another top category.
        Activity all = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        Ui.waitFor(() -> Ui.text(all).contains("生菜"));
        assertTrue(Ui.text(all).contains("禽类"));
    }

    @Test
    public void searchesWithHotKeywordsAndOwnHistory() throws Exception {
        MainActivity main = launch("北京市");
        // Logs in before the search opens so that the keywords searched below go into this user's
        // history.
        login(newUser(), "123456");
        ProductSearchActivity search = openSearch(main);
        Ui.waitFor(() -> Ui.text(search).contains("猪肉"));
        assertTrue(Ui.text(search).contains("啤酒"));
        search(search, "白菜");
        Ui.waitFor(() -> Ui.text(search).contains("大白菜"));
        search(search, "萝卜");
        Ui.waitFor(() -> Ui.text(search).contains("胡萝卜"));
        type(search, R.id.search_input, "");
        // find needs an exact text match, so the history rows "白菜" and "萝卜" are told apart from
        // the result rows "大白菜" and "胡萝卜".
        Ui.waitFor(() -> find(search, "白菜") != null && find(search, "萝卜") != null);
        // The cabbage row is kept so its position can still be used for the touch after the radish
        // row starts being deleted.
        View cabbage = (View) find(search, "白菜").getParent();
        ((View) find(search, "萝卜").getParent()).findViewById(R.id.ic_delete).performClick();
        // a tap on the list before the server has answered the delete
        ListView history = search.findViewById(R.id.product_history);
        long t = SystemClock.uptimeMillis();
        // A DOWN at 10 px right of and 10 px below the top of the cabbage row, followed 50 ms
        // later by the UP below, makes a tap on that row sent straight to the ListView.
        history.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, cabbage.getTop() + 10, 0));
        history.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, cabbage.getTop() + 10, 0));
        // The delete still lands after the tap, and the tapped row stays in the history.
        Ui.waitFor(() -> find(search, "萝卜") == null);
        assertTrue(find(search, "白菜") != null);
        click(search, R.id.clear_histoary);
        Ui.waitFor(() -> find(search, "白菜") == null);
        search(search, "松露");
        Ui.waitFor(() -> Ui.text(search).contains("抱歉，没有找到你要搜索的商品"));
    }

    /** With no city saved (no location fix), search still opens with the hot keywords. */
    @Test
    public void searchWithoutCity() {
        MainActivity main = launch(null);
        // Drops any activity that main started on its own at launch, so that next in openSearch
        // finds the search screen.
        shadowOf(main).clearNextStartedActivities();
        ProductSearchActivity search = openSearch(main);
        Ui.waitFor(() -> Ui.text(search).contains("猪肉"));
    }

    @Test
    public void showsProductDetailAndPicture() {
        MainActivity main = launch("北京市");
        Ui.waitFor(() -> Ui.text(main).contains("菠菜"));
        tap(main, "菠菜");
        GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
        // The price text is the sign that the detail has loaded.
        Ui.waitFor(() -> Ui.text(detail).contains("45.00元/箱"));
        String shown = Ui.text(detail);
        // The whole screen text is the assertion message, so a failure shows what was actually
        // rendered.
        assertTrue(shown, shown.contains("菠菜") && shown.contains("10斤/箱") 
                && shown.contains("菠菜，当日采购当日配送。产地：河北"));
        click(detail, R.id.detail_img);
        ImageActivity image = next(detail, ImageActivity.class);
        // The picture URL points at the local server's port, 8800, the same one that post uses.
        assertEquals("http://127.0.0.1:8800/pic/sku1.jpg", image.getIntent().getStringExtra(GoodsDetailActivity.IMAGE_URL));
        click(image, R.id.image);
        assertTrue(image.isFinishing());
    }

    /** Another backend may send a product without tags or unit count, or a discount with its sign. */
    @Test
    public void detailShowsProductWithoutTagsOrUnitCountAndSignedDiscount() throws Exception {
        MainActivity main = launch("北京市");
        Ui.waitFor(() -> Ui.text(main).contains("菠菜"));
        // These are the server's own maps, so any change below alters what the server sends until
        // it is put back.
        Map<String, Object> spinach = serverProduct("1"), lettuce = serverProduct("2");
        // Copies taken before any change, used by the finally block to restore the shared server
        // state even when an assertion fails.
        Map<String, Object> spinachWas = new HashMap<>(spinach), lettuceWas = new HashMap<>(lettuce);
        try {
            spinach.put("tag", "");
            spinach.put("unit_number", "");
            lettuce.put("discount_price", "¥36.00");
            GoodsDetailActivity plain = detailOf("1");
            Ui.waitFor(() -> Ui.text(plain).contains("45.00元/箱"));
            GoodsDetailActivity signed = detailOf("2");
            Ui.waitFor(() -> Ui.text(signed).contains("生菜"));
            // The sign in the discount string still gives a plain per-unit price on the detail
            // screen.
            assertEquals("3.60元/斤", ((TextView) signed.findViewById(R.id.detail_price)).getText().toString());
        } finally {
            spinach.putAll(spinachWas);
            lettuce.putAll(lettuceWas);
        }
    }

    /** The heart adds on the server; the profile's list shows all favourites, page after page. */
    @Test
    public void favouritesAddedAndListedInPages() throws Exception {
        String phone = newUser();
        String token = token(phone);
        // Puts products 2 to 12, eleven in all, into the favourites through the server. With the
        // spinach added by the heart below that makes twelve, and the lettuce falls on the second
        // page.
        for (int id = 2; id <= 12; id++) post("/c_sku/addfavor", "access_token=" + token + "&sku_id=" + id);
        MainActivity main = launch("北京市");
        login(phone, "123456");
        GoodsDetailActivity detail = detail(main, "菠菜");
        click(detail, R.id.detail_collect);
        Ui.waitFor(() -> "收藏成功".equals(toast()));
        // Opens the profile tab, whose favourites row starts FavoritiesActivity.
        click(main, R.id.toolbar_tabthree);
        click(main, R.id.collect_layout);
        FavoritiesActivity favourites = next(main, FavoritiesActivity.class);
        Ui.waitFor(() -> Ui.text(favourites).contains("菠菜"));
        assertFalse(Ui.text(favourites).contains("生菜"));
        tap(favourites, "加载更多");
        Ui.waitFor(() -> Ui.text(favourites).contains("生菜"));
        assertTrue(Ui.text(favourites).contains("油麦菜"));
    }

    @Test
    public void heartRemovesFavouriteAndAsksLoggedOutUserToLogIn() throws Exception {
        MainActivity main = launch("北京市");
        GoodsDetailActivity detail = detail(main, "菠菜");
        click(detail, R.id.detail_collect);
        // A logged-out heart tap must start the login screen, not change favourites.
        next(detail, UserLoginActivity.class);
        String phone = newUser();
        // Spinach is made a favourite on the server first, so the heart tap below removes it.
        post("/c_sku/addfavor", "access_token=" + token(phone) + "&sku_id=1");
        login(phone, "123456");
        GoodsDetailActivity again = detail(main, "菠菜");
        click(again, R.id.detail_collect);
        Ui.waitFor(() -> "取消收藏".equals(toast()));
        // The server's list reports zero favourites afterwards, so the removal reached the server
        // and not just the screen.
        assertTrue(post("/c_sku/listfavor", "access_token=" + token(phone)).contains("\"num\":0"));
    }

    /** +/− change the count kept for the user; the badge follows; the app started again restores it, checked. */
    @Test
    public void addsToCartKeptForUser() throws Exception {
        String phone = newUser();
        MainActivity main = launch("北京市");
        login(phone, "123456");
        Ui.waitFor(() -> Ui.text(main).contains("菠菜"));
        NewGoodItemCell spinach = cell(main, "菠菜");
        spinach.mAdd.performClick();
        spinach.mAdd.performClick();
        // Plus, plus, minus: 1 + 1 − 1 leaves a count of 1, so the badge shows 1.
        spinach.mMin.performClick();
        Ui.waitFor(() -> true);
        assertEquals("1", MainActivity.mShopCartNumber.getText().toString());
        cell(main, "生菜").mAdd.performClick();
        // Adding one lettuce brings the badge to 1 + 1 = 2.
        Ui.waitFor(() -> "2".equals(MainActivity.mShopCartNumber.getText().toString()));
        app.pause().stop().destroy();
        // freshApp clears the static cart and session fields, so the counts checked after the
        // restart come from the restarted app and not from memory left behind.
        freshApp();
        MainActivity restarted = launch("北京市");
        Ui.waitFor(() -> Ui.text(restarted).contains("菠菜"));
        assertEquals("2", MainActivity.mShopCartNumber.getText().toString());
        NewGoodItemCell again = cell(restarted, "菠菜");
        assertEquals("1", ((TextView) again.findViewById(R.id.shop_car_item_editNum)).getText().toString());
        click(restarted, R.id.toolbar_tabtwo);
        assertTrue(Ui.text(restarted).contains("81.0元"));
        // The long click starts a repeated decrement. The wait ends when the minus button hides at
        // a count of 0, and the UP then ends the hold. Only the lettuce stays in the cart, so the
        // badge reads 1.
        again.mMin.performLongClick(); // held down until the count reaches 0, then released
        Ui.waitFor(() -> again.mMin.getVisibility() == View.INVISIBLE);
        again.mMin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("1", MainActivity.mShopCartNumber.getText().toString());
    }

    /** A long press on the detail's + adds step by step until the gesture ends, also when it is cancelled. */
    @Test
    public void longPressAddsUntilTheGestureIsCancelled() throws Exception {
        MainActivity main = launch("北京市");
        login(newUser(), "123456");
        GoodsDetailActivity detail = detail(main, "菠菜");
        View add = detail.findViewById(R.id.detail_sum);
        add.performLongClick();
        // Runs only the first queued step of the long press, so the count is 1 before the cancel.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the first step
        long t = SystemClock.uptimeMillis();
        try {
            add.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 0, 0, 0));
            // flag false shows that the cancel stopped the repeat.
            assertFalse(detail.flag);
            // Two seconds of looper time would run any further step, but the count must stay at 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("1", ((TextView) detail.findViewById(R.id.detail_editNum)).getText().toString());
        } finally {
            // Ends the gesture even when an assertion above fails.
            add.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        }
    }

    /** A logged-out tap on + opens the login screen; after log out and log in, the user's cart comes back. */
    @Test
    public void cartComesBackAtLogin() throws Exception {
        String phone = newUser();
        MainActivity main = launch("北京市");
        Ui.waitFor(() -> Ui.text(main).contains("菠菜"));
        cell(main, "菠菜").mAdd.performClick();
        next(main, UserLoginActivity.class);
        login(phone, "123456");
        GoodsDetailActivity detail = detail(main, "菠菜");
        // Each click on the detail's plus adds one, so the detail's cart count reads 1.
        click(detail, R.id.detail_sum);
        assertEquals("1", ((TextView) detail.findViewById(R.id.cart_num)).getText().toString());
        click(main, R.id.ll_set_layout);
        UserSetActivity settings = next(main, UserSetActivity.class);
        click(settings, R.id.user_logout_btn);
        // The logout asks for confirmation in a dialog; its OK button does the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Ui.waitFor(() -> "退出成功".equals(toast()));
        // Pauses main while a new login screen logs in, then resumes it, as happens when the login
        // screen covers main; the badge must show the user's cart again.
        app.pause();
        login(phone, "123456");
        app.resume();
        assertEquals("1", MainActivity.mShopCartNumber.getText().toString());
    }

    /** No result for a shop owner: the empty view asks for the product, which goes into the cart. */
    @Test
    public void asksForProductNotInCatalogue() throws Exception {
        ProductSearchActivity search = noResult("松露");
        AddProductActivity add = next(search, AddProductActivity.class);
        fill(add, "松露");
        // fill picks the first offer of each picker, which must be the leafy-vegetable category
        // and the box unit.
        assertTrue(Ui.text(add).contains("叶菜类") && Ui.text(add).contains("箱"));
        click(add, R.id.confirm_add);
        Ui.waitFor(() -> "临时商品已经为您添加到购物车".equals(toast()));
        assertTrue(add.isFinishing());
        // The temporary product lands in the cart, and the search screen's count shows it.
        assertEquals("1", ((TextView) search.findViewById(R.id.cart_num)).getText().toString());
    }

    @Test
    public void askedProductNeedsNameNotInCatalogue() throws Exception {
        AddProductActivity add = next(noResult("鲍鱼"), AddProductActivity.class);
        click(add, R.id.confirm_add);
        // An empty name is refused at once with a toast, before any request, so no wait is needed.
        assertEquals("请输入商品名称", toast());
        fill(add, "菠菜");
        click(add, R.id.confirm_add);
        Ui.waitFor(() -> "商品已存在".equals(toast()));
        // A name already in the catalogue is refused by the server, and the form stays open.
        assertFalse(add.isFinishing());
    }

    /** Name, the first category, sub-category and unit offered, 2 at 88 元. */
    private static void fill(AddProductActivity add, String name) {
        type(add, R.id.product_name, name);
        click(add, R.id.product_category_layout);
        // confirmPicker takes the latest dialog, so it must follow the click that opened its
        // picker.
        confirmPicker();
        click(add, R.id.product_child_categorylayout);
        // Unlike the other pickers, the sub-category dialog is waited for until it shows before it
        // is confirmed.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        confirmPicker();
        click(add, R.id.product_unit_layout);
        confirmPicker();
        type(add, R.id.product_num, "2");
        type(add, R.id.product_price, "88");
    }

    private ProductSearchActivity noResult(String name) throws Exception {
        String phone = newUser();
        // Creating a shop for the new user makes them a shop owner, who is offered the request
        // form when a search finds nothing.
        post("/c_shop/create", "access_token=" + token(phone) + "&name=" + enc("小馆") + "&address=" + enc("一路1号") + "&city=beijing");
        MainActivity main = launch("北京市");
        // Waits for the home list to load before logging in.
        Ui.waitFor(() -> Ui.text(main).contains("蔬菜"));
        login(phone, "123456");
        ProductSearchActivity search = openSearch(main);
        search(search, name);
        Ui.waitFor(() -> Ui.text(search).contains("抱歉，没有找到你要搜索的商品"));
        View empty = find(search, "抱歉，没有找到你要搜索的商品");
        ((ViewGroup) empty.getParent()).getChildAt(0).performClick();
        // The caller reads the next started activity from this search screen.
        return search;
    }

    private static void confirmPicker() {
        // Relies on the picker being the newest dialog, so nothing may open another dialog between
        // the click and this call.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.confirm).performClick();
        Ui.waitFor(() -> true);
    }

    private static ProductSearchActivity openSearch(MainActivity main) {
        click(main, R.id.search_ll);
        return next(main, ProductSearchActivity.class);
    }

    /** Types the keyword (the history list follows it), then taps search. */
    private static void search(ProductSearchActivity search, String keyword) {
        type(search, R.id.search_input, keyword);
        // Real time is used here, not looper time: the search button is tapped only after more
        // than 500 ms have passed since typing, so the history list has followed the input.
        long typed = System.currentTimeMillis();
        Ui.waitFor(() -> System.currentTimeMillis() - typed > 500);
        click(search, R.id.search_text);
    }

    private static GoodsDetailActivity detail(MainActivity main, String name) {
        Ui.waitFor(() -> Ui.text(main).contains(name));
        tap(main, name);
        GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
        // The heart being shown is the sign that the detail has loaded.
        Ui.waitFor(() -> detail.findViewById(R.id.detail_collect).isShown());
        return detail;
    }

    private static GoodsDetailActivity detailOf(String productId) {
        // Builds the detail straight from a product id, without going through the home list.
        return Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra(GoodsDetailActivity.PRODUCT_ID, productId)).setup().get();
    }

    /** The server's record of a product, to give it for a while the fields another backend may send. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> serverProduct(String id) throws Exception {
        Field server = JobTest.class.getDeclaredField("server");
        server.setAccessible(true);
        Method product = FarmServer.class.getDeclaredMethod("product", Object.class);
        product.setAccessible(true);
        // Calls the server's own product lookup on the shared instance, so the returned map is the
        // record it serves.
        return (Map<String, Object>) product.invoke(server.get(null), id);
    }

    private static String token(String phone) throws Exception {
        // The regex swaps the whole login reply for the captured token; if the reply has no token,
        // it comes back unchanged.
        return post("/c_user/login", "mobile=" + phone + "&pwd=123456").replaceAll(".*\"access_token\":\"(\\w+)\".*", "$1");
    }

    private static NewGoodItemCell cell(Activity screen, String name) {
        // Climbs from the text view up to its cell, so the name must appear inside a
        // NewGoodItemCell.
        View v = find(screen, name);
        while (!(v instanceof NewGoodItemCell)) v = (View) v.getParent();
        return (NewGoodItemCell) v;
    }

    /** Taps the view showing this text (or the nearest parent, or list row, that takes taps). */
    static void tap(Activity screen, String text) {
        View v = find(screen, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName());
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) v.performClick();
        else ((AdapterView<?>) v.getParent()).performItemClick(v, ((AdapterView<?>) v.getParent()).getPositionForView(v), 0);
        Ui.waitFor(() -> true);
    }

    static View find(Activity screen, String text) {
        // The search starts at the window's decor view, so it covers everything on the screen.
        return find(screen.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // isShown also checks the parents, so a hidden branch is skipped whole.
        if (!view.isShown()) return null;
        // Only the full text counts, and the first match in child order, depth first, is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
