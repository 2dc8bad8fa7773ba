/*
 * Envelope Gson fills from each account-server answer: a head with code and message, and a body of
 * type T; FqGame treats only "00000" as success.
 */
package com.talvemex.fqgamesdk.bean.result;

public class ResultContent<T> {

	private Head head;
	private T body;

	public Head getHead() {
		return head;
	}

	public T getBody() {
		return body;
	}

	public static class Head {
		private String responseCode;
		private String responseMsg;

		public String getResponseCode() {
			return responseCode;
		}

		public String getResponseMsg() {
			return responseMsg;
		}
	}
}
