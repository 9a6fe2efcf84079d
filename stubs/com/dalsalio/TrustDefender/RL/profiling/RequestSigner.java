// Stand-in for the vendor profiling SDK's request signer (outside code that can't be had),
// not the real thing: form-encodes parameters and signs them with HMAC-SHA256.
package com.dalsalio.TrustDefender.RL.profiling;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class RequestSigner {
	private static final Charset utf8 = Charset.forName("UTF-8");
	private static final String algorithm = "HmacSHA256";

	private RequestSigner() {
	}

	static String serialize(Map<String, String> params) {
		return join(new TreeMap<String, String>(params), true);
	}

	static String sign(String data, String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		try {
			Mac mac = Mac.getInstance(algorithm);
			mac.init(new SecretKeySpec(key.getBytes(utf8), algorithm));
			byte[] digest = mac.doFinal(data.getBytes(utf8));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	static byte[] buildBody(Map<String, String> params, boolean urlEncode) {
		String body = join(params, urlEncode);
		return (body != null) ? body.getBytes(utf8) : null;
	}

	private static String join(Map<String, String> params, boolean urlEncode) {
		StringBuilder out = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (out.length() > 0) {
					out.append('&');
				}
				String value = (param.getValue() != null) ? param.getValue() : "";
				out.append(urlEncode ? URLEncoder.encode(param.getKey(), "UTF-8") : param.getKey());
				out.append('=');
				out.append(urlEncode ? URLEncoder.encode(value, "UTF-8") : value);
			}
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		return out.toString();
	}
}
