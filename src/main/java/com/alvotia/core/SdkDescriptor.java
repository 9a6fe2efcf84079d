package com.alvotia.core;

import java.util.List;

/**
 * Describes one SDK part that SdkRegistry loads by class name: its initializer, the manifest
 * components it needs and the databases it owns.
 */
public interface SdkDescriptor {

    List<String> getDatabaseNames();

    SdkInitializer2 getInitializer();

    List<String> getRequiredComponents();

    String getDescription();

    String getName();
}
