/*
 * Drives the search bar of a timeline fragment. It wires the keyword field, the search button, the
 * double-quote toggle and the open/close buttons, and it writes the keyword into the fragment's
 * paneInfo. onCreateView must run before anything else, because every other method reads the
 * lateinit binding. The delegate also holds the saved-search selection (id and name), and any edit
 * to the field clears that selection. The search itself runs through the callback passed to
 * setupSearchButton and setupSearchEdit1, or through f.doReload when the pane opens with a
 * keyword.
 */
package com.fennoria.pf_legacy_timeline.presenter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.fennoria.domain.TPIcons
import com.fennoria.domain.IconSize
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_legacy_timeline.databinding.FragmentTimelineBinding
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchFragmentDelegate(
    private val f: LegacyTimelineFragment
) {
    /**
     * Set only by onCreateView; touching any view before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTimelineBinding

    /**
     * Puts the keyword into the field. If setupSearchEdit1 has run, that setText fires its
     * TextWatcher, which drops any saved-search selection. paneInfo is updated before
     * recreatePaneInfoJson, so the rebuilt JSON and the forced reload both see the new name.
     */
    fun changeSearchKeyword(searchName: String) {
        logger.dd { "検索Editに反映する" }
        val searchEdit = binding.searchEdit
        searchEdit.setText(searchName)
        logger.dd {
            "paneInfo も変更する [${f.paneInfo.param.searchName}] => [$searchName]"
        }
        f.paneInfo.param.searchName = searchName
        f.pagerFragmentViewModel.recreatePaneInfoJson()
        f.pagerFragmentViewModel.emitDoForceReloadEvent()
    }

    /**
     * Created on first use, which is usually the first text change in the field.
     */
    val clearUndoButtonPresenter by lazy { ClearUndoButtonPresenter(f) }
    private val logger: MyLogger = f.logger

    /**
     * Null means no saved search is selected. It is always cleared together with the name below.
     */
    private var mLastSelectedSavedSearchId: Long? = null
    fun getMLastSelectedSavedSearchId(): Long? {
        return mLastSelectedSavedSearchId
    }

    fun setMLastSelectedSavedSearchId(value: Long?) {
        mLastSelectedSavedSearchId = value
    }

    private var mLastSelectedSavedSearchName: String? = null
    fun getMLastSelectedSavedSearchName(): String? {
        return mLastSelectedSavedSearchName
    }

    fun setMLastSelectedSavedSearchName(value: String?) {
        mLastSelectedSavedSearchName = value
    }

    /**
     * Throws ClassCastException if the fragment does not implement
     * SearchTimelineFragmentInterface. A null or empty searchText leaves the keyboard alone.
     */
    fun hideSoftKeyboardIfKeywordPresents() {
        // キーワードがある場合にはキーボードを隠す
        val fi = f as SearchTimelineFragmentInterface
        if (!fi.searchText.isNullOrEmpty()) {
            logger.dd { "キーボードを隠す" }
            hideSoftKeyboard()
        }
    }

    /**
     * Focus moves to the list first so the field no longer holds it. The keyboard is hidden after
     * 100 ms in a coroutine started on the fragment.
     */
    private fun hideSoftKeyboard() {
        // フォーカスを移動させてからキーボードを消す
        f.mRecyclerViewPresenter.requestFocus()

        f.launch {
            delay(100)
            SoftKeyboardUtil.hideSoftKeyboard(
                f.activity,
                f.mRecyclerViewPresenter.mRecyclerView
            )
        }
    }

    fun onCreateView(binding: FragmentTimelineBinding) {
        this.binding = binding
    }

    /**
     * Shows the button with a 20-size icon, and each click toggles quotes around the selection or
     * the whole text.
     */
    fun prepareDoubleQuoteButton() {
        // ダブルクォートボタン
        binding.doubleQuoteButton.visibility = View.VISIBLE
        binding.doubleQuoteButton.setImageDrawable(
            TPIcons.doubleQuote.toDrawable(f.requireContext(), IconSize(20))
        )
        binding.doubleQuoteButton.setOnClickListener {
            treatDoubleQuoteButton()
        }
    }

    /**
     * 検索領域の開閉ボタン設定
     */
    fun setupOpenCloseSearchAreaButton() {
        // If the fragment is detached, returns without wiring either button.
        val activity = f.activity ?: return

        // 閉じるボタン
        binding.minimizeSearchAreaButton.also {
            it.setImageDrawable(
                TPIcons.minimizeButton.toDrawable(activity, IconSize(20))
            )
            it.setOnClickListener {
                setSearchAreaAnimation(visible = false)
            }
        }

        // 開くボタン
        binding.maximizeSearchAreaButton.also {
            it.setImageDrawable(
                TPIcons.maximizeButton.toDrawable(activity, IconSize(20))
            )
            it.setOnClickListener {
                setSearchAreaAnimation(visible = true)
            }
        }
    }

    /**
     * 検索開始ボタンの準備
     */
    fun setupSearchButton(startSearchLogic: (newSearchKeyword: String) -> Unit) {
        // 検索開始ボタン
        binding.searchButton.also {
            it.visibility = View.VISIBLE
            // An empty query does nothing, and the keyboard is hidden only when a search actually
            // starts.
            it.setOnClickListener {
                val activity = f.activity ?: return@setOnClickListener

                // 入力キーワード
                val query = binding.searchEdit.text.toString()
                if (query.isNotEmpty()) {
                    // キーボードを隠す
                    SoftKeyboardUtil.hideSoftKeyboard(activity, it)

                    // 検索実行
                    startSearchLogic(query)
                }
            }
        }
    }

    /**
     * 検索キーワード入力領域の準備
     */
    fun setupSearchEdit1(startSearchLogic: (newSearchKeyword: String) -> Unit) {
        // If the fragment is detached, none of the field's listeners are installed.
        val activity = f.activity ?: return

        // 入力欄
        binding.searchEdit.also {
            it.visibility = View.VISIBLE

            // 入力が変更された場合にはアンドゥボタンをクリアボタンに戻す
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // 検索キーワード名が有効な場合、入力で無効化する
                    if (mLastSelectedSavedSearchName != null) {
                        mLastSelectedSavedSearchName = null
                        mLastSelectedSavedSearchId = null
                        binding.searchSaveDeleteButton.also { searchSaveDeleteButton ->
                            searchSaveDeleteButton.setText(R.string.search_save_button)
                            searchSaveDeleteButton.isEnabled = false
                        }
                    }

                    clearUndoButtonPresenter.undoButtonToClearButton()
                }
            })

            // エンターキーを検出したら検索スタート
            it.setOnEditorActionListener { v, _, event ->
                var handled = false
                // A null event comes from the IME action key, and a non-null one from a hardware
                // Enter. Only ACTION_DOWN counts; an Enter ACTION_UP returns false. The event is
                // reported handled even when the text is empty, and in that case no search starts.
                if (event == null ||
                    (event.keyCode == KeyEvent.KEYCODE_ENTER &&
                            event.action == KeyEvent.ACTION_DOWN)
                ) {
                    logger.d { "onEditorAction: enter" }
                    // 入力キーワードを取得する
                    val str = binding.searchEdit.text.toString()
                    if (str.isNotEmpty()) {
                        // キーボードを隠す
                        SoftKeyboardUtil.hideSoftKeyboard(activity, v)
                        // 検索スタート
                        startSearchLogic(str)
                    }
                    // true: 実行済
                    handled = true
                }
                handled
            }

            // フォーカスをもらったらクリアボタン表示
            it.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    logger.dd { "SearchEdit.onFocusChange[$hasFocus]" }
                    // The clear button is visible only while the field has focus.
                    binding.searchClearButton.visibility =
                        if (hasFocus) View.VISIBLE else View.GONE
                }
        }
    }

    /**
     * Keeps D-pad focus inside the field. LEFT is consumed when selectionStart is 0, and RIGHT
     * when selectionEnd equals the length. For example, with "abc" and the cursor at 3, RIGHT is
     * consumed; with the cursor at 1, it moves normally.
     */
    fun setupSearchEdit2() {
        // 入力欄
        binding.searchEdit.also {
            // 端で左右キーを押したときはイベントを消費する
            it.setOnKeyListener { v, keyCode, event ->
                var consume = false
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val vv = (v as EditText)
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        logger.d { "searchEdit.onKey(LEFT): [${vv.selectionStart},${vv.selectionEnd}][${vv.length()}]" }
                        if (vv.selectionStart == 0) {
                            logger.d { "searchEdit.onKey(LEFT): ignore (already left)" }
                            consume = true
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        logger.d { "searchEdit.onKey(RIGHT): [${vv.selectionStart},${vv.selectionEnd}][${vv.length()}]" }
                        if (vv.selectionEnd == vv.length()) {
                            logger.d { "searchEdit.onKey(RIGHT): ignore (already right)" }
                            consume = true
                        }
                    }
                }
                consume
            }
        }

        // 検索キーワードを設定する
        val searchName = f.paneInfo.param.searchName
        logger.dd { "searchName: $searchName" }
        // An empty but non-null name is still written to the field.
        if (searchName != null) {
            binding.searchEdit.setText(searchName)
        }

        // 検索領域の表示状態を設定する
        val useOpenAreaContent = (searchName == null)
        binding.searchAreaOpened.visibility = if (useOpenAreaContent) View.VISIBLE else View.GONE
        binding.searchAreaClosed.visibility = if (useOpenAreaContent) View.GONE else View.VISIBLE
    }

    /**
     * A non-empty keyword hides the keyboard and reloads after 100 ms. A null or empty keyword
     * focuses the field and shows the keyboard after 200 ms, and only if the fragment is still
     * attached by then.
     */
    fun showKeyboardOrStartSearchForSearchActivity() {
        val searchName = f.paneInfo.param.searchName
        // キーワードが指定されている場合は検索実行する
        if (!searchName.isNullOrEmpty()) {
            // キーボードを隠す
            hideSoftKeyboard()

            // 少し待ってから検索を開始する
            f.launch {
                delay(100)
                if (searchName.isNotEmpty()) {
                    logger.dd { "検索開始" }
                    f.doReload()
                }
            }
        } else {
            logger.dd { "IME自動表示" }

            // キーワードが未設定の場合はキーボードを表示する
            binding.searchEdit.also {
                it.requestFocus()
                f.launch {
                    delay(200)
                    val activity = f.activity ?: return@launch
                    SoftKeyboardUtil.showSoftKeyboard(activity, binding.searchEdit)
                }
            }
        }
    }

    // ダブルクォートの処理
    @SuppressLint("SetTextI18n")
    fun treatDoubleQuoteButton() {
        // Toggles double quotes. With text a "bc" d and bc selected (3..5), the characters at 2
        // and 5 are quotes, so the result is a bc d with the selection at 2..4. With abc and b
        // selected (1..2), the result is a"b"c with the selection at 2..3.
        binding.searchEdit.also { editText ->
            val query = editText.text.toString()
            val start = editText.selectionStart
            val end = editText.selectionEnd
            logger.dd { "start[$start], end[$end]" }
            // -1 means there is no selection, and start == end is a bare cursor; both take the
            // whole-text branch.
            if (start != -1 && end != -1 && start != end) {
                // 選択範囲あり
                // 選択範囲が「"～"」の場合には取り出す。それ以外は「"」で囲む
                // 左右のチェック
                when {
                    (start >= 1) && (end <= (query.length - 1)) &&
                            query.substring(start - 1, start) == "\"" &&
                            query.substring(end, end + 1) == "\"" -> {
                        // 取り出す
                        editText.setText(
                            query.substring(0, start - 1) +
                                    query.substring(start, end) +
                                    query.substring(end + 1)
                        )

                        // 選択範囲を復元する
                        editText.setSelection(start - 1, end - 1)
                    }
                    else -> {
                        // 囲む
                        val target = query.substring(start, end)
                        // The selection shifts by one to stay on the same characters after the
                        // opening quote is inserted.
                        editText.setText(
                            query.substring(0, start) + "\"" +
                                    target + "\"" + query.substring(end)
                        )

                        // 選択範囲を復元する
                        editText.setSelection(start + 1, end + 1)
                    }
                }
            } else {
                // 選択範囲なし
                // 全体が ”～” ならその中身に置き換え、そうでない場合は ”～” とする
                if (query.startsWith("\"") &&
                    query.endsWith("\"")
                ) {
                    // Text made of a single quote both starts and ends with one, so it becomes
                    // empty here. No selection is restored on this path.
                    editText.setText(query.removePrefix("\"").removeSuffix("\""))
                } else {
                    // 囲む
                    editText.setText("\"$query\"")

                    // カーソル位置を復元する
                    if (start != -1) editText.setSelection(start + 1)
                }
            }
        }
    }

    /**
     * 検索領域のアニメーション
     */
    private fun setSearchAreaAnimation(visible: Boolean) {
        // 最大化と最小化の両方のビューを取得する
        val openView = binding.searchAreaOpened
        val closeView = binding.searchAreaClosed
        val openButton = binding.maximizeSearchAreaButton
        val closeButton = binding.minimizeSearchAreaButton

        // 開く側を可視にしておく
        openView.visibility = View.VISIBLE

        // 移動量を計算する
        val h = if (visible) {
            // The distance scales the visible button's height. For a 40-pixel button, opening
            // slides 60 and closing slides 48.
            openButton.height * 1.5
        } else {
            closeButton.height * 1.2
        }.toInt()

        logger.dd { "animation start, visible[$visible], h[$h]" }

        // With a single target value, the animator reads its start value from the view when it
        // starts. The translationY set on the next line is therefore the starting point: -h when
        // opening and 0 when closing.
        val animator = ObjectAnimator.ofFloat(
            openView, "translationY",
            if (visible) 0f else -h.toFloat()
        )
        openView.translationY = if (visible) -h.toFloat() else 0f

        // When opening, the collapsed bar disappears right away. When closing, it appears only
        // after the slide ends.
        if (visible) {
            // 開く場合、閉じる側を不可視にしておく
            closeView.visibility = View.GONE
        }

        animator.duration = 300
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Resets the translation so the next run starts from a known offset, then sets the
            // final visibility of both areas.
            override fun onAnimationEnd(animation: Animator) {
                logger.dd { "animation end, visible[$visible]" }

                // translationYを戻しておく
                openView.translationY = 0f

                // 閉じる場合、処理後に閉じる側を可視にしておく
                if (!visible) {
                    closeView.visibility = View.VISIBLE
                }

                // 処理後の状態に設定する
                openView.visibility = if (visible) View.VISIBLE else View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

}
