/*
 * Shows a centred, non-cancellable dialog with an image and a text from the item_dialog layout.
 * The two convenience constructors pass R.style.dialog to the theme constructor, which inflates
 * the layout and sets the window gravity. They then store text, title, dis and img and call init()
 * to look up the views and apply those values. When dis is true the dim amount is zero, so the
 * screen behind is not darkened.
 */
package com.braneza.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.farmlink.R;

public class SplashDialog extends Dialog implements android.view.View.OnClickListener {

	private Listener mListener;
	Context context;
	String text, title;
	boolean dis;
	Drawable img;
	private TextView textView;
	private ImageView imageView;

	public void setClickListener(Listener listener) {
		this.mListener = listener;
	}

	/**
	 * This variant also passes an image, which init() sets as the ImageView's drawable; the
	 * four-argument variant leaves the layout's default image.
	 */
	public SplashDialog(Context context, String text, String title, boolean dis, Drawable img) {
		this(context, R.style.dialog);
		this.setCanceledOnTouchOutside(false);
		this.context = context;
		this.text = text;
		this.title = title;
		this.dis = dis;
		this.img=img;
		init();
	}
	
	public SplashDialog(Context context, String text, String title, boolean dis) {
		this(context, R.style.dialog);
		this.setCanceledOnTouchOutside(false);
		this.context = context;
		this.text = text;
		this.title = title;
		this.dis = dis;
		init();
	}

	/**
	 * When reached through the other constructors, text, img and dis are still unset here. They
	 * are assigned only after this(...) returns, so init() applies text, image and dis afterwards.
	 */
	public SplashDialog(Context context, int theme) {
		super(context, theme);

		// setCancelable(false) stops the back key from dismissing the dialog; with touch-outside
		// cancelling also off, only code can close it.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		this.context = context;
		setContentView(LayoutInflater.from(context).inflate(R.layout.item_dialog, null));

		if (text != null) {
			textView.setText(text);
		}
		if (img != null) {
			imageView.setBackgroundDrawable(img);
		}
		
		Window window = getWindow();
		window.getWindowManager().getDefaultDisplay();

		// Gravity CENTER places the dialog in the middle of the screen.
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		if (dis) {
			params.dimAmount = 0.0f;
		}
		window.setAttributes(params);
	}

	/**
	 * Must run after setContentView, which the theme constructor has already called, because it
	 * looks up views inside item_dialog.
	 */
	public void init(){
		textView = (TextView) findViewById(R.id.toast_text);
		imageView = (ImageView) findViewById(R.id.toast_img);
		if (img != null) {
			imageView.setImageDrawable(img);
		}
		if(text!=null){
			textView.setText(text);
		}
		if (dis) {
			getWindow().setDimAmount(0.0f);
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	public static interface Listener {
		public void okDown();

		public void closeDown();
	}

	@Override
	public void show() {
		// Any exception from showing is caught and dropped, so a caller gets no sign that the
		// dialog did not appear.
		try{
		super.show();
		}catch(Exception e){
			
		}
	}

}
