package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PayloadMapper {

    public static Map<String, Serializable> toMap(final SessionRecord sessionEnvelope) {
        final Map<String, Serializable> dataMap = new HashMap<>();

        MapUtils.putIfNotNull(dataMap, SessionRecordKeys.LABEL_KEY, sessionEnvelope.getLabel());
        dataMap.put(SessionRecordKeys.PRIORITY_KEY, sessionEnvelope.getPriority());
        dataMap.put(SessionRecordKeys.STARTED_AT_KEY, sessionEnvelope.getStartedAt());
        dataMap.put(SessionRecordKeys.ENDED_AT_KEY, sessionEnvelope.getEndedAt());
        dataMap.put(SessionRecordKeys.WINDOW_START_KEY, sessionEnvelope.getWindowStart());
        dataMap.put(SessionRecordKeys.WINDOW_END_KEY, sessionEnvelope.getWindowEnd());

        switch (sessionEnvelope.getKind()) {
            case 1:
                dataMap.put(SessionRecordKeys.KIND_KEY, SessionRecordKeys.KIND_ONE);

                break;

            case 2:
                dataMap.put(SessionRecordKeys.KIND_KEY, SessionRecordKeys.KIND_TWO);

                break;

            case 3:
                dataMap.put(SessionRecordKeys.KIND_KEY, SessionRecordKeys.KIND_THREE);

                break;

            case 4:
                dataMap.put(SessionRecordKeys.KIND_KEY, SessionRecordKeys.KIND_FOUR);

                break;

            case 5:
                dataMap.put(SessionRecordKeys.KIND_KEY, SessionRecordKeys.KIND_FIVE);

                break;

            default:
                break;
        }

        return dataMap;
    }

}
