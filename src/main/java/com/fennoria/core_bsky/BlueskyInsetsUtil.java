package com.fennoria.core_bsky;

import android.graphics.Insets;

import work.socialhub.kbsky.BlueskyException;

public final class BlueskyInsetsUtil {
    /**
     * Returns only the right edge of the insets; the other edges are ignored.
     */
    public static int getRightInset(Insets insets) {
        return insets.right;
    }

    /**
     * Logs the caught exception but wraps the context exception, so e itself is never part of the
     * thrown value.
     */
    public static BlueskyException logAndWrap(BlueskyObjectFactory logger, Exception e, Exception context) {
        logger.getLogger().ee(e);
        return new BlueskyException(context);
    }
}
