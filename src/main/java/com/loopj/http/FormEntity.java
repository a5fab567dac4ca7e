/*
 * Builds a multipart/form-data body entirely in memory: each addPart appends one part to a single
 * buffer, framed by a random UUID boundary that the constructor also puts in the content type.
 * Since the whole body is a byte array, the entity is repeatable and reports its exact length.
 * Parts land in call order, and only a file part added with isLast true writes the closing
 * boundary, so that part must come last.
 */
package com.loopj.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

import org.apache.http.entity.AbstractHttpEntity;

class FormEntity extends AbstractHttpEntity {
	private final String boundary = UUID.randomUUID().toString();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	FormEntity() {
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	public void addPart(String key, String value) {
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
				+ "\"\r\n\r\n" + value + "\r\n");
	}

	public void addPart(String key, String fileName, InputStream stream,
			boolean isLast) {
		addPart(key, fileName, stream, "application/octet-stream", isLast);
	}

	public void addPart(String key, String fileName, InputStream stream,
			String contentType, boolean isLast) {
		write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
				+ "\"; filename=\"" + fileName + "\"\r\nContent-Type: "
				+ contentType + "\r\n\r\n");
		try {
			byte[] buffer = new byte[4096];
			for (int n; (n = stream.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With isLast true the part ends with CRLF, --boundary-- and CRLF, which closes the body;
		// otherwise it ends with a bare CRLF before the next part.
		write(isLast ? "\r\n--" + boundary + "--\r\n" : "\r\n");
	}

	private void write(String text) {
		byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
		out.write(bytes, 0, bytes.length);
	}

	public boolean isRepeatable() {
		return true;
	}

	public long getContentLength() {
		return out.size();
	}

	public InputStream getContent() {
		return new ByteArrayInputStream(out.toByteArray());
	}

	public void writeTo(OutputStream outstream) throws IOException {
		out.writeTo(outstream);
	}

	public boolean isStreaming() {
		return false;
	}
}
