package com.loopj.http;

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
			responseHandler.sendFailureMessage(0, null, null, e);
		}
		responseHandler.sendFinishMessage();
	}
}
