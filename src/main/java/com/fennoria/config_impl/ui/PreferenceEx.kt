/*
 * Extension functions that set a Preference's summary or title to a string resource chosen by
 * SSUtil from several edition-specific resource IDs.
 */
package com.fennoria.config_impl.ui

import androidx.annotation.StringRes
import androidx.preference.Preference
import com.fennoria.android_core.util.SSUtil
import com.fennoria.domain.Edition

fun Preference.setSummaryWithAppStyle(@StringRes pro_free: Int, @StringRes pro: Int, @StringRes free: Int, edition: Edition) {
    this.setSummary(SSUtil.chooseStringResForEdition(pro_free, pro, free, edition))
}

fun Preference.setSummaryWithAppStyle(
    @StringRes pro_free: Int,
    @StringRes pro: Int,
    @StringRes free_for_free: Int,
    @StringRes pro_for_pro: Int,
    @StringRes notoused: Int,
    @StringRes taittsuu: Int,
    edition: Edition
) {
    this.setSummary(SSUtil.chooseStringResForEdition(pro_free, pro, free_for_free, pro_for_pro, taittsuu, notoused, edition))
}

fun Preference.setTitleWithAppStyle(@StringRes pro_free: Int, @StringRes pro: Int, @StringRes free_taittsuu: Int, edition: Edition) {
    // Expands the short title form into the seven-argument overload. For a call (A, B, C,
    // edition), the arguments become A, A, B, B, B, C: pro_free and pro both get A, free_for_free,
    // pro_for_pro and notoused all get B, and taittsuu gets C.
    this.setTitleWithAppStyle(pro_free, pro_free, pro, pro, pro, free_taittsuu, edition)
}

fun Preference.setTitleWithAppStyle(
    @StringRes pro_free: Int,
    @StringRes pro: Int,
    @StringRes free_for_free: Int,
    @StringRes pro_for_pro: Int,
    @StringRes notoused: Int,
    @StringRes taittsuu: Int,
    edition: Edition
) {
    this.setTitle(SSUtil.chooseStringResForEdition(pro_free, pro, free_for_free, pro_for_pro, taittsuu, notoused, edition))
}
