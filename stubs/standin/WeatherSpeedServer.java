/*
 * Stand-in for the two outside HTTP services the app talks to, which can't be had here:
 * - the weather service wttr.in (no key): GET /<place>?format=j1 answers its JSON format
 *   {"current_condition":[{"temp_C","humidity","windspeedKmph","weatherDesc":[{"value"}]}]} from a
 *   small table of places; an unknown place gets 404 "Unknown location", as the real one does;
 * - the speed-test file server speed.cloudflare.com: GET /__down?bytes=N sends N bytes.
 * Start: java -cp target/classes standin.WeatherSpeedServer PORT (listens on 127.0.0.1).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherSpeedServer implements HttpHandler {
	/** place (lower case) -> temperature in C, conditions, humidity in %, wind in km/h */
	private static final Map<String, String[]> PLACES = new HashMap<String, String[]>();
	static {
		PLACES.put("roma", new String[] { "18", "Sunny", "55", "9" });
		PLACES.put("oslo", new String[] { "-3", "Light snow", "86", "21" });
		PLACES.put("london", new String[] { "11", "Overcast", "78", "17" });
	}

	/** Starts the server on 127.0.0.1:port (0 picks a free port); the port is read back from the result. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new WeatherSpeedServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		String query = ex.getRequestURI().getRawQuery();
		try {
			if (path.equals("/__down")) {
				long n = Long.parseLong(query.replaceAll(".*bytes=(\\d+).*", "$1"));
				ex.sendResponseHeaders(200, n);
				OutputStream out = ex.getResponseBody();
				byte[] buf = new byte[8192];
				for (long left = n; left > 0; left -= buf.length) {
					out.write(buf, 0, (int) Math.min(buf.length, left));
				}
				out.close();
				return;
			}
			String[] w = PLACES.get(URLDecoder.decode(path.substring(1), "UTF-8").trim().toLowerCase(Locale.ROOT));
			if (w == null) {
				send(ex, 404, "Unknown location; please try another place", "text/plain");
			} else {
				send(ex, 200, "{\"current_condition\":[{\"temp_C\":\"" + w[0] + "\",\"weatherDesc\":[{\"value\":\"" + w[1]
						+ "\"}],\"humidity\":\"" + w[2] + "\",\"windspeedKmph\":\"" + w[3] + "\"}]}", "application/json");
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
		byte[] b = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		ex.getResponseBody().write(b);
	}
}
