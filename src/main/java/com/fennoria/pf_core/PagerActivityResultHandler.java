/*
 * ActivityResultCallback that casts each result to ActivityResult and passes it to
 * PagerFragmentImpl.onTweetReplyResult$lambda$19.
 */
package com.fennoria.pf_core;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;

public final class PagerActivityResultHandler implements ActivityResultCallback {
    /**
     * The message is prefix, then value, then suffix as a char: prefix "size=", value 3 and suffix
     * 41 give "size=3)".
     */
    public static void throwIllegalArgument(String prefix, int suffix, Object value) {
        String message = new StringBuilder(prefix).append(value).append((char) suffix).toString();
        throw new IllegalArgumentException(message.toString());
    }

    @Override
    public void onActivityResult(Object obj) {
        PagerFragmentImpl.onTweetReplyResult$lambda$19((ActivityResult) obj);
    }
}
