// Stand-in for the Facebook SDK (a sign-in service that can't be had here): only what the app calls.
package com.facebook;

import android.os.AsyncTask;

/**
 * Runs the request off the main thread and hands its response to the request's callback.
 */
public class RequestAsyncTask extends AsyncTask<Void, Void, Response> {

	private final Request request;

	public RequestAsyncTask(Request request) {
		this.request = request;
	}

	@Override
	protected Response doInBackground(Void... params) {
		return request.run();
	}

	@Override
	protected void onPostExecute(Response response) {
		request.callback.onCompleted(response);
	}
}
