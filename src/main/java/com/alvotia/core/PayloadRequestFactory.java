/*
 * Builds a LabeledRequest event from the fixed value and attribute map, adding the measurement's
 * device id when a measurement is given and passing null as the device id when it is not.
 */
package com.alvotia.core;

import java.util.Map;

public class PayloadRequestFactory implements EventFactory2 {

    public final String value;
    public final Map<String, String> attributes;

    public PayloadRequestFactory(
            String value,
            Map<String, String> attributes
    ) {
        this.value = value;
        this.attributes = attributes;
    }

    @Override
    public Marker4 create(Measurement measurement) {
        return new LabeledRequest(
                value,
                attributes,
                (measurement != null) ? measurement.getDeviceId() : null
        );
    }
}
