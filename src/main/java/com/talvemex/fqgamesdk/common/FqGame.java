/*
 * Sends a channel session id or an order to the account server and reports the outcome through
 * IResult. The arguments become a form map via RequestBuilder, RetrofitUtils sends it, and the
 * shared observer turns the envelope into onSuccess with the body or onFail with a message.
 */
package com.talvemex.fqgamesdk.common;

import com.talvemex.fqgamesdk.bean.result.ResultContent;
import com.talvemex.fqgamesdk.result.IResult;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FqGame {

	public static void ucSdkLogin(String sid, IResult result) {
		RetrofitUtils.getInstance().ucLogin(RequestBuilder.getInstance().build("sid", sid), observer(result));
	}

	/**
	 * Each argument is paired with its form key in the same order, so the server receives eleven
	 * named fields.
	 */
	public static void ucSdkPayInit(String cpBillNo, String extraInfo, String orderAmount, String channelId, String roleName,
									String remark, String uid, String zoneId, String subject, String serverId, String subChannelId, IResult result) {
		RetrofitUtils.getInstance().ucPayInit(RequestBuilder.getInstance().build("cpBillNo", cpBillNo, "extraInfo", extraInfo,
				"orderAmount", orderAmount, "channelId", channelId, "roleName", roleName, "remark", remark, "uid", uid,
				"zoneId", zoneId, "subject", subject, "serverId", serverId, "subChannelId", subChannelId), observer(result));
	}

	// Hands the server's body to onSuccess, or its message (or the error) to onFail
	private static <T> Observer<ResultContent<T>> observer(final IResult result) {
		return new Observer<ResultContent<T>>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(ResultContent<T> content) {
				// Any other code, such as the server's "30010", goes to onFail with the head's
				// message.
				if ("00000".equals(content.getHead().getResponseCode())) {
					result.onSuccess(content.getBody());
				} else {
					result.onFail(content.getHead().getResponseMsg());
				}
			}

			@Override
			public void onError(Throwable e) {
				// Network and parse errors arrive here as the exception's toString.
				result.onFail(e.toString());
			}

			@Override
			public void onComplete() {

			}
		};
	}
}
