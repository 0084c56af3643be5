/*
 * Shared helpers for reading text assets, computing per-question time, trimming and truncating
 * strings without failing on null, showing an HTML about dialog, and setting up a WebView that
 * renders an asset page with a JavaScript bridge. main is a console run that prints sample
 * questionnaire text split at "\nCorrect".
 */
package com.veltara.main.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltara.reviewme.WebViewJavaScriptInterface;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class Util {

	public static TextView lblWelcome;

	public static void main(String[] args) {

		String ss = "MULTIPLE CHOICE\n" + "\n"
				+ "1.	The board of midwifery can promulgate rules and regulations to safeguard the practice of midwifery, this power is called:\n"
				+ "Correct. b\n" + "a.	Quasi judicial\n"
				+ "b.	Quasi legislative\n" + "c.	Ministerial\n"
				+ "d.	None of these\n" + "\n"
				+ "21.	A husband wants his wife to have an induced abortion and seeks the help of the midwife if the midwife refuses to perform the procedures and just refer the patient to an abortionist she will be:\n"
				+ "\n"
				+ "Correct. b\n"
				+ "\n"
				+ "a.	Exempted from the liability because she refused to perform the procedure and just referred\n"
				+ "b.	Liable as an accomplice\n" + "c.	Liable as an accessory\n"
				+ "d.	Not liable for any reason\n" + "\n"
				+ "32.	If a midwife fails to answer a delivery call because of high fever, she can be exempted from liability because of:\n"
				+ "\n" + "Correct. a\n" + "\n"
				+ "a.	Force majeure\n" + "b.	Respondeat superior\n"
				+ "c.	Res ipsa loquitor\n"
				+ "d.	Reckless negligence\n"
				+ "\n"
				+ "43.	If an infant gets gangrene because the BCG immunization was given IM instead of intradermal, the midwife will be reliable for negligence as stated in the doctrine of\n";

		// Each split removes "\nCorrect", so the next piece starts with ". b" and the first piece
		// holds the header and question 1.
		String[] s = ss.split("\nCorrect");

		for (String ww : s) {
			System.out.println(ww);
			System.out.println("#####################");

		}

	}

	/**
	 * 120 per question: 10 questions give 1200.
	 */
	public static int getTotalTime(int qCount) {
		return qCount * 60 * 2;
	}

	public static String readResource(Context activity, String path)
			throws IOException {

		// path is relative to the assets root; IOUtils.toString decodes with the platform default
		// charset.
		InputStream inputStream = activity.getAssets().open(path);

		String text = IOUtils.toString(inputStream);
		IOUtils.closeQuietly(inputStream);
		return text;

	}

	/**
	 * Null passes through; limitTo("abcdef", 3) gives "abc".
	 */
	public static String limitTo(String question, int limit) {
		if (question != null && question.length() > limit) {
			question = question.substring(0, limit);
		}

		return question;
	}

	public static String trim(String str) {
		if (str != null) {
			return str.trim();
		} else {
			return str;
		}
	}

	public static void alertHtml(AppCompatActivity main) throws IOException {

		String html = Util.readResource(main, "aboutus.html");

		AlertDialog.Builder builder = new AlertDialog.Builder(main);
		// Html.fromHtml renders the asset's markup as styled text inside a cancelable dialog.
		builder.setMessage(Html.fromHtml(html)).setCancelable(true);
		final AlertDialog alert = builder.create();
		alert.show();
	}

	public static void loadWebView(Context context, WebView webView,
			String htmlUrl) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// Page scripts reach WebViewJavaScriptInterface through the global name app.
		webView.addJavascriptInterface(
				new WebViewJavaScriptInterface(context, webView), "app");

		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


		try {

			String html = readResource(context, htmlUrl);

			webView.clearCache(true);
			// Using the asset folder as the base URL lets relative links in the page resolve to
			// other assets.
			webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
