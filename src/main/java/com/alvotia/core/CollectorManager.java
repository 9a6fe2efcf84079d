/*
 * Builds a fixed pair of result callbacks around a cache and a rule set loaded from settings, then
 * fans each collected marker out to them. collect() first makes the given ScanConfig the
 * repository's root, so every callback sees the same repository with that root. snapshot() derives
 * a ScanConfig from the repository through ResultSelector. Instances come only from Builder, which
 * passes on any unset field as null.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CollectorManager {

    private final SettingsReader config;
    private final IndexedRuleSet repository;
    public ResultSelector snapshotFactory;
    public List<ResultCallback2> callbacks;


    /**
     * ContextHolder is initialised before anything else, and the callbacks list must exist before
     * addCollectors appends to it.
     */
    private CollectorManager(Builder y) {
        ContextHolder.init(Builder.getContext(y));
        callbacks = new ArrayList<>();
        addCollectors(Builder.getSource(y));
        config = Builder.getSettings(y);
        repository = new IndexedRuleSet(RecordSnapshot.readRecord(config));
        snapshotFactory = new ResultSelector();
    }

    public ScanConfig snapshot() {
        return snapshotFactory.selectResult(this.repository);
    }

    /**
     * Callbacks run in the order they are added here: the windowed handler on channel 1 first,
     * then the cache policy at level 0.
     */
    private void addCollectors(Cache cache) {
        callbacks.add(new WindowedHandler.WindowedHandlerBuilder()
            .setCounter(cache)
            .setTimeSource(config)
            .setChannelId(1)
            .build());
        callbacks.add(new DefaultCachePolicy.Builder().setStore(cache).setLevel(0).build());
    }

    public void collect(Marker4 e, ScanConfig o) {
        repository.setRoot(o);
        for (ResultCallback2 callback : callbacks) {
            callback.onResult(e, repository);
        }
    }

    public static class Builder {

        private Context context;
        private Cache source;

        private SettingsReader settings;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSource(Cache cache) {
            this.source = cache;
            return this;
        }

        public Builder setSettings(SettingsReader k) {
            this.settings = k;
            return this;
        }


        public static Cache getSource(Builder y) {
            return y.source;
        }

        public static Context getContext(Builder y) {
            return y.context;
        }

        public static SettingsReader getSettings(Builder y) {
            return y.settings;
        }


        public CollectorManager build() {
            return new CollectorManager(this);
        }
    }
}
