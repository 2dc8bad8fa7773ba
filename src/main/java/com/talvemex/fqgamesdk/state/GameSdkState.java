/*
 * Static token and account of the signed-in user, null until assigned.
 */
package com.talvemex.fqgamesdk.state;

public class GameSdkState {
	public static String token;
	public static String account;
}
