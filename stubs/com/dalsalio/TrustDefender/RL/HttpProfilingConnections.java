// Stand-in for the vendor profiling SDK's default connections (outside code that can't be had),
// not the real thing: runs TMXProfilingConnectionsInterface requests with HttpURLConnection.
package com.dalsalio.TrustDefender.RL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class HttpProfilingConnections implements TMXProfilingConnectionsInterface {
	private static final int timeoutMs = 10000;

	@Override
	public void httpRequest(@Nonnull HttpMethod method,
							@Nonnull String url,
							@Nonnull Map<String, String> headers,
							@Nullable byte[] body,
							@Nonnull TMXCallback callback) {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method.name());
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (body != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			int status = connection.getResponseCode();
			inputStream = (status < 400) ? connection.getInputStream() : connection.getErrorStream();
			callback.onComplete(new TMXHttpResponseCode(status), inputStream);
		} catch (IOException e) {
			callback.onComplete(new TMXHttpResponseCode(-1), null);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
