/*
 * Passes one URL to doLoadImage, so a null thumbnailUrl leaves both URLs null.
 */
package com.fennoria.imageviewer

import jp.quasatro.ui.MyImageView

fun ImageViewerFragment.loadImageBody(imageView: MyImageView, thumbnailUrl: String?) {
    // サムネイルのURLをプレビューとオリジナルの両方に使う
    doLoadImage(imageView, thumbnailUrl, thumbnailUrl)
}
