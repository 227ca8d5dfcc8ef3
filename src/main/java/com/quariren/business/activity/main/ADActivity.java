/*
 * Full-screen start screen that shows the SystemConfigs.START_AD image when one is set, and starts
 * the guide flow on a tap of that image. With no ad image, the guide flow starts at once from
 * initViews. A message posted in onCreate makes mHandler call GuideFunctions.goHome after 3000 ms,
 * and onDestroy removes that message.
 */
package com.quariren.business.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.app.MyApplication;
import com.quariren.business.global.SystemConfigs;
import com.quariren.business.guide.GuideFunctions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ADActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_activity_ad);
		initViews();
		
		// Whatever the ad shows, the home screen opens after 3 seconds, unless this screen has gone
		// on before.
		mHandler.sendEmptyMessageDelayed(0, 3000);
	}

	/**
	 * The ad image is loaded through the shared ImageLoader with no default image, so the view
	 * stays empty until the download finishes.
	 */
	private void initViews() {
		ImageView ad_img = (ImageView) findViewById(R.id.ad_img);
		if (SystemConfigs.START_AD != null) {
			ImageLoader.getInstance().displayImage(SystemConfigs.START_AD, ad_img, 
							MyApplication.UIL.NoDefaultImageOptions, 
							MyApplication.UIL.AnimateFirstListener);
			ad_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new GuideFunctions(ADActivity.this,0).init(true);
				}
			});
		} else {
			new GuideFunctions(this,0).init(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Once this screen has gone on, its 3-second timer opens nothing more.
		mHandler.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * Every message it gets leads to GuideFunctions.goHome; onCreate posts only message 0.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GuideFunctions.goHome(ADActivity.this);
		}
	};
}
