package com.belranix.child.tools;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Static helper class offering RequestQueue instances
 */
public class QuackVolley {

	// queue
	private static RequestQueue requestQueue = null;

	// no instance
	private QuackVolley(){}

	/**
	 * Initialize the queue if not done yet
	 * @param context Context
	 */
	public static void initVolley(Context context) {
		if (QuackVolley.requestQueue == null) {
			QuackVolley.requestQueue = Volley.newRequestQueue(context);
		}

		if (QuackVolley.uploadRequestQueue == null) {
			QuackVolley.uploadRequestQueue = Volley.newRequestQueue(context, new MultiPartStack());
		}
	}

	/**
	 * Returns the simple request-queue
	 * @return RequestQueue
	 */
	public static RequestQueue getRequestQueue() {
		if ( QuackVolley.requestQueue == null ) {
			throw new IllegalStateException("RequestQueue not initialized");
		}

		return QuackVolley.requestQueue;
	}

	/*********************************************************************************************
	 * for upload
	 *********************************************************************************************/
	private static RequestQueue uploadRequestQueue;

	/**
	 * Return a request-queue for upload file
	 * @return RequestQueue
	 */
	public static RequestQueue getUploadRequestQueue() {
		if ( QuackVolley.uploadRequestQueue == null ) {
			throw new IllegalStateException("RequestQueue not initialized");
		}

		return QuackVolley.uploadRequestQueue;
	}
}
