package com.braneza;

import com.braneza.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J1–J3: the app opens on its home tab for the located or chosen city. */
public class StartTest extends JobTest {
    @Test
    public void opensOnHomeTabWithProductsFromServer() {
        MainActivity main = launch("北京市");
        Ui.waitFor(() -> Ui.text(main).contains("菠菜"));
        assertTrue(Ui.text(main).contains("北京市"));
    }
}
