package com.alvotia.core;

public class CoreException3 extends LocatedException {

    private static final long serialVersionUID = -6371710870836110193L;

    public CoreException3(String detailMessage) {
        super(detailMessage);
    }
}
