package com.alvotia.core;

import java.util.Collections;

public class Event2 extends PendingBatch {

    public Event2(SignalRecord request, Listener handler) {
        super(Collections.singletonList(request), handler);
    }

}
