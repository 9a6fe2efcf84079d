package com.alvotia.core;

//this is a container for a single work unit
public class TaskEntry {
    private final Runnable runnable;
    private final String name;
    private final int id;

    public TaskEntry(final int id, final String name, final Runnable runnable) {
        this.id = id;
        this.name = name;
        this.runnable = runnable;
    }

    public String getName() {
        return this.name;
    }

    public Runnable getRunnable() {
        return this.runnable;
    }

    public int getId() {
        return this.id;
    }
}
