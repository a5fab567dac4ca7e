/*
 * Executes one request on whichever thread runs it and reports to the response handler in a fixed
 * order: start, then the response or a failure, then finish.
 */
package com.loopj.http;

import android.os.Handler;

import java.io.IOException;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

import com.loopj.android.http.AsyncHttpResponseHandler;

class RequestRunnable implements Runnable {
	private final AbstractHttpClient client;
	private final HttpContext httpContext;
	private final HttpUriRequest uriRequest;
	private final AsyncHttpResponseHandler responseHandler;
	/**
	 * A Handler made without a looper binds to the looper of the thread that constructs it, so
	 * this runnable must be created on the caller's looper thread, where the final message lands.
	 */
	private final Handler callerHandler = new Handler();

	RequestRunnable(AbstractHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, AsyncHttpResponseHandler responseHandler) {
		this.client = client;
		this.httpContext = httpContext;
		this.uriRequest = uriRequest;
		this.responseHandler = responseHandler;
	}

	public void run() {
		responseHandler.sendStartMessage();
		try {
			responseHandler.sendResponseMessage(client.execute(uriRequest, httpContext));
		} catch (IOException e) {
			// An I/O failure is reported with status 0 and no headers or body.
			responseHandler.sendFailureMessage(0, null, null, e);
		}
		responseHandler.sendFinishMessage();
		// The library's handler holds responseHandler only weakly: a message on the caller's looper,
		// queued after the ones above, holds it until they are handled, so no reply is lost to the GC.
		callerHandler.obtainMessage(0, responseHandler).sendToTarget();
	}
}
