package com.alvotia.core;

public class NoopEvent implements Marker4 {
}
