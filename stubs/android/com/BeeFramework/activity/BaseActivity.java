// Replacement for the app's missing framework, written from its callers: base of the app's
// screens. It opens the "user_info" preferences, fills the shared title bar and shows or hides
// the soft keyboard; FOCUS_SHOP and HOME_PRODUCEID are state the views share across screens.
package com.BeeFramework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.braneza.farmlink.R;

public class BaseActivity extends Activity {
    public static String FOCUS_SHOP = "-1";
    public static String HOME_PRODUCEID = "-1";

    public SharedPreferences shared;
    public SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = shared.edit();
    }

    /** Puts the title in the title bar and makes its back button close the screen. */
    public void dealBackTitleFont(int type, String title) {
        TextView titleView = (TextView) findViewById(R.id.user_top_view_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.user_top_view_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void showKeyBoard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void dismissSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
