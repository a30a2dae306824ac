// Stand-in for the analytics SDK's com.umeng.analytics.MobclickAgent: events are kept in memory (readable
// with getEvents) instead of being reported to a server; the settings calls change nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
	public static final class Event {
		public final String id;
		public final Map<String, String> params;

		Event(String id, Map<String, String> params) {
			this.id = id;
			this.params = params;
		}
	}

	private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

	private MobclickAgent() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		events.add(new Event(eventId, Collections.<String, String>emptyMap()));
	}

	public static void onEvent(Context context, String eventId, Map<String, String> params) {
		events.add(new Event(eventId, Collections.unmodifiableMap(new HashMap<String, String>(params))));
	}

	public static List<Event> getEvents() {
		synchronized (events) {
			return new ArrayList<Event>(events);
		}
	}
}
