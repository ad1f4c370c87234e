/*
 * Shows a dialog where the user types or picks a screen name and passes it to an OnFinishListener.
 * onCreate builds the views and then calls loadUserInfo(null). That call reads stored users off
 * the main thread into mUserInfo, the list behind the adapter. When no filter is set and fewer
 * than MAX_USER_INFO users come back, it also fetches one page of friends, saves the ones not
 * already shown and appends them. Typing reruns the query with the text as a filter.
 * mLastTextEditText is shared state that later steps read to tell whether a filter is active. The
 * reload button saves fresh friends and followers, then reloads the list if no filter is set.
 */
package com.fennoria.core.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.AdapterView.OnItemClickListener
import android.widget.AdapterView.OnItemLongClickListener
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog

import com.fennoria.core.R
import com.fennoria.core_tw.util.getToTwUserInfo
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.IconSize
import com.fennoria.domain.ScreenName
import com.fennoria.domain.Stats
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil

import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import twitter4j.PagableResponseList
import twitter4j.Twitter
import twitter4j.User

import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedList

/**
 * The caller's lifecycleScope owns every coroutine this dialog starts, and mListener receives the
 * chosen name.
 */
class ScreenNameSelectDialog(context: Context, private val lifecycleScope: CoroutineScope, private val mListener: OnFinishListener) : AppCompatDialog(context), KoinComponent {

    /**
     * Koin resolves this lazily on first use, so logger, declared below, is already set by the
     * time the parameter lambda runs.
     */
    private val userInfoDataStore: UserInfoDataStore by inject { parametersOf(logger) }
    private val logger = MyLogger("")

    /**
     * This list is handed to the adapter in setupListView. It is only changed from coroutines
     * running on Dispatchers.Main, and notifyDataSetChanged follows each change.
     */
    private val mUserInfo = LinkedList<TPUserInfo>()
    private var mAdapter: ScreenNameSelectDialogAdapter? = null
    /**
     * Starting as "" means an initial afterTextChanged with empty text is skipped. A non-empty
     * value stops follow results from being appended and stops the post-reload refresh.
     */
    private var mLastTextEditText: String? = ""
    /**
     * Holds the latest load so the next loadUserInfo call can cancel it.
     */
    private var mLoadJob: Job? = null

    interface OnFinishListener {
        fun onSelected(screenName: ScreenName)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd("start")

        // 1. タイトルバーを隠す
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        // 2. 背景を透明にする
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 3. キーボードの表示位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API R and above, the window draws under the keyboard, and the insets listener on
            // rootLayout pads it back. Older versions resize the window instead.
            window!!.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // 4. レイアウトXMLをコンテントViewへ設定
        setContentView(R.layout.dialog_screen_name_select)

        // 0.4秒後にソフトウェアキーボード表示
        Handler(Looper.getMainLooper()).postDelayed({
            // The view is looked up again and null-checked inside the delayed callback rather than
            // captured from onCreate.
            val editText = findViewById<EditText>(R.id.search_edit)
            if (editText != null) {
                editText.requestFocus()
                SoftKeyboardUtil.showSoftKeyboard(context, editText)
            }
        }, 400)

        // root layout
        val rootLayout = findViewById<RelativeLayout>(R.id.screenNameSelectDialogRoot)!!

        // layout
        val bg: Int = if (Theme.currentTheme.isLightTheme) { R.drawable.screen_name_select_dialog_bg_white } else { R.drawable.screen_name_select_dialog_bg_black }
        rootLayout.setBackgroundResource(bg)

        // 5. 必要なら追加セットアップ
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootLayout.setOnApplyWindowInsetsListener { _, insets ->
                val bottomInset = insets.getInsets(WindowInsets.Type.ime()).bottom
                rootLayout.setPadding(0, 0, 0, bottomInset)
                insets
            }
        }

        // handlers
        setupHandlers()

        // list view
        setupListView()

        // load initial data
        loadInitialData()
    }

    private fun setupHandlers() {
        // message text
        val atTextView = findViewById<TextView>(R.id.at_text)!!
        atTextView.setTextColor(Theme.currentTheme.titleTextColor.value)

        // input edit text
        val editText = findViewById<EditText>(R.id.search_edit)!!
        editText.setTextColor(Theme.currentTheme.titleTextColor.value)
        // These two constants occupy separate bits, so adding them gives the same value as or-ing
        // them.
        editText.inputType = InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                logger.dd("TextWatcher: afterTextChanged[$text]")
                // Clearing the field passes "" rather than null to loadUserInfo, so the
                // friend-page fetch is not triggered then.
                if (text == mLastTextEditText) {
                    return
                }
                // Each keystroke launches its own load, and loadUserInfo cancels the earlier one,
                // so only the latest query's results are applied.
                loadUserInfo(text)
                // Set after the load has been launched. loadFollowOnePage and reloadFollowFollower
                // read it later to decide whether to touch the list.
                mLastTextEditText = text
            }
        })

        // 更新ボタン
        val reloadButton = findViewById<ImageButton>(R.id.reload_button)!!
        reloadButton.setImageDrawable(TPIcons.reload.toDrawable(context, IconSize(18)))
        reloadButton.setOnClickListener {
            showReloadFriendsFollowersConfirmDialog()
        }

        // cancel/ok button
        val cancelButton = findViewById<Button>(R.id.cancel_button)!!
        cancelButton.setOnClickListener { dismiss() }
        val okButton = findViewById<Button>(R.id.ok_button)!!
        okButton.setOnClickListener { onClickOKButton() }
    }

    /**
     * Empty text is ignored and the dialog stays open. Otherwise the listener gets the text as a
     * ScreenName before the dialog closes.
     */
    private fun onClickOKButton() {
        val editTextView = findViewById<EditText>(R.id.search_edit)!!
        val text = editTextView.text.toString()
        if (text.isEmpty()) {
            return
        }

        mListener.onSelected(ScreenName(text))

        dismiss()
    }

    private fun setupListView() {
        mAdapter = ScreenNameSelectDialogAdapter(context, android.R.layout.simple_list_item_1, mUserInfo)
        val listView = findViewById<ListView>(R.id.list)!!
        listView.adapter = mAdapter
        // The position is checked against mUserInfo because a reload may have shrunk the list
        // since it was drawn. Tapping a row writes its fullAcct into the field, which starts a
        // filtered load through the TextWatcher, and then confirms at once.
        listView.onItemClickListener = OnItemClickListener { _, _, position, _ ->
            if (mAdapter == null) {
                logger.ee("mAdapter is null")
                return@OnItemClickListener
            }
            if (position in mUserInfo.indices) {
                val userInfo = mUserInfo[position]

                val editTextView = findViewById<EditText>(R.id.search_edit)!!
                editTextView.setText(userInfo.fullAcct)

                onClickOKButton()
            }
        }
        // Returning true consumes the long press so the item-click handler does not also fire.
        listView.onItemLongClickListener = OnItemLongClickListener { _, _, position, _ ->
            if (mAdapter == null) {
                logger.ee("mAdapter is null")
                return@OnItemLongClickListener false
            }
            if (position in mUserInfo.indices) {
                confirmToDeleteUser(position)
            }
            true
        }
    }

    private fun confirmToDeleteUser(position: Int) {
        // The entry is read now, so Yes deletes this user's userId even if the list has been
        // reloaded while the alert was open.
        val userInfo = mUserInfo[position]

        val builder = MyAlertDialog.Builder(context)
        builder.setTitle(userInfo.name)
        builder.setMessage("Delete @" + userInfo.fullAcct + ", OK?")
        builder.setPositiveButton(R.string.common_yes) { dialog, which ->
            userInfoDataStore.deleteUserInfo(userInfo.userId)

            // 再読み込み
            loadInitialData()
        }
        builder.setNegativeButton(R.string.common_no, null)
        builder.show()
    }

    private fun loadInitialData() {
        loadUserInfo(null)
    }

    /**
     * Example: with a null filter and 30 stored users, the list shows those 30 and then a friend
     * page is fetched. With 50 or more stored users, no fetch happens. With any non-null filter,
     * including "", only the store query runs.
     */
    private fun loadUserInfo(filterText: String?) {
        logger.dd("start")

        mLoadJob?.cancel()
        mLoadJob = lifecycleScope.launch(Dispatchers.Main) {
            // get user info list
            val userInfoList = withContext(Dispatchers.Default) {
                userInfoDataStore.getUserInfoList(filterText, MAX_USER_INFO)
            }

            mUserInfo.clear()
            for (userInfo in userInfoList) {
                mUserInfo.add(userInfo.toTPUserInfo())
            }
            mAdapter?.notifyDataSetChanged()
            logger.dd(userInfoList.size.toString())

            if (filterText == null && userInfoList.size < MAX_USER_INFO) {
                // not reached the limit
                // load from follow/follower

                // get follow follower page
                loadFollowOnePage()
            }
        }
    }

    /**
     * Runs inside the job started by loadUserInfo, so cancelling that job also abandons this
     * fetch.
     */
    private suspend fun loadFollowOnePage() {
        // This is the page size for the friends request. Only friends, not followers, are fetched
        // here.
        val maxCount = 50

        logger.dd("start")

        // Snapshot taken on the main thread before switching to Dispatchers.Default.
        val shownUserIds = mUserInfo.map { it.userId }

        val newUserInfoList = withContext(Dispatchers.Default) {
            logger.dd("follow get start")

            val twitter = Twitter4JUtil.getTwitterInstance()

            val userListList = loadFollowOrFollowers(twitter, false, maxCount)

            // 既存ユーザを除去
            val userList: MutableList<User> = ArrayList()
            if (userListList != null) {
                val userIdSet = HashSet<String>()
                // Ids come from a copy of mUserInfo taken on the main thread, so users already
                // shown by loadUserInfo are not saved again or listed twice.
                for (shownUserId in shownUserIds) {
                    userIdSet.add(shownUserId)
                }
                for (user in userListList) {
                    if (!userIdSet.contains(user.id.toString())) {
                        userList.add(user)
                    }
                }
            }

            logger.dd("save[" + userList.size + "]")
            saveUsers(userList)

            // User -> UserInfo
            val newUserInfoList = ArrayList<TPUserInfo>()
            // Each new entry gets the same timestamp for createdAt and updatedAt, and 0 for
            // lastMentionedAt.
            val now = System.currentTimeMillis()
            // Example: 30 users shown, 50 friends returned and 10 of them already shown. Then 40
            // users are saved and appended, so the list holds 70.
            for (user in userList) {
                val userInfo = TPUserInfo()
                userInfo.userId = user.id.toString()
                userInfo.fullAcct = user.screenName
                userInfo.name = user.name
                userInfo.profileUrl = user.biggerProfileImageURLHttps
                userInfo.lastMentionedAt = 0
                userInfo.createdAt = now
                userInfo.updatedAt = now

                newUserInfoList.add(userInfo)
            }
            newUserInfoList
        }

        val currentFilterText = mLastTextEditText
        // Users fetched here stay saved in the store even when they are not appended.
        if (currentFilterText != null && currentFilterText.isNotEmpty()) {
            // 新しいデータが取得されるのを待ってる間にfilterTextが設定されているなら終了
            return
        }

        for (newUserInfo in newUserInfoList) {
            mUserInfo.add(newUserInfo)
        }
        mAdapter?.notifyDataSetChanged()
    }

    private fun showReloadFriendsFollowersConfirmDialog() {
        val builder = MyAlertDialog.Builder(context)
        builder.setTitle(R.string.reload_screen_name_list_confirm_title)
        builder.setMessage(R.string.reload_screen_name_list_confirm_message)
        builder.setPositiveButton(R.string.common_ok) { dialog, which -> reloadFollowFollower() }
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.show()
    }

    private fun reloadFollowFollower() {
        logger.dd("start")

        // This coroutine is not stored in mLoadJob, so typing does not cancel it.
        lifecycleScope.launch(Dispatchers.Main) {
            CoroutineUtil.progressDialog(context, "Loading...") {
                // Fetches up to 200 friends and then up to 200 followers. Each list is saved right
                // after it arrives, while the progress dialog stays up.
                withContext(Dispatchers.Default) {
                    val twitter = Twitter4JUtil.getTwitterInstance()
                    logger.dd("follow get start")
                    val followPagableList = loadFollowOrFollowers(twitter, false, 200)
                    saveUsers(followPagableList)
                    logger.dd("follower get start")
                    val followerPagableList = loadFollowOrFollowers(twitter, true, 200)
                    saveUsers(followerPagableList)
                }
            }

            // 再読み込み
            // フィルタが設定されているなら再読み込みしない
            val currentFilterText = mLastTextEditText
            if (currentFilterText == null || currentFilterText.isEmpty()) {
                logger.dd("reload")
                loadInitialData()
            }
        }
    }

    /**
     * A null list means loadFollowOrFollowers had no Twitter instance or its request threw, so
     * nothing is saved.
     */
    private fun saveUsers(userList: List<User>?) {
        if (userList == null) {
            logger.dd("no users")
            return
        }

        val startTime = System.currentTimeMillis()
        // The store returns the number of records inserted, which is only logged.
        val insertCout = userInfoDataStore.saveUsers(userList.map { it.getToTwUserInfo() })
        logger.ddWithElapsedTime("saved, inserted=[${insertCout}records] elapsed[{elapsed}ms]", startTime)
    }

    /**
     * Returns only the first page: cursor -1 requests the first page, and count caps its size. The
     * two flags skip status data and omit user entities. Any exception is logged and becomes a
     * null result, so callers treat failure and a missing instance the same way.
     */
    private fun loadFollowOrFollowers(twitter: Twitter?, getFollowers: Boolean, count: Int): PagableResponseList<User>? {
        if (twitter == null) {
            logger.ww("twitter is null")
            return null
        }

        logger.dd("start")

        var pagableUserList: PagableResponseList<User>? = null
        try {
            pagableUserList = Stats.useNetworkConnectionNoSuspend {
                val userId = twitter.id
                if (getFollowers) {
                    // follower list
                    twitter.getFollowersList(userId, -1, count, true, false)
                } else {
                    // follow list
                    twitter.getFriendsList(userId, -1, count, true, false)
                }
            }
        } catch (e: Exception) {
            logger.e(e)
        }

        return pagableUserList
    }

    companion object {
        /**
         * Caps the store query and sets the threshold below which friends are fetched to fill the
         * list.
         */
        private const val MAX_USER_INFO = 50
    }
} // ScreenNameSelectDialog
