/*
 * Presenter for visitor registration. The constructor wires it into the view, register asks the
 * model for an account, and the response code decides between the success path and a toast. On
 * success the token goes to GameSdkState, the credentials are shown, the model records the
 * account, and the view is told to save and start. onDestroy disposes the Disposable captured in
 * onSubscribe, which cancels a request still in flight.
 */
package com.talvemex.fqgamesdk.login.visitor;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultRegisterBody;
import com.talvemex.fqgamesdk.state.GameSdkState;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegisterPresenterImpl implements VisitorRegisterContract.RegisterPresenter {

    private VisitorRegisterContract.RegisterModel model;
    private VisitorRegisterContract.RegisterView view;
    private Disposable disposable;

    public RegisterPresenterImpl(VisitorRegisterContract.RegisterView view, VisitorRegisterContract.RegisterModel model) {
        this.view = view;
        this.model = model;
        // The view holds this presenter as soon as construction returns, before the view calls
        // register.
        this.view.setPresenter(this);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void register() {
        model.requestRegister(new Observer<ResultContent<ResultRegisterBody>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(ResultContent<ResultRegisterBody> resultContent) {
                handleResponse(resultContent);
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures show a login_fail toast directly through ToastUtils
                // and leave the view unchanged.
                ToastUtils.show(ResourceUtils.getString(ResourceUtils.getId("login_fail", "string")));
            }

            @Override
            public void onComplete() {

            }

            private void handleResponse(ResultContent<ResultRegisterBody> content) {
                switch (content.getHead().getResponseCode()) {
                    case "00000":
                        onRegisterSucceeded(content.getBody());
                        break;
                    case "30010":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getId("request_params_error", "string")));
                        break;
                    case "30005":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getId("account_exist", "string")));
                        break;
                    // default sits above case 30022 with no break, so any unlisted code falls
                    // through to the register_exception toast; for example "40000" shows the same
                    // message as "30022".
                    default:
                    case "30022":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getId("register_exception", "string")));
                        break;
                }
            }
        });
    }

    private void onRegisterSucceeded(ResultRegisterBody body) {
        // The token is set globally before the view is touched, so it is already in place when the
        // view starts the game.
        GameSdkState.token = body.getToken();
        String account = body.getUserName();
        String password = body.getPwd();
        String loginType = ResourceUtils.getString(ResourceUtils.getId("login_type_visitor", "string"));
        // Visitor accounts carry an empty member id.
        String memberId = "";
        view.showAccount(account);
        view.showPassword(password);
        // The model records the account before the view is told to start.
        model.recordAccount(body.getUid(), account, password, body.getToken(), loginType, memberId);
        view.saveAccountAndStart(body.getUid(), body.getToken());
    }
}
