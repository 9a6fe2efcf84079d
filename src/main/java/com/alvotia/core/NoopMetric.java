package com.alvotia.core;

public class NoopMetric implements Marker4 {
}
