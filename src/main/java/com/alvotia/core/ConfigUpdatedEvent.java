package com.alvotia.core;

public class ConfigUpdatedEvent implements Marker4 {
}
