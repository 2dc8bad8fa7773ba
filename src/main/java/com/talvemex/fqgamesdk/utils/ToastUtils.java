/*
 * Shows a short toast on the stored application context; ResourceUtils.init must have run.
 */
package com.talvemex.fqgamesdk.utils;

import android.widget.Toast;

public class ToastUtils {

	public static void show(String msg) {
		Toast.makeText(ResourceUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
