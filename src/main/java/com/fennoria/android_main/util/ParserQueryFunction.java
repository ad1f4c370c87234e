/*
 * Maps a kind number to a one-argument function: kind 0 passes a String to
 * XWebIntentParser.prefixHashtag, and any other kind passes an ActionRecord to
 * UserPinnedTweetQueries.readCountUserPinnedTweet.
 */
package com.fennoria.android_main.util;

import com.fennoria.db.UserPinnedTweetQueries;

import functions.OneArgFunction;

import records.ActionRecord;

public final class ParserQueryFunction implements OneArgFunction {
    public final int kind;

    public ParserQueryFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        int n = this.kind;
        switch (n) {
            case 0: {
                return XWebIntentParser.prefixHashtag((String) value);
            }
            // Kind 1 and kind -3 alike end here, so the value must then be an ActionRecord or the
            // cast throws.
            default: {
                return UserPinnedTweetQueries.readCountUserPinnedTweet((ActionRecord) value);
            }
        }
    }
}
