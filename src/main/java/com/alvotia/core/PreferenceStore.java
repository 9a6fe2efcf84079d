/*
 * Persists groups of values in one SharedPreferences file, storing each group as a single string
 * under its own key. A PrefsEntry holds a group's values in memory, and its put methods change
 * only that map. commit() turns the map into text with StringCodec, wraps it in an envelope that
 * records plain or AesUtil-encrypted encoding, and writes it under the entry's key. loadEntry
 * reverses this and caches each entry by key; it also moves a group that still lives in a separate
 * preferences file named after the key into the main file. Writes go through applyOrCommit, which
 * calls apply() on the main thread and commit() elsewhere.
 */
package com.alvotia.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PreferenceStore {
    /**
     * Filled with the package name and then the preferences name, so package com.example.app and
     * name foo give /data/data/com.example.app/shared_prefs/foo.xml; prefsExists and
     * deletePrefsFile use it to reach a preferences file on disk.
     */
    public static final String PREFS_FILE_FORMAT = "/data/data/%s/shared_prefs/%s.xml";
    /**
     * Holds entries already loaded or created, by key. contains() consults it before the file, so
     * an entry that was created but never committed still counts as present.
     */
    public ConcurrentHashMap<String, PrefsEntry> cache;
    private final String prefsName;
    /**
     * Built by getInstance and dropped by clearInstance; stores made with the public two-argument
     * constructor are not tracked here.
     */
    private static PreferenceStore instance;
    public SharedPreferences prefs;

    private static final String TAG = LogTags.formatTag(PreferenceStore.class);
    /**
     * ContextHolder is initialized because loadEntry and clearAll later read the package name
     * through ContextHolder.getContext().
     */
    private PreferenceStore(Context context) {
        cache = new ConcurrentHashMap<>();
        ContextHolder.init(context);
        prefsName = ConfigRegistry.PreferencesNames.sharedPreferencesName();
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static boolean prefsExists(String prefsName, String packageName) {
        File prefsFile = new File(String.format(PREFS_FILE_FORMAT, packageName, prefsName));
        return prefsFile.exists();
    }

    /**
     * Public access to the same apply-or-commit rule; PrefsEntry writes through it.
     */
    public static boolean commitEdits(SharedPreferences.Editor editor)
    {
        return applyOrCommit(editor);
    }

    /**
     * Wipes the singleton's cache and file before dropping it, so the next getInstance starts from
     * an empty file.
     */
    public static void clearInstance() {
        if(instance != null) {
            instance.clearAll();
            instance = null;
        }
    }

    /**
     * Swaps in a new map, so every entry is read from the file again on its next loadEntry, and
     * uncommitted entries are no longer returned by the store.
     */
    public void resetCache() {
        cache = new ConcurrentHashMap<>();
    }

    /**
     * Synchronized so that concurrent first calls build only one store; once the store exists, the
     * context argument is ignored.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }

        return instance;
    }

    /**
     * apply() writes in the background and gives no result, so on the main thread this reports
     * true even if the write later fails. On other threads, commit() blocks and returns whether
     * the write succeeded.
     */
    private static boolean applyOrCommit(SharedPreferences.Editor editor) {
        if(ValidationUtils.isMainThread()) {
            editor.apply();
            return true;
        }

        return editor.commit();
    }

    /**
     * Retrieves or creates a PrefsEntry object by its key.
     * The entry is stored encrypted when committed.
     *
     * @param key the PrefsEntry key.
     *
     * @return a PrefsEntry instance, or null when the key is null.
     */
    public PrefsEntry getEntry(String key) {
        // Always asks for encryption, but an entry already in the cache is returned as it is,
        // keeping the encrypted flag it was created with.
        return loadEntry(key, true);
    }

    /**
     * Does nothing when the file is absent, and the result of delete() is not checked.
     */
    private static void deletePrefsFile(String name, String packageName) {
        File prefsFile = new File(String.format(PREFS_FILE_FORMAT, packageName, name));
        if(prefsFile.exists())
            prefsFile.delete();
    }

    /**
     * Rewrites every key that holds a string: the text is parsed as one StringCodec map and
     * committed back under the same key by a fresh PrefsEntry with encryption on, each through its
     * own editor. The cache is not updated, so entries already loaded keep their earlier contents.
     */
    public void migrateEntries() {
        Map<String, ?> all = prefs.getAll();

        for(Map.Entry<String, ?> item: all.entrySet()) {
            String key = item.getKey();
            String objectMap = prefs.getString(key, null);
            if(objectMap != null) {
                ConcurrentHashMap<String, Object> mapValue = StringCodec.parseMap(objectMap);
                PrefsEntry entry = new PrefsEntry(key, prefs.edit(), mapValue, true);
                entry.commit();
            }
        }
    }

    /**
     * Clears three layers in turn (the cache, every key in the open preferences, then the XML file
     * on disk), so a later loadEntry finds nothing in any of them.
     */
    public void clearAll() {
        resetCache();
        applyOrCommit(prefs.edit().clear());
        deletePrefsFile(prefsName, ContextHolder.getContext().getPackageName());
    }

    /**
     * Opens the named preferences file instead of the configured one; the store made here is
     * separate from the singleton and has its own cache.
     */
    public PreferenceStore(Context context, String name) {
        cache = new ConcurrentHashMap<>();
        ContextHolder.init(context);
        prefsName = name;
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return cache.containsKey(key) || prefs.contains(key);
    }

    /**
     * On a cache hit, the cached entry is returned. Otherwise this decodes the string stored under
     * key, or migrates a separate preferences file named key, or creates an empty entry, and
     * caches the result. The encrypted flag applies only to entries built here and decides how
     * their next commit writes. The result is null for a null key, when decryption fails, and when
     * decoding throws anything other than IllegalArgumentException.
     */
    public PrefsEntry loadEntry(String key, boolean encrypted) {
        if (key == null) {
            return null;
        }

        PrefsEntry prefsEntry = cache.get(key);

        if (prefsEntry == null) {
            String objectMap = prefs.getString(key, null);
            if(objectMap != null) {
                try {
                    // The outer text is an envelope of encoding_type and object, where object is
                    // an inner encoded map; the inner text is percent-encoded, so its separators
                    // don't split the outer text.
                    ConcurrentHashMap<String, Object> encodedValue = StringCodec.parseMap(objectMap);
                    if(encodedValue != null) {
                        String encodingType = (String) encodedValue.get(PrefsEntry.KEY_ENCODING_TYPE);
                        String encodedObject = (String) encodedValue.get(PrefsEntry.KEY_OBJECT);
                        // When either envelope field is missing, the outer map itself serves as
                        // the values; this is how text that commit() wrote after an encryption
                        // failure is read back.
                        if(encodingType != null && encodedObject != null) {
                            // encoding_type is written as a bare number and read back as a string,
                            // hence the parse. A non-numeric value throws NumberFormatException,
                            // which is an IllegalArgumentException for the catch below.
                            int encoding = Integer.parseInt(encodingType);
                            if(encoding == PrefsEntry.ENCODING_PLAIN) {
                                encodedValue = StringCodec.parseMap(encodedObject);
                            }
                            else if (encoding == PrefsEntry.ENCODING_ENCRYPTED) {
                                try {
                                    encodedObject = AesUtil.decrypt(encodedObject);
                                    encodedValue = StringCodec.parseMap(encodedObject);
                                } catch (GeneralSecurityException e) {
                                    // A decryption failure leaves no values, so nothing is cached,
                                    // null is returned, and the stored text stays in the file.
                                    encodedValue = null;
                                }

                            }
                        }
                        if(encodedValue != null) {
                            cache.put(key, (prefsEntry = new PrefsEntry(key, prefs.edit(), encodedValue, encrypted)));
                        }
                    }
                }
                catch(Throwable error) {
                    // Any decoding failure removes the stored text, so the next call falls through
                    // to the other branches. IllegalArgumentException, which covers bad numbers
                    // and bad percent escapes from URLDecoder, is rethrown after the removal;
                    // other errors end with null.
                    applyOrCommit(prefs.edit().remove(key));
                    if(error instanceof IllegalArgumentException)
                        throw error;
                }
            }
            else if (prefsExists(key, ContextHolder.getContext().getPackageName())) {
                // The key also names a separate preferences file: its values are copied into an
                // entry for the main file, cached, and committed. The old file is cleared and
                // deleted only when that commit reports success.
                SharedPreferences preferences = ContextHolder.getContext().getSharedPreferences(key, Context.MODE_PRIVATE);

                prefsEntry = entryFromPrefs(preferences, key);
                // entryFromPrefs always marks the copy as encrypted; this replaces that with the
                // caller's choice before the first commit.
                prefsEntry.encrypted = encrypted;
                cache.put(key, prefsEntry);
                if(prefsEntry.commit()) {
                    applyOrCommit(preferences.edit().clear());
                    deletePrefsFile(key, ContextHolder.getContext().getPackageName());
                }

            }
            else {
                // Nothing is stored anywhere, so the empty entry is cached but writes nothing
                // until its commit().
                prefsEntry = new PrefsEntry(key, prefs.edit(), encrypted);
                cache.put(key, prefsEntry);
            }
        }
        else {
            // On a cache hit, any separate preferences file still named after the key is deleted
            // without being read.
            deletePrefsFile(key, ContextHolder.getContext().getPackageName());
        }
        return prefsEntry;
    }
    /**
     * Drops the key from both the cache and the file; a PrefsEntry still held by a caller can
     * write the key back with commit().
     */
    public void remove(String key) {
        cache.remove(key);
        applyOrCommit(prefs.edit().remove(key));
    }
    /**
     * Copies every non-null key and value as SharedPreferences returns them, so values keep their
     * stored types such as Integer or Boolean. The entry uses the main file's editor, so its
     * commit writes into the main file under key.
     */
    public PrefsEntry entryFromPrefs(SharedPreferences preferences, String key) {
        PrefsEntry prefsEntry = null;
        ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

        for(Map.Entry<String, ?> item: preferences.getAll().entrySet()) {
            String prefKey = item.getKey();
            Object value = item.getValue();
            if(prefKey != null && value != null) {
                values.put(prefKey, value);
            }
        }

        prefsEntry = new PrefsEntry(key, prefs.edit(), values, true);

        return prefsEntry;
    }
    /**
     * Text format for entry values: a map is key:value pairs, each ended by ';', with keys
     * percent-encoded and string values percent-encoded inside double quotes; sets and queues are
     * brace lists such as {"a","b",}. Inside encoded keys and strings, ':', ';', ',' and '"' are
     * percent-encoded and can't be mistaken for separators.
     */
    public static class StringCodec {
        private final static String OPEN_BRACE = "{";
        private final static String CLOSE_BRACE = "}";
        private final static String NULL_TOKEN = "null";
        private final static String KEY_SEPARATOR = ":";
        private final static String ITEM_SEPARATOR = ",";
        private final static char QUOTE = '"';
        private final static String ENTRY_SEPARATOR = ";";
        private static final String TAG = LogTags.formatTag(StringCodec.class);

        /**
         * Splits on ';' and then on ':', skipping any piece that doesn't give exactly two parts.
         * Every value comes back as a String, so c:5;s:"a+b"; yields c = "5" and s = "a b", and
         * the PrefsEntry getters parse numbers and booleans from such strings. The input must not
         * be null, and an unsupported charset turns the whole result into null.
         */
        public static ConcurrentHashMap<String, Object> parseMap(String mapString) {
            ConcurrentHashMap<String, Object> innerMap = new ConcurrentHashMap<>();

            String[] entries = mapString.split(ENTRY_SEPARATOR);
            for (String rawItem : entries) {

                String[] item = rawItem.split(KEY_SEPARATOR);
                try {
                    if (item.length == 2) {
                        // Values shorter than two characters or not starting with a quote were
                        // written bare and are decoded as they are; quoted values lose their first
                        // and last character first.
                        if (item[1].length() < 2 || item[1].charAt(0) != QUOTE) {
                            innerMap.put(URLDecoder.decode(item[0], "UTF-8"),
                                    URLDecoder.decode(item[1], "UTF-8"));
                        } else {
                            innerMap.put(URLDecoder.decode(item[0], "UTF-8"),
                                    URLDecoder.decode(item[1].substring(1, item[1].length() - 1),
                                            "UTF-8"));
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    innerMap = null;
                    break;
                }
            }

            return innerMap;
        }

        public static Queue parseQueue(String queueString) {
            return parseQueueItems(queueString);
        }

        /**
         * Only text wrapped in braces is parsed, anything else gives an empty queue, and {}
         * returns early. For {"a","b",}, split drops the trailing empty item, so the queue holds a
         * and then b. A bare null token adds a null element, and unquoted items are skipped.
         */
        private static Queue<String> parseQueueItems(String queueString) {
            if (queueString == null) {
                return null;
            }

            Queue<String> queue = new LinkedList<>();

            if (queueString.startsWith(OPEN_BRACE) && queueString.endsWith(CLOSE_BRACE)) {
                if (queueString.length() == 2) {
                    return queue;
                }
                String[] items = queueString.substring(1, queueString.length() - 1).split(ITEM_SEPARATOR);
                for (String item : items) {
                    try {
                        if (item.equals(NULL_TOKEN)) {
                            queue.add(null);
                        } else {
                            if (item.length() >= 2 && item.charAt(0) == QUOTE
                                    && item.charAt(item.length() - 1) == QUOTE) {
                                queue.add(URLDecoder.decode(item.substring(1, item.length() - 1), "UTF-8"));
                            }
                        }
                    }
                    catch (UnsupportedEncodingException e) {
                        queue = null;
                        break;
                    }
                }
            }
            return queue;
        }

        /**
         * Same format and rules as parseQueueItems, but duplicates collapse and order is lost in
         * the HashSet.
         */
        public static Set<String> parseSet(String setString) {
            if (setString == null) {
                return null;
            }

            Set<String> set = new HashSet<>();

            if (setString.startsWith(OPEN_BRACE) && setString.endsWith(CLOSE_BRACE)) {
                if (setString.length() == 2) {
                    return set;
                }
                String[] items = setString.substring(1, setString.length() - 1).split(ITEM_SEPARATOR);
                for (String item : items) {
                    try {
                        if (item.equals(NULL_TOKEN)) {
                            set.add(null);
                        } else {
                            if (item.length() >= 2 && item.charAt(0) == QUOTE
                                    && item.charAt(item.length() - 1) == QUOTE) {
                                set.add(URLDecoder.decode(item.substring(1, item.length() - 1), "UTF-8"));
                            }
                        }
                    }
                    catch (UnsupportedEncodingException e) {
                        set = null;
                        break;
                    }
                }
            }
            return set;
        }

        /**
         * Writes each pair as key:value; in the map's iteration order. Strings are quoted and
         * percent-encoded, and anything else goes in through its toString(), so {c=5, s=a b} gives
         * c:5; and s:"a+b"; in some order. Returns null if the charset is unsupported.
         */
        public static String encodeMap(ConcurrentHashMap<String, Object> map) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                try {
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    builder.append(KEY_SEPARATOR);
                    if (value != null && value instanceof String) {
                        builder.append(QUOTE)
                                .append(URLEncoder.encode(value.toString(), "UTF-8"))
                                .append(QUOTE);
                    } else {
                        builder.append(value);
                    }
                    builder.append(ENTRY_SEPARATOR);
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }
            return builder.toString();
        }

        /**
         * Produces a brace list with a comma after every non-null item, so a set holding a b
         * becomes {"a+b",}; an item that fails to encode is left out instead of failing the whole
         * set.
         */
        public static String encodeSet(Set<String> set) {
            if (set == null) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(OPEN_BRACE);
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String value = iterator.next();
                try {
                    if (value == null) {
                        builder.append((String) null);
                    } else {
                        builder.append(QUOTE)
                                .append(URLEncoder.encode(value, "UTF-8"))
                                .append(QUOTE);
                        builder.append(ITEM_SEPARATOR);
                    }
                } catch (UnsupportedEncodingException e) {
                    // Just ignore that item
                }
            }
            builder.append(CLOSE_BRACE);
            return builder.toString();
        }

        /**
         * Same output as encodeSet, but items follow the queue's iteration order, which parseQueue
         * restores.
         */
        public static String encodeQueue(Queue<String> queue) {
            if (queue == null) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(OPEN_BRACE);
            Iterator<String> iterator = queue.iterator();
            while (iterator.hasNext()) {
                String value = iterator.next();
                try {
                    if (value == null) {
                        builder.append((String) null);
                    } else {
                        builder.append(QUOTE)
                                .append(URLEncoder.encode(value, "UTF-8"))
                                .append(QUOTE);
                        builder.append(ITEM_SEPARATOR);
                    }
                } catch (UnsupportedEncodingException e) {
                    // Just ignore that item
                }
            }
            builder.append(CLOSE_BRACE);

            return builder.toString();
        }
    }

    /**
     * One group of values stored under a single key of the main file; put and remove methods only
     * change the in-memory map and return this for chaining. Values read from the file are
     * strings, while values put in this session are boxed numbers and booleans, so each getter
     * accepts both.
     */
    public static class PrefsEntry {
        private final String key;
        private final SharedPreferences.Editor editor;
        /**
         * Read by commit() on each call, so a change affects how the next write is wrapped.
         */
        public boolean encrypted;
        private final ConcurrentHashMap<String, Object> values;
        private static final int ENCODING_PLAIN = 0;
        private static final int ENCODING_ENCRYPTED = 1;
        /**
         * Envelope keys written by commit() and read by loadEntry; with other names, stored
         * envelopes would be taken for plain value maps.
         */
        public static final String KEY_ENCODING_TYPE = "encoding_type";
        public static final String KEY_OBJECT = "object";

        public PrefsEntry(String key, SharedPreferences.Editor editor, boolean encrypted) {
            this.key = key;
            this.editor = editor;
            this.values = new ConcurrentHashMap<>();
            this.encrypted = encrypted;
        }

        public PrefsEntry(String key, SharedPreferences.Editor editor, ConcurrentHashMap<String, Object> values, boolean encrypted) {
            this.key = key;
            this.editor = editor;
            this.values = values;
            this.encrypted = encrypted;
        }

        public PrefsEntry putInt(String key, int value) {
            if (key != null) {
                values.put(key, value);
            }
            return this;
        }

        /**
         * Returns defaultValue for a null key or a missing value. A stored string is parsed, and a
         * non-numeric one throws NumberFormatException; any other value is cast, which needs an
         * Integer.
         */
        public int getInt(String key, int defaultValue) {
            if (key == null) {
                return defaultValue;
            }
            Object object = values.get(key);
            if (object == null) {
                return defaultValue;
            }
            if (object instanceof String) {
                return Integer.parseInt((String) object);
            }
            return (int) object;
        }

        public SharedPreferences.Editor getEditor() {
            return editor;
        }

        /**
         * The value must be a string, as written by putQueue or read from the file; a missing
         * value reaches parseQueue as null and gives null.
         */
        public Queue<String> getQueue(String key) {
            if (key == null) {
                return null;
            }
            return StringCodec.parseQueue((String) values.get(key));
        }

        public String getKey() {
            return key;
        }

        /**
         * Returns 0 for a null key or a missing value; otherwise it parses a string or casts a
         * Long.
         */
        public long getLong(String key) {
            if (key == null) {
                return 0L;
            }
            Object object = values.get(key);
            if (object == null) {
                return 0L;
            }
            if (object instanceof String) {
                return Long.parseLong((String) object);
            }
            return (long) object;
        }

        public String getString(String key) {
            return key == null? null : (String) values.get(key);
        }

        public boolean isEmpty() {
            return values.size() == 0;
        }

        public Set<String> getSet(String key) {
            return key == null? null : StringCodec.parseSet((String) values.get(key));
        }

        /**
         * Only the in-memory map changes; commit() is needed to drop the value from the file.
         */
        public PrefsEntry remove(String key) {
            if (key != null) {
                values.remove(key);
            }
            return this;
        }

        public PrefsEntry remove3(String key) {
            return remove(key);
        }

        public PrefsEntry removeEntry(String key) {
            return remove(key);
        }

        /**
         * Boolean.parseBoolean is true only for "true" in any letter case, so any other stored
         * string reads as false.
         */
        public boolean getBoolean(String key) {
            if (key == null) {
                return false;
            }
            Object object = values.get(key);
            if (object == null) {
                return false;
            }
            if (object instanceof String) {
                return Boolean.parseBoolean((String) object);
            }
            return (boolean) object;
        }

        public double getDouble(String key) {
            if (key == null) {
                return 0.0;
            }
            Object object = values.get(key);
            if (object == null) {
                return 0.0;
            }
            if (object instanceof String) {
                return Double.parseDouble((String) values.get(key));
            }
            return (double) object;
        }

        public float getFloat(String key) {
            if (key == null) {
                return 0f;
            }
            Object object = values.get(key);
            if (object == null) {
                return 0f;
            }
            if (object instanceof String) {
                return Float.parseFloat((String) values.get(key));
            }
            return (float) object;
        }

        public int getInt(String key) {
            if (key == null) {
                return 0;
            }
            Object object = values.get(key);
            if (object == null) {
                return 0;
            }
            if (object instanceof String) {
                return Integer.parseInt((String) object);
            }
            return (int) object;
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            if (key == null) {
                return defaultValue;
            }
            Object object = values.get(key);
            if (object == null) {
                return defaultValue;
            }
            if (object instanceof String) {
                return Boolean.parseBoolean((String) object);
            }
            return (boolean) object;
        }

        public PrefsEntry putBoolean(String key, boolean value) {
            if (key != null) {
                values.put(key, value);
            }
            return this;
        }

        public PrefsEntry putDouble(String key, double value) {
            if (key != null) {
                values.put(key, value);
            }
            return this;
        }

        public PrefsEntry putFloat(String key, float value) {
            if (key != null) {
                values.put(key, value);
            }
            return this;
        }


        public PrefsEntry putLong(String key, long value) {
            if (key != null) {
                values.put(key, value);
            }
            return this;
        }

        /**
         * A null value is ignored rather than stored, so it can't clear an existing string; remove
         * does that.
         */
        public PrefsEntry putString(String key, String value) {
            if (key != null && value != null) {
                values.put(key, value);
            }
            return this;
        }

        /**
         * The set is stored already encoded as text, so it looks the same in memory as after a
         * reload, and getSet parses it either way.
         */
        public PrefsEntry putSet(String key, Set<String> value) {
            if (key != null && value != null) {
                String encodedSet = StringCodec.encodeSet(value);
                values.put(key, encodedSet);
            }
            return this;
        }

        public double getDouble(String key, double defaultValue) {
            if (key == null) {
                return defaultValue;
            }
            Object object = values.get(key);
            if (object == null) {
                return defaultValue;
            }
            if (object instanceof String) {
                return Double.parseDouble((String) object);
            }
            return (double) object;
        }

        public PrefsEntry putQueue(String key, Queue<String> value) {
            if (key != null && value != null) {
                String encodedQueue = StringCodec.encodeQueue(value);
                values.put(key, encodedQueue);
            }
            return this;
        }

        /**
         * Encodes the values and then wraps them. With encryption on, the text is encrypted and
         * stored as encoding_type 1 plus the ciphertext; otherwise it is stored as encoding_type 0
         * plus the plain text. For {c=5} without encryption, the inner c:5; becomes
         * object:"c%3A5%3B" beside encoding_type:0. Returns false only when encoding fails, and
         * otherwise what commitEdits reports.
         */
        public boolean commit() {
            String map = StringCodec.encodeMap(values);
            ConcurrentHashMap<String, Object> encodedValue = new ConcurrentHashMap<>();
            if (map != null) {
                if (encrypted) {
                    try {
                        // If encryption throws, map is never reassigned, so the bare values text
                        // is written; loadEntry then finds no envelope keys and reads that text as
                        // the values directly.
                        String encrypted = AesUtil.encrypt(map);
                        encodedValue.put(KEY_ENCODING_TYPE, ENCODING_ENCRYPTED);
                        encodedValue.put(KEY_OBJECT, encrypted);
                        map = StringCodec.encodeMap(encodedValue);
                    } catch (GeneralSecurityException e) {
                        // Store the values without the encoding wrapper
                    }
                } else {
                    encodedValue.put(KEY_ENCODING_TYPE, ENCODING_PLAIN);
                    encodedValue.put(KEY_OBJECT, map);
                    map = StringCodec.encodeMap(encodedValue);
                }
            }
            if (map != null) {
                editor.putString(key, map);
                return commitEdits(editor);
            }
            return false;
        }

        public float getFloat(String key, float defaultValue) {
            if (key == null) {
                return defaultValue;
            }
            Object object = values.get(key);
            if (object == null) {
                return defaultValue;
            }
            if (object instanceof String) {
                return Float.parseFloat((String) object);
            }
            return (float) object;
        }

        public long getLong(String key, long defaultValue) {
            if (key == null) {
                return defaultValue;
            }
            Object object = values.get(key);
            if (object == null) {
                return defaultValue;
            }
            if (object instanceof String) {
                return Long.parseLong((String) object);
            }
            return (long) object;
        }

        public String getString(String key, String defaultValue) {
            if (key == null) {
                return defaultValue;
            }
            Object object = values.get(key);
            return object != null? (String) object : defaultValue;
        }

        /**
         * Also returns defaultValue when the stored value is not a string, instead of failing in
         * the cast that getQueue(key) would make.
         */
        public Queue<String> getQueue(String key, Queue<String> defaultValue) {
            if (key == null) {
                return defaultValue;
            }
            Object object = values.get(key);
            if (object == null) {
                return defaultValue;
            }
            if (object instanceof String) {
                return (Queue<String>) getQueue(key);
            } else {
                return defaultValue;
            }
        }

        public Set<String> getSet(String key, Set<String> defaultValue) {
            if (key == null) {
                return defaultValue;
            }
            Object object = values.get(key);
            if (object == null) {
                return defaultValue;
            }
            if (object instanceof String) {
                return getSet(key);
            } else {
                return defaultValue;
            }
        }

        /**
         * Empties the in-memory values, removes the key from the file and returns what commitEdits
         * reports; the entry stays in the store's cache, now empty.
         */
        public boolean clear() {
            values.clear();
            if (editor != null) {
                editor.remove(key);
                return commitEdits(editor);
            }
            return false;
        }

        public boolean clear2() {
            return clear();
        }

        public boolean contains(String key) {
            return values != null && values.containsKey(key);
        }
    }
}
