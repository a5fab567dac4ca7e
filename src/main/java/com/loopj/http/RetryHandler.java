/*
 * Lets HttpClient repeat a request after an IOException while executionCount is at most
 * maxRetries, but never for an unknown host or interrupted I/O such as a socket timeout; with
 * maxRetries 2 that allows three attempts in all.
 */
package com.loopj.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {
	private final int maxRetries;

	RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		return executionCount <= maxRetries
				&& !(exception instanceof UnknownHostException)
				&& !(exception instanceof InterruptedIOException);
	}
}
