/*
 * Declares a factory that builds a Fragment from a FragmentProvider, a position and PaneInfo.
 */
package com.fennoria.pf_api

import androidx.fragment.app.Fragment
import com.fennoria.android_shared_api.FragmentProvider
import com.fennoria.domain.PaneInfo

interface CreateFragmentByPaneTypeUseCase {
    fun create(fragmentProvider: FragmentProvider, position: Int, paneInfo: PaneInfo): Fragment
}
