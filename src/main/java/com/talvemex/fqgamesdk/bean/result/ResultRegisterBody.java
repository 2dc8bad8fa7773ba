/*
 * Body of a successful register answer as Gson fills it: the new uid, user name, password and
 * token.
 */
package com.talvemex.fqgamesdk.bean.result;

public class ResultRegisterBody {

	private String uid;
	private String userName;
	private String pwd;
	private String token;

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getPwd() {
		return pwd;
	}

	public String getToken() {
		return token;
	}
}
