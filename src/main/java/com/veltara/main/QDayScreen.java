package com.veltara.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veltara.main.utils.AdUtil;
import com.veltara.main.utils.NavigationUtil;

public class QDayScreen extends AppCompatActivity {

	TextView lblQuestion, lblAnswer, lblRationale;
	Button btnContinueStudy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is set, or the framework rejects the window feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}


	/**
	 * Opens the main screen first and then shows the interstitial ad over it.
	 */
	private void continueStudy() {
		NavigationUtil.navigateToScreen(this, com.veltara.reviewme.MainBottomTab.class, null);
		AdUtil.showInterstitialAd();
	}



}
