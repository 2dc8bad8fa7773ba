/*
 * Callback for account-server calls; onSuccess gets the body untyped, for the caller to cast.
 */
package com.talvemex.fqgamesdk.result;

public interface IResult {
	void onSuccess(Object obj);

	void onFail(String msg);
}
