/*
 * Drives the search box's single clear/undo button. A tap on a non-empty box empties it and
 * remembers the removed text; a tap on an empty box puts that text back. The remembered text in
 * mPreviousSearchTextForUndo is the shared state: it decides what a tap does and which icon the
 * touch listener shows after release, and undoButtonToClearButton drops it. setup must run first,
 * because it assigns the lateinit binding that every other method reads.
 */
package com.fennoria.pf_timeline_fragment_impl

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

import com.fennoria.domain.IconSize
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_timeline_fragment_impl.databinding.FragmentTimelineBinding
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment

/**
 * f supplies the logger at construction and the activity used to build each icon drawable.
 */
class ClearUndoButtonPresenter(private val f: TimelineFragment) {
    private val logger = f.logger
    private lateinit var binding: FragmentTimelineBinding

    /**
     * Empty means there is nothing to restore; non-empty means the button currently acts as undo.
     */
    private var mPreviousSearchTextForUndo = ""

    enum class ClearUndoButtonState {
        CLEAR_TAPPING,
        CLEAR,
        UNDO,
    }

    /**
     * Trace with "cat" typed: the first tap clears the box, stores "cat" and shows UNDO. A second
     * tap restores "cat", empties the buffer and shows CLEAR. A third tap, with both box and
     * buffer empty, returns before touching the icon.
     */
    private fun clearOrUndoEditText() {
        val s = binding.searchEdit.text.toString()
        logger.dd("text[$s]")

        try {
            // 空でなければクリアして削除された文字列を覚え、undoボタン表示にする
            // 空ならundoし、削除ボタン表示にする

            val state = if (s.isNotEmpty()) {
                binding.searchEdit.setText("")

                mPreviousSearchTextForUndo = s
                ClearUndoButtonState.UNDO
            } else {
                if (mPreviousSearchTextForUndo.isNotEmpty()) {
                    binding.searchEdit.setText(mPreviousSearchTextForUndo)

                    // Emptying the buffer after restoring lets the touch listener and
                    // undoButtonToClearButton treat the button as a plain clear button again.
                    mPreviousSearchTextForUndo = ""
                    ClearUndoButtonState.CLEAR
                } else {
                    // undo で復活するバッファがない → 何もしない
                    return
                }
            }

            setClearUndoButtonImage(state)
        } catch (e: NullPointerException) {
            logger.ee(e)
        }
    }

    private fun setClearUndoButtonImage(state: ClearUndoButtonState) {
        logger.dd("set to $state")

        val iconWithColor = when (state) {
            ClearUndoButtonState.UNDO -> TPIcons.undoButton
            ClearUndoButtonState.CLEAR -> TPIcons.clearButton
            ClearUndoButtonState.CLEAR_TAPPING -> TPIcons.clearButtonTapping
        }
        // Every state is drawn at icon size 18. requireActivity throws if the fragment is not
        // attached to an activity.
        binding.searchClearButton.setImageDrawable(iconWithColor.toDrawable(f.requireActivity(), IconSize(18)))
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setup(binding: FragmentTimelineBinding) {
        this.binding = binding
        val searchClearButton = binding.searchClearButton
        // The button starts hidden, and nothing in this class makes it visible.
        searchClearButton.visibility = View.GONE

        // The starting icon is CLEAR, matching the empty undo buffer.
        setClearUndoButtonImage(ClearUndoButtonState.CLEAR)
        searchClearButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> setClearUndoButtonImage(ClearUndoButtonState.CLEAR_TAPPING)
                // On release or cancel the icon shows what the next tap does: UNDO while text is
                // saved, otherwise CLEAR. A click that follows may then change it.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> setClearUndoButtonImage(
                    if (mPreviousSearchTextForUndo.isNotEmpty()) ClearUndoButtonState.UNDO else ClearUndoButtonState.CLEAR
                )
                else -> {}
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs and the click listener below still fires.
            false
        }
        searchClearButton.setOnClickListener {
            clearOrUndoEditText()
        }
    }

    /**
     * Forgets the saved text so the next tap clears instead of restoring. When nothing is saved,
     * the icon is left as it is.
     */
    fun undoButtonToClearButton() {
        // テキストボックスを復活対象にしていたら普通のクリアボタンにする
        if (mPreviousSearchTextForUndo.isNotEmpty()) {
            mPreviousSearchTextForUndo = ""
            setClearUndoButtonImage(ClearUndoButtonState.CLEAR)
        }
    }
}
