/*
 * Carries one file field for an upload: the stream to read, the file name sent and its content
 * type.
 */
package com.loopj.http;

import java.io.InputStream;

class FileWrapper {
	InputStream inputStream;
	String fileName;
	String contentType;

	FileWrapper(InputStream inputStream, String fileName, String contentType) {
		this.inputStream = inputStream;
		this.fileName = fileName;
		this.contentType = contentType;
	}

	String getFileName() {
		return fileName;
	}
}
