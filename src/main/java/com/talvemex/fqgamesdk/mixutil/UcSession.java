/*
 * A single, eagerly created holder of the channel session id, which is null until first set.
 */
package com.talvemex.fqgamesdk.mixutil;

public class UcSession {

	private static final UcSession instance = new UcSession();
	private String sid;

	public static UcSession getInstance() {
		return instance;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
