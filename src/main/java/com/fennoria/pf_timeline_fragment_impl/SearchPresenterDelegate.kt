/*
 * Runs the search bar of a timeline fragment. It wires the edit box, search button and open/close
 * buttons on the fragment's view binding, slides the search area between its opened and closed
 * panels, and hands search text to a callback supplied by the caller. onCreateView must run before
 * any other method that reads the binding. The fragment's paneInfo search name is the shared
 * state: setupSearchEdit2 and showKeyboardOrStartSearchForSearchActivity read it to pick the
 * starting panel and whether to search or show the keyboard, and changeSearchKeyword writes it.
 */
package com.fennoria.pf_timeline_fragment_impl

import android.animation.Animator
import android.animation.ObjectAnimator
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_timeline_fragment_api.SearchTimelineFragmentInterface
import com.fennoria.pf_timeline_fragment_impl.databinding.FragmentTimelineBinding
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import twitter4j.SavedSearch

class SearchPresenterDelegate(val f: TimelineFragment) {

    /**
     * Set only by onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTimelineBinding
    val logger: MyLogger = f.logger

    fun onCreateView(binding: FragmentTimelineBinding) {
        this.binding = binding
    }

    /**
     * Built on first use, at the latest on the first text change once setupSearchEdit1 has
     * registered its watcher.
     */
    val clearUndoButtonPresenter: ClearUndoButtonPresenter by lazy {
        ClearUndoButtonPresenter(f)
    }

    /**
     * Requests focus for the recycler view presenter first, then waits 100 ms in a coroutine on
     * the fragment before hiding the keyboard against the recycler view.
     */
    private fun hideSoftKeyboard() {
        f.mRecyclerViewPresenter.requestFocus()
        f.launch {
            delay(100)
            SoftKeyboardUtil.hideSoftKeyboard(f.activity, f.mRecyclerViewPresenter.mRecyclerView)
        }
    }

    /**
     * Holds the saved search last chosen through setMLastSelectedSavedSearch; the text watcher
     * clears it on the next edit.
     */
    private var mLastSelectedSavedSearch: SavedSearch? = null

    /**
     * The offset comes from button heights in pixels. For example, opening with a 40 px maximize
     * button gives 60, so the panel starts at -60 and moves to 0 over 300 ms. Closing with a 40 px
     * minimize button gives 48, so the panel moves from 0 to -48 and is then hidden.
     */
    private fun setSearchAreaAnimation(visible: Boolean) {
        @Suppress("LocalVariableName")
        val _searchAreaOpened = binding.searchAreaOpened
        val _searchAreaClosed = binding.searchAreaClosed
        val _maximizeSearchAreaButton = binding.maximizeSearchAreaButton
        val _minimizeSearchAreaButton = binding.minimizeSearchAreaButton
        // The opened panel must be visible in both directions for the slide to show; when closing,
        // it is hidden only in onAnimationEnd.
        _searchAreaOpened.visibility = View.VISIBLE
        val autoFitMoreDp = if (visible) {
            _maximizeSearchAreaButton.height * 1.5
        } else {
            _minimizeSearchAreaButton.height * 1.2
        }.toInt()
        logger.dd("animation start, visible[$visible], h[$autoFitMoreDp]")
        val visibility =
            ObjectAnimator.ofFloat(_searchAreaOpened, "translationY", if (visible) 0f else -autoFitMoreDp.toFloat())
        // Sets the start position before start() so the panel does not first appear at its resting
        // place.
        _searchAreaOpened.translationY = if (visible) -autoFitMoreDp.toFloat() else 0f
        if (visible) {
            // Opening hides the closed panel at once, while closing shows it again only when the
            // animation ends.
            _searchAreaClosed.visibility = View.GONE
        }
        visibility.duration = 300 // msec
        visibility.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                logger.dd("animation end, visible[$visible]")
                // Resets the translation so the next run starts from a panel at rest, even after a
                // close that ended at a negative offset.
                _searchAreaOpened.translationY = 0f
                if (!visible) {
                    _searchAreaClosed.visibility = View.VISIBLE
                }
                _searchAreaOpened.visibility = if (visible) View.VISIBLE else View.GONE
            }
        })
        visibility.start()
    }

    fun hideSoftKeyboardIfKeywordPresents() {
        // The as cast throws ClassCastException if the fragment does not implement
        // SearchTimelineFragmentInterface; the keyboard is hidden only for a non-null, non-empty
        // keyword.
        val keyword = (f as SearchTimelineFragmentInterface).getSearchText()
        if (!keyword.isNullOrEmpty()) {
            logger.dd("キーボードを隠す")
            hideSoftKeyboard()
        }
    }

    /**
     * setText also fires the text watcher from setupSearchEdit1, so a selected saved search is
     * dropped and the undo button turns back into the clear button before the pane info is
     * updated.
     */
    fun changeSearchKeyword(searchKeyword: String?) {
        logger.dd("検索Editに反映する")
        val searchEdit = binding.searchEdit
        searchEdit.setText(searchKeyword)

        logger.dd("paneInfo も変更する [" + f.paneInfo.param.searchName + "] => [" + searchKeyword + "]")
        f.paneInfo.param.searchName = searchKeyword
        // The view model rebuilds the pane info JSON after searchName has been changed, and
        // doForceReload is called only after that.
        f.pagerFragmentViewModel.recreatePaneInfoJson()

        f.doForceReload()
    }

    fun setupOpenCloseSearchAreaButton() {
        // With no attached activity, neither icon nor click listener is set on either button.
        val fragmentActivity = f.activity ?: return
        binding.minimizeSearchAreaButton.also {
            it.setImageDrawable(
                TPIcons.minimizeButton.toDrawable(
                    activity = fragmentActivity,
                    sizeDp = IconSize(20)
                )
            )
            it.setOnClickListener {
                setSearchAreaAnimation(false)
            }
        }
        binding.maximizeSearchAreaButton.also {
            it.setImageDrawable(
                TPIcons.maximizeButton.toDrawable(
                    activity = fragmentActivity,
                    sizeDp = IconSize(20)
                )
            )
            it.setOnClickListener {
                setSearchAreaAnimation(true)
            }
        }
    }

    fun setupSearchButton(
        startSearchLogic: (searchText: String) -> Unit
    ) {
        binding.searchButton.also {
            it.visibility = View.VISIBLE
            // Empty text, or a fragment with no activity, makes the click do nothing; otherwise
            // the keyboard is hidden for the clicked button before the callback runs.
            it.setOnClickListener { v ->
                val fragmentActivity = f.activity ?: return@setOnClickListener
                val searchEdit = binding.searchEdit
                val keyword = searchEdit.text.toString()
                if (keyword.isNotEmpty()) {
                    SoftKeyboardUtil.hideSoftKeyboard(fragmentActivity, v)
                    startSearchLogic(keyword)
                }
            }
        }
    }

    fun setupSearchEdit1(
        startSearchLogic: (searchText: String) -> Unit
    ) {
        // Returns before registering any of the three listeners when the fragment has no activity.
        val fragmentActivity = f.activity ?: return
        val searchEdit = binding.searchEdit.also {
            it.visibility = View.VISIBLE // 常時有効化
        }

        // 文字列変更された場合はsaveボタンを無効化する
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                // Only the first change after a saved search was set resets the button, because
                // the field is nulled here.
                mLastSelectedSavedSearch?.also {
                    mLastSelectedSavedSearch = null
                    // 文字列は選択されたものから変更されたのでsaveボタンを無効化する
                    binding.searchSaveDeleteButton
                        .also { b ->
                            b.setText(R.string.search_save_button)
                            b.isEnabled = false
                        }
                }

                // Runs on every change, including those made by setText in changeSearchKeyword and
                // setupSearchEdit2.
                clearUndoButtonPresenter.undoButtonToClearButton()
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        searchEdit.setOnEditorActionListener { v, _/*actionId*/, event ->
            if (event == null || event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                // Enterキー反応
                logger.d("onEditorAction: enter")
                val currentSearchText = searchEdit.text.toString()
                if (currentSearchText.isNotEmpty()) {
                    SoftKeyboardUtil.hideSoftKeyboard(fragmentActivity, v)
                    startSearchLogic(currentSearchText)
                }
                true // フラグをtrueに
            } else {
                false
            }
        }

        searchEdit.setOnFocusChangeListener { _, b ->
            logger.dd("SearchEdit.onFocusChange[$b]")
            // The clear button shows only while the edit box has focus.
            binding.searchClearButton.visibility = if (b) View.VISIBLE else View.GONE
        }
    }

    fun setupSearchEdit2() {
        val searchEdit = binding.searchEdit
        // On ACTION_DOWN, DPAD left at the start or right at the end of the text is consumed so
        // focus does not move out of the box. Other keys and key-up events return false for normal
        // handling.
        searchEdit.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                val editText = v as EditText
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        logger.d("searchEdit.onKey(LEFT): [${editText.selectionStart},${editText.selectionEnd}][${editText.length()}]")

                        if (editText.selectionStart == 0) {
                            // 入力エリア左端 -> キーイベントを無視する
                            logger.d("searchEdit.onKey(LEFT): ignore (already left)")
                            return@setOnKeyListener true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        logger.d("searchEdit.onKey(RIGHT): [${editText.selectionStart},${editText.selectionEnd}][${editText.length()}]")

                        // With "abc", selectionEnd 3 equals length 3, so a right press is
                        // consumed; at 2 it moves the cursor as usual.
                        if (editText.selectionEnd == editText.length()) {
                            // 入力エリア右端 -> キーイベントを無視する
                            logger.d("searchEdit.onKey(RIGHT): ignore (already right)")
                            return@setOnKeyListener true
                        }
                    }
                }
                false // 他のキーは通常ハンドリング
            } else {
                false
            }
        }

        // 入力エリアを表示する
        val paramSearchKeyword = f.paneInfo.param.searchName
        // A null search name shows the opened panel for typing; any non-null name, even an empty
        // one, fills the box and shows the closed panel.
        if (paramSearchKeyword != null) {
            searchEdit.setText(paramSearchKeyword)
        }
        binding.searchAreaOpened.visibility = if (paramSearchKeyword == null) View.VISIBLE else View.GONE
        binding.searchAreaClosed.visibility = if (paramSearchKeyword == null) View.GONE else View.VISIBLE
    }

    fun getMLastSelectedSavedSearch(): SavedSearch? {
        return mLastSelectedSavedSearch
    }

    fun setMLastSelectedSavedSearch(mLastSelectedSavedSearch: SavedSearch?) {
        this.mLastSelectedSavedSearch = mLastSelectedSavedSearch
    }

    /**
     * A non-empty search name hides the keyboard and reloads after 100 ms. Otherwise the edit box
     * gets focus, and after 200 ms the keyboard is shown, but only if the fragment still has an
     * activity.
     */
    fun showKeyboardOrStartSearchForSearchActivity() {
        val paramSearchKeyword = f.paneInfo.param.searchName
        if (paramSearchKeyword != null && paramSearchKeyword.isNotEmpty()) {
            // キーワードが指定されていれば検索開始
            hideSoftKeyboard()
            f.launch {
                delay(100)
                if (paramSearchKeyword.isNotEmpty()) {
                    logger.dd("検索開始")
                    f.doReload()
                }
            }

        } else {
            // キーワードなければ編集エリアにフォーカスさせてIME表示する
            logger.dd("IME自動表示")
            val searchEdit = binding.searchEdit
            searchEdit.requestFocus()
            f.launch {
                delay(200)
                val fragmentActivity = f.activity ?: return@launch
                SoftKeyboardUtil.showSoftKeyboard(fragmentActivity, searchEdit)
            }
        }
    }
}
