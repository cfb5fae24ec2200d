package com.braneza;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.braneza.activity.MainActivity;
import com.braneza.model.ShoppingCartModel;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

import farmserver.FarmServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the replacement server in this JVM at the app's address, a fresh app
 * for each test (Robolectric keeps static fields between tests, the app keeps its state in some),
 * and the steps a user takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static FarmServer server;
    private static final AtomicLong phones = new AtomicLong(System.currentTimeMillis() % 100000000L);

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = FarmServer.start(8800);
    }

    @Before
    public void freshApp() throws Exception {
        SESSION.instance = null;
        ShoppingCartModel.instance = null;
        ShoppingCartModel.productMap.clear();
        ShoppingCartModel.oldProductMap.clear();
        MainActivity.instance = null;
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        System.clearProperty("farmlink.location.city");
    }

    /** Answers still on their way belong to this test, not the next. */
    @After
    public void settle() {
        Ui.settle();
    }

    /** The launcher screen that launch opened last, to pause and resume it as Android does. */
    protected static ActivityController<MainActivity> app;

    /** The launcher screen, with the located city given (null: no fix). */
    protected static MainActivity launch(String locatedCity) {
        if (locatedCity != null) System.setProperty("farmlink.location.city", locatedCity);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        Ui.waitFor(() -> true);
        return main;
    }

    /** Opens the screen that the activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        Ui.waitFor(() -> true);
        return screen;
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
        Ui.waitFor(() -> true);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new phone number, registered on the server (as a user who signed up earlier); password 123456. */
    protected static String newUser() throws Exception {
        String phone = "139" + String.format("%08d", phones.incrementAndGet() % 100000000L);
        post("/c_user/sendsms", "mobile=" + phone + "&send_type=1");
        post("/c_user/reg", "mobile=" + phone + "&pwd=123456&confirm_pwd=123456&code=" + FarmServer.smsCode(phone));
        return phone;
    }

    /** Logs in through the login screen, as the cart and profile tabs send a logged-out user there. */
    protected static UserLoginActivity login(String phone, String password) {
        return login(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), phone, password);
    }

    /** Logs in on a login screen that is already open. */
    protected static UserLoginActivity login(UserLoginActivity login, String phone, String password) {
        Ui.settle();
        ShadowToast.reset();
        type(login, com.braneza.farmlink.R.id.user_login_phone, phone);
        type(login, com.braneza.farmlink.R.id.user_login_password, password);
        click(login, com.braneza.farmlink.R.id.user_login_btn);
        Ui.waitFor(() -> login.isFinishing() || toast() != null);
        return login;
    }

    /** A plain request to the server, for setting up what a test does not drive through screens. */
    protected static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8800" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    protected static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Runs the steps with no network: the app's requests go to a proxy that is not there. */
    protected static void offline(Runnable steps) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        System.setProperty("http.nonProxyHosts", "");
        try {
            steps.run();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }
}
