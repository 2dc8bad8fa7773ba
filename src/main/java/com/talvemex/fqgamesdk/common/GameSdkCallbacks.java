package com.talvemex.fqgamesdk.common;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;

public class GameSdkCallbacks {

	// Set by the game before it opens the SDK
	public static LoginCallback loginCallback;

	public interface LoginCallback {
		void onSuccess(LoginInfo loginInfo);

		void onFail(String msg);
	}
}
