package com.alvotia.core;

public interface DataSource {
    RingtoneInfo getSource();
}
