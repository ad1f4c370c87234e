/*
 * Describes each share target with its display name, Android package name, icon and flags for
 * showing a label and attaching files.
 */
package com.fennoria.publish_cross

import com.fennoria.domain.TPIcons2

enum class ShareToService(
    val serviceName: String,
    val packageName: String,
    val icon: TPIcons2,
    val showLabelText: Boolean,
    val supportFileAttach: Boolean,
) {
    X("X", "com.twitter.android", TPIcons2.XBrands, false, true),
    Threads("Threads", "com.instagram.barcelona", TPIcons2.Threads, false, false),
    Mixi2("mixi2", "social.mixi", TPIcons2.Mixi2, true, false),
    /**
     * Other has an empty name and package and uses the generic share icon.
     */
    Other("", "", TPIcons2.Share, false, false),
    ;
}
