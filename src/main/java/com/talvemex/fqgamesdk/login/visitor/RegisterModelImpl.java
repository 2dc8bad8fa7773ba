/*
 * Model half of visitor registration: it sends a register request to the server, with results
 * delivered asynchronously to the caller's observer, and passes the returned account details to
 * SdkBridge for storage.
 */
package com.talvemex.fqgamesdk.login.visitor;

import android.support.annotation.NonNull;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultRegisterBody;
import com.talvemex.fqgamesdk.storage.SdkBridge;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

public class RegisterModelImpl implements VisitorRegisterContract.RegisterModel {

    @Override
    public void requestRegister(Observer<ResultContent<ResultRegisterBody>> observer) {
        // Only the third argument is filled, with the register_type_visitor string from resources;
        // the other three are empty strings.
        RetrofitUtils.getInstance().register(RequestBuilder.getInstance().buildRegisterParams("", "", ResourceUtils.getString(ResourceUtils.getId("register_type_visitor", "string")), ""), observer);
    }

    @Override
    public void recordAccount(@NonNull String uid, @NonNull String userName, @NonNull String password, @NonNull String token, @NonNull String loginType, @NonNull String memberId) {
        SdkBridge.saveAccount(uid, userName, password, token, loginType, memberId);
    }
}
