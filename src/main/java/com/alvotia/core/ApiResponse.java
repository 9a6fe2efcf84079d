package com.alvotia.core;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class ApiResponse {
    private static final String TAG = LogTags.formatTag(ApiResponse.class);
    private LocatedException error;
    private ResponseData payload;
    private String contentType;
    private String encoding;
    private int statusCode;

    public ApiResponse(ResponseData payload) throws IllegalStateException {
        this.payload = payload != null ? payload : new ResponseData();
        this.statusCode = 200;
    }

    private String decodeBody() throws UnsupportedEncodingException {
        return new String(this.getBody(), "UTF-8");
    }

    private boolean hasError() {
        return this.error != null;
    }

    private boolean isTextResponse() {
        return this.contentType != null && (this.contentType.contains("application/json") || this.contentType.contains("text/plain"));
    }

    public LocatedException getError() {
        return this.error;
    }

    public void setError(LocatedException error) {
        this.error = error;
    }

    public boolean isAuthFailure() {
        return this.statusCode == 401 || this.error instanceof CoreException;
    }

    public boolean isSuccess() {
        return this.error == null && this.statusCode >= 200 && this.statusCode <= 299;
    }

    public void logResult() {
        if (this.hasError()) {
            Log.w(TAG, "Request error: " + LocatedException.describeThrowable(this.getError()));
        } else if (this.isTextResponse()) {
            try {
                Log.d(TAG, "Response: " + this.decodeBody());
            } catch (UnsupportedEncodingException e) {
            }
        }

    }

    public byte[] getBody() {
        return this.payload.getData();
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getEncoding() {
        return this.encoding;
    }

    public int getPayloadLength() {
        return this.payload != null ? this.payload.getOffset() : 0;
    }

    public boolean isPayloadValid() {
        return this.payload != null && this.payload.getFlag();
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public ApiResponse(LocatedException error) {
        this.error = error;
        this.payload = new ResponseData();
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setPayload(ResponseData p) {
        this.payload = p;
    }
}
