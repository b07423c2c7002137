/*
 * Sends single Google Analytics hits. Each call creates a new Tracker from the given XML config
 * resource, sends either an event or a screen view, and then clears the screen name.
 */
package br.org.beldevo.model.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsUtils {

	public static void enviarTrackerEvento(Context context, int xmlConfig, String category,
			String action, String label) {
		// Obtain the shared Tracker instance.
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);

		Tracker t = analytics.newTracker(xmlConfig);

		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label)
				.build());

		t.setScreenName(null);
	}

	public static void enviarTrackerScreenView(Context context, int xmlConfig, String screenName) {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
		Tracker t = analytics.newTracker(xmlConfig);
		// Set screen name.
		t.setScreenName(screenName);
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
		// The screen name is set only for this one hit and is cleared right after it is sent.
		t.setScreenName(null);
	}

}
