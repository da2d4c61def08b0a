// Stand-in for the Facebook SDK (a sign-in service that can't be had here): only what the app calls.
// No network: "me" answers a fixed test user, and a "me/feed" POST is kept in FEED and answers a new
// post id, once the session is open and holds publish_actions.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/** The stories posted to me/feed, in order. */
	public static final List<Bundle> FEED = new ArrayList<Bundle>();
	static final String USER_ID = "100001";

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static RequestAsyncTask executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		Request request = new Request(session, "me", new Bundle(), HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				final GraphObject user = response.getGraphObject();
				callback.onCompleted(user == null ? null : new GraphUser() {
					@Override
					public JSONObject getInnerJSONObject() {
						return user.getInnerJSONObject();
					}
				}, response);
			}
		});
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
		return task;
	}

	Response run() {
		if (session == null || !session.isOpened()) {
			return error("Session is not open");
		}
		try {
			if (httpMethod == HttpMethod.GET && graphPath.equals("me")) {
				return answer(new JSONObject().put("id", USER_ID).put("name", "Test User"));
			}
			if (httpMethod == HttpMethod.POST && graphPath.equals("me/feed")) {
				if (!session.getPermissions().contains("publish_actions")) {
					return error("Permission publish_actions is required");
				}
				FEED.add(parameters);
				return answer(new JSONObject().put("id", USER_ID + "_" + FEED.size()));
			}
		} catch (JSONException e) {
			return error(e.getMessage());
		}
		// Any other path or method gets an error response here, whereas the SDK sends every
		// request to the Graph API and returns whatever it answers.
		return error("Unknown path " + graphPath);
	}

	private static Response answer(final JSONObject json) {
		return new Response(new GraphObject() {
			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}
		}, null);
	}

	private static Response error(String message) {
		return new Response(null, new FacebookRequestError(message));
	}
}
