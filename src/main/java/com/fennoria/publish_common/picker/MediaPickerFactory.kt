/*
 * Returns a new MediaPicker or MediaPermissionManager on each call, and the managers share the
 * companion-held requester and pending request.
 */
package com.fennoria.publish_common.picker

import org.koin.core.component.KoinComponent

/**
 * Factory for creating media pickers
 */
class MediaPickerFactory : KoinComponent {
    fun create(): MediaPicker {
        return MediaPicker()
    }

    fun createPermissionManager(): MediaPermissionManager {
        return MediaPermissionManager()
    }
}
