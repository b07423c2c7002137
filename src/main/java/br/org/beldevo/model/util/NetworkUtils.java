/*
 * Reports whether the device has a connected active network, and defines a background task that
 * fetches the text at a URL through JSONFetcher.
 */
package br.org.beldevo.model.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import br.org.beldevo.json_utils.JSONFetcher;

import java.io.IOException;

public class NetworkUtils {

	private static final String LOGTAG = NetworkUtils.class.getSimpleName();

	public static boolean isNetworkConnected(Context applicationContext) {
		boolean status = false;

		ConnectivityManager cm = (ConnectivityManager) applicationContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		// With no active network, NetworkInfo is null, which counts as disconnected.
		if (ni != null) {
			if (ni.isConnected()) {
				status = true;
			}
		}

		return status;
	}

	private class LoadJsonAsync extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			// On IOException the error is logged and the empty string set above is returned.
			try {
				result = JSONFetcher.fetch(params[0]);
			} catch (IOException e) {
				Log.e(LOGTAG, "JSON Tags load failed", e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
}
