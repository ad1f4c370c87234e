/*
 * Implements CustomEmojiPickerProvider by forwarding each emoji history update to
 * CustomEmojiHistoryRepository, passing serviceType after instanceName.
 */
package app.di

import com.fennoria.core_fediverse.CustomEmojiPickerProvider
import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger

class CustomEmojiPickerProviderImpl : CustomEmojiPickerProvider {

    override fun updateEmojiHistoryToTopOrAdd(
        shortcode: String,
        instanceName: InstanceName,
        logger: MyLogger,
        serviceType: ServiceType,
    ) {
        // A new repository is built on every call with the caller's logger, so this class keeps no
        // state between calls.
        CustomEmojiHistoryRepository(logger).updateEmojiHistoryToTopOrAdd(
            shortcode,
            instanceName,
            serviceType,
        )
    }
}
