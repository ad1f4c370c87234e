/*
 * Holds a width and a height as integers, compared by value.
 */
package com.fennoria.imageviewer

data class MyPixelSize(
    val width: Int,
    val height: Int,
)
