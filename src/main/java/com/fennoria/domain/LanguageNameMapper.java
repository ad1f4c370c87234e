/*
 * Maps a LanguageEntry to its name through apply. It also holds two static helpers, one for
 * building float-and-char text and one that throws UnknownFieldError for an index.
 */
package com.fennoria.domain;

import mapping.Mapper;

import model.LanguageEntry;

import decoding.UnknownFieldError;

import strings.StringConcat;

public final class LanguageNameMapper implements Mapper {
    public static String appendFloatAndChar(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void throwUnknownFieldIndex(int index) {
        throw new UnknownFieldError(StringConcat.concat(index, "An unknown field for index "));
    }

    @Override
    public Object apply(Object obj) {
        // An argument that is not a LanguageEntry fails this cast with ClassCastException.
        return ((LanguageEntry) obj).name;
    }
}
