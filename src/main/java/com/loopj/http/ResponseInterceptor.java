/*
 * Replaces a response's entity with one that gunzips while it is read, when its Content-Encoding
 * lists gzip; any other response keeps its entity unchanged.
 */
package com.loopj.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.protocol.HttpContext;

class ResponseInterceptor implements HttpResponseInterceptor {

	ResponseInterceptor(AsyncHttpClient client) {
	}

	public void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		// A response with no entity, or no Content-Encoding header, ends here untouched.
		Header encoding = entity == null ? null : entity.getContentEncoding();
		if (encoding == null) {
			return;
		}
		HeaderElement[] elements = encoding.getElements();
		for (int i = 0; i < elements.length; i++) {
			// Matched case-insensitively against each listed coding, so "deflate, gzip" also
			// counts.
			if (elements[i].getName().equalsIgnoreCase("gzip")) {
				response.setEntity(new GzipEntity(entity));
				return;
			}
		}
	}

	private static class GzipEntity extends HttpEntityWrapper {
		GzipEntity(HttpEntity wrapped) {
			super(wrapped);
		}

		public InputStream getContent() throws IOException {
			return new GZIPInputStream(wrappedEntity.getContent());
		}

		/**
		 * -1 means unknown, because the unzipped size differs from the wrapped entity's compressed
		 * length.
		 */
		public long getContentLength() {
			return -1;
		}
	}
}
