package com.alvotia.core;

public final class ClientInfoFactory {
    private ClientInfoFactory() {

    }

    public static HttpRequest create() {
        return new HttpRequest(1, ConfigRegistry.ServiceUrls.service3BaseUrl() + "");
    }
}
