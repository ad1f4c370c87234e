package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.util.statusUrl
import twitter4j.Status

class BrowserUseCase(private val f: TimelineFragment) {

    /**
     * A null status is ignored; nothing opens when the fragment has no FennoRia activity.
     */
    fun openStatusByBrowser(status: Status?) {
        if (status == null) return
        f.fennoRiaActivity?.openExternalBrowser(status.statusUrl)
    }
}
