/*
 * Holds one selected emoji; as a plain class, it compares by identity.
 */
package com.fennoria.custom_emoji_picker.model

import com.fennoria.domain.TPEmoji

class SelectedItem(
    val emoji: TPEmoji,
)
