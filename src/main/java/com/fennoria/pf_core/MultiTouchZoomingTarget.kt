/*
 * Settings a multi-touch zoom can resize: the font or one of three thumbnail kinds.
 */
package com.fennoria.pf_core

enum class MultiTouchZoomingTarget {
    Font,
    SingleThumbnailImage,
    MultiThumbnailImage,
    LinkThumbnailImage,
}
