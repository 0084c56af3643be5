/*
 * Starts the activity cls, attaching addInfo under Constants.ADD_INFO when it is not null.
 */
package com.veltara.main.utils;

import android.content.Context;
import android.content.Intent;

import com.veltara.main.Constants;

import java.io.Serializable;

public class NavigationUtil {
	public static void navigateToScreen(Context act, Class cls,
			Serializable addInfo) {
		Intent i = new Intent(act.getApplicationContext(), cls);
		if (addInfo != null) {
			i.putExtra(Constants.ADD_INFO, addInfo);
		}

		act.startActivity(i);
	}

}
