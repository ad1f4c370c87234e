/*
 * Builds a new ImagePicker or MediaPermissionManager on each call, obtainable as a Koin component.
 */
package com.fennoria.publish_common.picker

import org.koin.core.component.KoinComponent

/**
 * ImagePickerとMediaPermissionManagerを提供するファクトリ
 */
@Suppress("unused")
class ImagePickerFactory : KoinComponent {
    fun create() = ImagePicker()

    fun createPermissionManager() = MediaPermissionManager()
}
