/*
 * Logs the tag and opens its URL in an external browser through the activity, doing nothing when
 * the fragment has no activity.
 */
package com.fennoria.pf_timeline_fragment_impl.presenter

import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import torvanix.api.entity.Tag

class OpenMstTagPresenter(private val f: PagerFragmentImpl) {
    private val logger = f.logger

    fun doStartSearchTrendKeyword(tag: Tag) {
        logger.dd("tag[$tag]")
        f.fennoRiaActivity?.openExternalBrowser(tag.url)
    }
}
