/*
 * Robolectric tests of visitor sign-up against the account server on port 18088: register through
 * to game login, a refused storage permission, and error codes turned into toasts.
 * UcSdkManagerTest reuses the two public static helpers.
 */
package com.talvemex.fqgamesdk.login.visitor;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultRegisterBody;
import com.talvemex.fqgamesdk.common.GameSdkCallbacks;
import com.talvemex.fqgamesdk.state.GameSdkState;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import accountserver.AccountServer;
import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitorRegisterTest {

    // Starts the account server and sets a game's loginCallback that keeps what it receives
    public static LoginInfo[] startServerAndCatchLogin() throws Exception {
        AccountServer.start(18088);
        // A one-element array, because the anonymous callback can only write into an effectively
        // final local.
        final LoginInfo[] login = new LoginInfo[1];
        GameSdkCallbacks.loginCallback = new GameSdkCallbacks.LoginCallback() {
            public void onSuccess(LoginInfo loginInfo) {
                login[0] = loginInfo;
            }

            public void onFail(String msg) {
            }
        };
        return login;
    }

    // Runs the main looper until the server's answer has been handled
    public static void await(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 20 ms, about ten seconds; the sleep lets the IO thread get the
        // answer, and idling runs what observeOn posted.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static TextView view(Activity activity, String id) {
        return activity.findViewById(ResourceUtils.getId(id, "id"));
    }

    private static Activity openScreen() throws Exception {
        // The server's answer is taken once the screen is laid out, as on a device
        TestScheduler io = new TestScheduler();
        // While the activity is built, IO work is parked on a TestScheduler, so the register
        // request is queued but not sent.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        final Activity activity = Robolectric.buildActivity(VisitorRegisterActivity.class).setup().get();
        // Reset before sending, so later Schedulers.io() calls get real IO threads while the
        // parked work stays on the test scheduler.
        RxJavaPlugins.reset();
        // Runs the parked request on this thread; its answer is posted to the main looper, which
        // await then idles.
        io.triggerActions();
        await(() -> view(activity, "account_tv").length() > 0);
        return activity;
    }

    @Test
    public void visitorIsRegisteredRecordedCapturedAndLoggedIn() throws Exception {
        LoginInfo[] login = startServerAndCatchLogin();
        // Granted before the screen opens, since the test then expects a file in the pictures
        // folder and the tip that the screenshot was saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = openScreen();
        String account = view(activity, "account_tv").getText().toString();
        assertEquals(Color.RED, view(activity, "pwd_tv").getCurrentTextColor());
        // Mode 0 is MODE_PRIVATE, and the fields must match what SdkBridge.saveAccount wrote.
        SharedPreferences recorded = activity.getSharedPreferences("fqgamesdk_account", 0);
        assertEquals(account, recorded.getString("userName", null));
        assertEquals(view(activity, "pwd_tv").getText().toString(), recorded.getString("password", null));
        assertEquals("账号截图已保存到相册", view(activity, "tips_tv").getText().toString());
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length > 0);

        // The login reaches the game only after the main looper's clock is moved four seconds on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The game gets the recorded uid and the shared token, and the shown user name becomes the
        // account.
        assertEquals(recorded.getString("uid", null), login[0].getUid());
        assertEquals(GameSdkState.token, login[0].getToken());
        assertEquals(account, GameSdkState.account);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionShowsTipAndBackKeyIsSwallowed() throws Exception {
        startServerAndCatchLogin();
        Activity activity = openScreen();
        Fragment screen = activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(screen.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // A result of -1 equals PackageManager.PERMISSION_DENIED; the tip then asks the user to
        // remember the account and password.
        screen.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {-1});
        assertEquals("权限不足,请记住账号和密码", view(activity, "tips_tv").getText().toString());
    }

    @Test
    public void serverErrorCodesShowToasts() throws Exception {
        startServerAndCatchLogin();
        // No activity runs here, so the application supplies the resources and base URL.
        ResourceUtils.init(RuntimeEnvironment.getApplication());
        new RegisterPresenterImpl(VisitorRegisterFragment.newInstance(), new RegisterModelImpl() {
            @Override
            public void requestRegister(Observer<ResultContent<ResultRegisterBody>> observer) {
                // All four fields are empty, so the server answers 30010 for the missing
                // registerType.
                RetrofitUtils.getInstance().register(RequestBuilder.getInstance().buildRegisterParams("", "", "", ""), observer);
                // Delivered at once, before the real answer: code 99999 with a null body is
                // expected to toast a registration error.
                observer.onNext(new Gson().fromJson("{head:{responseCode:'99999'}}", ResultContent.class));
            }
        }).register();
        assertEquals("注册异常", ShadowToast.getTextOfLatestToast());
        // The real answer arrives only when await idles the main looper, and it must produce the
        // request-parameter-error toast.
        await(() -> "请求参数错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
