package com.alvotia.core;

/**
 * Endpoints of the visits service: one visit, or a batch of them.
 */
public final class PolicyProvider {

    private PolicyProvider() {
    }

    public static HttpRequest defaultPolicy() {
        return HttpRequest.post(ConfigRegistry.ServiceUrls.service4BaseUrl()
                + ConfigRegistry.ServiceUrls.eventsPath());
    }

    public static HttpRequest batchPolicy() {
        return HttpRequest.post(ConfigRegistry.ServiceUrls.service4BaseUrl()
                + ConfigRegistry.ServiceUrls.bulkEventsPath());
    }
}
