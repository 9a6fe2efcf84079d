/*
 * An ApiResponse that can also carry response headers, which are set after construction and logged
 * before the base result log.
 */
package com.alvotia.core;

import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class HeadersResponse extends ApiResponse {

    private static final String TAG2 = LogTags.formatTag(HeadersResponse.class);
    /**
     * Null until setHeaders is called; logResult prints the headers only when
     * ValidationUtils.isEmptyMap reports them non-empty.
     */
    private Map<java.lang.String, java.util.List<java.lang.String>> headers;

    public HeadersResponse(ResponseData source) throws IllegalStateException, IOException {
        super(source);
    }

    /**
     * Wraps a raw body in ResponseData and delegates to the constructor above.
     */
    public HeadersResponse(byte[] body) throws IOException {
        this(new ResponseData(body));
    }

    public HeadersResponse(LocatedException error) {
        super(error);
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    @Override
    public void logResult() {
        if (!ValidationUtils.isEmptyMap(getHeaders())){
            Log.d(TAG2, "Response headers: " + getHeaders());
        }
        super.logResult();
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }
}
