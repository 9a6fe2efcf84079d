package com.alvotia.core;

public interface ModelSource {
    StringIntPair getModel();
}
