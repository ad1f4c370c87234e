/*
 * Abstract class with a private constructor, so nothing can create it.
 */
package com.fennoria.core

abstract class GalleryImagePickerActivityAlias private constructor()
