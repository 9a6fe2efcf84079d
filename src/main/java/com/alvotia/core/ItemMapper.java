/*
 * Flattens a collection of CellInfoSnapshot into a map with a single entry whose value is a list
 * of per-cell maps. Each per-cell map holds the cell id, area code, getMcc and getMnc values,
 * signal dBm and type under keys that AesUtil resolves once when the class loads.
 */
package com.alvotia.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ItemMapper {

    private static final String KEY_ITEMS = AesUtil.decrypt(new byte[]{});
    private static final String KEY_CELL_ID = AesUtil.decrypt(new byte[]{});
    private static final String KEY_AREA_CODE = AesUtil.decrypt(new byte[]{});
    private static final String KEY_MCC = AesUtil.decrypt(new byte[]{});
    private static final String KEY_MNC = AesUtil.decrypt(new byte[]{});
    private static final String KEY_SIGNAL = AesUtil.decrypt(new byte[]{});
    private static final String KEY_TYPE = AesUtil.decrypt(new byte[]{});

    private ItemMapper() {
    }

    public static Map<String, Serializable> toMap(Collection<CellInfoSnapshot> items) {
        final ArrayList<HashMap<String, Serializable>> list = new ArrayList<>();
        // A null collection still gives a map with the items key, holding an empty list.
        if (items != null) {
            for (CellInfoSnapshot item : items) {
                // A new map is made for each cell, so the entries in the list never share state.
                final HashMap<String, Serializable> entry = new HashMap<>();
                entry.put(KEY_CELL_ID, item.getCellId());
                entry.put(KEY_AREA_CODE, item.getAreaCode());
                entry.put(KEY_MCC, item.getMcc());
                entry.put(KEY_MNC, item.getMnc());
                entry.put(KEY_SIGNAL, item.getSignalDbm());
                entry.put(KEY_TYPE, item.getType());
                list.add(entry);
            }
        }
        final Map<String, Serializable> map = new HashMap<>();
        map.put(KEY_ITEMS, list);
        return map;
    }
}
