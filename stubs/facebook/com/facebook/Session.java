// Stand-in for the Facebook SDK (a sign-in service that can't be had here): only what the app calls.
// Opening a session succeeds with no real sign-in, requested permissions are granted, and the
// session's status callbacks are told of each change.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;
		List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static final String SAVED_KEY = "com.facebook.session.saved";
	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private final List<String> permissions = new ArrayList<String>();
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** A session saved in the bundle comes back with its token loaded; else null. */
	public static Session restoreSession(Context context, Object tokenCache, StatusCallback callback, Bundle bundle) {
		if (!bundle.getBoolean(SAVED_KEY)) {
			return null;
		}
		Session session = new Session(context);
		session.state = SessionState.CREATED_TOKEN_LOADED;
		session.callbacks.add(callback);
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session != null) {
			bundle.putBoolean(SAVED_KEY, true);
		}
	}

	/**
	 * The allowLoginUI flag is ignored, so the session opens even when it is false, unlike the
	 * SDK, where false opens only a session that already has a cached token.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (activeSession == null) {
			activeSession = new Session(activity);
		}
		activeSession.openForRead(new OpenRequest(activity).setCallback(callback));
		return activeSession;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public void openForRead(OpenRequest request) {
		if (request.callback != null && !callbacks.contains(request.callback)) {
			callbacks.add(request.callback);
		}
		permissions.addAll(request.permissions);
		changeState(SessionState.OPENED);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		permissions.addAll(request.permissions);
		changeState(SessionState.OPENED_TOKEN_UPDATED);
	}

	/**
	 * This always returns false, so no login result is ever handled here, unlike the SDK, which
	 * returns true when the result comes from its own login activity.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	private void changeState(SessionState newState) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, newState, null);
		}
	}
}
