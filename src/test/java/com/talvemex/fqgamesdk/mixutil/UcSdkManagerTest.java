/*
 * Robolectric tests of the UC channel flow: init, login through the account server, payment, role
 * data, the exit and logout events, and init without a network.
 */
package com.talvemex.fqgamesdk.mixutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.bean.cp.PaymentInfo;
import com.talvemex.fqgamesdk.bean.cp.RoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.UCGameSdk;

import static com.talvemex.fqgamesdk.login.visitor.VisitorRegisterTest.await;
import static com.talvemex.fqgamesdk.login.visitor.VisitorRegisterTest.startServerAndCatchLogin;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UcSdkManagerTest {

	private static String log(String tag) {
		return ShadowLog.getLogsForTag(tag).toString();
	}

	/**
	 * UCGameSdk.raise only posts to the main looper, so idling it runs the subscribed receivers
	 * before the next assertion.
	 */
	private static void raise(int event, Object... args) {
		UCGameSdk.defaultSdk().raise(event, args);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gameInitsLogsInPaysSubmitsRoleAndExits() throws Exception {
		final LoginInfo[] login = startServerAndCatchLogin();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// Stored before init; the next assertion expects init to leave it unchanged.
		game.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putLong("roleTime", 1500000000L).apply();
		UcSdkManager.init(game);
		assertEquals(1500000000L, UcSdkManager.getRoleTime(game));
		raise(2, "init failed");
		assertEquals("init failed", ShadowToast.getTextOfLatestToast());
		// Each checked UCGameSdk call logs one line, so exactly two calls are expected by now.
		assertEquals(2, ShadowLog.getLogsForTag("UCGameSdk").size());

		UcSdkManager.login2();
		await(() -> login[0] != null);
		// UCGameSdk.login raises its sid as "sid" plus a UUID.
		assertTrue(UcSession.getInstance().getSid().startsWith("sid"));

		UcSdkManager.pay2(game, new PaymentInfo("bill-1", "extra", "6.00", "hero", "", login[0].getUid(), "60 gems", "s1"));
		await(() -> log("FQSDK_LOG").contains("pay exit"));
		// The (?s) flag lets the dot cross the line breaks between log entries; the sign must be
		// 32 lowercase hex digits.
		assertTrue(log("UCGameSdk").matches("(?s).*pay \\{.*sign=[0-9a-f]{32}.*"));
		assertTrue(log("UCGameSdk").contains("accountId=" + login[0].getUid()));
		assertTrue(log("FQSDK_LOG").contains("'orderAmount':'6.00'"));
		assertTrue(ShadowToast.showedToast("订单已生成"));

		UcSdkManager.submitRoleData2(new RoleInfo(login[0].getUid(), "hero", "12", "s1"));
		// The stored role time is expected as the role's creation time.
		assertTrue(log("UCGameSdk").contains("roleCTime=1500000000"));

		UcSdkManager.exit2(game);
		// The negative button, cancel, raises event 16 with the continue-game text.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		raise(13);
		assertTrue(ShadowToast.showedToast("继续游戏"));
		// After the cancel and event 13, the session sid is expected to be cleared to an empty
		// string.
		assertEquals("", UcSession.getInstance().getSid());

		UcSdkManager.unregisterReceiver();
		// With the receiver gone, event 14 reaches no one, so no failure toast may appear.
		raise(14);
		assertFalse(ShadowToast.showedToast("logout failed"));
	}

	@Test
	public void noNetworkOffersSettingsAndStoresRoleTime() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// With no active network, init is expected to show a dialog.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		UcSdkManager.init(game);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// With nothing stored, a positive role time is expected.
		assertTrue(UcSdkManager.getRoleTime(game) > 0);
	}
}
