/*
 * Shows one question with its correct answer and rationale, then lets the user move on to the main
 * tab screen. The question comes from the launching intent's ADD_INFO extra, or from DBUtil when
 * there is none. The interstitial ad is loaded during onCreate and shown by continueStudy right
 * after navigation starts.
 */
package com.veltara.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.veltara.main.db.DBUtil;
import com.veltara.main.entity.Question;
import com.veltara.main.utils.AdUtil;
import com.veltara.main.utils.NavigationUtil;
import com.veltara.main.utils.NotifyUtil;
import com.veltara.reviewme.R;

public class QDayScreen extends AppCompatActivity {

	TextView lblQuestion, lblAnswer, lblRationale;
	Button btnContinueStudy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, because Android rejects them
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qday_screen);

		lblQuestion = (TextView) findViewById(R.id.lblQuestion);
		lblAnswer = (TextView) findViewById(R.id.lblAnswer);
		lblRationale = (TextView) findViewById(R.id.lblRationale);
		btnContinueStudy = (Button) findViewById(R.id.btnContinueStudy);
		btnContinueStudy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				continueStudy();
			}
		});
		// Loads the interstitial that continueStudy shows.
		AdUtil.initInterstitialAd(this);

		// The notification carries its question; opened without one, today's question is drawn.
		Question q = (Question) getIntent().getSerializableExtra(Constants.ADD_INFO);
		if (q == null) {
			q = DBUtil.getInstance(this).extractQuestionOfTheDay();
		}
		// The same question object fills all three labels, so the question, answer and rationale
		// always belong together.
		lblQuestion.setText(q.question);
		lblAnswer.setText(NotifyUtil.getCorrectAnswer(q));
		lblRationale.setText(q.rationale);
	}


	private void continueStudy() {
		NavigationUtil.navigateToScreen(this, com.veltara.reviewme.MainBottomTab.class, null);
		AdUtil.showInterstitialAd();
	}



}
