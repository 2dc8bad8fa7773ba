/*
 * Static bridge between this SDK and UCGameSdk. init records the activity, reads launch data from
 * its intent, checks the network before starting the SDK, registers the event receiver and loads
 * or creates a role creation time. The receiver's subscribed methods handle init, login, order,
 * logout and exit events, and login success forwards the session id to FqGame and the result to
 * GameSdkCallbacks.loginCallback. pay2 gets a signed order from FqGame before opening UCGameSdk
 * payment. The static currentActivity and handler are shared by all methods, so init has to run
 * first.
 */
package com.talvemex.fqgamesdk.mixutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.bean.cp.PayInfo;
import com.talvemex.fqgamesdk.bean.cp.PaymentInfo;
import com.talvemex.fqgamesdk.bean.cp.RoleInfo;
import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.common.GameSdkCallbacks;
import com.talvemex.fqgamesdk.result.IResult;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UcSdkManager {
	/**
	 * Seconds since the epoch, persisted under roleTime so role reports send the same value across
	 * launches.
	 */
	private static long roleCreateTime = 0;
	
	/**
	 * These fixed channel, zone and sub channel ids are passed to FqGame.ucSdkPayInit on every
	 * pay2 call.
	 */
	private static String defaultChannelId = "15";
	private static String defaultZoneId = "0";
	private static String defaultSubChannelId = "16";

	private static Handler handler;
	/**
	 * Set only in init; the dialogs, toasts and SDK calls here use it.
	 */
	private static Activity currentActivity;

	public static void init(Activity activity) {
		currentActivity = activity;
		ResourceUtils.init(activity);
		Intent intent = activity.getIntent();
		String intentData = getDataFromIntent(intent);
		// intentData is null when the intent has neither a data URI nor a data extra, and it is
		// passed on as pull-up info.
		checkNetworkAndInit(intentData);

		UCGameSdk.defaultSdk().registerSDKEventReceiver(sdkEventReceiver);

		// Callbacks post to this main-looper handler so their work runs on the UI thread.
		handler = new Handler(Looper.getMainLooper());

		roleCreateTime = getRoleTime(activity);
		// Zero is the getRoleTime default, meaning nothing was saved yet. The current time is then
		// stored in seconds; for example 1234567890123 ms becomes 1234567890.
		if (roleCreateTime == 0) {
			roleCreateTime = System.currentTimeMillis() / 1000;
			SharedPreferences sharedPreferences = activity.getSharedPreferences(
					"data", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putLong("roleTime", roleCreateTime);
			editor.apply();
		}

	}

	static SDKEventReceiver sdkEventReceiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {
			// 初始化sdk成功的回调
			handler.post(new Runnable() {

				@Override
				public void run() {
				}
			});
		}

		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			// 初始化sdk失败的回调,提示后重新初始化
			Toast.makeText(currentActivity, "init failed", Toast.LENGTH_SHORT).show();
			// The retry passes null pull-up data, so the original intent data is not resent.
			checkNetworkAndInit(null);
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// 登陆成功的回调
			UcSession.getInstance().setSid(sid);
			FqGame.ucSdkLogin(sid, new IResult() {
				@Override
				public void onSuccess(Object obj) {
					LoginInfo loginInfo = (LoginInfo) obj;
					ToastUtils.show("登录成功");
					GameSdkCallbacks.loginCallback.onSuccess(loginInfo);
				}

				@Override
				public void onFail(String msg) {
					ToastUtils.show("登录失败0");
					GameSdkCallbacks.loginCallback.onFail(msg);
				}
			});
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String data) {
			// 登陆失败的回调
			Toast.makeText(currentActivity, data, Toast.LENGTH_SHORT).show();
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo data) {
			// 订单创建成功的回调
			logOrder(data);
			if (data != null) {
				Toast.makeText(currentActivity, "订单已生成",
						Toast.LENGTH_SHORT).show();
			}
			Log.i("FQSDK_LOG", "pay create succ");
		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo data) {
			// 支付过程中退出支付中心的回调
			logOrder(data);
			if (data != null) {
				Toast.makeText(currentActivity, "支付界面关闭",
						Toast.LENGTH_SHORT).show();
			}
			Log.i("FQSDK_LOG", "pay exit");
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// 注销成功的回调
			Toast.makeText(currentActivity, "logout succ", Toast.LENGTH_SHORT).show();
			// An empty sid marks the session as logged out.
			UcSession.getInstance().setSid("");
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
			// 注销失败的回调
			Toast.makeText(currentActivity, "logout failed", Toast.LENGTH_SHORT).show();
		}

		@Subscribe(event = 15)
		private void onExit(String data) {
			// 游戏退出成功后,结束正在运行的游戏应用.并且转入后台
			Toast.makeText(currentActivity, data, Toast.LENGTH_SHORT).show();

			// The activity is finished and the home screen opened before the process is killed.
			currentActivity.finish();
			Intent exit = new Intent(Intent.ACTION_MAIN);
			exit.addCategory(Intent.CATEGORY_HOME);
			exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			currentActivity.startActivity(exit);
			// 结束进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String data) {
			// 取消退出,游戏可以继续运行
			Toast.makeText(currentActivity, data, Toast.LENGTH_SHORT).show();
		}

	};

	private static String getDataFromIntent(Intent intent) {
		String ret = null;
		if (intent != null) {
			ret = intent.getDataString();
			// A data URI takes priority; the data extra is read only when the URI string is null
			// or empty.
			if (TextUtils.isEmpty(ret)) {
				ret = intent.getStringExtra("data");
			}
		}
		return ret;
	}

	public static void pay2(final Activity activity, PaymentInfo paymentInfo) {
		// PaymentInfo fields are combined with the fixed channel, zone and sub channel ids.
		// UCGameSdk payment opens only when FqGame answers with a non-null PayInfo.
		FqGame.ucSdkPayInit(paymentInfo.getCpBillNo(), paymentInfo.getExtraInfo(),
				paymentInfo.getOrderAmount(), defaultChannelId, paymentInfo.getRoleName(),
				paymentInfo.getRemark(), paymentInfo.getUid(), defaultZoneId,
				paymentInfo.getSubject(), paymentInfo.getServerId(), defaultSubChannelId, new IResult()
		{
			@Override
			public void onSuccess(Object obj) {
				PayInfo info = (PayInfo) obj;
				if (info != null)
				{
					Map<String,Object> stringObjectMap = new HashMap<>();
					stringObjectMap.put("notifyUrl", info.getNotifyUrl());
					stringObjectMap.put("amount", info.getAmount());
					stringObjectMap.put("cpOrderId", info.getOrderId());
					stringObjectMap.put("accountId", info.getAccountId());
					stringObjectMap.put("signType", info.getSignType());

					SDKParams params = new SDKParams();
					// sign is added on top of the five mapped fields, giving six parameters.
					params.putAll(stringObjectMap);
					params.put("sign", info.getSign());

					try {
						// Exceptions from pay are shown in a toast instead of being passed on.
						UCGameSdk.defaultSdk().pay(activity, params);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(
								activity, "charge failed - Exception: " + e.toString(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFail(String msg)
			{

			}
		});
	}

	private static void logOrder(OrderInfo orderInfo) {
		if (orderInfo != null) {
			StringBuilder sb = new StringBuilder("callback orderInfo = ");
			sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()))
					.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()))
					.append(String.format("'payWay':'%s'", orderInfo.getPayWay()))
					.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
			Log.i("FQSDK_LOG", sb.toString());
		}
	}

	public static void checkNetworkAndInit(final String intentData) {
		// With no connection the dialog offers settings or exit and the SDK is not initialised on
		// this path; init happens only when this method is called again.
		if (!NetworkUtils.isConnected(currentActivity)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
			builder.setMessage("网络未连接,请设置网络");
			builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					currentActivity.startActivityForResult(intent, 0);
				}
			});
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			builder.show();
		} else {
			initSdk2(intentData);
		}
	}

	private static void initSdk2(String intentData) {
		ParamInfo paramInfo = new ParamInfo();
		paramInfo.setGameId(994180);
		paramInfo.setOrientation(UCOrientation.LANDSCAPE);

		SDKParams sdkParams = new SDKParams();
		// intentData may be null, both when the intent carried no data and on the retry after a
		// failed init.
		sdkParams.put("gameParams", paramInfo);
		sdkParams.put("pullup_info", intentData);// 拉起参数
		try {
			UCGameSdk.defaultSdk().initSdk(currentActivity, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	public static void login2() {
		try {
			UCGameSdk.defaultSdk().login(currentActivity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
			// Only the not-initialised case reaches the login callback; a missing activity is just
			// logged.
			GameSdkCallbacks.loginCallback.onFail(e.toString());
		}
	}

	public static void relogin() {
		login2();
	}

	public static void submitRoleData2(RoleInfo roleInfo) {
		// 上报游戏的角色数据
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("roleId", roleInfo.getUid());// 角色ID
		sdkParams.put("roleName", roleInfo.getRoleName());// 角色名称
		sdkParams.put("roleLevel", Long.valueOf(roleInfo.getRoleLev()));// 角色等级
		// The same stored creation time goes with every report rather than a value per role.
		sdkParams.put("roleCTime", roleCreateTime);// 角色的创建时间,10位时间戳
		sdkParams.put("zoneId", roleInfo.getGameServerId());// 角色所在的游戏区ID
		// The server id fills both zoneId and zoneName.
		sdkParams.put("zoneName", roleInfo.getGameServerId());// 角色所在的游戏区名称

		try {
			UCGameSdk.defaultSdk().submitRoleData(currentActivity, sdkParams);
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	public static void exit2(Activity activity) {
		try {
			// Both exceptions are ignored, so exit2 does nothing visible when the SDK is not
			// ready.
			UCGameSdk.defaultSdk().exit(activity, null);
		} catch (AliNotInitException e) {
		} catch (AliLackActivityException e) {
		}
	}

	public static void unregisterReceiver() {
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(sdkEventReceiver);
	}

	public static long getRoleTime(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
		// Returns 0 when nothing was saved, which init treats as the first launch.
		return sharedPreferences.getLong("roleTime", 0);	
	}
}
