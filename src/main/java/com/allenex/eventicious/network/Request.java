package com.allenex.eventicious.network;

import com.allenex.eventicious.l.CompletionListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Request {
	
	/**
	 * Defines the progress listener which will be notified of upload/download progress.
	 */
	public interface ProgressListener {
		
		/**
		 * Notifies the progress.
		 *
		 * @param completionListener
		 *              the listener to be notified when all work is complete
		 * @param bytesDone
		 *              the number of bytes transferred
		 * @param bytesTotal
		 *              the total number of bytes to transfer
		 */
		public void onProgress(CompletionListener completionListener, long bytesDone, long bytesTotal);
	}
	
	/**
	 * Holds the progress listener of a request.
	 */
	public static class ProgressHolder {
		
		private ProgressListener listener;

		public ProgressListener getListener() {
			return listener;
		}

		@SuppressWarnings("hiding")
		public void setListener(ProgressListener listener) {
			this.listener = listener;
		}
	}

	/**
	 * HTTP Method
	 */
	public enum Method {
		GET, HEAD, POST, DELETE, PUT, PATCH
	}

	private String url;
	/**
	 * Never null: defaults to GET, and setMethod maps null back to GET.
	 */
	private Method method = Method.GET;
	
	/**
	 * Request headers
	 */
	private Map<String, String> headers = new HashMap<>();
	
	/**
	 * Request body
	 */
	private RequestPart body;
	
	/**
	 * Progress listener holder
	 */
	private ProgressHolder progressHolder;


	public Request() {
		
	}
	
	/**
	 * Returns URL
	 * 
	 * @return URL
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Sets URL
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = (method == null) ? Method.GET : method;
	}

	public Map<String, String> getHeaders() {
		// Read-only view over the live map; later addHeader calls show through it.
		return Collections.unmodifiableMap(headers);
	}

	public void addHeader(String name, String value) {
		// Null or empty names are dropped silently. A repeated name replaces the earlier value, so
		// one value per name is kept. Null values are stored.
		if (name == null || name.isEmpty()) {
			return;
		}

		headers.put(name, value);
	}

	public RequestPart getBody() {
		return body;
	}

	public void setBody(RequestPart body) {
		this.body = body;
	}
	
	public ProgressHolder getProgressHolder() {
		return progressHolder;
	}

	public void setProgressHolder(ProgressHolder progressHolder) {
		this.progressHolder = progressHolder;
	}
}
