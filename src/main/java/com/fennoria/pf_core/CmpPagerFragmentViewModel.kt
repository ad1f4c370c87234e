package com.fennoria.pf_core

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.PaneInfo
import jp.quasatro.util.MyContext

/**
 * The pager view model of a Compose tab: AndroidPagerFragmentViewModel's state without a fragment.
 * The coordinators remember one per position and call onCreate on every recomposition.
 */
class CmpPagerFragmentViewModel : AndroidPagerFragmentViewModel(
    MyContext.getContext().applicationContext as Application,
    SavedStateHandle(),
) {
    private var created = false

    /**
     * Takes the tab's position and pane; repeated calls with the same arguments change nothing.
     * A Compose tab lives while its composition does, so it counts as an alive fragment.
     */
    fun onCreate(position: Int, paneInfo: PaneInfo, mainViewModel: MainViewModel) {
        if (created && isCurrentFragment(position)) return
        onCreate(bundleOf("paneInfoJson" to paneInfo.toJsonText(), "position" to position))
        setMFragmentAlive(true)
        created = true
    }
}
