package com.braneza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.activity.BaseActivity;
import com.braneza.farmlink.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Full-screen picture of a product, from the "image_url" extra (GoodsDetailActivity.IMAGE_URL;
 * may be ""). A tap on the picture closes the screen.
 */
public class ImageActivity extends BaseActivity {

	private ImageView mImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_activity);
		mImage = (ImageView) findViewById(R.id.image);
		String url = getIntent().getStringExtra(GoodsDetailActivity.IMAGE_URL);
		ImageLoader.getInstance().displayImage(url, mImage, BeeFrameworkApp.optionsImage);
		mImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
