/*
 * Holds an image view's width and height as one value.
 */
package com.fennoria.timeline_renderer_impl

data class ImageViewSpec(val width: Int, val height: Int)
