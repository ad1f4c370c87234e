/*
 * Shows a dialog listing the users the main account has turned retweets off for, loading their
 * details page by page. show() loads the ID list behind a progress dialog and then calls
 * doLookupAsync for the first page. doLookupAsync looks up at most PAGE_SIZE users through
 * Twitter4J, and appendUsers turns them into UserInfo rows, adding a "..." row while IDs remain.
 * The first page creates the dialog; later pages only refresh its adapter. userInfoList,
 * noRetweetUserIds and mDialog are shared across calls, and noRetweetUserIds must be set by show()
 * before any lookup runs.
 */
package com.fennoria.main.presenter

import android.content.Context
import android.widget.Toast
import com.fennoria.FennoRia
import com.fennoria.core.AppCache
import com.fennoria.core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.db_api.model.UserInfo
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.main.R
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import java.util.LinkedList
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min
import twitter4j.User

class ShowNoRetweetUsersPresenter(
    private val mActivity: FennoRia
) {
    companion object {
        private const val PAGE_SIZE = 50
    }

    var accountId = AccountId.DEFAULT
    private val userInfoList = LinkedList<UserInfo>()
    private var mDialog: MyAlertDialog? = null
    private lateinit var mAdapter: ScreenNameSelectDialogAdapter
    private lateinit var noRetweetUserIds: LongArray

    suspend fun doLookupAsync(start: Int) {
        // 取得対象IDを切り出す
        val lastIndex = min(noRetweetUserIds.size - 1, start + PAGE_SIZE - 1)
        // With 120 IDs and start 100, lastIndex is min(119, 149) = 119, so IDs 100 through 119 are
        // taken, which is 20 of them.
        val ids = noRetweetUserIds.sliceArray(start..lastIndex)
        MyLog.dd("range:[$start,$lastIndex], ids[${ids.size}], size[${noRetweetUserIds.size}]")

        try {
            val responseUsers = CoroutineUtil.progressDialog(mActivity, "Loading...") {
                @Suppress("BlockingMethodInNonBlockingContext")
                withContext(Dispatchers.IO) {
                    // A null result becomes an exception, so it reaches the same error display as
                    // a network failure.
                    Twitter4JUtil.getTwitterInstance(accountId).lookupUsers(*ids)
                        ?: throw IllegalArgumentException("result is null")
                }
            }

            MyLog.dd("loaded")

            // The next page starts right after this slice; after the first page of 120 IDs that is
            // 50.
            appendUsers(responseUsers, lastIndex + 1)

            // ダイアログが消えていたら開く(初回のみ)
            if (mDialog == null) {
                showNoRetweetsUsers(mActivity)
            } else {
                // ListViewを更新
                mAdapter.notifyDataSetChanged()
            }
        } catch (e: Throwable) {
            // If the first page fails, mDialog stays null and no dialog is shown.
            CoroutineUtil.showCommonErrorMessageToastOrDialog(mActivity, e)
        }
    }

    private fun appendUsers(users: List<User>, nextPos: Int) {
        MyLog.dd("nextPos[$nextPos]")
        val now = System.currentTimeMillis()
        for (user in users) {
            val info = UserInfo()
            info.userId = user.id
            info.screenName = ScreenName(user.screenName)
            info.name = user.name
            info.profileUrl = user.biggerProfileImageURLHttps
            info.lastMentionedAt = 0
            info.createdAt = now
            info.updatedAt = now
            userInfoList.add(info)
        }
        // The "more" row is marked by userId 0, and its createdAt holds the next start index. With
        // 120 IDs it follows the pages ending at 50 and 100, but not the one ending at 120.
        if (nextPos < noRetweetUserIds.size) {
            // もっと読み込むアイテム
            val info = UserInfo()
            info.userId = 0
            info.screenName = ScreenName("")
            info.name = "..."
            info.profileUrl = ""
            info.lastMentionedAt = 0
            info.createdAt = nextPos.toLong()
            info.updatedAt = now
            userInfoList.add(info)
        }
    }

    private fun showNoRetweetsUsers(context: Context) {
        val builder = MyAlertDialog.Builder(context)
        builder.setTitle(R.string.menu_show_no_retweet_users)
        mAdapter = ScreenNameSelectDialogAdapter(
            context, android.R.layout.simple_list_item_1,
            userInfoList
        )
        // No listener is passed here because row taps are handled by the list view listener below.
        builder.setAdapter(mAdapter, null)
        builder.setPositiveButton(R.string.common_ok, null)
        mDialog = builder.create()

        // ダイアログの項目選択リスナーを独自実装
        mDialog?.listView?.setOnItemClickListener { parent, view, position, id ->
            val info = userInfoList[position]
            // The "more" row is always last, so removing it lets the next page's rows, and any new
            // "more" row, take its place at the end.
            if (info.userId == 0L) {
                // もっと読み込む
                userInfoList.removeAt(position)
                val nextPos = info.createdAt.toInt()
                MyLog.dd("new lookup [$nextPos], [$position]")
                // mDialog is already set here, so doLookupAsync only refreshes the adapter and
                // does not open a second dialog.
                mActivity.launch(mActivity.coroutineContext) { doLookupAsync(nextPos) }
            } else {
                mActivity.showUser(info.screenName.withTwitterInstance, showDialog = true)
            }
        }

        mDialog?.show()
    }

    /**
     * Each call switches the presenter to the current main account before loading.
     */
    fun show() {
        this.accountId = mActivity.accountProvider.getMainAccountId()
        val noRetweetsIdsRepository = AppCache.getNoRetweetsIdsRepository(accountId)
        mActivity.launch(mActivity.coroutineContext) {
            val result =
                CoroutineUtil.progressDialog(mActivity, "Loading...", cancelable = false) {
                    noRetweetsIdsRepository.loadAsync(true)
                }
            MyLog.dd("[$result]")
            // When loading fails, nothing else happens.
            if (result) {
                // NoRetweets の IDs が取得できた
                val ids = noRetweetsIdsRepository.store
                // With no IDs, only a toast is shown and the lookup is skipped.
                if (ids.size == 0) {
                    Toast.makeText(mActivity, "no users", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                noRetweetUserIds = ids.toLongArray()
                doLookupAsync(0)
            }
        }
    }
}
