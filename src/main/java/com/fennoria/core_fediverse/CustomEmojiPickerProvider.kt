/*
 * Declares one operation, taking an emoji string, instance name, logger and default service type,
 * for implementers to update emoji history.
 */
package com.fennoria.core_fediverse

import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger

interface CustomEmojiPickerProvider {
    fun updateEmojiHistoryToTopOrAdd(
        emoji: String,
        instanceName: InstanceName,
        logger: MyLogger,
        defaultAccountType: ServiceType
    )
}
