/*
 * A tip dialog that cannot be cancelled, built on the dialog style. The theme constructor inflates
 * item_tipdialog and sizes the window. The text constructors then store text, title, dis and an
 * optional image, and init binds these to the views and makes the confirm button dismiss the
 * dialog. Setting dis removes the dim behind the window.
 */
package com.braneza.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.farmlink.R;

public class OrderTipDialog extends Dialog implements View.OnClickListener {
    private ImageView imageView;
    private TextView textView,yesBt;
    private Listener mListener;

    public void setClickListener(Listener listener){
        this.mListener = listener;
    }
    Context context;
    String text;
    String title;
    boolean dis;
    Drawable img;

    public OrderTipDialog(Context context, String text, String title, boolean dis, Drawable img) {
        // The theme constructor runs before text, img and dis are assigned here. So init() is what
        // applies the text, image and dis.
        this(context, R.style.dialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.text = text;
        this.title = title;
        this.dis = dis;
        this.img = img;
        init();
    }

    public OrderTipDialog(Context context, String text, String title, boolean dis) {
        this(context, R.style.dialog);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.text = text;
        this.title = title;
        this.dis = dis;
        init();
    }

    public OrderTipDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
        // This must come before init, whose findViewById calls search this content view.
        setContentView(LayoutInflater.from(context).inflate(
                R.layout.item_tipdialog, null));
        if (text != null) {
            textView.setText(text);
        }
        if (img != null) {
            imageView.setBackgroundDrawable(img);
        }
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window takes 80% of the display width and 20% of its height; on a 1080×1920 display
        // that is 864×384 pixels.
        params.width = (int) (display.getWidth() * 0.8);
        params.height = (int) (display.getHeight() * 0.2);
        params.gravity = Gravity.CENTER;
        // A dimAmount of 0 leaves the screen behind the dialog undimmed.
        if(dis){
            params.dimAmount = 0.0f;
        }
        window.setAttributes(params);
    }

    public void init() {
        textView = (TextView) findViewById(R.id.toast_text);
        imageView = (ImageView) findViewById(R.id.toast_img);
        yesBt = (TextView) findViewById(R.id.toast_yesbt);
        // init runs after the fields are set, so a null img or null text keeps the layout's own
        // image or string.
        if (img != null) {
            imageView.setImageDrawable(img);
        }
        if (text != null) {
            textView.setText(text);
        }
        if (dis) {
            getWindow().setDimAmount(0.0f);
        }
        // Tapping the confirm button closes the dialog.
        yesBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface Listener {
        void okDown();
        void closeDown();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Any exception from Dialog.show is caught and dropped, so the dialog stays hidden and the
     * caller carries on.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {

        }
    }
}
