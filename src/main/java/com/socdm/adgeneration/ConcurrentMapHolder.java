/*
 * Wraps one concurrent map as a public field and prints as that map's contents.
 */
package com.socdm.adgeneration;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapHolder {

    public final ConcurrentHashMap map = new ConcurrentHashMap<>();

    @Override
    public final String toString() {
        return map.toString();
    }
}
