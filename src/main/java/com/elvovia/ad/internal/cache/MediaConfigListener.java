/*
 * Callback that CacheHolder.update invokes with the new non-null MediaConfig after the config
 * changes.
 */
package com.elvovia.ad.internal.cache;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.media_config.MediaConfig;

public interface MediaConfigListener {
    void onMediaConfigChanged(@NonNull MediaConfig newConfig);
}
