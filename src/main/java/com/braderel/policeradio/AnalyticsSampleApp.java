/*
 * Keeps one lazily created analytics tracker per TrackerName, cached in a map for the
 * application's lifetime.
 */
package com.braderel.policeradio;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsSampleApp extends Application {
	public enum TrackerName {
		APP_TRACKER
	}

	private final HashMap<TrackerName, Tracker> trackers = new HashMap<>();

	/**
	 * Synchronized so concurrent first calls create only one tracker.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		return trackers.computeIfAbsent(trackerId, id -> GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X"));
	}
}
