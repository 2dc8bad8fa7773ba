/*
 * Static holder of one application context for resource lookups; init must run before any getter,
 * since each one reads the field.
 */
package com.talvemex.fqgamesdk.utils;

import android.content.Context;

public class ResourceUtils {

	private static Context context;

	// Handed the context where a game enters the SDK
	public static void init(Context ctx) {
		// The application context outlives the activity passed in, so keeping it keeps no screen
		// alive.
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static String getString(int id) {
		return context.getString(id);
	}

	public static int getInteger(int id) {
		return context.getResources().getInteger(id);
	}
}
