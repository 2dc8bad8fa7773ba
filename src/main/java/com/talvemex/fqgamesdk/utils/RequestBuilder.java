/*
 * Singleton that turns alternating keys and values into a form map; for example, build("sid",
 * "abc") gives {sid=abc}.
 */
package com.talvemex.fqgamesdk.utils;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {

	private static final RequestBuilder instance = new RequestBuilder();

	public static RequestBuilder getInstance() {
		return instance;
	}

	public Map<String, String> buildRegisterParams(String userName, String password, String registerType, String phone) {
		return build("userName", userName, "password", password, "registerType", registerType, "phone", phone);
	}

	/**
	 * An odd count throws ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps
	 * its last value.
	 */
	public Map<String, String> build(String... keysAndValues) {
		Map<String, String> params = new HashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}
}
