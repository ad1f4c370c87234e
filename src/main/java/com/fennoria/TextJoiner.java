/*
 * Concatenates head, the decimal int value, middle, tail and end, in that order.
 */
package com.fennoria;

public final class TextJoiner {
    public static String concatParts(int value, String head, String middle, String tail, String end) {
        return new StringBuilder(head).append(value).append(middle).append(tail).append(end).toString();
    }
}
