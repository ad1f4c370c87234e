/*
 * Loads this renderer's instance info through loadMstInstanceInfoFromFileOrNull, using the
 * renderer's instanceName and logger; the result may be null.
 */
package com.fennoria.timeline_renderer_impl

import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import torvanix.api.entity.Instance

suspend fun TimelineRenderer.loadInstanceInfo(): Instance? {
    return loadMstInstanceInfoFromFileOrNull(instanceName, logger)
}
