/*
 * Writes one account's six fields to the private "fqgamesdk_account" preferences, replacing the
 * last account; apply saves in the background, and ResourceUtils.init must come first.
 */
package com.talvemex.fqgamesdk.storage;

import android.content.Context;

import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class SdkBridge {

	public static void saveAccount(String uid, String userName, String password, String token, String loginType, String memberId) {
		ResourceUtils.getContext().getSharedPreferences("fqgamesdk_account", Context.MODE_PRIVATE).edit()
				.putString("uid", uid)
				.putString("userName", userName)
				.putString("password", password)
				.putString("token", token)
				.putString("loginType", loginType)
				.putString("memberId", memberId)
				.apply();
	}
}
