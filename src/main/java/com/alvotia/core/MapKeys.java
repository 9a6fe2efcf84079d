package com.alvotia.core;

/**
 * Class that stores decoded string constants.
 */
public final class MapKeys {
    public static final String CODES = StringDecoder.decode(new byte[]{});
    public static final String LABELS = StringDecoder.decode(new byte[]{});
    public static final String OPTIONS = StringDecoder.decode(new byte[]{});
    public static final String NOTES = StringDecoder.decode(new byte[]{});
    public static final String HEADERS = StringDecoder.decode(new byte[]{});
    public static final String ALERTS = StringDecoder.decode(new byte[]{});
    public static final String WARNINGS = StringDecoder.decode(new byte[]{});
    public static final String HOSTS = StringDecoder.decode(new byte[]{});
    public static final String SOURCE = StringDecoder.decode(new byte[]{});
    public static final String GROUPS = StringDecoder.decode(new byte[]{});
    public static final String ROLES = StringDecoder.decode(new byte[]{});
    public static final String SCOPES = StringDecoder.decode(new byte[]{});
    public static final String ALIASES = StringDecoder.decode(new byte[]{});
    public static final String RULES = StringDecoder.decode(new byte[]{});
    public static final String PATTERNS = StringDecoder.decode(new byte[]{});
    public static final String FILTERS = StringDecoder.decode(new byte[]{});
    public static final String EXCLUSIONS = StringDecoder.decode(new byte[]{});
    public static final String INCLUDES = StringDecoder.decode(new byte[]{});
    public static final String REASON = StringDecoder.decode(new byte[]{});
    public static final String MODE = StringDecoder.decode(new byte[]{});
    public static final String COMMENT = StringDecoder.decode(new byte[]{});
    public static final String SUMMARY = StringDecoder.decode(new byte[]{});
    public static final String OWNER = StringDecoder.decode(new byte[]{});
    public static final String KIND = StringDecoder.decode(new byte[]{});
    public static final String CATEGORY = StringDecoder.decode(new byte[]{});
    public static final String EXTRAS = StringDecoder.decode(new byte[]{});
    public static final String TIER = StringDecoder.decode(new byte[]{});
    public static final String UID = StringDecoder.decode(new byte[]{});
    public static final String KEYS = StringDecoder.decode(new byte[]{});
    public static final String TAGS = StringDecoder.decode(new byte[]{});
    public static final String IDS = StringDecoder.decode(new byte[]{});
    public static final String URLS = StringDecoder.decode(new byte[]{});
    public static final String VALUES = StringDecoder.decode(new byte[]{});
    public static final String TITLE = StringDecoder.decode(new byte[]{});
    public static final String PATH = StringDecoder.decode(new byte[]{});
    public static final String HOST = StringDecoder.decode(new byte[]{});
    public static final String REGION = StringDecoder.decode(new byte[]{});
    public static final String TOKEN = StringDecoder.decode(new byte[]{});
    public static final String EMAIL = StringDecoder.decode(new byte[]{});
    public static final String PHONE = StringDecoder.decode(new byte[]{});
    public static final String ZONE = StringDecoder.decode(new byte[]{});
    public static final String CITY = StringDecoder.decode(new byte[]{});
    public static final String ENDPOINT = StringDecoder.decode(new byte[]{});
    public static final String ENTRIES = StringDecoder.decode(new byte[]{});
    public static final String FLAGGED = StringDecoder.decode(new byte[]{});
    public static final String ENABLED = StringDecoder.decode(new byte[]{});
    public static final String VERIFIED = StringDecoder.decode(new byte[]{});
    public static final String ACTIVE = StringDecoder.decode(new byte[]{});
    public static final String PENDING = StringDecoder.decode(new byte[]{});
    public static final String STRICT = StringDecoder.decode(new byte[]{});
    public static final String CACHED = StringDecoder.decode(new byte[]{});
    public static final String CONTEXT = StringDecoder.decode(new byte[]{});
    public static final String FORMAT = StringDecoder.decode(new byte[]{});
    public static final String EVENTS = StringDecoder.decode(new byte[]{});
}
