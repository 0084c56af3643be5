/*
 * Wraps AdMob interstitial, banner and rewarded-video ads and a reward-point balance kept in
 * SharedPreferences. Ad objects live in static fields, so the init methods must run before the
 * show methods. Ads are shown only in the FREE product flavor. A completed rewarded video adds one
 * point, and hasEnoughRewardPoints spends points or, when the balance is short, offers a video.
 * addPoints and deductPoints refresh lblWelcome when it is set.
 */
package com.veltara.main.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltara.main.Constants;
import com.veltara.reviewme.ProductFlavor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdUtil {

	/**
	 * Label that shows the balance; updatePoints does nothing while it is null.
	 */
	public static TextView lblWelcome;

	public static RewardedVideoAd rewardedVideoAd;

	private static InterstitialAd mInterstitialAd = null;

	// interstitial add
	public static void initInterstitialAd(Context context) {
		// The ad object is created once, but each call loads a new ad and replaces the listener.
		if (mInterstitialAd == null) {
			mInterstitialAd = new InterstitialAd(context);
			mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
		}

		// Load an ad.
		AdRequest request = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(request);

		//Setting AdListener
		mInterstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				Log.i("Ads Interstitial", "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i("Ads Interstitial", "onAdFailedToLoad");
			}

			@Override
			public void onAdOpened() {
				Log.i("Ads Interstitial", "onAdOpened");
			}

			@Override
			public void onAdLeftApplication() {
				Log.i("Ads Interstitial", "onAdLeftApplication");
			}

			// Reloading on close keeps an ad ready for the next showInterstitialAd.
			@Override
			public void onAdClosed() {
				//Reload an ad.
				AdRequest request = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(request);
			}
		});
	}

	/**
	 * initInterstitialAd must have run first, since mInterstitialAd starts null; with no loaded ad
	 * nothing is shown.
	 */
	public static void showInterstitialAd() {
		if (ProductFlavor.type == ProductFlavor.TYPE.FREE) {
			//Show interstitial advertisements
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				Log.d("TAG", "The interstitial wasn't loaded yet.");
			}
		}
	}

	//admob
	public static void insertAdMob(AppCompatActivity act, int mainLayout) {
		// Moves the activity's content under a banner. mainLayout must name a RelativeLayout whose
		// parent and grandparent are ViewGroups.
		if (ProductFlavor.type == ProductFlavor.TYPE.FREE) {

			AdView adView = new AdView(act);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					Log.i("ADMOB", "Ad Loaded 2.");
				}
			});
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

			RelativeLayout mainHolder = (RelativeLayout) act.findViewById(mainLayout);
			ViewGroup group = (ViewGroup) mainHolder.getParent();
			ViewGroup topGroup = (ViewGroup) group.getParent();
			// Clearing the grandparent detaches group, which Android requires before group can be
			// added to the new LinearLayout.
			topGroup.removeAllViews();

			LinearLayout layout = new LinearLayout(act);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(adView);
			layout.addView(group);

			AdRequest request = new AdRequest.Builder().build();
			adView.loadAd(request);
			adView.setVisibility(View.VISIBLE);

			// The vertical layout, banner on top, becomes the whole content view.
			act.setContentView(layout);
		}
	}

	//reward video
	public static void initRewardedVideoAd(final Context context) {
		// Uses one shared instance; each call loads an ad only if none is loaded and sets a fresh
		// listener.
		if (rewardedVideoAd == null) {
			rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
		}

		loadRewardedVideoAd();

		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				Log.d("Reward", "The rewardedVideoAd is loaded.");
			}

			@Override
			public void onRewardedVideoAdOpened() {
				Log.d("Reward", "The rewardedVideoAd is open.");
			}

			@Override
			public void onRewardedVideoStarted() {
				Log.d("Reward", "The rewardedVideoAd is started.");
			}

			@Override
			public void onRewardedVideoAdClosed() {
				Log.d("Reward", "The rewardedVideoAd is closed.");
				loadRewardedVideoAd();
			}

			// Each completed video grants one point through the captured context.
			@Override
			public void onRewarded(RewardItem rewardItem) {
				Log.d("Reward", "The rewardedVideoAd is rewarded.");
				addPoints(context, 1);
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				Log.d("Reward", "The rewardedVideoAd left.");
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				Log.d("Reward", "The rewardedVideoAd failed to load." + errorCode);
			}
		});
	}

	/**
	 * With no ad loaded, this starts a load and returns; the user must ask again once the ad
	 * arrives.
	 */
	public static void showRewardedAd() {
		if (ProductFlavor.type == ProductFlavor.TYPE.FREE) {
			//Show reward ad.
			if (rewardedVideoAd.isLoaded()) {
				rewardedVideoAd.show();
			} else {
				rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000003",
						new AdRequest.Builder().build());
				Log.d("Reward", "The rewardedVideoAd wasn't loaded yet.");
			}
		}
	}

	/**
	 * Skips the request while an ad is already loaded.
	 */
	private static void loadRewardedVideoAd() {
		//Reload an ad for reward.
		if (!rewardedVideoAd.isLoaded()) {
			rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000003",
					new AdRequest.Builder().build());
		}
	}

	public static void deductPoints(Context context, int neededPoints) {
		addPoints(context, neededPoints * -1);
	}

	/**
	 * Reads the balance with INITIAL_POINTS as the default, so the first change applies to the
	 * starting balance. The sum is stored unclamped: 3 points minus 5 stores -2, then updatePoints
	 * calls getPoints, which rewrites it as 0.
	 */
	public static void addPoints(Context context, int point) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.PREFERENCE_PACKAGE, Context.MODE_PRIVATE);
		int val = prefs.getInt(Constants.POINTS, Constants.INITIAL_POINTS) + point;
		// apply writes asynchronously, but the in-memory preferences already hold the new value
		// for the getPoints read that follows.
		prefs.edit().putInt(Constants.POINTS, val).apply();
		updatePoints(context);
	}

	public static int getPoints(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.PREFERENCE_PACKAGE, Context.MODE_PRIVATE);
		// -100 marks a missing key, which is replaced by INITIAL_POINTS and saved. Any other
		// negative value is clamped to 0 and saved, so the result is below 0 only if
		// INITIAL_POINTS is.
		int val = prefs.getInt(Constants.POINTS, -100);
		if (val == -100) {
			val = Constants.INITIAL_POINTS;
			prefs.edit().putInt(Constants.POINTS, val).apply();
		} else if (val < 0) {
			val = 0;
			prefs.edit().putInt(Constants.POINTS, val).apply();
		}
		return val;
	}

	public static void updatePoints(Context context) {
		if (lblWelcome != null) {
			int points = getPoints(context);
			lblWelcome.setText("You have [ " + points + " ] reward point.");
		}
	}


	/**
	 * The dialog is shown without waiting, so a short balance returns false at once and Yes only
	 * starts a rewarded video. With enough points they are deducted here: 5 held and 3 needed
	 * leaves 2 and returns true.
	 */
	public static boolean hasEnoughRewardPoints(final Context context, int neededPoints) {
		boolean hasEnough = false;

		int mypoints = AdUtil.getPoints(context);
		if (mypoints < neededPoints) {
			System.out.println("Not enough points " + mypoints + " < " + neededPoints);
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							//Yes button clicked
							AdUtil.showRewardedAd();
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							//No button clicked
							break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(
					"This exam needs [ " + neededPoints
							+ " ] reward points. \n\nPlease click the <<Get Rewards>> link or \n" +
							"choose YES button to get more reward points.")
					.setPositiveButton("Yes", dialogClickListener)
					.setNegativeButton("No", dialogClickListener).show();
		} else {
			System.out.println("Has enough points " + mypoints + " >= " + neededPoints);

			hasEnough = true;

			AdUtil.deductPoints(context, neededPoints);


		}
		return hasEnough;
	}


	/**
	 * Looks up the advertising ID off the main thread, since the lookup blocks, then shows it in a
	 * toast. Any lookup failure leaves idInfo null, so the caught NullPointerException yields a
	 * null ID.
	 */
	public static void displayTestDeviceAdvertisingId(final Context context){
		final AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				AdvertisingIdClient.Info idInfo = null;
				try {
					idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
				} catch (GooglePlayServicesNotAvailableException e) {
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				String advertId = null;
				try{
					advertId = idInfo.getId();
				}catch(NullPointerException e){
					e.printStackTrace();
				}

				return advertId;
			}

			@Override
			protected void onPostExecute(String advertId) {
				Toast.makeText(context, advertId, Toast.LENGTH_SHORT).show();
				System.out.println("ADVERTISING ID = " + advertId);
			}
		};

		task.execute();
	}

}
