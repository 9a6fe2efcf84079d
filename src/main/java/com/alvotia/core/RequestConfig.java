package com.alvotia.core;

public class RequestConfig {
    private final String name;
    private final String token;
    private final int retryCount;
    private final HttpRequest endpoint;

    private RequestConfig(Builder builder) {
        this.name = builder.name;
        this.token = builder.token;
        this.retryCount = builder.retryCount;
        this.endpoint = builder.endpoint;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpRequest getEndpoint() {
        return endpoint;
    }

    public static class Builder {
        private String name;
        private String token;
        private int retryCount;
        private HttpRequest endpoint;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setEndpoint(HttpRequest endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
