/*
 * Keeps an account id and an encrypted address map in a KeyValueStore and exposes them together as
 * a KeyedValue. Each mutator reads the state, changes one stored entry, reads the state again, and
 * dispatches a StateHolder on the TaskDispatcher only when the two snapshots differ. start() runs
 * a preferences check through removeStaleKey.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.HashMap;

public class PersistedStateManager implements SimProvider {
    private final TaskDispatcher eventBus;
    private final KeyValueStore storage;
    private final Controller preferences;

    public PersistedStateManager(
            TaskDispatcher eventBus,
            KeyValueStore storage,
            Controller preferences) {

        this.eventBus = eventBus;
        this.storage = storage;
        this.preferences = preferences;
    }

    private void removeStaleKey() {
        // setLevel is called with the config code id only when isSupported reports true for that
        // same id.
        if (preferences.isSupported(ConfigRegistry.ConfigCodeNames.configCodeId())) {
            preferences.setLevel(ConfigRegistry.ConfigCodeNames.configCodeId());
        }
    }

    @Override
    public KeyedValue getState() {
        // readId gives null for a missing or non-String id, and readPayload gives null whenever
        // building the address throws.
        HashMap<String, Serializable> data = storage.getByKeys(KeyConstants.PRIMARY_KEY, KeyConstants.SECONDARY_KEY);

        return new KeyedValue.KeyedValueBuilder()
                .setKey(readId(data))
                .setValue(readPayload(data))
                .build();
    }

    @Override
    public void start() {
        removeStaleKey();
    }

    @Override
    public void clearAddress() {
        KeyedValue state = getState();

        storage.remove(KeyConstants.SECONDARY_KEY);

        saveIfChanged(state, getState());
    }

    @Override
    public void clearAccountId() {
        KeyedValue state = getState();

        storage.remove(KeyConstants.PRIMARY_KEY);

        saveIfChanged(state, getState());
    }

    @Override
    public void setAccountId(String id) {
        KeyedValue state = getState();

        storage.put(KeyConstants.PRIMARY_KEY, id);

        saveIfChanged(state, getState());
    }

    @Override
    public void setAddress(UserAddress userAddress) {
        KeyedValue state = getState();

        AddressData data = new AddressData(userAddress);

        storage.putMap(KeyConstants.SECONDARY_KEY, data.toEncryptedMap());

        saveIfChanged(state, getState());
    }

    private String readId(HashMap<String, Serializable> data) {
        return data.get(KeyConstants.PRIMARY_KEY) instanceof String ?
                (String)data.get(KeyConstants.PRIMARY_KEY) :
                null;
    }

    private UserAddress readPayload(HashMap<String, Serializable> data) {
        UserAddress userAddress = null;

        // Any exception while casting or converting the stored map yields a null address instead
        // of propagating.
        try {
            //noinspection unchecked
            userAddress = new AddressData((HashMap<String, Serializable>)data.get(KeyConstants.SECONDARY_KEY))
                    .toDataObject();
        } catch (Exception ex) {
            // drops the unreadable entry from the loaded data
            data.remove(KeyConstants.SECONDARY_KEY);
        }

        return userAddress;
    }

    private void saveIfChanged(KeyedValue oldState, KeyedValue newState) {
        // Dispatches when exactly one snapshot is null, or when both are non-null and equals
        // reports a difference; if KeyedValue.equals compares contents, setAccountId with the id
        // already stored fires no event.
        if (newState != null ?
                !newState.equals(oldState) :
                oldState != null) {

            eventBus.dispatch(new StateHolder(newState));
        }
    }
}
