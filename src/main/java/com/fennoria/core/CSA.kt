package com.fennoria.core

import android.Manifest
import android.os.Build

/**
 * Android constants that the publish screens share: the permission that reading the device's images
 * needs (READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before).
 */
object CSA {
    val PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE: String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
}
