/*
 * Runs on every outgoing request: it asks for gzip unless the request already sets
 * Accept-Encoding, then adds each entry of the client's requestHeaders.
 */
package com.loopj.http;

import java.util.Iterator;
import java.util.Map.Entry;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

class RequestInterceptor implements HttpRequestInterceptor {
	private final AsyncHttpClient client;

	RequestInterceptor(AsyncHttpClient client) {
		this.client = client;
	}

	public void process(HttpRequest request, HttpContext context) {
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		for (Iterator iterator = client.requestHeaders.entrySet().iterator(); iterator
				.hasNext();) {
			Entry entry = (Entry) iterator.next();
			// addHeader appends, so a name the request already has is sent twice rather than
			// replaced.
			request.addHeader((String) entry.getKey(), (String) entry.getValue());
		}
	}
}
