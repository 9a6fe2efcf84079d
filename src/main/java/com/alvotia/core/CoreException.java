package com.alvotia.core;

public class CoreException extends UrlException {
    private static final long serialVersionUID2 = 915567341777724937L;

    public CoreException(String msg) {
        super(msg);
    }
}
