/*
 * Each call gets a POST request to the base URL that ConfigRegistry gives.
 */
package com.alvotia.core;

/**
 * Endpoint of the remote-config service.
 */
public final class FallbackPolicies {

    private FallbackPolicies() {
    }

    public static HttpRequest defaultPolicy() {
        return HttpRequest.post(ConfigRegistry.ServiceUrls.service5BaseUrl());
    }
}
