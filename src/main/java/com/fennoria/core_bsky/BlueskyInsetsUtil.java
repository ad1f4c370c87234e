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
     * Logs the caught exception and wraps the context exception, attaching e to the returned value
     * as a suppressed exception.
     */
    public static BlueskyException logAndWrap(BlueskyObjectFactory logger, Exception e, Exception context) {
        logger.getLogger().ee(e);
        BlueskyException wrapped = new BlueskyException(context);
        wrapped.addSuppressed(e);
        return wrapped;
    }
}
