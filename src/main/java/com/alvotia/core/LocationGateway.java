package com.alvotia.core;

/**
 * <p>
 * Reverse geocoding and upload of measurements and event batches.
 * </p>
 *
 */
public interface LocationGateway {

    /**
     * <p>
     * Reverse geocode a pair of latitude and longitude.
     * </p>
     *
     * @param latitude  latitude value.
     * @param longitude longitude value.
     * @return {@link ProfileRecord} containing the address reverse geocoded.
     */
    ProfileRecord geocode(double latitude, double longitude);

    /**
     * Clears all cached data.
     */
    void clearCache();

    /**
     * <p>
     * Send a measurements for SDK's server side consumption.
     * </p>
     *
     * @param visit Measurement to be sent.
     */
    void sendSignals(Measurement visit, Callback<Void> callback);

    /**
     * <p>
     * Sends an event batch for SDK's server side consumption.
     * </p>
     *
     * @param eventBatch Event batch to be sent.
     */
    void sendReport(KeySetPair eventBatch, Callback<Void> callback);
}
