/*
 * Builds a new MkyServerInfoRepository on each call and returns the instance's Meta or null; one
 * helper passes forceOnline to the async load, the other reads only the saved file.
 */
package com.fennoria.core_fediverse

import com.fennoria.core_fediverse.repository.MkyServerInfoRepository
import com.fennoria.domain.InstanceName
import jp.quasatro.util.MyLogger
import misskey4j.entity.Meta

suspend fun loadMkyServerInfoAsyncOrNull(instanceName: InstanceName, logger: MyLogger, forceOnline: Boolean): Meta? {
    return MkyServerInfoRepository(logger, instanceName).loadAsyncOrNull(forceOnline)
}

suspend fun loadMkyServerInfoFromFileOrNull(instanceName: InstanceName, logger: MyLogger): Meta? {
    return MkyServerInfoRepository(logger, instanceName).loadFromFileOrNull()
}
