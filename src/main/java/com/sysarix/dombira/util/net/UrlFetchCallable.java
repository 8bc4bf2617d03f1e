/*
 * Fetches a URL with a plain GET, either directly or through an executor as a Callable. It also
 * supplies the readAll that RequestRunnable uses to drain a reply.
 */
package com.sysarix.dombira.util.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * GETs a URL and returns the reply body as text (UTF-8). A timeout gives "TimeOut" and any other
 * failure "", which StringUtils.isEmptyOrNullOrTimeout both treat as empty.
 */
public class UrlFetchCallable implements Callable<String> {

	private final String url;

	public UrlFetchCallable(String url) {
		this.url = url;
	}

	@Override
	public String call() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// The reply is decoded as UTF-8 whatever charset it declares. An error status throws
			// from getInputStream and lands in the generic catch.
			return new String(readAll(connection.getInputStream()), "UTF-8");
		} catch (SocketTimeoutException e) {
			// This catch comes before the one for Exception, so both connect and read timeouts map
			// to TimeOut.
			return "TimeOut";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** The rest of the stream's bytes; closes the stream. */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		// read returns -1 only at end of stream. The whole reply is held in memory before it is
		// returned.
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		in.close();
		return out.toByteArray();
	}
}
