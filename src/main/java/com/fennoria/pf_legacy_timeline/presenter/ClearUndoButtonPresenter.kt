/*
 * Drives the clear button next to the timeline search field, which toggles between clearing the
 * text and restoring it. Clicking while the field has text saves that text, empties the field,
 * tells the fragment and shows the undo icon. Clicking while the field is empty and text is saved
 * puts the text back and forgets it. The touch listener only swaps the pressed and released icons,
 * and the click listener does the actual change. setup must run first, because every other method
 * reads the lateinit binding.
 */
package com.fennoria.pf_legacy_timeline.presenter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.fennoria.domain.TPIcons
import com.fennoria.domain.IconSize
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_legacy_timeline.databinding.FragmentTimelineBinding
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import jp.quasatro.util.MyLogger

class ClearUndoButtonPresenter(private val f: LegacyTimelineFragment) {
    private val logger: MyLogger = f.logger

    /**
     * Assigned only in setup; reading it before setup throws.
     */
    private lateinit var binding: FragmentTimelineBinding
    /**
     * Text removed by the last clear. Empty means there is nothing to restore, and this also
     * chooses which icon shows after a release.
     */
    private var mPreviousSearchTextForUndo = ""

    enum class ClearUndoButtonState {
        CLEAR_TAPPING, // タッチ中の✕ボタン
        CLEAR,         // 通常の✕ボタン（入力テキストをクリアして消去する）
        UNDO           // 入力テキストのクリア前に戻す ボタン
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setup(binding: FragmentTimelineBinding) {
        this.binding = binding
        binding.searchClearButton.let { v ->
            v.visibility = View.GONE
            setClearUndoButtonImage(ClearUndoButtonState.CLEAR)
            v.setOnTouchListener { view: View, motionEvent: MotionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> setClearUndoButtonImage(ClearUndoButtonState.CLEAR_TAPPING)
                    // On release the undo icon returns only if text is saved. After clearing "abc"
                    // it shows undo; otherwise it shows clear.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> setClearUndoButtonImage(
                        if (mPreviousSearchTextForUndo.isNotEmpty()) ClearUndoButtonState.UNDO else ClearUndoButtonState.CLEAR
                    )
                }
                // Returning false leaves the touch unconsumed, so the view's own handling,
                // including the click listener, still runs.
                false
            }
            v.setOnClickListener { clearOrUndoEditText() }
        }
    }

    private fun clearOrUndoEditText() {
        val editText = binding.searchEdit
        val currentText = editText.text.toString()
        logger.dd { describeSearchText(currentText) }
        try {
            // An empty field with nothing saved makes the click do nothing.
            if (currentText.isEmpty()) {
                // 戻す
                if (mPreviousSearchTextForUndo.isNotEmpty()) {
                    editText.setText(mPreviousSearchTextForUndo)
                    // Forgetting the text makes the next click clear again. Example: clearing
                    // "abc" leaves the field empty with "abc" saved and the undo icon; the next
                    // click restores "abc", leaves nothing saved and shows the clear icon.
                    mPreviousSearchTextForUndo = ""
                    setClearUndoButtonImage(ClearUndoButtonState.CLEAR)
                }
            } else {
                // クリア
                editText.setText("")
                // Saved before the fragment is told, so the fragment's handling can already rely
                // on undo being available.
                mPreviousSearchTextForUndo = currentText
                f.searchAreaClearedByClearButton()
                setClearUndoButtonImage(ClearUndoButtonState.UNDO)
            }
        } catch (e: NullPointerException) {
            logger.ee(e)
        }
    }

    private fun setClearUndoButtonImage(state: ClearUndoButtonState) {
        logger.dd { describeButtonState(state) }
        // requireActivity throws if the fragment is detached, so the icon can only change while
        // the fragment is attached.
        val activity = f.requireActivity()
        val imageId = when (state) {
            ClearUndoButtonState.UNDO -> TPIcons.undoButton
            ClearUndoButtonState.CLEAR -> TPIcons.clearButton
            ClearUndoButtonState.CLEAR_TAPPING -> TPIcons.clearButtonTapping
        }
        binding.searchClearButton.setImageDrawable(
            imageId.toDrawable(activity, IconSize(18))
        )
    }

    /**
     * Drops the saved text and switches back to the clear icon. When nothing is saved it does
     * nothing, so the icon is not redrawn.
     */
    fun undoButtonToClearButton() {
        if (mPreviousSearchTextForUndo.isNotEmpty()) {
            mPreviousSearchTextForUndo = ""
            setClearUndoButtonImage(ClearUndoButtonState.CLEAR)
        }
    }

    companion object {
        private fun describeButtonState(state: ClearUndoButtonState) = "set to $state"

        private fun describeSearchText(currentText: String) = "text[$currentText]"
    }
}
