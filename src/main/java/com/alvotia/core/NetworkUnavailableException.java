/*
 * A UrlException whose message is always the fixed text set by its no-argument constructor.
 */
package com.alvotia.core;

public class NetworkUnavailableException extends UrlException {

    private static final long serialVersionUID5 = -2297605162404293021L;

    public NetworkUnavailableException() {
        super("Network unavailable");
    }

}
