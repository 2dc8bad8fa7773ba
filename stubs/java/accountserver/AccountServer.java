// Stand-in for the SDK's account server: a small HTTP server on this machine that computes each answer
// from the request. Started by AccountServer.start(port); the SDK finds it by account_server_url.
package accountserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AccountServer implements HttpHandler {

	private static final String SIGN_KEY = UUID.randomUUID().toString();
	private static HttpServer server;
	private final AtomicLong ids = new AtomicLong(100000);
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	private final Map<String, String> ucUids = new ConcurrentHashMap<>();

	public static synchronized void start(int port) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", new AccountServer());
			server.start();
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String form = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine();
		for (String pair : String.valueOf(form).split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		Map<String, String> body = new TreeMap<>();
		String code = answer(exchange.getRequestURI().getPath(), params, body);
		byte[] json = ("{\"head\":{\"responseCode\":\"" + code + "\",\"responseMsg\":\"" + (code.equals("00000") ? "ok" : "error " + code)
				+ "\"},\"body\":" + new Gson().toJson(body) + "}").getBytes("UTF-8");
		exchange.sendResponseHeaders(200, json.length);
		exchange.getResponseBody().write(json);
		exchange.close();
	}

	private String answer(String path, Map<String, String> params, Map<String, String> body) {
		switch (path) {
			case "/register":
				if (missing(params, "registerType")) {
					return "30010";
				}
				String userName = missing(params, "userName") ? "fq" + ids.incrementAndGet() : params.get("userName");
				String password = missing(params, "password") ? UUID.randomUUID().toString().substring(0, 8) : params.get("password");
				if (passwords.putIfAbsent(userName, password) != null) {
					return "30005";
				}
				body.put("uid", String.valueOf(ids.incrementAndGet()));
				body.put("userName", userName);
				body.put("pwd", password);
				body.put("token", UUID.randomUUID().toString());
				return "00000";
			case "/uc/login":
				if (missing(params, "sid")) {
					return "30010";
				}
				body.put("uid", ucUids.computeIfAbsent(params.get("sid"), sid -> String.valueOf(ids.incrementAndGet())));
				body.put("token", UUID.randomUUID().toString());
				return "00000";
			case "/uc/pay":
				if (missing(params, "cpBillNo") || missing(params, "orderAmount") || missing(params, "uid")) {
					return "30010";
				}
				body.put("orderId", "FQ" + ids.incrementAndGet());
				body.put("amount", params.get("orderAmount"));
				body.put("accountId", params.get("uid"));
				body.put("notifyUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/uc/notify");
				body.put("signType", "MD5");
				try {
					body.put("sign", String.format("%032x", new java.math.BigInteger(1,
							MessageDigest.getInstance("MD5").digest((body + SIGN_KEY).getBytes("UTF-8")))));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				return "00000";
			default:
				return "30022";
		}
	}

	private static boolean missing(Map<String, String> params, String key) {
		return params.get(key) == null || params.get(key).isEmpty();
	}
}
