/*
 * Four fixed enum constants: one font target and three thumbnail image targets.
 */
package com.fennoria.pf_timeline_fragment_impl;

public enum MultiTouchZoomingTarget {
    Font,
    SingleThumbnailImage,
    MultiThumbnailImage,
    LinkThumbnailImage
}
