/*
 * Holds an instance name, service type and reaction-select flag (default false) as one immutable
 * value.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType

data class CustomEmojiPickerParams(
    val instanceName: InstanceName,
    val serviceType: ServiceType,
    val emojiReactionSelectMode: Boolean = false,
)
