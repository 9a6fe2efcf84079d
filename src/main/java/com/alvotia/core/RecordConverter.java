package com.alvotia.core;

import java.util.ArrayList;
import java.util.List;

// Runs the registry's listing command and turns each output line of the form
// "package:<path>=<name> installer=<installer>" into one entry (name, path, installer).
public class RecordConverter {
    private static final String PACKAGE_PREFIX = "package:";
    private static final String INSTALLER_PREFIX = "installer=";

    private final CheckRegistry registry;
    private final CommandRunner commandRunner;

    public RecordConverter(CheckRegistry registry, CommandRunner commandRunner) {
        this.registry = registry;
        this.commandRunner = commandRunner;
    }

    public List<LocationInfo> getEntries() {
        String[] lines = commandRunner.execLines(registry.getCommand(), null);
        if (lines == null) {
            return null;
        }
        List<LocationInfo> entries = new ArrayList<>();
        for (String line : lines) {
            LocationInfo entry = parseLine(line.trim());
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    private LocationInfo parseLine(String line) {
        if (!line.startsWith(PACKAGE_PREFIX)) {
            return null;
        }
        String[] tokens = line.substring(PACKAGE_PREFIX.length()).split("\\s+");
        String pathAndName = tokens[0];
        int separator = pathAndName.lastIndexOf('=');
        String path = separator >= 0 ? pathAndName.substring(0, separator) : null;
        String name = separator >= 0 ? pathAndName.substring(separator + 1) : pathAndName;
        String installer = null;
        for (int i = 1; i < tokens.length; i++) {
            if (tokens[i].startsWith(INSTALLER_PREFIX)) {
                installer = tokens[i].substring(INSTALLER_PREFIX.length());
            }
        }
        return new LocationInfo.LocationInfoBuilder()
                .setCountryCode(name)
                .setCity(path)
                .setRegion(installer)
                .build();
    }
}
