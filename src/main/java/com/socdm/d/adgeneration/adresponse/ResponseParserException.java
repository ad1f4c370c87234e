/*
 * Checked exception raised by the response parsers and built only through two factories:
 * invalidJSON for unreadable input and keyNotFound for a missing key.
 */
package com.socdm.d.adgeneration.adresponse;

import formatting.FormatUtil;

import maybe.MaybeValue;

public final class ResponseParserException extends Exception {

    /**
     * Holds the missing key for keyNotFound and is empty for invalidJSON.
     */
    public final MaybeValue key;

    public static ResponseParserException invalidJSON(Throwable e) {
        // A null cause gives the plain message "Invalid JSON".
        return (e != null) ? new ResponseParserException("Invalid JSON: " + e) : new ResponseParserException("Invalid JSON");
    }

    public static ResponseParserException keyNotFound(String key) {
        return new ResponseParserException(FormatUtil.concat("Key not found: ", key), key);
    }

    private ResponseParserException(String msg, String key) {
        super(msg);
        this.key = new MaybeValue(key);
    }

    private ResponseParserException(String msg) {
        super(msg);
        this.key = MaybeValue.empty();
    }
}
