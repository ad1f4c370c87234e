/*
 * Defines a user attribute type with no fields, so any two instances compare equal, hash to the
 * same value and print the same text.
 */
package com.elvovia.ad.internal.media_user_attribute;

public class MediaUserAttribute {
    @Override
    public final boolean equals(Object o) {
        // A null or a non-MediaUserAttribute argument is the only thing that compares unequal.
        if (o == null) {
            return false;
        }
        if (!(o instanceof MediaUserAttribute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash matches equals, which treats every instance as equal to every other.
        return 0;
    }

    @Override
    public final String toString() {
        return "MediaUserAttribute{"
                + "key='"
                + /* key */ null
                + '\''
                + ", value='"
                + /* value */ null
                + '\''
                + '}';
    }
}
