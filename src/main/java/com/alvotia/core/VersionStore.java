package com.alvotia.core;

public interface VersionStore {
    int getIndex();

    void setIndex(int index);
}
