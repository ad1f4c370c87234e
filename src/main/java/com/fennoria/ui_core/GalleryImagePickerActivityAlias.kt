/*
 * Declares an empty sealed class; the ClassName lint check is suppressed.
 */
package com.fennoria.ui_core

@Suppress("ClassName")
sealed class GalleryImagePickerActivityAlias
