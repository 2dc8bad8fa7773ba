// Stand-in for the UC channel SDK, a sign-in and billing service that no registry serves.
// It posts its events to the registered receivers' @Subscribe methods on the main looper; it never takes a payment.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class UCGameSdk {

	private static final UCGameSdk sdk = new UCGameSdk();
	private final Set<SDKEventReceiver> receivers = new CopyOnWriteArraySet<>();
	private boolean inited;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		check(activity, "initSdk", params);
		inited = true;
		raise(1);
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkInited(activity, "login", params);
		raise(4, "sid" + UUID.randomUUID().toString().replace("-", ""));
	}

	// Makes the order but takes no payment: the pay centre is closed unpaid
	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkInited(activity, "pay", params);
		OrderInfo order = new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount"), 0, "unpaid");
		raise(7, order);
		raise(8, order);
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkInited(activity, "submitRoleData", params);
	}

	public void exit(final Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		checkInited(activity, "exit", params);
		new AlertDialog.Builder(activity).setMessage("退出游戏?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						raise(15, "退出游戏");
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						raise(16, "继续游戏");
					}
				}).show();
	}

	// Raises an event as the channel does by itself (2 init failed, 5 login failed, 13/14 logout)
	public void raise(final int event, final Object... args) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (SDKEventReceiver receiver : receivers) {
					for (Method method : receiver.getClass().getDeclaredMethods()) {
						Subscribe subscribe = method.getAnnotation(Subscribe.class);
						if (subscribe != null && subscribe.event() == event) {
							try {
								method.setAccessible(true);
								method.invoke(receiver, args);
							} catch (ReflectiveOperationException e) {
								throw new RuntimeException(e);
							}
						}
					}
				}
			}
		});
	}

	private void checkInited(Activity activity, String call, SDKParams params) throws AliLackActivityException, AliNotInitException {
		if (!inited) {
			throw new AliNotInitException();
		}
		check(activity, call, params);
	}

	private void check(Activity activity, String call, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		Log.i("UCGameSdk", call + " " + params);
	}
}
