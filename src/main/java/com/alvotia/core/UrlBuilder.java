/*
 * Offers two independent ways to build URLs. An instance wraps an Android Uri.Builder parsed from
 * a string and renders it in toString, while the static encodeQuery appends map entries to a base
 * URL as query parameters. Names and values are UTF-8 URL-encoded, and array or collection values
 * become a single parameter whose encoded elements are joined by raw commas.
 */
package com.alvotia.core;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

public class UrlBuilder {
    private final Uri.Builder builder;

    public UrlBuilder(String url) {
        this.builder = Uri.parse(url).buildUpon();
    }

    public static String encodeQuery(String baseUrl, Map<String, Object> queryParams) throws UnsupportedEncodingException {
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Empty arrays and collections add nothing, not even the parameter name. For example,
            // base /items with ids = [1, 2] gives /items?ids=1,2.
            if (value.getClass().isArray()) {
                Object[] array = (Object[]) value;
                if (array.length > 0) {
                    appendArrayParam(urlBuilder, array, key);
                }
            } else if (value instanceof Collection) {
                Collection<?> collection = (Collection<?>) value;
                if (collection.size() > 0) {
                    appendCollectionParam(urlBuilder, collection, key);
                }
            } else {
                urlBuilder.append(urlBuilder.toString().contains("?") ? "&" : "?")
                        .append(String.format("", encode(key), encode(value.toString())));
            }
        }

        return urlBuilder.toString();
    }

    private static void appendArrayParam(StringBuilder urlBuilder, Object[] array, String paramName) throws UnsupportedEncodingException {
        // The separator is chosen by scanning everything built so far, so a base URL that already
        // contains a query string gets & for its first parameter.
        urlBuilder.append(urlBuilder.toString().contains("?") ? "&" : "?")
                .append(encode(paramName))
                .append("=");
        int totalSize = array.length;
        for (int i = 0; i < totalSize; i++) {
            Object obj = array[i];
            if (obj != null) {
                urlBuilder.append(encode(obj.toString()));
                // Null elements are skipped, and a comma follows each written element unless that
                // element sits at the last index.
                if (i + 1 != totalSize) {
                    urlBuilder.append(',');
                }
            }
        }
    }

    private static void appendCollectionParam(StringBuilder urlBuilder, Collection<?> collection, String paramName) throws UnsupportedEncodingException {
        urlBuilder.append(urlBuilder.toString().contains("?") ? "&" : "?")
                .append(encode(paramName))
                .append("=");
        int totalSize = collection.size();
        int i = 0;
        for (Object obj : collection) {
            if (obj != null) {
                urlBuilder.append(encode(obj.toString()));
                if (i + 1 != totalSize) {
                    urlBuilder.append(',');
                }
            }
            // The index advances for null elements too, keeping it aligned with the element's
            // position in the collection for the last-element test.
            i++;
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // URLEncoder turns spaces into + and escapes reserved characters such as & and =, so a
        // value like a b becomes a+b.
        return URLEncoder.encode(value, "UTF-8");
    }

    @Override
    public String toString() {
        return this.builder.build().toString();
    }
}
