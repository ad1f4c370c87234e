/*
 * Shows a dialog for choosing a screen name: the user types into a search field or picks a row
 * from a list of stored users. Each text change queries the local user store by prefix, and the
 * results go into mUserInfoList, which is the list backing the adapter. On the initial load (null
 * prefix), if fewer than 50 users are stored, one page of followers is fetched through twitter4j,
 * saved, and appended. A long press deletes a stored user, the reload button saves up to 200
 * followers and 200 friends, and the OK button hands the typed name to onFinished and then closes
 * the dialog.
 */
package com.fennoria.core_tw

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.fennoria.domain.TPIcons
import com.fennoria.core.util.orMainAccountId
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.getToTwUserInfo
import com.fennoria.core_tw.util.v1
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.db_api.model.TPUserInfo
import com.fennoria.domain.AccountId
import com.fennoria.domain.IconSize
import com.fennoria.domain.ScreenName
import com.fennoria.domain.Stats
import com.fennoria.domain.Theme
import com.fennoria.icon_api.toDrawable
import com.fennoria.ui_core.R
import com.fennoria.ui_core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.ui_core.util.CoroutineUtil
import java.util.LinkedList
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.PagableResponseList
import twitter4j.Twitter
import twitter4j.User

class TwScreenNameSelectDialog(
    context: Context,
    private val lifecycleScope: CoroutineScope,
    private val onFinished: (ScreenName) -> Unit,
) : AppCompatDialog(context), KoinComponent {
    private val logger = MyLogger("")
    /**
     * Owned by the main thread and shared with the adapter by reference, so every change must be
     * followed by notifyDataSetChanged.
     */
    private val mUserInfoList = LinkedList<TPUserInfo>()
    private var mAdapter: ScreenNameSelectDialogAdapter? = null
    /**
     * Last text the search field was handled for; it starts as "" so an empty field never triggers
     * a query, and a non-empty value stops background results from being appended to a filtered
     * list.
     */
    private var mLastTextEditText: String? = ""

    private val userInfoDataStore by inject<UserInfoDataStore>(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(logger)
    }

    /**
     * Asks before deleting; on confirmation it removes the user from the store and reloads the
     * unfiltered list, even if search text is present.
     */
    private fun confirmToDeleteUser(position: Int) {
        val userInfo = mUserInfoList[position]

        val builder = MyAlertDialog.Builder(getContext())
        builder.setTitle(userInfo.name)
        builder.setMessage("Delete @${userInfo.fullAcct}, OK?")
        builder.setPositiveButton(com.fennoria.public_resource.R.string.common_yes) { _, _ ->
            userInfoDataStore.deleteUserInfo(userInfo.userId)
            loadInitialData()
        }
        builder.setNegativeButton(com.fennoria.public_resource.R.string.common_no, null)
        builder.show()
    }

    /**
     * Fetches one page of 50 followers, persists the ones not already listed, and appends them to
     * the visible list only when no search text is active.
     */
    private suspend fun loadFollowOnePage() { // フォロワー1ページ分の取得
        logger.dd { "start" }

        // Copied on the main thread before switching to IO, so the background loop never reads the
        // list the main thread clears and refills.
        val knownUsers = ArrayList(mUserInfoList)
        val savedIdList = withContext(Dispatchers.IO) {

            logger.dd { "follow get start" }
            val twitter = Twitter4JUtil.getTwitterInstance()
            // false selects the followers list, not the friends list.
            val friends = loadFollowOrFollowers(twitter, false, 50)

            // 既出IDの除外
            val tempFriends = ArrayList<User>()
            if (friends != null) {
                val existingIdSet = HashSet<String>()
                for (tpUserInfo in knownUsers) {
                    existingIdSet.add(tpUserInfo.userId)
                }
                for (twitter4jUser in friends) {
                    // Stored ids are strings, so the numeric twitter4j id is converted before the
                    // check; for example, 12345L is compared as "12345".
                    if (twitter4jUser.id.toString() !in existingIdSet) {
                        tempFriends.add(twitter4jUser)
                    }
                }
            }

            // 出力
            logger.dd { "save[${tempFriends.size}]" }
            saveUsers(tempFriends)
            val ids = ArrayList<TPUserInfo>()
            // One timestamp is shared by the whole batch, so createdAt and updatedAt are equal for
            // every user added here.
            val now = kotlin.time.Clock.System.now().toEpochMilliseconds()
            for (twitter4jUser in tempFriends) {
                val userInfo = TPUserInfo().apply {
                    userId = twitter4jUser.id.toString()
                    fullAcct = twitter4jUser.screenName
                    name = twitter4jUser.name
                    profileUrl = twitter4jUser.biggerProfileImageURLHttps
                    lastMentionedAt = 0
                    createdAt = now
                    updatedAt = now
                }
                ids.add(userInfo)
            }
            ids
        }

        // 現在入力中の文字列が空なら直接追加
        if (mLastTextEditText.isNullOrEmpty()) {
            for (userInfo in savedIdList) {
                mUserInfoList.add(userInfo)
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun loadFollowOrFollowers(
        twitter: Twitter?,
        isFriends: Boolean,
        count: Int
    ): PagableResponseList<User>? {
        if (twitter == null) {
            logger.ww("twitter is null")
            return null
        }

        logger.dd { "start" }
        // Any exception from the gate or the network call yields null, which saveUsers and
        // loadFollowOnePage treat as no users.
        return try {
            Stats.useNetworkConnectionNoSuspend {
                // The account id is passed as a long, and the cursor -1 requests the first page of
                // the list.
                val accountId = AccountId.DEFAULT.orMainAccountId().valueAsLong
                if (!isFriends /* isFollowers */) { // FOLLOWERS_LIST
                    TPTwitterAPIGate(logger).callNoSuspend("v1.getFollowersList") {
                        twitter.v1.getFollowersList(accountId, -1, count, true, false)
                    }
                } else { // FRIENDS_LIST
                    TPTwitterAPIGate(logger).callNoSuspend("v1.getFriendsList") {
                        twitter.v1.getFriendsList(accountId, -1, count, true, false)
                    }
                }
            }
        } catch (e: Exception) {
            logger.e(e)
            null
        }
    }

    private fun loadInitialData() {
        loadUserInfo(null)
    }

    /**
     * A null prefix means the initial unfiltered load; the text watcher passes the typed string,
     * which may be "" after the field is cleared.
     */
    private fun loadUserInfo(prefix: String?) {
        logger.dd { "start" }

        lifecycleScope.launch(Dispatchers.Main) {

            val userInfoList = withContext(Dispatchers.IO) {
                // 最大50件取得する
                userInfoDataStore.getUserInfoList(
                    prefix,
                    50
                )
            }

            // The list is replaced on the main thread only after the IO query returns, so the
            // adapter never sees a half-filled list.
            mUserInfoList.clear()
            for (twUserInfo in userInfoList) {
                mUserInfoList.add(twUserInfo.toTPUserInfo())
            }
            mAdapter?.notifyDataSetChanged()

            logger.dd { userInfoList.size.toString() }

            // 50件未満ならフォロワーを1ページ分取得して追加する
            if (prefix == null) {
                if (userInfoList.size < 50) {
                    loadFollowOnePage()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.dd { "start" }

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        // A transparent window background lets the themed root drawable set below be the only
        // background shown.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val apiLevel = Build.VERSION.SDK_INT

        // From API 30 on, the decor no longer fits system windows and the insets listener below
        // pads the root for the keyboard; older versions rely on the window resizing for the soft
        // input instead.
        if (apiLevel >= Build.VERSION_CODES.R /* 30 */) {
            window!!.setDecorFitsSystemWindows(false)
        } else {
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        setContentView(R.layout.dialog_screen_name_select)

        // 少し遅らせて入力欄にフォーカスし、ソフトキーボードを表示する
        Handler(Looper.getMainLooper()).postDelayed({
            val editView = findViewById<EditText>(R.id.search_edit) ?: return@postDelayed
            editView.requestFocus()
            SoftKeyboardUtil.showSoftKeyboard(context, editView)
        }, 400)

        val root: RelativeLayout = findViewById<RelativeLayout>(R.id.screenNameSelectDialogRoot)!!
        root.setBackgroundResource(
                if (Theme.currentTheme.isLightTheme) R.drawable.screen_name_select_dialog_bg_white
                else R.drawable.screen_name_select_dialog_bg_black
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // IMEの高さ分だけ下に余白を空ける
            root.setOnApplyWindowInsetsListener { _, insets ->
                root.setPadding(0, 0, 0, insets.getInsets(WindowInsets.Type.ime()).bottom)
                insets
            }
        }

        // Both setup steps must run before loadInitialData so that mAdapter exists when the first
        // results arrive.
        setupHandlers()
        setupListView()

        loadInitialData()
    }

    private fun setupHandlers() {
        // 色
        val atText = findViewById<TextView>(R.id.at_text)!!
        atText.setTextColor(Theme.currentTheme.titleTextColor.value)

        val searchEdit = findViewById<EditText>(R.id.search_edit)!!
        searchEdit.setTextColor(Theme.currentTheme.titleTextColor.value)

        searchEdit.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                logger.dd { "TextWatcher: afterTextChanged[$text]" }
                // setText from a list click also reaches this point, so repeating the last handled
                // text is skipped to avoid a duplicate query.
                if (text == mLastTextEditText) {
                    return
                }
                loadUserInfo(text)
                // Recorded after the query is launched; the coroutine reads it only later, so it
                // already sees this value.
                mLastTextEditText = text
            }
        })

        val button = findViewById<ImageButton>(R.id.reload_button)!!
        val drawable = TPIcons.reload.toDrawable(context, IconSize(18))
        button.setImageDrawable(drawable)
        button.setOnClickListener {
            showReloadFriendsFollowersConfirmDialog()
        }
        val cancelButton = findViewById<Button>(R.id.cancel_button)!!
        cancelButton.setOnClickListener { dismiss() }
        val okButton = findViewById<Button>(R.id.ok_button)!!
        okButton.setOnClickListener { onClickOKButton() }
    }

    private fun setupListView() {

        mAdapter = ScreenNameSelectDialogAdapter(context, android.R.layout.simple_list_item_1, mUserInfoList)
        val list = findViewById<ListView>(R.id.list)!!
        list.adapter = mAdapter

        // リスト選択で入力: クリックでOK処理
        // リスト選択で入力: クリックで選択したユーザ名を入力
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (mAdapter == null) {
                logger.ee("mAdapter is null")
                return@OnItemClickListener
            }
            if (position in mUserInfoList.indices) {
                val userInfo = mUserInfoList[position]
                val editView = findViewById<EditText>(R.id.search_edit)!!
                editView.setText(userInfo.fullAcct)
                onClickOKButton()
            }
        }

        // リスト長押しで削除
        list.onItemLongClickListener =
            AdapterView.OnItemLongClickListener { _, _, position, _ ->
                if (mAdapter == null) {
                    logger.ee("mAdapter is null")
                    return@OnItemLongClickListener false
                }
                if (position in mUserInfoList.indices) {
                    confirmToDeleteUser(position)
                }
                // Returning true consumes the long press, so no item click follows it.
                true
            }
    }

    private fun onClickOKButton() {
        val editView = findViewById<EditText>(R.id.search_edit)!!
        val screenName = editView.text.toString()
        // An empty field leaves the dialog open without calling onFinished.
        if (screenName.isEmpty()) {
            return
        }
        onFinished(ScreenName(screenName))
        dismiss()
    }

    private fun showReloadFriendsFollowersConfirmDialog() {
        val builder = MyAlertDialog.Builder(getContext())
        builder.setAppIcon()
        builder.setTitle(com.fennoria.public_resource.R.string.reload_screen_name_list_confirm_title)
        builder.setMessage(com.fennoria.public_resource.R.string.reload_screen_name_list_confirm_message)
        builder.setPositiveButton(com.fennoria.public_resource.R.string.common_ok) { _, _ -> reloadFollowFollower() }
        builder.setNegativeButton(com.fennoria.public_resource.R.string.common_cancel, null)
        builder.show()
    }

    private fun reloadFollowFollower() {
        logger.dd { "start" }

        lifecycleScope.launch(Dispatchers.Main) {
            // The progress dialog stays up while both network fetches and saves run on IO.
            CoroutineUtil.progressDialog(context, "Loading...") {
                withContext(Dispatchers.IO) {

                    // 自分のフォロー／フォロワーとユーザ一覧の保存
                    val twitter: Twitter? = Twitter4JUtil.getTwitterInstance()

                    // フォロワー、フォローの順に取得
                    logger.dd { "follow get start" }
                    // Followers are fetched first and then friends, 200 each; with a null Twitter
                    // instance both calls return null and both saves do nothing.
                    saveUsers(loadFollowOrFollowers(twitter, false, 200))
                    logger.dd { "follower get start" }
                    saveUsers(loadFollowOrFollowers(twitter, true, 200))
                }
            }

            // 現在入力中の文字列が空なら再読み込みする（文字列がある場合は再実行しない）
            if (mLastTextEditText.isNullOrEmpty()) {
                logger.dd { "reload" }
                loadInitialData()
            }
        }
    }

    /**
     * Converts twitter4j users into the store's form and saves them, logging the count the store
     * returns and the time taken; a null list, from a failed or skipped fetch, only logs.
     */
    private fun saveUsers(userList: List<User>?) {
        if (userList == null) {
            logger.dd { "no users" }
            return
        }
        val start = kotlin.time.Clock.System.now().toEpochMilliseconds()

        val twUserInfoList = userList.map { it.getToTwUserInfo() }
        val count = userInfoDataStore.saveUsers(twUserInfoList)
        logger.ddWithElapsedTime({ "saved, inserted=[${count}records] elapsed[{elapsed}ms]" }, start)
    }
}
