/*
 * Decides where a list scrolls after a fetch, either from stored config or by asking the user
 * through ScrollPosChooserDialog. determineScrollPosType either calls onProceeded at once or
 * stores the request in a state flow. HandleDetermineScrollPosTypeEvent shows the dialog while a
 * request is stored. onScrollPosSelected clears the request and continues only on a non-null
 * choice. Only one request is held at a time.
 */
package com.fennoria.pf_core.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.shared_core.TPConfig
import com.fennoria.core.util.PagerType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.ScrollPosTypeForGapFetch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ScrollPosChooserPresenter {
    /**
     * Holds a pending request together with its continuation, so the answer can be delivered after
     * the dialog returns.
     */
    data class DetermineScrollPosTypeEventData(
        val gapRequest: Boolean,
        val pagerType: PagerType,
        val forceShowGapPositionDialog: Boolean,
        val onProceeded: (scrollPosType: ScrollPosType) -> Unit,
    )

    /**
     * Null means no dialog is pending. Non-null means the dialog is shown for this request.
     */
    private val _scrollPosChooserData: MutableStateFlow<DetermineScrollPosTypeEventData?> =
        MutableStateFlow(null)
    val scrollPosChooserData: StateFlow<DetermineScrollPosTypeEventData?> = _scrollPosChooserData.asStateFlow()

    private fun determineScrollPosTypeFromConfig(
        gapRequest: Boolean,
        pagerType: PagerType,
    ): ScrollPosType {
        /**
         * A gap request takes precedence, so pagerType only matters for non-gap fetches.
         */
        if (gapRequest) return TPConfig.scrollPosTypeForGapFetch.toScrollPosType
        /**
         * For example, a non-gap InitialOrFollowing fetch follows the new-fetch setting, and every
         * other pager type scrolls to Top.
         */
        return when (pagerType) {
            PagerType.InitialOrFollowing -> {
                // 新着取得の場合は設定に従う
                TPConfig.scrollPosTypeForNewFetch.toScrollPosType
            }
            else -> {
                // それ以外では上部へスクロール
                ScrollPosType.Top
            }
        }
    }

    @Composable
    fun HandleDetermineScrollPosTypeEvent() {
        // Recomposes on every flow change, so storing null hides the dialog and storing data shows
        // it.
        val data = scrollPosChooserData.collectAsState().value
        data?.let {
            ScrollPosChooserDialog {
                // Both row taps and cancel or dismiss arrive here, and null only clears the
                // request.
                onScrollPosSelected(it)
            }
        }
    }

    /**
     * 上部・下部を判断しに行く
     */
    fun determineScrollPosType(
        gapRequest: Boolean,
        pagerType: PagerType,
        forceShowGapPositionDialog: Boolean,
        onProceeded: (scrollPosType: ScrollPosType) -> Unit,
    ) {
        val data = DetermineScrollPosTypeEventData(gapRequest, pagerType, forceShowGapPositionDialog, onProceeded)
        // 強制表示、または設定が「毎回判断」なら聞く
        if (data.gapRequest && (data.forceShowGapPositionDialog ||
                    TPConfig.scrollPosTypeForGapFetch == ScrollPosTypeForGapFetch.ConfirmEachTime)) {
            // For example, gapRequest=true with the ConfirmEachTime setting shows the dialog.
            // gapRequest=false never does, even when the force flag is set.
            showScrollPosChooserDialog(data)
            return
        }
        // 設定をチェックに行く
        val scrollPosType = determineScrollPosTypeFromConfig(data.gapRequest, data.pagerType)
        // The config path calls onProceeded synchronously, before this method returns.
        data.onProceeded(scrollPosType)
    }

    fun hideScrollPosChooserDialog() {
        _scrollPosChooserData.value = null
    }

    fun onScrollPosSelected(type: ScrollPosType?) {
        // A selection with no pending request, such as a second tap after clearing, is ignored.
        val data = _scrollPosChooserData.value ?: return
        // Clearing before calling onProceeded keeps a new request made inside that callback from
        // being wiped.
        hideScrollPosChooserDialog()
        if (type != null) {
            data.onProceeded(type)
        }
    }

    fun showScrollPosChooserDialog(data: DetermineScrollPosTypeEventData) {
        // Replaces any unanswered request, so its onProceeded is never called.
        _scrollPosChooserData.value = data
    }

}
