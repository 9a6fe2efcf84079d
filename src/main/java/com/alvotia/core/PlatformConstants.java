package com.alvotia.core;

public interface PlatformConstants {
    String PLATFORM_ANDROID = "android";
}
