package com.alvotia.core;

public interface DataSource {
    DataRecord getSource();
}
