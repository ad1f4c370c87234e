/*
 * Builds the Fragment for one pane from a FragmentProvider, the pane's position and its current
 * PaneInfo.
 */
package com.fennoria.pf_timeline_fragment_api;

import androidx.fragment.app.Fragment;

import com.fennoria.domain.PaneInfo;
import com.fennoria.shared_api.FragmentProvider;

public interface CreateFragmentByPaneTypeUseCase {
    Fragment create(FragmentProvider fragmentProvider, int position, PaneInfo currentPaneInfo);
}
