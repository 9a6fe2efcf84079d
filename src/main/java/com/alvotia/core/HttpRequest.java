/*
 * Describes an HTTP request by a method code and a URL. It turns the code into a verb name, and
 * build rewrites the URL through a UrlBuilder that is made on first use.
 */
package com.alvotia.core;

public final class HttpRequest {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    private static final int METHOD_PUT = 2;
    private static final int METHOD_DELETE = 3;

    private final int method;
    private String url;
    private UrlBuilder builder;

    public HttpRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(METHOD_POST, url);
    }

    /**
     * The builder is seeded from the URL as it stands at the first call, and later calls reuse it,
     * so the URL that build writes back never reseeds it.
     */
    private UrlBuilder getBuilder() {
        if (builder == null) {
            builder = new UrlBuilder(this.url);
        }
        return builder;
    }

    public String getMethodName() {
        switch (method) {
            case METHOD_DELETE:
                return "DELETE";
            case METHOD_POST:
                return "POST";
            case METHOD_PUT:
                return "PUT";
            // Any code other than 1, 2 or 3 ends up here, so for example 7 gives GET.
            default:
                return "GET";
        }
    }

    public String getUrl() {
        return url;
    }

    public HttpRequest build() {
        url = getBuilder().toString();
        return this;
    }
}
