// Stand-in for Google Analytics.
package com.google.android.gms.analytics;

import java.util.Map;

public class HitBuilders {
	public static class AppViewBuilder {
		public Map<String, String> build() {
			// Returns an immutable map, unlike the library's builder, whose result is mutable.
			return Map.of("&t", "screenview");
		}
	}
}
