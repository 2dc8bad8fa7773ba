/*
 * Shows a newly issued visitor account and then enters the game after a countdown.
 * onActivityCreated hides the back view and starts registration; the presenter then calls
 * showAccount, showPassword and saveAccountAndStart. saveAccountAndStart keeps the uid and token.
 * It then either captures the credentials as an image at once or first asks for storage
 * permission, in which case onRequestPermissionsResult resumes the flow. In both paths
 * startCountDown runs, and when it ends the login callback receives the uid and token and the
 * activity finishes.
 */
package com.talvemex.fqgamesdk.login.visitor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvemex.fqgamesdk.base.BaseFragment;
import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.common.GameSdkCallbacks;
import com.talvemex.fqgamesdk.state.GameSdkState;
import com.talvemex.fqgamesdk.utils.ImageUtils;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;

public class VisitorRegisterFragment extends BaseFragment implements VisitorRegisterContract.RegisterView {

    /**
     * Set by the presenter's constructor through setPresenter. onActivityCreated and onDestroy use
     * it, so the presenter must be built with this fragment before the activity is created.
     */
    private VisitorRegisterContract.RegisterPresenter presenter;
    private LinearLayout rootLayout;
    private TextView accountTextView;
    private TextView pwdTextView;
    private TextView tipsTextView;
    private TextView countDownTextView;
    private ProgressBar countDownProgressBar;
    /**
     * uid and token are held between saveAccountAndStart and the end of the countdown, because the
     * permission result may arrive later and onFinish needs them for LoginInfo.
     */
    private String uid;
    private String token;
    private CountDownTimer countDownTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getId("fragment_visitor_register", "layout"), container, false);
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (backView != null) {
            backView.setVisibility(View.GONE);
        }
        // Registration starts only after onCreateView has bound the text views, since the success
        // path writes into them.
        presenter.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only once the countdown has started, so it may still be null here;
        // cancelling it stops onFinish from running after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Swallow the back key while the visitor account is being shown
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_UP of the back key returns true; its ACTION_DOWN returns false.
                return event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    private void initViews(View rootView) {
        rootLayout = rootView.findViewById(ResourceUtils.getId("root_ll", "id"));
        accountTextView = rootView.findViewById(ResourceUtils.getId("account_tv", "id"));
        pwdTextView = rootView.findViewById(ResourceUtils.getId("pwd_tv", "id"));
        tipsTextView = rootView.findViewById(ResourceUtils.getId("tips_tv", "id"));
        countDownTextView = rootView.findViewById(ResourceUtils.getId("count_down_tv", "id"));
        countDownProgressBar = rootView.findViewById(ResourceUtils.getId("count_down_pb", "id"));
    }

    public static VisitorRegisterFragment newInstance() {
        return new VisitorRegisterFragment();
    }

    @Override
    public void setPresenter(VisitorRegisterContract.RegisterPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showAccount(String account) {
        accountTextView.setTextColor(Color.RED);
        accountTextView.setText(account);
    }

    @Override
    public void showPassword(String pwd) {
        pwdTextView.setTextColor(Color.RED);
        pwdTextView.setText(pwd);
    }

    @Override
    public void saveAccountAndStart(String uid, String token) {
        this.uid = uid;
        this.token = token;
        // The capture is attempted only when WRITE_EXTERNAL_STORAGE is granted; otherwise request
        // code 1 defers both the capture and the countdown to onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(ResourceUtils.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            captureScreen();
            startCountDown();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Empty results count as a denial. The countdown starts after both outcomes, so a
                // visitor who refuses still enters the game, just without a saved image.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureScreen();
                } else {
                    tipsTextView.setText(ResourceUtils.getId("insufficient_permissions", "string"));
                }
                startCountDown();
                break;
            default:
                break;
        }

    }

    // Saves a picture of the account and password so the visitor can keep them
    private void captureScreen() {
        // The tips line is hidden before the layout is drawn into the cache, so it does not appear
        // in the picture; it becomes visible again only if saving succeeds.
        tipsTextView.setVisibility(View.GONE);
        rootLayout.setDrawingCacheEnabled(true);
        // The bitmap is taken while the cache is enabled, and the cache is switched off right
        // after.
        Bitmap bitmap = Bitmap.createBitmap(rootLayout.getDrawingCache());
        rootLayout.setDrawingCacheEnabled(false);
        if (ImageUtils.saveBitmap(bitmap)) {
            tipsTextView.setVisibility(View.VISIBLE);
            tipsTextView.setText(ResourceUtils.getString(ResourceUtils.getId("capture_saved", "string")));
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void clearView() {

    }

    public void startCountDown() {
        countDownProgressBar.setVisibility(View.VISIBLE);
        // The duration is the visitor_count_down integer resource in seconds times 1000, ticking
        // every second. For example, a value of 5 gives 5000 ms, and each tick shows whole seconds
        // left rounded down, so 4999 ms shows 4.
        countDownTimer = new CountDownTimer(ResourceUtils.getInteger(ResourceUtils.getId("visitor_count_down", "integer")) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownTextView.setText(ResourceUtils.getContext().getString(ResourceUtils.getId("entering_game", "string"), "" + millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                LoginInfo loginInfo = new LoginInfo(uid, token);
                if (GameSdkCallbacks.loginCallback != null) {
                    // The account name is read back from the text view that showAccount filled. It
                    // is stored only when a login callback is registered.
                    GameSdkState.account = accountTextView.getText().toString().trim();
                    GameSdkCallbacks.loginCallback.onSuccess(loginInfo);
                }
                // The activity finishes even when no callback is set.
                getActivity().finish();
            }
        }.start();
    }
}
