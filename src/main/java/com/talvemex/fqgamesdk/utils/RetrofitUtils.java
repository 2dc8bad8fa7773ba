/*
 * Lazily built Retrofit client for the account server's three form-POST endpoints, whose JSON
 * answers Gson parses into ResultContent envelopes. Each public method subscribes the given
 * observer so that the call runs on RxJava's IO scheduler and the callbacks come on the Android
 * main thread. The base URL is read from the account_server_url string once, on the first
 * getInstance, so ResourceUtils.init must have run by then.
 */
package com.talvemex.fqgamesdk.utils;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.bean.cp.PayInfo;
import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.bean.result.ResultRegisterBody;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class RetrofitUtils {

	private static RetrofitUtils instance;
	private final AccountApi api;

	interface AccountApi {
		@FormUrlEncoded
		@POST("register")
		Observable<ResultContent<ResultRegisterBody>> register(@FieldMap Map<String, String> params);

		@FormUrlEncoded
		@POST("uc/login")
		Observable<ResultContent<LoginInfo>> ucLogin(@FieldMap Map<String, String> params);

		@FormUrlEncoded
		@POST("uc/pay")
		Observable<ResultContent<PayInfo>> ucPayInit(@FieldMap Map<String, String> params);
	}

	/**
	 * Retrofit rejects a base URL that does not end in "/", so the resource must keep that slash
	 * for these relative paths.
	 */
	private RetrofitUtils() {
		api = new Retrofit.Builder()
				.baseUrl(ResourceUtils.getString(ResourceUtils.getId("account_server_url", "string")))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.build().create(AccountApi.class);
	}

	/**
	 * Synchronized so that concurrent first calls build only one client.
	 */
	public static synchronized RetrofitUtils getInstance() {
		if (instance == null) {
			instance = new RetrofitUtils();
		}
		return instance;
	}

	public void register(Map<String, String> params, Observer<ResultContent<ResultRegisterBody>> observer) {
		subscribe(api.register(params), observer);
	}

	public void ucLogin(Map<String, String> params, Observer<ResultContent<LoginInfo>> observer) {
		subscribe(api.ucLogin(params), observer);
	}

	public void ucPayInit(Map<String, String> params, Observer<ResultContent<PayInfo>> observer) {
		subscribe(api.ucPayInit(params), observer);
	}

	/**
	 * Nothing is sent until subscribe; subscribeOn picks the thread for the request and observeOn
	 * the thread for the observer's callbacks.
	 */
	private <T> void subscribe(Observable<T> request, Observer<T> observer) {
		request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
	}
}
