package com.alvotia.core;

public class VisitsPredictorKeys {

    public static final String GEOFENCE_ID_KEY = "visits_predictor_geofence_id";

    public static final String DWELL_GEOFENCE_ID_KEY = "visits_predictor_dwell_geofence_id";
}
