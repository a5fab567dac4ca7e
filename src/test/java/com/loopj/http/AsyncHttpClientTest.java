/*
 * Tests the HTTP layer under Robolectric. A failed request must still reach onFailure after a
 * garbage collection, and the interceptors must ask for gzip, add the client's headers and unzip
 * gzip replies. RequestParams must produce a URL-encoded body, or a multipart one once a file is
 * added.
 */
package com.loopj.http;

import static com.zenravex.zenravex.ServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpClientTest {

    @Test
    public void refusedConnectionReachesOnFailureEvenAfterAGarbageCollection() throws Exception {
        // One-element array, so the anonymous handler can store the error it receives.
        final Throwable[] failure = new Throwable[1];
        // Port 1 is expected to refuse the connection, so the worker posts a failure.
        new AsyncHttpClient().get(null, "http://www.kidcam.example:1/api.php", new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error) {
                failure[0] = error;
            }
        });
        // the reply waits on the main looper, where only the client's messages hold its handler
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(20);
        }
        // Gives the worker time to queue the rest of its messages before the collection.
        Thread.sleep(200);
        // At this point only the queued messages reference the handler; if none held it, the reply
        // would be lost and waitFor would fail.
        System.gc();
        waitFor(() -> failure[0] != null);
    }

    @Test
    public void requestsAskForGzipWithTheClientsHeadersAndGzipRepliesAreUnzipped() throws Exception {
        AsyncHttpClient client = new AsyncHttpClient();
        client.requestHeaders.put("X-Child", "1");
        HttpRequest request = new BasicHttpRequest("GET", "/api.php");
        // The interceptor ignores the context, so null serves.
        new RequestInterceptor(client).process(request, null);
        assertEquals("gzip", request.getFirstHeader("Accept-Encoding").getValue());
        assertEquals("1", request.getFirstHeader("X-Child").getValue());

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write("{\"status\":1}".getBytes("UTF-8"));
        }
        HttpResponse response = reply(zipped.toByteArray(), "gzip");
        new ResponseInterceptor(client).process(response, null);
        assertEquals("{\"status\":1}", EntityUtils.toString(response.getEntity()));

        // A null encoding leaves no Content-Encoding header, so the interceptor must keep the very
        // same entity.
        HttpResponse plain = reply("{}".getBytes("UTF-8"), null);
        HttpEntity entity = plain.getEntity();
        new ResponseInterceptor(client).process(plain, null);
        assertSame(entity, plain.getEntity());
    }

    @Test
    public void paramsAreFormEncodedOrMultipartWithAFile() throws Exception {
        RequestParams params = new RequestParams();
        params.urlParams.put("name", "小 明");
        assertTrue(params.getEntity() instanceof UrlEncodedFormEntity);
        // Values are percent-encoded as UTF-8, with the space sent as +.
        assertEquals("name=%E5%B0%8F+%E6%98%8E", EntityUtils.toString(params.getEntity()));

        // Adding a file part switches getEntity to multipart.
        params.fileParams.put("photo", new FileWrapper(new ByteArrayInputStream("JPEG".getBytes("UTF-8")), "a.jpg", "image/jpeg"));
        HttpEntity multipart = params.getEntity();
        String type = multipart.getContentType().getValue();
        // 9 is the length of "boundary=", so this takes the random UUID boundary.
        String boundary = type.substring(type.indexOf("boundary=") + 9);
        assertTrue(type.startsWith("multipart/form-data; boundary="));
        // The text part comes first, and the file part, being last, carries the closing boundary.
        assertEquals("--" + boundary + "\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\n小 明\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\nJPEG\r\n--" + boundary + "--\r\n",
                EntityUtils.toString(multipart, "UTF-8"));
    }

    /**
     * Builds a 200 reply around body; a null encoding sets no Content-Encoding header.
     */
    private static HttpResponse reply(byte[] body, String encoding) {
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        ByteArrayEntity entity = new ByteArrayEntity(body);
        entity.setContentEncoding(encoding);
        response.setEntity(entity);
        return response;
    }
}
