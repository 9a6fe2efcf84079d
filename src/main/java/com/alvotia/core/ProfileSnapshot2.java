package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ProfileSnapshot2 implements JsonModel2 {
    public int code;
    public String url;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;
    public boolean flagG;
    public boolean flagH;
    public boolean flagI;
    public Set<String> tags;
    public int level;
    public String sessionId;

    public ProfileSnapshot2() {
    }

    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return ConfigJson2.toJson(this);
    }

    public ProfileSnapshot2(JSONObject json) throws AlvotiaException2 {
        this();
        fromJson(json);
    }

    public ProfileSnapshot2(CompositeKey key) {
        code = key.getCode();
        SdkConfig3 config = key.getKey();
        url = config.getUrl();
        flagA = config.isFlagA();
        flagB = config.isFlagB();
        flagC = config.isFlagC();
        flagD = config.isFlagD();
        flagE = config.isFlagE();
        flagF = config.isFlagF();
        flagG = config.isFlagG();
        flagH = config.isFlagH();
        flagI = config.isFlagI();
        tags = config.getTags();
        level = config.getLevel();
        sessionId = config.getSessionId();
    }

    public CompositeKey toCompositeKey() {
        SdkConfig3 config = new SdkConfig3.Builder()
                .url(url)
                .flagA(flagA)
                .flagB(flagB)
                .flagC(flagC)
                .flagD(flagD)
                .flagE(flagE)
                .flagF(flagF)
                .flagG(flagG)
                .flagH(flagH)
                .flagI(flagI)
                .tags(tags)
                .level(level)
                .sessionId(sessionId)
                .build();
        return new CompositeKey.Builder().code(code).key(config).build();
    }

    public static ArrayList<Map<String, Serializable>> toCompactMaps(List<CompositeKey> keys) {

        if (keys == null || keys.isEmpty()) {
            return null;
        }

        ArrayList<Map<String, Serializable>> maps = new ArrayList<>();

        for (CompositeKey key : keys) {
            Map<String, Serializable> map = toCompactMap(key);
            maps.add(map);
        }

        return maps;
    }

    public static ArrayList<Map<String, Serializable>> toFullMaps(List<CompositeKey> keys) {

        if (keys == null || keys.isEmpty()) {
            return null;
        }

        ArrayList<Map<String, Serializable>> maps = new ArrayList<>();

        for (CompositeKey key : keys) {
            Map<String, Serializable> map = toFullMap(key);
            maps.add(map);
        }

        return maps;
    }

    public static Map<String, Serializable> toCompactMap(CompositeKey key) {

        Map<String, Serializable> map = new HashMap<>();

        if (key != null) {
            SdkConfig3 config = key.getKey();

            map.put(ProfileKeys.CODE, key.getCode());

            map.put(ProfileKeys.LEVEL, config.getLevel());
            long value = encodeFlags(config);
            map.put(ProfileKeys.FLAGS, value);

            try {
                MapUtils.putIfNotNull(map, ProfileKeys.ENC_URL, config.getUrl() != null ? AesUtil.encrypt(config.getUrl()) : null);
            } catch (GeneralSecurityException ignored) {
            }
            try {
                MapUtils.putIfNotNull(
                        map, ProfileKeys.ENC_SESSION_ID,
                        config.getSessionId() != null ? AesUtil.encrypt(config.getSessionId()) : null
                );
            } catch (GeneralSecurityException ignored) {
            }

            if (config.getTags() != null) {
                ArrayList<String> tags = new ArrayList<>(config.getTags());
                map.put(ProfileKeys.TAGS, tags);
            }
        }

        return map;
    }

    public static Map<String, Serializable> toFullMap(CompositeKey key) {
        Map<String, Serializable> map = new HashMap<>();

        if (key != null) {
            SdkConfig3 config = key.getKey();

            map.put(ProfileKeys.CODE_FULL, key.getCode());

            map.put(ProfileKeys.FLAG_A, config.isFlagA());
            map.put(ProfileKeys.FLAG_B, config.isFlagB());
            map.put(ProfileKeys.FLAG_C, config.isFlagC());
            map.put(ProfileKeys.FLAG_D, config.isFlagD());
            map.put(ProfileKeys.FLAG_E, config.isFlagE());
            map.put(ProfileKeys.FLAG_F, config.isFlagF());
            map.put(ProfileKeys.FLAG_G, config.isFlagG());
            map.put(ProfileKeys.FLAG_H, config.isFlagH());
            map.put(ProfileKeys.FLAG_I, config.isFlagI());

            map.put(ProfileKeys.LEVEL_FULL, config.getLevel());

            try {
                MapUtils.putIfNotNull(
                        map, ProfileKeys.ENC_URL_FULL, config.getUrl() != null ? AesUtil.encrypt(config.getUrl()) : null
                );
            } catch (GeneralSecurityException ignored) {
            }
            try {
                MapUtils.putIfNotNull(
                        map, ProfileKeys.ENC_SESSION_ID_FULL,
                        config.getSessionId() != null ? AesUtil.encrypt(config.getSessionId()) : null
                );
            } catch (GeneralSecurityException ignored) {
            }

            if (config.getTags() != null) {
                ArrayList<String> tags = new ArrayList<>(config.getTags());
                map.put(ProfileKeys.TAGS_FULL, tags);
            }
        }

        return map;
    }

    @Override
    public void fromJson(JSONObject json) throws AlvotiaException2 {
        ConfigJson2.fromJson(this, json);
    }

    public static long encodeFlags(SdkConfig3 config) {
        long i = 0;
        i = i | encodeFlag(config.isFlagA());
        i = i | (encodeFlag(config.isFlagB()) << 2);
        i = i | (encodeFlag(config.isFlagC()) << 4);
        i = i | (encodeFlag(config.isFlagD()) << 6);
        i = i | (encodeFlag(config.isFlagE()) << 8);
        i = i | (encodeFlag(config.isFlagF()) << 10);
        i = i | (encodeFlag(config.isFlagG()) << 12);
        i = i | (encodeFlag(config.isFlagH()) << 14);
        i = i | (encodeFlag(config.isFlagI()) << 16);
        return i;
    }

    private static long encodeFlag(Boolean f) {
        long i = 0;
        if (f != null) {
            if (f) {
                i = 3;
            } else {
                i = 1;
            }
        }
        return i;
    }
}
