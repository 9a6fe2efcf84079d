package com.alvotia.core;

public interface InfoProvider {
    StringPair3 getInfo();
}
