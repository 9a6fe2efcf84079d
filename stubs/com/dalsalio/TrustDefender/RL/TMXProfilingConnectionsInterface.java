// Stand-in for the vendor profiling SDK's connections interface (outside code that can't be had),
// not the real thing: only what ProfilingController calls.
package com.dalsalio.TrustDefender.RL;

import java.io.InputStream;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface TMXProfilingConnectionsInterface {

	enum HttpMethod {
		POST
	}

	final class TMXHttpResponseCode {
		private final int status;

		public TMXHttpResponseCode(int status) {
			this.status = status;
		}

		public boolean succeeded() {
			return (status >= 200) && (status < 300);
		}

		@Override
		public String toString() {
			return Integer.toString(status);
		}
	}

	interface TMXCallback {
		boolean onComplete(@Nonnull TMXHttpResponseCode resultCode, @Nullable InputStream inputStream);
	}

	void httpRequest(@Nonnull HttpMethod method,
					 @Nonnull String url,
					 @Nonnull Map<String, String> headers,
					 @Nullable byte[] body,
					 @Nonnull TMXCallback callback);
}
