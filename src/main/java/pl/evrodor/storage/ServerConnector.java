/*
 * A lazily created single HTTP client for the portal. getMainJson GETs any address and sendRate
 * POSTs a form to the rate endpoint under basicLink; both read the answer through readBody as
 * UTF-8 text. A failure of either request is logged and returned as an empty string, so no
 * IOException reaches the caller.
 */
package pl.evrodor.storage;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Process-wide single instance that talks to the city portal. Image paths of the portal's JSON
 * follow basicLink.
 */
public class ServerConnector {

	private static ServerConnector instance = null;

	/**
	 * The rate address is this value plus its path, so changing it also moves where sendRate
	 * posts.
	 */
	public String basicLink = "http://cityportal.example";

	private ServerConnector() {
	}

	public static ServerConnector getInstance() {
		if (instance == null) {
			instance = new ServerConnector();
		}
		return instance;
	}

	/**
	 * GETs url and returns the body, or an empty string when the request fails.
	 */
	public String getMainJson(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			return readBody(connection);
		} catch (IOException e) {
			Log.v("server", "getMainJson exception: " + e.getMessage());
			return "";
		}
	}

	/**
	 * POSTs the pairs form-encoded to the portal's rate address and returns its answer, or an
	 * empty string when the request fails.
	 */
	public String sendRate(List<NameValuePair> pairs) {
		try {
			// Builds the form body: pairs are joined by '&' and each name and value is URL-encoded
			// as UTF-8. A pair named x with value "a b" becomes x=a+b.
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : pairs) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(basicLink + "/api/RateNews").openConnection();
			// The method and doOutput must be set before getOutputStream, which opens the
			// connection.
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// An error status makes getInputStream throw, which ends here as the empty string.
			return readBody(connection);
		} catch (IOException e) {
			Log.v("server", "sendRate exception: " + e.getMessage());
			return "";
		}
	}

	/**
	 * Reads the stream in 4096-byte chunks until read reports the end, then decodes it as UTF-8.
	 * It disconnects even when reading throws, and the exception goes on to the caller.
	 */
	private String readBody(HttpURLConnection connection) throws IOException {
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0) {
				body.write(buf, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

}
