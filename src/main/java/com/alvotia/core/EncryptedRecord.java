/*
 * Mirrors an InstallSource as three public fields for JSON storage and converts back with
 * toRecord. JSON handling is delegated to EncryptedRecordJsonCodec. The static toMap builds a
 * separate keyed map straight from an InstallSource: the two package names pass through
 * AesUtil.encrypt, while the package source value is stored as it is.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EncryptedRecord implements JsonModel2 {

    public String id;
    public String key;
    public Integer version;

    public EncryptedRecord() {}

    /**
     * id holds installingPackage, key holds initiatingPackage and version holds packageSource. The
     * record assigns them directly, without calling AesUtil.
     */
    public EncryptedRecord(InstallSource source) {
        id = source.installingPackage;
        key = source.initiatingPackage;
        version = source.packageSource;
    }

    public EncryptedRecord(JSONObject jsonObject) throws AlvotiaException2 {
        this();
        fromJson(jsonObject);
    }

    public InstallSource toRecord() {
        return new InstallSource(id, key, version);
    }

    /**
     * A null source gives an empty map.
     */
    public static Map<String, Serializable> toMap(InstallSource source) {
        HashMap<String, Serializable> map = new HashMap<>();
        if (source != null) {
            MapUtils.putIfNotNull(map, ConfigKeys7.PACKAGE_SOURCE_KEY, source.packageSource);
            // Each encryption has its own try block. A GeneralSecurityException drops only that
            // key, and the remaining entries are still returned.
            try {
                MapUtils.putIfNotNull(map,
                        ConfigKeys7.INSTALLING_PACKAGE_KEY,
                        source.installingPackage != null ? AesUtil.encrypt(source.installingPackage) : null);
            } catch (GeneralSecurityException ignore) {
            }
            try {
                MapUtils.putIfNotNull(map,
                        ConfigKeys7.INITIATING_PACKAGE_KEY,
                        source.initiatingPackage != null ? AesUtil.encrypt(source.initiatingPackage) : null);
            } catch (GeneralSecurityException ignore2) {
            }
        }
        return map;
    }

    //region JsonSerializable
    @Override
    public JSONObject toJson() throws AlvotiaException2 {
        return EncryptedRecordJsonCodec.toJson(this);
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws AlvotiaException2 {
        EncryptedRecordJsonCodec.fromJson(this, jsonObject);
    }
    //endregion
}
