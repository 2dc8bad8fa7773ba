/*
 * Contract for visitor sign-up: the model sends the register request and records the account, the
 * presenter starts registration and is released in onDestroy, and the view shows the results or a
 * toast and clears itself.
 */
package com.talvemex.fqgamesdk.login.visitor;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultRegisterBody;

import io.reactivex.Observer;

public interface VisitorRegisterContract {

    interface RegisterModel {
        void requestRegister(Observer<ResultContent<ResultRegisterBody>> observer);

        /**
         * Takes the same six values that SdkBridge.saveAccount stores.
         */
        void recordAccount(String uid, String userName, String password, String token, String loginType, String memberId);
    }

    interface RegisterPresenter {
        void onDestroy();

        void register();
    }

    interface RegisterView {
        void setPresenter(RegisterPresenter presenter);

        void showAccount(String account);

        void showPassword(String pwd);

        void saveAccountAndStart(String uid, String token);

        void showToast(String msg);

        void clearView();
    }
}
