package com.alvotia.core;

import java.util.Collections;

public class Event2 extends PendingBatch {

    public Event2(EventRequest request, ResponseListener handler) {
        super(Collections.singletonList(request), handler);
    }

}
