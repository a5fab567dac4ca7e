/*
 * Sends HTTP GET and POST requests in the background, using one Apache DefaultHttpClient and one
 * HttpContext that all requests share. Each request is wrapped in a RequestRunnable and submitted
 * to a cached thread pool. When a Context is given, the request's Future is recorded under that
 * Context, so cancelRequests can cancel everything started for it. GET parameters are appended to
 * the URL, while POST parameters become the request entity through RequestParams.getEntity.
 */
package com.loopj.http;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class AsyncHttpClient {
	/**
	 * These 10000 ms are used three ways: as the wait for a pooled connection, the socket read
	 * timeout and the connect timeout. The value is read only in the constructor.
	 */
	private static int timeoutMillis = 10000;
	/**
	 * The same limit of 10 applies per route and in total, so requests to a single host can take
	 * every connection.
	 */
	private static int maxConnections = 10;
	private final DefaultHttpClient httpClient;
	private final HttpContext httpContext;
	private ThreadPoolExecutor threadPool;

	/**
	 * Maps a Context to a List of WeakReference-wrapped Futures. Because the keys are weak, an
	 * entry disappears once its Context is garbage collected.
	 */
	private final Map requestMap;
	final Map requestHeaders;

	public AsyncHttpClient() {
		// Create and initialize HttpParams for this client
		HttpParams httpParams = new BasicHttpParams();

		// In the connection manager, this timeout is how long a request waits to borrow a
		// connection from the pool.
		ConnManagerParams.setTimeout(httpParams, timeoutMillis);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
				new ConnPerRouteBean(maxConnections));
		ConnManagerParams.setMaxTotalConnections(httpParams, maxConnections);

		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(httpParams, String.format(
				"android-async-http/%s (http://loopj.com/android-async-http)",
				"1.4.1"));

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Plain http uses port 80 and https uses port 443 with the default SSL socket factory.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		ClientConnectionManager httpConnectionManager = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);

		// One synchronized context is shared by every request running on the pool threads.
		httpContext = new SyncBasicHttpContext(new BasicHttpContext());

		httpClient = new DefaultHttpClient(httpConnectionManager, httpParams);

		// Both interceptors receive this client, so they can read its fields, such as
		// requestHeaders.
		httpClient.addRequestInterceptor(new RequestInterceptor(this));
		httpClient.addResponseInterceptor(new ResponseInterceptor(this));

		httpClient.setHttpRequestRetryHandler(new RetryHandler(5));

		// The cached pool starts a new thread whenever none is idle, so the number of running
		// tasks has no bound. Tasks beyond the 10 connections wait for a pooled connection for up
		// to timeoutMillis.
		threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();

		requestMap = new WeakHashMap();
		requestHeaders = new HashMap();
	}

	public static String getUrlWithQueryString(String url,
			RequestParams requestParams) {
		if (requestParams != null) {
			String paramString = requestParams.getParamString();

			if (url.indexOf("?") == -1) {
				url += "?" + paramString;
			} else {
				url += "&" + paramString;
			}
		}

		return url;
	}

	/**
	 * Null parameters give a null entity, and addEntityToRequestBase then leaves the POST without
	 * a body.
	 */
	private HttpEntity paramsToEntity(RequestParams requestParams) {
		HttpEntity httpEntity = null;

		if (requestParams != null) {
			httpEntity = requestParams.getEntity();
		}

		return httpEntity;
	}

	private HttpEntityEnclosingRequestBase addEntityToRequestBase(
			HttpEntityEnclosingRequestBase requestBase, HttpEntity httpEntity) {
		if (httpEntity != null) {
			requestBase.setEntity(httpEntity);
		}

		return requestBase;
	}

	public void get(Context context, String url,
			AsyncHttpResponseHandler responseHandler) {
		get(context, url, null, responseHandler);
	}

	public void get(Context context, String url, RequestParams requestParams,
			AsyncHttpResponseHandler responseHandler) {
		url = getUrlWithQueryString(url, requestParams);

		// A GET carries no body, so no explicit Content-Type is passed.
		sendRequest(httpClient, httpContext, new HttpGet(url), null,
				responseHandler, context);
	}

	/**
	 * The Context is null here, so this request is never recorded and cancelRequests cannot reach
	 * it.
	 */
	public void post(String url, RequestParams requestParams,
			AsyncHttpResponseHandler responseHandler) {
		post(null, url, requestParams, responseHandler);
	}

	/**
	 * Adds the Content-Type header only when contentType is non-null, then submits the request to
	 * the pool. The request may start before its Future is recorded. The Future is tracked only
	 * when a Context is supplied.
	 */
	protected void sendRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType,
			AsyncHttpResponseHandler responseHandler, Context context) {
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}

		Future request = threadPool.submit(new RequestRunnable(client,
				httpContext, uriRequest, responseHandler));

		if (context != null) {
			List requestList = (List) requestMap.get(context);

			// The first request for a Context creates that Context's list; later requests append
			// to the same list.
			if (requestList == null) {
				requestList = new LinkedList();
				requestMap.put(context, requestList);
			}

			// The Future is held only weakly. Once nothing else references it, the entry may read
			// as null, and cancelRequests skips it.
			requestList.add(new WeakReference(request));

		}
	}

	public void post(Context context, String url, HttpEntity httpEntity, String contentType, AsyncHttpResponseHandler responseHandler) {
		sendRequest(httpClient, httpContext, addEntityToRequestBase(
				new HttpPost(url), httpEntity), contentType, responseHandler, context);
	}

	public void post(Context context, String url, RequestParams requestParams, AsyncHttpResponseHandler responseHandler) {
		// A null contentType means no header is added here; any content type comes from the entity
		// itself.
		post(context, url, paramsToEntity(requestParams), null, responseHandler);
	}

	/**
	 * Cancels every Future still reachable for this Context. When mayInterruptIfRunning is true, a
	 * running request's thread is interrupted. The whole list is then removed, so later requests
	 * for the Context start a fresh list. An unknown Context does nothing.
	 */
	public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		List requestList = (List) requestMap.get(context);

		if (requestList != null) {
			Iterator iterator = requestList.iterator();

			while (iterator.hasNext()) {
				Future request = ((Future) ((WeakReference) iterator.next())
						.get());

				if (request != null) {
					request.cancel(mayInterruptIfRunning);
				}
			}
		}

		requestMap.remove(context);
	}

}
