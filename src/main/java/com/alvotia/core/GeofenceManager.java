/*
 * Adds and removes Play Services geofences in response to GeofenceCommand events on the bus and
 * reports each outcome back to the command's Holder. An ENTER-type command validates the
 * geofences, groups them by priority and registers each group with the client. An EXIT-type
 * command removes the given geofences by id, or every geofence tied to the shared PendingIntent
 * when no list is given. Client callbacks go through small listener classes that post tasks via
 * postIfActive and reach private state through the static accessors. pendingCounts holds, per
 * Holder, how many add requests are still unanswered, so success is reported only once every group
 * has succeeded.
 */
package com.alvotia.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofenceManager extends BaseComponent {

    private static final String logTag = LogTags.formatTag(GeofenceManager.class);

    /**
     * One PendingIntent is used for every add and for remove-all, so removing by intent clears
     * every geofence this manager added.
     */
    private final PendingIntent pendingIntent;
    private final Holder<GeofenceCommand> geofenceEventListener;
    /**
     * Stays null until unregister() finds permission granted and its posted task creates the
     * client; every add and remove path checks for null first.
     */
    private GeofenceManager2 geofencingClient;
    /**
     * Outstanding add-request count per Holder, written by addGeofencesToClient and decremented or
     * removed by the result tasks.
     */
    private final Map<Holder<GeofenceUpdate>, Integer> pendingCounts;
    public SettingsReader config;
    /**
     * Refreshed in unregister(); incoming commands are dropped while it is false.
     */
    private boolean permissionGranted;

    public GeofenceManager(Context context, TaskDispatcher taskDispatcher, SettingsReader config) {
        super(taskDispatcher);

        ContextHolder.init(context);

        this.config = config;
        pendingIntent = LocationIntents.geofenceIntent(ContextHolder.getContext());
        geofenceEventListener = new Holder<>(new ScanResultAdapter<GeofenceCommand>(this) {
            @Override
            public void onSuccess(GeofenceCommand geofenceEvent) {
                // Without permission, commands are dropped with no reply, and any command type
                // other than ENTER or EXIT is ignored.
                if (isPermissionGranted(GeofenceManager.this)) {
                    switch (geofenceEvent.getType()) {
                        case Geofence.GEOFENCE_TRANSITION_ENTER:
                            requestGeofencesFor(GeofenceManager.this, geofenceEvent.getGeofences(), geofenceEvent.getCallback());
                            break;
                        case Geofence.GEOFENCE_TRANSITION_EXIT:
                            addGeofencesIfReadyFor(GeofenceManager.this, geofenceEvent.getGeofences(), geofenceEvent.getCallback());
                            break;
                    }
                }
            }
        });
        pendingCounts = new HashMap<>();
    }

    /**
     * These static accessors let the listener and task classes reach private fields and methods.
     */
    public static boolean isPermissionGranted(GeofenceManager manager) {
        return manager.permissionGranted;
    }

    public static GeofenceManager2 setGeofencingClient(GeofenceManager manager, GeofenceManager2 client) {
        manager.geofencingClient = client;
        return client;
    }

    public static Map getPendingCounts(GeofenceManager manager) {
        return manager.pendingCounts;
    }

    public static void notifyExitFor(GeofenceManager manager, Collection collection, Holder holder, boolean success) {
        manager.notifyExit(collection, holder, success);
    }

    public static void requestGeofencesFor(GeofenceManager manager, Collection collection, Holder holder) {
        manager.requestGeofences(collection, holder);
    }

    public static boolean isConfiguredFor(GeofenceManager manager) {
        return manager.isConfigured();
    }

    public static void addGeofencesIfReadyFor(GeofenceManager manager, Collection collection, Holder holder) {
        manager.addGeofencesIfReady(collection, holder);
    }

    public static void notifyEnterFor(GeofenceManager manager, Collection collection, Holder holder, boolean success) {
        manager.notifyEnter(collection, holder, success);
    }

    @Override
    public void onDataEvent() {
        // Removes every geofence registered with the shared intent; there is no Holder, so no
        // result is dispatched.
        removeGeofences(null);
    }

    @Override
    public void onAuthEvent() {}

    @Override
    public void onDeviceEvent() {
        bus.unsubscribe(GeofenceCommand.class, geofenceEventListener);
        register();
    }

    @Override
    public void unregister() {
        // After the base teardown and removal of the bus registrations under this component's
        // name, this re-reads permission, posts creation of a fresh client when permission is
        // granted, and subscribes to commands again.
        super.unregister();

        bus.unregisterAll(getName());

        this.permissionGranted = FeatureGate2.isAvailable(ContextHolder.getContext());

        if (permissionGranted) {
            postIfActive(new Runnable() {
                @Override
                public void run() {
                    setGeofencingClient(GeofenceManager.this, new GeofenceManager2(ContextHolder.getContext()));

                    // With a client in place but wake-up not enabled by the current options and
                    // config, leftover geofences are removed.
                    if (!isConfiguredFor(GeofenceManager.this)) {
                        removeGeofences(null);
                    }
                }
            });
        }

        bus.subscribe(GeofenceCommand.class, geofenceEventListener);
    }

    private boolean isConfigured() {
        return WakeupScheduler.isWakeupEnabled(SdkConfigManager.getInstance(ContextHolder.getContext()).getOptions(), config);
    }

    public void removeGeofences(final Holder<GeofenceUpdate> result) {
        addGeofencesIfReady(null, result);
    }

    /**
     * Performs removal: a null collection removes everything by intent, a non-empty one removes
     * those ids, and an empty one fails with a system-service error. Without eligibility or a
     * client the Holder gets a service-unavailable error, and a null Holder receives nothing in
     * any case.
     */
    private void addGeofencesIfReady(Collection<ConfigSnapshot> collection, final Holder<GeofenceUpdate> holder) {
        if (FeatureGate2.isFullyEligible(ContextHolder.getContext()) && geofencingClient != null) {
            if (collection == null || !collection.isEmpty()) {
                addGeofences2(collection, holder);
            } else if (holder != null) {
                dispatchCommand(SdkError.ofSystemService(9), Collections.singletonList(holder));
            }
        } else if (holder != null) {
            dispatchCommand(SdkError.ofServiceUnavailable(9), Collections.singletonList(holder));
        }
    }

    private void requestGeofences(Collection<ConfigSnapshot> collection, final Holder<GeofenceUpdate> holder) {
        // Unlike removal, adding also requires isConfigured() to report wake-up enabled.
        if (!isConfigured() || !FeatureGate2.isFullyEligible(ContextHolder.getContext()) || geofencingClient == null) {
            dispatchCommand(SdkError.ofServiceUnavailable(9), Collections.singletonList(holder));
            return;
        }

        // One null or invalid entry rejects the whole batch with a policy error, so nothing is
        // partly added.
        if (allGeofencesValid(collection)) {
            addGeofencesToClient(collection, holder);
        } else {
            dispatchCommand(SdkError.ofPolicy(9), Collections.singletonList(holder));
        }
    }

    private void addGeofencesToClient(Collection<ConfigSnapshot> collection, final Holder<GeofenceUpdate> holder) {
        // Groups geofences by priority, and each priority becomes the initial trigger of its
        // group's request. For example, priorities 1, 1 and 4 give two groups, so a count of 2 is
        // stored and two requests are sent.
        SparseArray<List<Geofence>> geofences = new SparseArray<>();

        for (ConfigSnapshot geofenceEntity : collection) {
            MapUtils.addToSparseList(geofences, geofenceEntity.getPriority(), buildGeofence(geofenceEntity));
        }

        // The count is stored before any request goes out; a second batch for the same Holder
        // overwrites the earlier count.
        pendingCounts.put(holder, geofences.size());

        for (int i = 0; i < geofences.size(); ++i) {
            int initialTrigger = geofences.keyAt(i);
            addGeofenceRequest(collection, geofences.get(initialTrigger), initialTrigger, holder);
        }
    }

    private boolean allGeofencesValid(Collection<ConfigSnapshot> collection) {
        for (ConfigSnapshot geofenceEntity : collection) {
            if (geofenceEntity == null || !GeofenceUtils.isValid(ContextHolder.getContext(), geofenceEntity)) {
                return false;
            }
        }

        // Reached only if every entry passed, so an empty collection is the one case that fails
        // here.
        return !collection.isEmpty();
    }

    private void addGeofences2(Collection<ConfigSnapshot> collection, final Holder<GeofenceUpdate> holder) {
        // A non-null collection removes only its own ids; null removes everything registered with
        // pendingIntent.
        Task<Void> removeGeofencesTask = collection != null ?
                geofencingClient.removeGeofencesByIds(GeofenceUtils.extractIds(collection)) :
                geofencingClient.removeGeofencesByIntent(pendingIntent);

        if (removeGeofencesTask != null) {
            removeGeofencesTask.addOnSuccessListener(new GeofenceSuccessListener(this, collection, holder))
                    .addOnFailureListener(new GeofenceFailureListener(this, collection, holder));
        } else {
            // A null task from the client is reported at once as an exit failure.
            notifyExit(collection, holder, false);
        }
    }

    /**
     * Add outcome: success sends an ENTER GeofenceUpdate with the whole requested collection,
     * failure sends an external-API error, and a null Holder gets nothing.
     */
    private void notifyEnter(Collection<ConfigSnapshot> collection, Holder<GeofenceUpdate> holder, boolean success) {
        if (holder != null) {
            if (success) {
                dispatchEventTo(new GeofenceUpdate(Geofence.GEOFENCE_TRANSITION_ENTER, collection), Collections.singletonList(holder));
            } else {
                dispatchCommand(SdkError.ofExternalApi(), Collections.singletonList(holder));
            }
        }
    }

    /**
     * Removal outcome, the same as notifyEnter but with an EXIT update.
     */
    private void notifyExit(Collection<ConfigSnapshot> collection, Holder<GeofenceUpdate> holder, boolean success) {
        if (holder != null) {
            if (success) {
                dispatchEventTo(new GeofenceUpdate(Geofence.GEOFENCE_TRANSITION_EXIT, collection), Collections.singletonList(holder));
            } else {
                dispatchCommand(SdkError.ofExternalApi(), Collections.singletonList(holder));
            }
        }
    }

    private void addGeofenceRequest(final Collection<ConfigSnapshot> collection, List<Geofence> geofenceList, int initialTrigger, final Holder<GeofenceUpdate> holder) {
        GeofencingRequest geofencingRequest = new GeofencingRequest.Builder()
                .addGeofences(geofenceList)
                .setInitialTrigger(initialTrigger)
                .build();

        Task<Void> addGeofencesTask = geofencingClient.addGeofences(geofencingRequest, pendingIntent);
        if (addGeofencesTask != null) {
            addGeofencesTask.addOnSuccessListener(new GeofenceRemovalSuccessListener(this, holder, collection))
                    .addOnFailureListener(new GeofenceRequestFailureListener(this, holder, collection));
        } else {
            // The count is dropped first, so later successes from other groups of this batch find
            // no entry and stay silent, and the batch reports failure only once.
            pendingCounts.remove(holder);
            notifyEnter(collection, holder, false);
        }
    }

    private Geofence buildGeofence(ConfigSnapshot geofenceEntity) {
        // Each optional setting is applied only when its source value is non-null; the name is
        // always used as the request id.
        Geofence.Builder builder = new Geofence.Builder().setRequestId(geofenceEntity.getName());

        if (geofenceEntity.getLimit() != null) {
            builder.setTransitionTypes(geofenceEntity.getLimit());
        }

        if (geofenceEntity.getConfidence() != null && geofenceEntity.getThreshold() != null && geofenceEntity.getWeight() != null) {
            builder.setCircularRegion(geofenceEntity.getConfidence(), geofenceEntity.getThreshold(), geofenceEntity.getWeight().floatValue());
        }

        if (geofenceEntity.getLevel() != null) {
            builder.setLoiteringDelay(geofenceEntity.getLevel());
        }

        if (geofenceEntity.getTimestamp() != null) {
            // The timestamp is an absolute elapsedRealtime deadline turned into a remaining
            // duration: 500000 with a clock reading of 200000 gives 300000 ms.
            builder.setExpirationDuration(geofenceEntity.getTimestamp() - SystemClock.elapsedRealtime());
        }

        if (geofenceEntity.getCode() != null) {
            builder.setNotificationResponsiveness(geofenceEntity.getCode());
        }

        return builder.build();
    }

    public static GeofencingEvent parseGeofencingEvent(Intent intent) {
        return GeofencingEvent.fromIntent(intent);
    }
}
