/*
 * Adds a label to the URL and header map stored by StringMapEntry; the label is set once in the
 * constructor and only read afterwards.
 */
package com.alvotia.core;

import java.util.Map;

public class LabeledRequest extends StringMapEntry {
    private String label;

    public LabeledRequest(final String url, final Map<String, String> headers, final String label) {
        super(url, headers);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
