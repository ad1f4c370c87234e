/*
 * Holds a concurrent map and produces a copy of it in which every key carries the "label_" prefix.
 */
package com.socdm.adgeneration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LabelMap {

    public final ConcurrentHashMap map = new ConcurrentHashMap<>();

    // copy of the map whose keys all carry the "label_" prefix
    public final ConcurrentHashMap getLabeledMap() {
        // Prefixed keys are kept as they are, so "a" and "label_a" both become "label_a" and
        // whichever comes later in iteration wins; a non-String key makes the cast throw.
        ConcurrentHashMap result = new ConcurrentHashMap<>();
        for (Object o : this.map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String currentKey = (String) entry.getKey();
            String newKey = currentKey.startsWith("label_")
                ? currentKey
                : "label_" + currentKey;
            result.put(newKey, entry.getValue());
        }
        return result;
    }

    @Override
    public final String toString() {
        return map.toString();
    }
}
