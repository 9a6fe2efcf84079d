/*
 * Parses a URI's query string into a map from decoded names to either a decoded string or a list
 * of decoded strings. splitQuery reads the query in its still-encoded form, and readParameters
 * splits it on & and =. parseUri then decodes each part and turns comma-separated values, keys
 * ending in [] and repeated keys into lists. replaceTokens is a separate helper that substitutes
 * map values into a text.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlQueryParser {

    private UrlQueryParser() {
    }

    private static final String LIST_SEPARATOR = ",";

    /**
     * Malformed input throws URISyntaxException from the URI constructor before any parsing
     * starts.
     */
    public static HashMap<String, Object> parseUrl(String url) throws URISyntaxException {
        URI uri = new URI(url);
        return UrlQueryParser.parseUri(uri);
    }

    public static HashMap<String, Object> parseUri(URI uri) {
        HashMap<String, Object> params = new HashMap<>();
        for (UrlQueryParser.QueryParameter parameter : UrlQueryParser.splitQuery(uri)) {
            String key = UrlQueryParser.decodeValue(parameter.getName());
            String value = parameter.getValue();
            // A parameter with no = or with nothing after it, such as "a" or "a=", maps to an
            // empty string and replaces whatever the key held before.
            if (value == null) {
                params.put(key, "");
            } else {
                // The comma test runs on the raw value, so an encoded %2C stays inside one item.
                // "c=x,y" gives a two-item list that overwrites any earlier entry, and in this
                // branch the key keeps any [] suffix.
                if (value.contains(LIST_SEPARATOR)) {
                    List<String> listValue = new ArrayList<>();
                    String[] strItems = value.split(LIST_SEPARATOR);
                    for (String strItem : strItems) {
                        listValue.add(UrlQueryParser.decodeValue(strItem));
                    }
                    params.put(key, listValue);
                } else {
                    boolean isArray = false;
                    // The suffix is checked on the decoded key, so "tag%5B%5D" is handled like
                    // "tag[]".
                    if (key.endsWith(UrlQueryParser.ARRAY_SUFFIX)) {
                        key = key.substring(0, key.length() - UrlQueryParser.ARRAY_SUFFIX.length());
                        isArray = true;
                    }
                    Object existingValue = params.get(key);
                    // Repeated keys collect into a list: for "id=1&id=2" the first pair stores
                    // "1", the second replaces it with the list [1, 2], and a third id would be
                    // appended.
                    if (existingValue != null) {
                        if (existingValue instanceof List<?>) {
                            @SuppressWarnings("unchecked")
                            List<String> arrayValue = (List<String>) existingValue;
                            arrayValue.add(UrlQueryParser.decodeValue(value));
                        } else {
                            List<String> arrayValue = new ArrayList<>();
                            // The existing string was already decoded when it was stored, so it is
                            // added as it is.
                            arrayValue.add((String) existingValue);
                            arrayValue.add(UrlQueryParser.decodeValue(value));
                            params.put(key, arrayValue);
                        }
                    } else {
                        // With the suffix, even the first value goes into a list, so "tag[]=x"
                        // gives tag -> [x].
                        if (isArray) {
                            List<String> arrayValue = new ArrayList<>();
                            arrayValue.add(UrlQueryParser.decodeValue(value));
                            params.put(key, arrayValue);
                        } else {
                            params.put(key, UrlQueryParser.decodeValue(value));
                        }
                    }
                }
            }
        }
        return params;
    }

    private static List<UrlQueryParser.QueryParameter> splitQuery(URI uri) {
        List<UrlQueryParser.QueryParameter> query = Collections.emptyList();
        // The raw form keeps %26 and %3D encoded, so they are not taken as separators; a missing
        // or empty query gives an empty immutable list.
        String rawQuery = uri.getRawQuery();
        if (rawQuery != null && rawQuery.length() > 0) {
            query = new ArrayList<>();
            Scanner scanner = new Scanner(rawQuery);
            UrlQueryParser.readParameters(query, scanner);
        }
        return query;
    }

    public static String replaceTokens(String text, Map<String, Object> replacements) {
        for (String replacement : replacements.keySet()) {
            // Each key, with a closing bracket appended, is used as a regular expression, and the
            // value's toString is used as the replacement string. Regex characters in keys, and
            // dollar signs or backslashes in values, are interpreted rather than copied. Keys are
            // applied in the map's iteration order.
            text = text.replaceAll("" + replacement + "]", replacements.get(replacement).toString());
        }
        return text;
    }

    private static void readParameters(List<UrlQueryParser.QueryParameter> query, Scanner scanner) {
        scanner.useDelimiter(PAIR_SEPARATOR);
        while (scanner.hasNext()) {
            // String.split drops trailing empty pieces, so "a=" gives one piece and "a=b=c" gives
            // three, which is rejected below.
            String[] nameValue = scanner.next().split(KEY_VALUE_SEPARATOR);
            if (nameValue.length == 0 || nameValue.length > 2)
                throw new IllegalArgumentException("bad parameter");

            String name = nameValue[0];
            String value = nameValue.length == 2 ? nameValue[1] : null;
            query.add(new UrlQueryParser.QueryParameter(name, value));
        }
    }

    private static String decodeValue(String encodedValue) {
        try {
            // URLDecoder also turns + into a space and throws IllegalArgumentException on a broken
            // % escape. UTF-8 is always supported, so the catch only wraps the checked exception.
            return URLDecoder.decode(encodedValue, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    private static final String ARRAY_SUFFIX = "[]";
    private static final String PAIR_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";

    /**
     * Mutable name and value pair. Equality and hashing use both fields and handle nulls, and
     * because equals tests with instanceof, an instance of a subclass can equal a plain one.
     */
    public static class QueryParameter implements Serializable {

        public QueryParameter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        private String name;
        private String value;

        public String getValue() {
            return this.value;
        }

        public String getName() {
            return this.name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof UrlQueryParser.QueryParameter))
                return false;

            UrlQueryParser.QueryParameter that = (UrlQueryParser.QueryParameter) o;

            if (name != null ? !name.equals(that.name) : that.name != null)
                return false;
            if (value != null ? !value.equals(that.value) : that.value != null)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return super.toString();
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
