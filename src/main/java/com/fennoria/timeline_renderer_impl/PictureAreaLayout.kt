/*
 * Holds up to five optional image size specs, one per thumbnail slot, all null at first.
 */
package com.fennoria.timeline_renderer_impl

class PictureAreaLayout(val imageViewSpecs: Array<ImageViewSpec?> = arrayOfNulls(5))
