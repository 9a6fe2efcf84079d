/*
 * Runs one-time upgrades of locally stored SDK data. Each step is a Runnable wrapped in a
 * TaskEntry with a version number and a label and handed to a TaskBatch that is backed by a
 * MigrationVersionStore. migrate registers steps for versions 1 to 11 through addTask or
 * addDeferredTask and then calls flush on the batch. The steps move legacy preference data
 * (opt-out, consent, user and push properties, device-state job lists) into newer stores, delete
 * obsolete databases and keys, and cancel leftover jobs and alarms. The static helpers beside
 * migrate cover preference access, job and alarm cancellation, and the mapping of job names to
 * numeric ids.
 */
package com.alvotia.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesMigrator
{
    private static final String TAG = LogTags.formatTag(PreferencesMigrator.class);

    public static final String deviceStateDbName = "com.alvotia.core.devicestate.DeviceStateDb";
    public static final String dbAlarmMapKey = "db_alarm_map";
    public static final String jobsMapKey = "jobs_map";
    public static final String agelessJobsKey = "ageless_jobs";
    public static final String timeIntervalKey = "time_interval";
    public static final String systemCurrentTimeKey = "system_current_time";
    public static final String userAddressKey = "user_address";
    /**
     * Passed to TaskBatch together with the version store; it equals the highest TaskEntry version
     * registered in migrate (11).
     */
    private static final int TASK_BATCH_LIMIT = 11;

    // Ids used to cancel Jobs
    private static final List<Integer> jobIds = Arrays.asList(new Integer[]{});

    /**
     * Used by step 11 when the fallback region is set to anything other than emptyString.
     */
    public static List getJobIds()
    {
        return jobIds;
    }

    /**
     * Passed to every ConsentState4.mergeStatus call in the consent step, each time with the
     * status "undefined".
     */
    public static final Set<String> noConsentTypes = new HashSet<>();

    public static final String privacyKey = "privacy";
    public static final String objectKey = "object";
    public static final String commonKey = "common";
    public static final String optOutKey = "opt_out";

    public static final String userConsentKey = "user_consent";
    public static final String consentTypesKey = "consent_types";

    public static final String healthEventSentKey = "health_event_sent_successfully";

    public static final String userKey = "user";
    public static final String userIdKey = "user_id";
    public static final String pushNotificationsEnabledAltKey = "push_notifications_enabled";
    public static final String pushProviderKey = "push_provider";
    public static final String pushProviderNameAltKey = "push_provider_name";
    public static final String pushProviderTokenAltKey = "push_provider_token";
    public static final String emptyString = "";

    // Push notifications
    public static final String pushNotificationsEnabledKey = "push_notifications_enabled";
    public static final String pushProviderNameKey = "push_provider_name";
    public static final String pushProviderTokenKey = "push_provider_token";

    // Device State Trigger Reasons
    public static final String currentDeviceStateEventKey = "current_device_state_event";
    public static final String lastSentDeviceStateEventKey = "last_sent_device_state_event";
    public static final String lastAppOpenTimestampKey = "KEY_LAST_APP_OPEN_TIMESTAMP";

    // Ids of jobs cancelled when no fallback region is set
    private static final List<Integer> alarmIds = Arrays.asList(new Integer[]{});
    /**
     * Two alarm variants: the legacy action is cancelled with request code 99 and the newer one
     * with 88. Action and request code must match the original PendingIntent for the cancel to
     * reach it.
     */
    private static final String legacyAlarmTriggeredEventName = "com.inlocomedia.android.core.AlarmTriggeredEvent";
    private static final String alarmTriggeredEventName = "com.alvotia.core.AlarmTriggeredEvent";
    private static final int alarmIdLegacyVersion = 99;
    private static final int alarmIdNewVersion = 88;

    public static List getAlarmIds()
    {
        return alarmIds;
    }

    /**
     * Public entry points used by the migration steps; each delegates to a private helper below.
     */
    public static PreferenceStore.PrefsEntry getPreferences(final Context context, final String database)
    {
        return getPreferencesSafely(context, database);
    }

    public static void cancelJobs(Context context, List jobs)
    {
        cancelJobList(context, jobs);
    }

    public static void cancelAlarm(Context context, String eventName, int alarmId)
    {
        cancelAlarmEvent(context, eventName, alarmId);
    }

    /**
     * Registration follows the order below, and version numbers repeat: 1 labels three steps,
     * while 6 and 7 label two each.
     */
    public static void migrate(final Context context)
    {
        // The version store is opened on the legacy migrations database.
        final MigrationVersionStore taskStore = new MigrationVersionStore(context, DatabaseNames.Legacy.migrationsDb());
        final TaskBatch limiter = new TaskBatch(TASK_BATCH_LIMIT, taskStore);

        limiter.addDeferredTask(new TaskEntry(1, "Migrate configs", new Runnable()
        {
            @Override
            public void run()
            {
                final PreferenceStore preferences = PreferenceStore.getInstance(context);
                final PreferenceStore.PrefsEntry prefsEditor = preferences.getEntry(DatabaseNames.Legacy.configDb());

                final RemoteConfigStore reportStorage = new RemoteConfigStore();

                // Migrate opt out state
                String privacyJson = prefsEditor.getString(objectKey);
                // Without a stored object there is nothing to migrate, but the three legacy config
                // databases below are still removed.
                if(privacyJson != null)
                {
                    try
                    {
                        // The legacy object is stored encrypted, so it is decrypted before
                        // parsing; the flag is read from privacy.opt_out.
                        privacyJson = AesUtil.decrypt(privacyJson);
                        boolean optOutState = new JSONObject(privacyJson).getJSONObject(privacyKey).getBoolean(optOutKey);

                        // Rebuilds the flag nested as {EventKeys.keyOne: {common: {privacy:
                        // {opt_out: x}}}} before saving it through TimedPayloadJson.
                        JSONObject newReport = new JSONObject();
                        newReport.put(optOutKey, optOutState);

                        JSONObject payload = new JSONObject();
                        payload.put(privacyKey, newReport);

                        JSONObject temp = new JSONObject();
                        temp.put(commonKey, payload);

                        JSONObject jsonPayload = new JSONObject();
                        jsonPayload.put(EventKeys.keyOne, temp);

                        reportStorage.save(TimedPayloadJson.fromJson(jsonPayload));

                    }
                    catch (Throwable t)
                    {
                        // Any failure (decryption, a missing key, parsing or saving) clears the
                        // remote config store rather than leaving a partial value.
                        reportStorage.clear();
                    }
                }

                // Reached whether the opt-out migration succeeded, failed or had no data, since
                // the catch above takes every Throwable.
                preferences.remove(DatabaseNames.Legacy.configDb());
                preferences.remove(DatabaseNames.Legacy.configExtrasDb());
                preferences.remove(DatabaseNames.Legacy.configMetadataDb());
            }
        }));

        // The cleanup Runnable comes from DatabaseCleaner2, built from the list of obsolete legacy
        // databases.
        limiter.addTask(new TaskEntry(1, "Delete DBs", DatabaseCleaner2.createCleanupTask(context, DatabaseNames.Legacy.obsoleteDatabases())));

        limiter.addDeferredTask(new TaskEntry(1, "Encrypt Shared Preferences", new Runnable()
        {
            @Override
            public void run()
            {
                final PreferenceStore preferences = PreferenceStore.getInstance(context);

                try
                {
                    preferences.migrateEntries();
                }
                catch (Throwable error)
                {
                    // if this migration fails, we do not
                    // need to stop the workflow
                }
            }
        }));

        limiter.addDeferredTask(new TaskEntry(2, "Migrates user consents", new Runnable()
        {
            @Override
            public void run()
            {
                final SdkConfigManager appConfigStore = SdkConfigManager.getInstance(context);
                // If the config manager already reports itself migrated, only the existing consent
                // is merged, and the legacy consent database is not read.
                if (appConfigStore.isMigrated())
                {
                    appConfigStore.setDetailedConsent(ConsentState4.mergeStatus(appConfigStore.getDetailedConsent(), noConsentTypes, "undefined"));
                }
                else
                {
                    PreferenceStore preferences = PreferenceStore.getInstance(context);
                    PreferenceStore.PrefsEntry prefsEditor =
                            preferences.getEntry(DatabaseNames.Consent.userConsentDb());
                    String consentStateJson = prefsEditor.getString(userConsentKey);
                    if (consentStateJson == null)
                    {
                        // With no legacy consent JSON, the decision rests on stored codes.
                        // onlyConsentMissing is true only when the set holds exactly one code and
                        // that code is 61900; for example, {61900} gives true, while {61900, 5}
                        // and {} give false.
                        SortedSet<Integer> legacyErrors = DeviceInfo3.getStoredCodes(ContextHolder.getContext());
                        boolean onlyConsentMissing = legacyErrors.size() == 1 && legacyErrors.contains(61900);
                        // Builds the consent with no types selected. The boolean is true only if
                        // onlyConsentMissing holds and isPrivacyConsentRequired2() also returns
                        // true.
                        appConfigStore.setDetailedConsent(ConsentState4.mergeStatus(ConsentState4.fromSelection(null, onlyConsentMissing && appConfigStore.isPrivacyConsentRequired2()), noConsentTypes, "undefined"));
                    }
                    else
                    {
                        try
                        {
                            // Reads consent_types as an array of strings, and duplicates collapse
                            // in the HashSet; for example, ["a","a","b"] gives {a, b}.
                            JSONArray consentMethodsJsonArray = new JSONObject(consentStateJson).getJSONArray(consentTypesKey);
                            Set<String> consentMethods = new HashSet<>();
                            for (int i = 0; i < consentMethodsJsonArray.length(); ++i)
                            {
                                consentMethods.add(consentMethodsJsonArray.getString(i));
                            }
                            appConfigStore.setDetailedConsent(ConsentState4.mergeStatus(ConsentState4.fromSelection(consentMethods, true), noConsentTypes, "undefined"));
                        }
                        catch (JSONException legacyError)
                        {
                            // Malformed legacy JSON is treated as no selection with false, so the
                            // step still ends with a consent value set.
                            appConfigStore.setDetailedConsent(ConsentState4.mergeStatus(ConsentState4.fromSelection(null, false), noConsentTypes, "undefined"));
                        }
                    }
                }
            }
        }));

        limiter.addTask(new TaskEntry(3, "Delete Installation ID IV", new Runnable()
        {
            @Override
            public void run()
            {
                PreferenceStore preferences = PreferenceStore.getInstance(context);
                PreferenceStore.PrefsEntry deviceInfoPreferences =
                        preferences.getEntry(emptyString);
                deviceInfoPreferences.remove(emptyString).commit();
            }
        }));

        limiter.addDeferredTask(new TaskEntry(4, "Migrate user to registration properties", new Runnable()
        {
            @Override
            public void run()
            {
                // Starts from the existing registration extras, or a new map if there are none, so
                // stored values are kept unless a key below overwrites them.
                MapStorage registrationPropertiesStorage = new PropertiesStore();
                PreferenceStore.PrefsEntry devicePreferences =
                        PreferencesMigrator.getPreferences(context, DatabaseNames.Legacy.deviceDb());
                PreferenceStore.PrefsEntry userPreferences =
                        PreferencesMigrator.getPreferences(context, DatabaseNames.Legacy.userDb());

                HashMap<String, Serializable> retrievedProperties =
                        registrationPropertiesStorage.getExtras();
                if(retrievedProperties == null)
                {
                    retrievedProperties = new HashMap<String, Serializable>();
                }

                // The user database takes precedence; the device database is read only when the
                // user database has no user entry.
                String userString = userPreferences.getString(userKey);
                if(userString != null)
                {
                    userString = userPreferences.getString(userKey);
                }
                else
                {
                    userString = devicePreferences.getString(userKey);
                }

                if(userString != null)
                {
                    try
                    {
                        // Only user_id is carried over, under KeyConstants.PRIMARY_KEY. Each
                        // property in this step has its own try, so one unreadable value does not
                        // stop the rest.
                        JSONObject userJson = new JSONObject(userString);
                        String userId = userJson.getString(userIdKey);
                        retrievedProperties.put(KeyConstants.PRIMARY_KEY, userId);
                    }
                    catch (Exception e)
                    {
                    }
                }

                String addressJsonString =
                        devicePreferences.getString(userAddressKey);
                if(addressJsonString != null)
                {
                    JSONObject addressJson = null;
                    try
                    {
                        // A stored address may be a JSON object or a plain value. A parse failure
                        // sends it to the single-value AddressData constructor, and success sends
                        // it to fromJson; either way the encrypted map goes under SECONDARY_KEY.
                        addressJson = new JSONObject(addressJsonString);
                    }
                    catch (JSONException e)
                    {
                        // is a value instead of a json
                        try
                        {
                            AddressData wrapper = new AddressData(addressJsonString);
                            retrievedProperties.put(KeyConstants.SECONDARY_KEY, wrapper.toEncryptedMap());
                        }
                        catch (Exception e2)
                        {
                        }
                    }
                    if(addressJson != null)
                    {
                        try
                        {
                            AddressData wrapper = new AddressData();
                            wrapper.fromJson(addressJson);
                            retrievedProperties.put(KeyConstants.SECONDARY_KEY, wrapper.toEncryptedMap());
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }

                // Presence is checked with pushNotificationsEnabledAltKey and the value is read
                // with pushNotificationsEnabledKey; both constants hold the same text.
                if(devicePreferences.contains(pushNotificationsEnabledAltKey))
                {
                    try
                    {
                        retrievedProperties.put(pushNotificationsEnabledKey,
                                devicePreferences.getBoolean(pushNotificationsEnabledKey));
                    }
                    catch (Exception e)
                    {

                    }
                }

                String pushJsonString =
                        devicePreferences.getString(pushProviderKey);
                if(pushJsonString != null)
                {
                    try
                    {
                        JSONObject pushJson =
                                new JSONObject(pushJsonString);
                        // The name is put before the token is read. If the token key is missing,
                        // getString throws, the catch ends the block, and the name already put
                        // stays in the map.
                        retrievedProperties.put(pushProviderNameKey, pushJson.getString(pushProviderNameAltKey));
                        retrievedProperties.put(pushProviderTokenKey, pushJson.getString(pushProviderTokenAltKey));

                    }
                    catch (Exception e)
                    {
                    }
                }

                // setExtras is skipped when no property was found.
                if(!retrievedProperties.isEmpty())
                {
                    registrationPropertiesStorage.setExtras(retrievedProperties);
                }
                // Legacy keys are removed whether or not their values could be migrated, and both
                // entries are then committed.
                userPreferences.remove(userKey);
                devicePreferences.remove(userKey);
                devicePreferences.remove(userAddressKey);
                devicePreferences.remove(pushNotificationsEnabledKey);
                devicePreferences.remove(pushProviderNameKey);
                devicePreferences.remove(pushProviderTokenKey);

                userPreferences.commit();
                devicePreferences.commit();

            }
        }));

        limiter.addTask(new TaskEntry(5, "Delete old scheduling Shared Preferences", new Runnable()
        {
            @Override
            public void run()
            {
                PreferenceStore preferences = PreferenceStore.getInstance(context);
                // Removes both scheduling databases outright rather than individual keys.
                preferences.remove(DatabaseNames.Legacy.schedulingDb());
                preferences.remove(DatabaseNames.Legacy.schedulingStateDb());
            }
        }));

        limiter.addTask(new TaskEntry(6, "Delete old wake up Shared Preferences", new Runnable()
        {
            @Override
            public void run()
            {
                PreferenceStore preferences = PreferenceStore.getInstance(context);
                preferences.remove(DatabaseNames.Legacy.wakeUpDb());
            }
        }));

        limiter.addTask(new TaskEntry(6, "Delete old wake up Time Provider fields", new Runnable()
        {
            @Override
            public void run()
            {
                // Only the two timing keys are removed; the rest of the time-provider entry stays.
                PreferenceStore.PrefsEntry preferences = PreferencesMigrator.getPreferences(context, DatabaseNames.TimeProvider.dbName());
                preferences
                        .remove(timeIntervalKey)
                        .remove(systemCurrentTimeKey)
                        .commit();
            }
        }));


        limiter.addTask(new TaskEntry(7, "Delete User Profile", new Runnable()
        {
            @Override
            public void run()
            {
                PreferenceStore preferences = PreferenceStore.getInstance(context);
                preferences.remove(DatabaseNames.Legacy.userProfileDb());
            }
        }));

        limiter.addDeferredTask(new TaskEntry(7, "Delete jobs and alarms", new Runnable()
        {
            @Override
            public void run()
            {
                PreferenceStore.PrefsEntry alarmPreferences = PreferencesMigrator.getPreferences(context, DatabaseNames.Alarms.dbName());
                PreferenceStore.PrefsEntry jobsPreferences = PreferencesMigrator.getPreferences(context, DatabaseNames.Jobs.dbName());

                // Drops the stored alarm map and both job collections; the entries themselves
                // remain.
                alarmPreferences.remove(dbAlarmMapKey)
                        .commit();
                jobsPreferences.remove(jobsMapKey)
                        .remove(agelessJobsKey)
                        .commit();
            }
        }));

        limiter.addDeferredTask(new TaskEntry(8, "Migrate opt out config", new Runnable()
        {
            @Override
            public void run()
            {
                final RemoteConfigStore reportStorage = new RemoteConfigStore();

                final TimedReport report = reportStorage.load();

                // With no stored report or no payload there is nothing to convert, and the store
                // is left as it is.
                if(report == null)
                {
                    return;
                }

                if(report.getPayload() == null)
                {
                    return;
                }

                try
                {
                    // Flattens the nested common.privacy.opt_out structure into a payload holding
                    // only SettingKeys.OPT_OUT, and saves it with both numeric arguments set to 0.
                    JSONObject privacy = report.getPayload().getJSONObject(commonKey).getJSONObject(privacyKey);
                    boolean optOutState = privacy.getBoolean(optOutKey);

                    JSONObject payload = new JSONObject();
                    payload.put(SettingKeys.OPT_OUT, optOutState);

                    reportStorage.save(new TimedReport(0L, 0L, payload));
                }
                catch (Throwable t)
                {
                    // Any failure, including a payload without the nested keys, clears the store.
                    reportStorage.clear();
                }
            }
        }));

        limiter.addTask(new TaskEntry(9, "Delete old keys from databases and deprecated database (registration)", new Runnable()
        {
            @Override
            public void run()
            {
                PreferenceStore preferences = PreferenceStore.getInstance(context);

                // Removes one key from the app-open entry and one from the required-events entry,
                // then deletes the legacy registration database.
                PreferenceStore.PrefsEntry lastAppOpenStore =
                        preferences.getEntry(DatabaseNames.AppOpen.dbName());
                lastAppOpenStore.remove(lastAppOpenTimestampKey).commit();

                PreferenceStore.PrefsEntry requiredEventPreferences =
                        preferences.getEntry("com.alvotia.core.requirements.RequiredEventsDb");
                requiredEventPreferences.remove(healthEventSentKey).commit();

                preferences.remove(DatabaseNames.Legacy.registrationDb());
            }
        }));

        limiter.addTask(new TaskEntry(10, "Migrate Device State Trigger Reasons", new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Update the current and last sent values; delete them if deserialization fails
                    PreferenceStore.PrefsEntry entry = PreferenceStore.getInstance(context).getEntry(deviceStateDbName);

                    // Each stored event gains a job-id array derived from its job names. Both
                    // strings are parsed before anything is written, so a JSONException on the
                    // second still reaches the catch with nothing written, and both keys are
                    // removed there.
                    JSONObject currentDeviceStateJson = new JSONObject(entry.getString(currentDeviceStateEventKey));
                    remapJobIdsInObject(currentDeviceStateJson);

                    JSONObject lastDeviceStateJson = new JSONObject(entry.getString(lastSentDeviceStateEventKey));
                    remapJobIdsInObject(lastDeviceStateJson);

                    entry.putString(currentDeviceStateEventKey, currentDeviceStateJson.toString());
                    entry.putString(lastSentDeviceStateEventKey, lastDeviceStateJson.toString());
                    entry.commit();

                }
                catch (JSONException exception)
                {
                    PreferenceStore.PrefsEntry entry = PreferenceStore.getInstance(context).getEntry(deviceStateDbName);

                    entry.remove(currentDeviceStateEventKey);
                    entry.remove(lastSentDeviceStateEventKey);
                    entry.commit();
                }
            }
        }));

        limiter.addTask(new TaskEntry(11, "Migrate SDK Unification Jobs and Alarms", new Runnable()
        {
            @Override
            public void run()
            {
                // A null fallback region skips cancellation entirely. An empty region selects the
                // alarmIds list and the legacy alarm (request code 99); any other region selects
                // jobIds and the newer alarm (88).
                String fallbackRegion = RegionConfigStore.getInstance().getFallbackRegion();
                if(fallbackRegion != null)
                {
                    if(fallbackRegion.equals(emptyString))
                    {
                        cancelJobs(context, getAlarmIds());
                        cancelAlarm(context, legacyAlarmTriggeredEventName, alarmIdLegacyVersion);
                    }
                    else
                    {
                        cancelJobs(context, getJobIds());
                        cancelAlarm(context, alarmTriggeredEventName, alarmIdNewVersion);
                    }
                }
            }
        }));

        limiter.flush();

    }

    private static PreferenceStore.PrefsEntry getPreferencesSafely(Context context, String database)
    {
        try
        {
            return PreferenceStore.getInstance(context).getEntry(database);
        }
        catch (IllegalArgumentException exception)
        {
            return PreferenceStore.getInstance(context).getEntry(database);
        }
    }

    /**
     * Does nothing unless ValidationUtils.isSdkAtLeast26() is true, and otherwise cancels each id
     * through JobScheduler. A null element would fail when unboxed for cancel(int).
     */
    private static void cancelJobList(Context context, List<Integer> jobs)
    {
        if(ValidationUtils.isSdkAtLeast26())
        {
            final JobScheduler scheduler =
                    (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            for(Integer cancelableJob : jobs)
            {
                scheduler.cancel(cancelableJob);
            }
        }
    }

    /**
     * Recreates the PendingIntent the alarm was set with so that AlarmManager.cancel matches it,
     * then cancels the PendingIntent itself. The AlarmManager comes from ContextHolder's context,
     * not from the context passed in.
     */
    private static void cancelAlarmEvent(Context context, String eventName, int alarmId){
        final AlarmManager alarmManager =
                (AlarmManager)  ContextHolder.getContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = buildAlarmIntent(context, eventName, alarmId);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Which PendingIntent matches is decided by the receiver class, action, package and alarmId as
     * request code. With FLAG_UPDATE_CURRENT (adjusted by IntentUtils.withSecondaryFlag), an
     * existing match is returned instead of a new one.
     */
    private static PendingIntent buildAlarmIntent(Context context, String eventName, int alarmId)
    {
        Intent intent =
                new Intent(ContextHolder.getContext(), AlarmHelperReceiver.class);
        intent.setAction(eventName);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, alarmId, intent, IntentUtils.withSecondaryFlag(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Adds the id array under JOB_IDS_KEY and leaves the names under JOB_NAMES_KEY untouched; for
     * example, names [JOB_NAME_FOR_ID_3, JOB_NAME_FOR_ID_0] give ids [3, 0].
     */
    private static void remapJobIds(JSONObject jsonObject) throws JSONException
    {
        JSONArray originalJobArray  = jsonObject.optJSONArray(StringConstantsOne.JOB_NAMES_KEY);

        ArrayList<Integer> originalJobList = originalJobArray != null ? jobNamesToIds(originalJobArray): null;

        JSONArray migratedJobArray = new JSONArray(originalJobList);

        jsonObject.put(StringConstantsOne.JOB_IDS_KEY, migratedJobArray);
    }

    public static void remapJobIdsInObject(JSONObject jsonObject) throws JSONException
    {
        remapJobIds(jsonObject);
    }

    /**
     * Maps each name equal to JOB_NAME_FOR_ID_0 through JOB_NAME_FOR_ID_8 to that index, keeping
     * input order. Unmatched names add nothing, so [ID_2 name, unknown, ID_5 name] gives [2, 5],
     * and an empty array gives an empty list.
     */
    public static ArrayList<Integer> jobNamesToIds(JSONArray jsonArray)
    {
        ArrayList<Integer> jobIdArray = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++){
            String jobName = jsonArray.optString(i);

            if(jobName != null)
            {
                if(jobName.equals(StringConstantsOne.JOB_NAME_FOR_ID_0))
                {
                    jobIdArray.add(0);
                }
                else if(jobName.equals(StringConstantsOne.JOB_NAME_FOR_ID_1))
                {
                    jobIdArray.add(1);
                }
                else if(jobName.equals(StringConstantsOne.JOB_NAME_FOR_ID_2))
                {
                    jobIdArray.add(2);
                }
                else if(jobName.equals(StringConstantsOne.JOB_NAME_FOR_ID_3))
                {
                    jobIdArray.add(3);
                }
                else if(jobName.equals(StringConstantsOne.JOB_NAME_FOR_ID_4))
                {
                    jobIdArray.add(4);
                }
                else if(jobName.equals(StringConstantsOne.JOB_NAME_FOR_ID_5))
                {
                    jobIdArray.add(5);
                }
                else if(jobName.equals(StringConstantsOne.JOB_NAME_FOR_ID_6))
                {
                    jobIdArray.add(6);
                }
                else if(jobName.equals(StringConstantsOne.JOB_NAME_FOR_ID_7))
                {
                    jobIdArray.add(7);
                }
                else if(jobName.equals(StringConstantsOne.JOB_NAME_FOR_ID_8))
                {
                    jobIdArray.add(8);
                }
            }
        }

        return jobIdArray;
    }
}
