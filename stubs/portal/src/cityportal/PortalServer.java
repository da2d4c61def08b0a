// Replacement of the city portal, the app's server, which can't be had here. It serves the news,
// galleries and placeholder images of stubs/portal/data.json and stubs/portal/images, and records
// votes. The app's fixed http://cityportal.example URLs reach it through the JVM's proxy settings
// (useAsProxy), so no URL in the app changes.
package cityportal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalServer {

	private static final Pattern GALLERY_MARKER = Pattern.compile("##GALLERY ID=(\\d+)##");

	private final File dir;
	private final List<JsonObject> news = new ArrayList<>();
	private final Map<String, JsonObject> galleries = new HashMap<>();
	private final JsonArray galleryList;
	private final Map<Integer, List<Double>> votes = new HashMap<>();
	private final HttpServer server;
	/** Path and query of every request, in the order they came. */
	public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

	/** dir holds data.json and the images folder. */
	public PortalServer(File dir) throws IOException {
		this.dir = dir;
		JsonObject data;
		try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(reader, JsonObject.class);
		}
		galleryList = data.getAsJsonArray("galleries");
		for (JsonElement gallery : galleryList) {
			galleries.put(gallery.getAsJsonObject().get("id").getAsString(), gallery.getAsJsonObject());
		}
		for (JsonElement element : data.getAsJsonArray("news")) {
			JsonObject item = element.getAsJsonObject();
			// Each news carries the galleries that its body marks, keyed by id.
			JsonObject marked = new JsonObject();
			Matcher m = GALLERY_MARKER.matcher(item.get("body").getAsString());
			while (m.find()) {
				marked.add(m.group(1), galleries.get(m.group(1)));
			}
			item.add("galleries", marked);
			news.add(item);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		route("/api/GetNewsList", ex -> newsList(ex, Comparator.comparingLong(n -> -n.get("publish").getAsLong())));
		route("/api/GetTopNews", ex -> newsList(ex, Comparator.comparingDouble(n -> -n.get("rate").getAsDouble())));
		route("/api/getGalleries", ex -> send(ex, 200, wrap(galleryList)));
		route("/api/RateNews", this::rate);
		route("/images/", this::image);
		route("/", ex -> send(ex, 404, "{}"));
	}

	private void route(String path, HttpHandler handler) {
		server.createContext(path, ex -> {
			String query = ex.getRequestURI().getRawQuery();
			requests.add(ex.getRequestURI().getPath() + (query == null ? "" : "?" + query));
			handler.handle(ex);
		});
	}

	public static File defaultDir() {
		return new File("stubs/portal");
	}

	/** Starts serving on a free loopback port and returns it. */
	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	/** Sends this JVM's plain HTTP through this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void newsList(HttpExchange ex, Comparator<JsonObject> order) throws IOException {
		Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
		int from = Integer.parseInt(query.getOrDefault("from", "0"));
		int limit = Integer.parseInt(query.getOrDefault("limit", "15"));
		JsonArray page = new JsonArray();
		synchronized (news) {
			List<JsonObject> sorted = new ArrayList<>(news);
			sorted.sort(order);
			for (int i = from; i < Math.min(sorted.size(), from + limit); i++) {
				page.add(sorted.get(i));
			}
		}
		send(ex, 200, wrap(page));
	}

	/** Records a vote; the news's rate becomes the mean of its votes. */
	private void rate(HttpExchange ex) throws IOException {
		Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		if (!"POST".equals(ex.getRequestMethod()) || !form.containsKey("id") || !form.containsKey("vote")) {
			send(ex, 400, "{\"status\":\"error\"}");
			return;
		}
		int id = Integer.parseInt(form.get("id"));
		synchronized (news) {
			for (JsonObject item : news) {
				if (item.get("id").getAsInt() == id) {
					List<Double> list = votes.computeIfAbsent(id, k -> new ArrayList<>());
					list.add(Double.parseDouble(form.get("vote")));
					String rate = String.valueOf(list.stream().mapToDouble(Double::doubleValue).average().getAsDouble());
					item.addProperty("rate", rate);
					send(ex, 200, "{\"status\":\"ok\",\"rate\":\"" + rate + "\"}");
					return;
				}
			}
		}
		send(ex, 404, "{\"status\":\"error\"}");
	}

	/** Serves the placeholder file named by the path's last part, whatever folder the path names. */
	private void image(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		File file = new File(new File(dir, "images"), path.substring(path.lastIndexOf('/') + 1));
		if (!file.isFile()) {
			send(ex, 404, "");
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String wrap(JsonArray list) {
		JsonObject inner = new JsonObject();
		inner.add("data", list);
		JsonObject outer = new JsonObject();
		outer.add("data", inner);
		return outer.toString();
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> map = new HashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
