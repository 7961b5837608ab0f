/*
 * Supplies two kinds of device identifier, number formatting for amounts and rates, and a one-time
 * logout that clears user data. The first identifier is the system Android ID, cached in a static
 * field. The second is a random UUID for this install, persisted through UserHelper and reused.
 * The cached ids and the logout flag are static fields shared by all callers, so each value is
 * computed, or the logout run, at most once per process.
 */
package com.lq.sports.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.UUID;

public class DevicesUtils {

	private static String deviceId;
	//用户是否已经退出,防止退出两次导致清除数据错误
	public static boolean logout = false;

	public static String getDeviceId(Context context) {
		if (deviceId == null) {
			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	public static String uniqueId;

	/**
	 * Checks the static field first, then UserHelper's stored value, and generates and saves a new
	 * UUID only when both are empty, so one id survives restarts once saved.
	 */
	public static String getMyUUID(Context context) {
		if (TextUtils.isEmpty(uniqueId)) {
			uniqueId = UserHelper.getUUID(context);
			if (TextUtils.isEmpty(uniqueId)) {
				uniqueId = getMyUUIDClick(context);
				UserHelper.saveUUID(context, uniqueId);
			}
		}
		return uniqueId;
	}

	public static String getMyUUIDClick(Context context) {
		return UUID.randomUUID().toString();
	}


	/**
	 * The pattern keeps no fraction digits and groups thousands; commas in the result become dots,
	 * so 1234567 gives "Rp1,234,567" and then "Rp1.234.567".
	 */
	public static String getShowPrice(float money) {
		DecimalFormat format = new DecimalFormat("###,###");
		String price = "Rp" + format.format(money);
		String p = price;
		if (!TextUtils.isEmpty(price)) {
			if (price.contains(",")) {
				p = price.replaceAll(",", ".");
			}
		}
		return p;
	}
	public static String getShowPrice2(int money) {
		DecimalFormat format = new DecimalFormat("###,###");
		String price = format.format(money);
		String p = price;
		if (!TextUtils.isEmpty(price)) {
			if (price.contains(",")) {
				p = price.replaceAll(",", ".");
			}
		}
		return p;
	}

	/**
	 * The rate is a fraction turned into a percent with two decimals, with the decimal point
	 * swapped for a comma: 0.005 gives "0.50%/Hari", then "0,50%/Hari".
	 */
	public static String getShowRate(float rate) {
		DecimalFormat format = new DecimalFormat("0.00");
		String price = format.format(rate * 100) + "%/Hari";
		String p = price;
		if (!TextUtils.isEmpty(price)) {
			if (price.contains(".")) {
				p = price.replaceAll("\\.", ",");
			}
		}
		return p;
	}

	/**
	 * Values below 1000, including negatives, still take the thousands branch, so 500 gives
	 * "0.50rb"; 2500 gives "2.50rb" and 3500000 gives "3.50jt" when the default locale uses a dot.
	 */
	public static String intChange2Str(int invitecount) {
		if (invitecount < 1000000) {
			return String.format(Locale.getDefault(), "%.2f", (double) invitecount / 1000) + "rb";
		} else if (invitecount < 1000000000) {
			return String
					.format(Locale.getDefault(), "%.2f", (double) invitecount / 1000 / 1000) + "jt";
		} else {
			return String.format(Locale.getDefault(), "%.2f",
					(double) invitecount / 1000 / 1000 / 1000) + "m";
		}
	}



	/**
	 * The flag makes UserHelper.clear run only on the first call, and nothing here sets it back to
	 * false.
	 */
	public static void onUserLogout(Context context) {
		if (!logout) {
			logout = true;
			UserHelper.clear(context);
		}
	}
}
