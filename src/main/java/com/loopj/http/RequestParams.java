/*
 * Holds request parameters in three concurrent maps: single string values, file uploads stored as
 * FileWrapper, and keys with several values stored as an ArrayList of String. getParamsList
 * flattens the string and multi-value maps into name-value pairs. Those pairs serve both as the
 * URL query (getParamString) and as a url-encoded body. getEntity switches to a multipart
 * FormEntity only when at least one file is present.
 */
package com.loopj.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	protected ConcurrentHashMap fileParams;
	protected ConcurrentHashMap urlParams;
	protected ConcurrentHashMap urlParamsWithArray;
	/**
	 * UTF-8 is used both for the query string and for the url-encoded body.
	 */
	private static String ENCODING = "UTF-8";

	public RequestParams() {
		init();
	}

	private void init() {
		urlParams = new ConcurrentHashMap();
		fileParams = new ConcurrentHashMap();
		urlParamsWithArray = new ConcurrentHashMap();
	}

	/**
	 * When there are no files, the result is a url-encoded form of getParamsList(). Otherwise it
	 * is a FormEntity that holds string parts, then file parts, then multi-value parts.
	 */
	public HttpEntity getEntity() {
		HttpEntity completedEntity = null;

		if (!fileParams.isEmpty()) {
			FormEntity formEntity = new FormEntity();
			completedEntity = formEntity;

			for (Iterator iterator = urlParams.entrySet().iterator(); iterator
					.hasNext();) {
				Entry entry = (Entry) iterator.next();
				formEntity.addPart((String) entry.getKey(),
						(String) entry.getValue());
			}

			// count covers every file entry and current advances for each one, so isLast is true
			// for the entry at position count-1 in iteration order. For example, with 3 files only
			// the third is flagged.
			int count = fileParams.entrySet().size();
			int current = 0;
			for (Iterator fileIterator = fileParams.entrySet().iterator(); fileIterator.hasNext();) {
				Entry entry = (Entry) fileIterator.next();
				FileWrapper fw = (FileWrapper) entry.getValue();
				// A file entry with no stream adds no part, but it still moves current forward.
				if (fw.inputStream != null) {
					boolean isLast = (current == count - 1);
					// The content type is passed only when it is set; otherwise the overload
					// without it is used.
					if (fw.contentType != null) {
						formEntity.addPart((String) entry.getKey(), fw.getFileName(), fw.inputStream,
								fw.contentType, isLast);
					} else {
						formEntity.addPart((String) entry.getKey(), fw.getFileName(), fw.inputStream,
								isLast);
					}
				}
				current++;
			}

			for (Iterator arrayIterator = urlParamsWithArray.entrySet().iterator(); arrayIterator
					.hasNext();) {
				Entry entry = (Entry) arrayIterator.next();
				for (Iterator valueIterator = ((ArrayList) entry.getValue())
						.iterator(); valueIterator.hasNext();) {
					// Each value in the list becomes its own part under the same key.
					formEntity.addPart((String) entry.getKey(), (String) valueIterator.next());
				}
			}

		} else {
			try {
				completedEntity = new UrlEncodedFormEntity(getParamsList(),
						ENCODING);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return completedEntity;
	}

	/**
	 * Single values are listed first, then each multi-value key expands into one pair per value.
	 * For example, id=["1","2"] yields id=1, id=2. ConcurrentHashMap iteration order decides the
	 * order between keys.
	 */
	protected List getParamsList() {
		List lparams = new LinkedList();
		for (Iterator iterator = urlParams.entrySet().iterator(); iterator
				.hasNext();) {
			Entry entry = (Entry) iterator.next();
			lparams.add(new BasicNameValuePair((String) entry.getKey(),
					(String) entry.getValue()));
		}
		for (Iterator arrayIterator = urlParamsWithArray.entrySet().iterator(); arrayIterator
				.hasNext();) {
			Entry entry = (Entry) arrayIterator.next();
			for (Iterator valueIterator = ((ArrayList) entry.getValue())
					.iterator(); valueIterator.hasNext();) {
				lparams.add(new BasicNameValuePair((String) entry.getKey(),
						(String) valueIterator.next()));
			}
		}
		
		return lparams;
	}

	protected String getParamString() {
		// Names and values are URL-encoded and joined with "&". For example, a="x y" becomes
		// "a=x+y".
		return URLEncodedUtils.format(getParamsList(), ENCODING);
	}

	/**
	 * Builds a readable form that is not URL-encoded, and file values appear as the word FILE. For
	 * example, a=1, file f and k=[x,y] give "a=1&f=FILE&k=x&k=y", with keys in map iteration
	 * order.
	 */
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (Iterator iterator = urlParams.entrySet().iterator(); iterator
				.hasNext();) {
			Entry entry = (Entry) iterator.next();
			if (result.length() > 0)
				result.append("&");
			result.append(entry.getKey());
			result.append("=");
			result.append(entry.getValue());
		}

		for (Iterator fileIterator = fileParams.entrySet().iterator(); fileIterator
				.hasNext();) {
			Entry entry = (Entry) fileIterator.next();
			if (result.length() > 0)
				result.append("&");
			result.append(entry.getKey());
			result.append("=");
			result.append("FILE");
		}

		for (Iterator arrayIterator = urlParamsWithArray.entrySet().iterator(); arrayIterator
				.hasNext();) {
			Entry entry = (Entry) arrayIterator.next();
			if (result.length() > 0)
				result.append("&");
			ArrayList values = (ArrayList) entry.getValue();
			boolean first = true;
			for (Iterator valueIterator = values.iterator(); valueIterator.hasNext();) {
				String value = (String) valueIterator.next();
				if (!first)
					result.append("&");
				first = false;
				result.append(entry.getKey());
				result.append("=");
				result.append(value);
			}

		}

		return result.toString();
	}

}
