/*
 * Stores a set of IntPair values in a preference entry as a string set, one JSON string per value,
 * converting through JsonModel in both directions. A bad value on read or write removes the whole
 * stored set, so the next read returns an empty set. The entry lookup in getPrefs reports an
 * IllegalArgumentException to the ErrorReporter and then tries once more.
 */
package com.alvotia.core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TransitionStore {

    private static final String TAG = LogTags.formatTag(TransitionStore.class);
    private static final String TRANSITIONS_SET_KEY = "transitions_set";

    private final ErrorReporter errorReporter;

    public TransitionStore(Context context) {
        ContextHolder.init(context);
        // The reporter comes from Clock2.getSimInfo and is used only in getPrefs.
        errorReporter = Clock2.getSimInfo();
    }

    public Set<IntPair> getTransitions() {
        Set<IntPair> transitions = new HashSet<>();
        try {
            Set<String> encryptedSet =
                    getPrefs().getSet(TRANSITIONS_SET_KEY, new HashSet<String>());
            for (String encryptedTransition : encryptedSet) {
                transitions.add(
                        new JsonModel(new JSONObject(encryptedTransition)).toRecord()
                );
            }
        } catch (AlvotiaException2 | JSONException e) {
            getPrefs().remove3(TRANSITIONS_SET_KEY).commit();
            return new HashSet<>();
        }
        return transitions;
    }

    public void saveTransitions(Set<IntPair> transitions) {
        try {
            Set<String> encryptedSet = new HashSet<>();
            for (IntPair transition : transitions) {
                JSONObject encryptedTransition = new JsonModel(transition).toJson();
                encryptedSet.add(encryptedTransition.toString());
            }
            getPrefs().putSet(TRANSITIONS_SET_KEY, encryptedSet).commit();
        } catch (AlvotiaException2 e) {
            // On a conversion failure nothing new is written, and the old stored set is removed.
            getPrefs().remove3(TRANSITIONS_SET_KEY).commit();
        }
    }

    private PreferenceStore.PrefsEntry getPrefs() {
        try {
            return PreferenceStore.getInstance(ContextHolder.getContext())
                .getEntry(ConfigRegistry.ActivityNames.activityTransitionsDbClassName());
        } catch (IllegalArgumentException e) {
            // The retry below has no catch, so a second failure reaches the caller.
            errorReporter.reportError(TAG, e, SdkFacade.ERROR_SOURCE, false);
            return PreferenceStore.getInstance(ContextHolder.getContext())
                .getEntry(ConfigRegistry.ActivityNames.activityTransitionsDbClassName());
        }
    }
}
