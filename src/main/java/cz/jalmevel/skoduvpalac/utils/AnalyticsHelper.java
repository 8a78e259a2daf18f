/*
 * Static helpers that pack event details into a Bundle and send them as a named event to the
 * FirebaseAnalytics instance returned by Application.App.getFA(). Each method does nothing when
 * that instance is null, so callers need no check of their own. Event holds the event names and
 * Param the parameter keys; CONTENT_TYPE reuses Firebase's own key rather than a custom one.
 */
package cz.jalmevel.skoduvpalac.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.entity.Item;

public class AnalyticsHelper {

	public static class Event {

		public static final String SEARCH = "sp_search";
		public static final String NAVIGATE = "sp_navigate";
		public static final String SHOW_DETAIL = "sp_item_detail";
		public static final String EMAIL = "sp_email";
		public static final String PHONE = "sp_phone";
		public static final String WWW = "sp_www";
		public static final String RATE = "sp_rate";
		public static final String GYROSCOPE = "sp_has_gyroscope";

	}

	public static class Param {

		public static final String CONTENT_TYPE = FirebaseAnalytics.Param.CONTENT_TYPE;
		public static final String ITEM_GUID = "item_guid";
		public static final String ITEM_TITLE = "item_title";
		public static final String SEARCHED_TEXT = "searched_text";
		public static final String TARGET_TITLE = "target_title";
		public static final String RATING_VALUE = "rating_value";
		public static final String INTENT_TITLE = "intent_title";

	}

	public static void logSearch(String type, String text) {
		FirebaseAnalytics analytics = Application.App.getFA();
		if (analytics != null) {
			Bundle b = new Bundle();
			b.putString(Param.CONTENT_TYPE, type);
			b.putString(Param.SEARCHED_TEXT, text);
			analytics.logEvent(Event.SEARCH, b);
		}
	}

	public static void logNavigate(String targetTitle) {
		FirebaseAnalytics analytics = Application.App.getFA();
		if (analytics != null) {
			Bundle b = new Bundle();
			b.putString(Param.TARGET_TITLE, targetTitle);
			analytics.logEvent(Event.NAVIGATE, b);
		}
	}

	public static void logItemDetail(Item item) {
		FirebaseAnalytics analytics = Application.App.getFA();
		// A null item is skipped like a missing analytics instance; the guid is sent as a long,
		// not as a string.
		if (analytics != null && item != null) {
			Bundle b = new Bundle();
			b.putString(Param.ITEM_TITLE, item.getTitle());
			b.putLong(Param.ITEM_GUID, item.getGuid());
			analytics.logEvent(Event.SHOW_DETAIL, b);
		}
	}

	public static void logRating(String targetTitle, float rate) {
		FirebaseAnalytics analytics = Application.App.getFA();
		if (analytics != null) {
			Bundle b = new Bundle();
			b.putString(Param.TARGET_TITLE, targetTitle);
			// The float is truncated, not rounded, and sent as text: 4.7 becomes "Známka 4".
			b.putString(Param.RATING_VALUE, "Známka " + Integer.toString((int) rate));
			analytics.logEvent(Event.RATE, b);
		}
	}

	/**
	 * Here type is the event name itself, such as Event.WWW, and the target title goes under the
	 * ITEM_TITLE key.
	 */
	public static void logDetailIntent(String type, String targetTitle, String intentTitle) {
		FirebaseAnalytics analytics = Application.App.getFA();
		if (analytics != null) {
			Bundle b = new Bundle();
			b.putString(Param.ITEM_TITLE, targetTitle);
			b.putString(Param.INTENT_TITLE, intentTitle);
			analytics.logEvent(type, b);
		}
	}

	public static void logGyro() {
		FirebaseAnalytics analytics = Application.App.getFA();
		if (analytics != null) {
			// The gyroscope lookup runs only when analytics is available, so no lookup happens
			// when nothing would be logged.
			PackageManager packageManager = Application.App.getContext().getPackageManager();
			boolean hasGyro = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);

			Bundle b = new Bundle();
			// Firebase's standard VALUE key carries 1 when the device reports a gyroscope and 0
			// otherwise.
			b.putInt(FirebaseAnalytics.Param.VALUE, hasGyro ? 1 : 0);
			analytics.logEvent(Event.GYROSCOPE, b);
		}
	}

}
