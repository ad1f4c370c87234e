/*
 * Runs an "around" search centred on one tweet. A tweet is first turned into parallel lists of
 * candidate users and statuses, covering its author, the retweeted author and the quoted author.
 * When the candidates name more than one distinct user, a dialog asks which one to use. The chosen
 * pair then either runs SearchAroundTweetsCoroutine, which opens that user's timeline, or, when
 * remote config does not permit it, becomes a dated search URL handed to the official app.
 * startPager reruns the same coroutine for an existing pager page. All shared state is read from
 * and written to the TimelineFragment f.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import android.annotation.SuppressLint
import android.widget.Toast
import com.fennoria.core.presenter.OpenOfficialAppPresenter
import com.fennoria.db_api.listdata.SearchAroundTweetsPagerListData
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.UserSelectDialog
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.loader.UserTweetsDBLoader
import com.fennoria.shared_core.util.NetworkUtil
import com.fennoria.shared_core.util.RemoteConfigRestrictionUtil
import com.fennoria.shared_core.util.statusUrl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import twitter4j.Status
import twitter4j.User

/**
 * Around検索UseCase
 */
class SearchAroundTweetsUseCase(private val f: TimelineFragment) {

    private val logger = f.logger

    fun searchAroundTweets(target: AroundSearchTarget?) {
        target ?: return

        val activity = f.activity

        // The search is refused while the pager view model reports a running job, so two searches
        // never overlap from this entry point.
        if (f.pagerFragmentViewModel.isCurrentJobRunning()) {
            // タスク実行中の場合はなにもしない
            Toast.makeText(activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        // A single candidate starts right away with its first pair; any other count goes to the
        // selection step, which also merges repeated user ids.
        if (target.users.size == 1) {
            // 1件だけなのでそのまま開始
            this.startSearch(target)
        } else {
            // 選択肢を出す
            selectSearchAroundTweetsUser(target.users, target.statuses)
        }
    }

    /**
     * around tweet の対象ユーザーを選択させる
     */
    private fun selectSearchAroundTweetsUser(users: ArrayList<User>, statuses: ArrayList<Status>) {
        // users and statuses are parallel lists: index i of one belongs to index i of the other,
        // so a size mismatch throws IllegalArgumentException.
        require(users.size == statuses.size) {
            "users.length!=statuses.length(${users.size},${statuses.size})"
        }
        // 同一IDでまとめる
        val newUsers = ArrayList<User>()
        // Merges candidates by user id, keeping the first occurrence; for example, [A, B, A]
        // becomes [A, B] for the dialog.
        users.forEach { user ->
            // newUsersにuserがなければ追加する
            if (!newUsers.any { it.id == user.id }) {
                newUsers.add(user)
            }
        }
        // Here every candidate shares one id, so the first pair's status is the one searched.
        if (newUsers.size == 1) {
            // 一人だけなのでそのまま開始する
            startSearch(users[0], statuses[0])
        } else {
            // 選択肢を表示する
            val userSelectDialog = UserSelectDialog()
            userSelectDialog.show(f.activity, newUsers) { user ->
                // ユーザーが選択された

                // usersから該当ユーザーのインデックスを取得する
                for (i in users.indices) {
                    if (user.id == users[i].id) {
                        startSearch(users[i], statuses[i])
                        break
                    }
                }
            }
        }
    }

    /**
     * Android 公式アプリで around-search を開始する
     */
    @SuppressLint("SimpleDateFormat")
    private fun showAroundTweetSearchByOfficialApp(status: Status) {
        val twitterEpoch = 1288834974657L
        val bufferTime = 60 * 60 * 3 * 1000L // 3時間(ms表記)

        val statusId = status.id
        // The bits above bit 22 of the id hold milliseconds since twitterEpoch; for example, id
        // shr 22 == 1000 gives twitterEpoch + 1000.
        val timeMSec = (statusId shr 22) + twitterEpoch
        val endTimeMSec = timeMSec + bufferTime
        // Shifting by 64 - 42 = 22 reverses the decode, turning endTimeMSec back into the id
        // space.
        val maxId = (endTimeMSec - twitterEpoch) shl (64 - 42)

        val screenName = status.user?.screenName ?: "unknown_user"
        val endTimeMSecDate = Date(endTimeMSec)
        // Formatting in GMT and appending "_GMT" keeps the until: bound independent of the device
        // time zone.
        val endTimeMSecDateStr = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }.format(endTimeMSecDate) + "_GMT"

        // The query limits results to that author's tweets before the tweet time plus bufferTime.
        val q = "from:$screenName until:$endTimeMSecDateStr"
        val url = "https://twitter.com/search?q=" + StringUtil.urlEncodeNN(q) + "&f=live"

        MyLog.dd("url[" + status.statusUrl + "] => id[" + statusId + "], ツイート時刻[" + timeMSec + "], 3時間後[" + endTimeMSec + "], maxId[" + maxId + "], url[" + url + "]")

        // 確認ダイアログ付きでツイッター公式アプリ起動
        val presenter = OpenOfficialAppPresenter(f.requireActivity(), f.logger)
        // The app is opened through a confirmation dialog, not directly.
        presenter.openTwitterAppWithConfirm(url)
    }

    /**
     * ツイートの内容から Around 検索対象を収集して返す
     */
    fun gatherAroundSearchTarget(data: Status, retweetedUser: User?): AroundSearchTarget {
        // Insertion order matters because startSearch(target) and single-user starts use index 0.
        val target = AroundSearchTarget()

        val user = data.user
        // A null author or a null retweetedUser yields an empty target.
        if (user == null) {
            logger.ee("user is null")
            return target
        }
        if (retweetedUser == null) {
            logger.ee("retweetedUser is null")
            return target
        }
        if (data.isRetweet) {
            // リツイート

            val retweetedStatus = data.retweetedStatus!!
            // For a retweeted quote tweet, nothing returns early. The candidates are
            // retweetedUser, the quoted author and finally the retweeter with the retweet itself,
            // giving three pairs.
            val quotedStatus = retweetedStatus.quotedStatus // リツイートの引用ツイート
            if (quotedStatus != null) {
                // 引用ツイート
                logger.dd("ツイート分類: 引用ツイートのリツイート")
                val quotedUser = quotedStatus.user!!
                logger.dd("[@${user.screenName}] or [@${retweetedUser.screenName}] or [${quotedUser.screenName}]")
                target.add(retweetedUser, retweetedStatus)
                target.add(quotedUser, quotedStatus)
            } else {
                // 通常リツイート
                logger.dd("ツイート分類: リツイート")
                logger.dd("[@${user.screenName}] or [@${retweetedUser.screenName}]")
                // ユーザータイムラインでRTしたユーザーのタイムラインを表示している場合だけはオリツイそのものを検索対象とする
                if (f.paneInfo.type == PaneType.TW_USER_TWEET
                        && user.screenName == f.paneInfo.param.screenName?.rawValue) {
                    logger.dd("RTしたユーザーのタイムラインなので選択不要。")
                    target.add(retweetedUser, retweetedStatus)
                    return target
                } else {
                    logger.dd("ユーザー選択")
                    target.add(retweetedUser, retweetedStatus)
                    // フォールスルーしてtargetに追加する
                }
            }
        } else {
            val quotedStatus = data.quotedStatus
            if (quotedStatus != null) {
                // 引用ツイート
                logger.dd("ツイート分類: ツイート、引用ツイート")
                val quotedUser = quotedStatus.user!!
                logger.dd("[@${user.screenName}] or [@${quotedUser.screenName}]")
                // A quote tweet returns its author plus the quoted author, with the author first.
                target.add(user, data)
                target.add(quotedUser, quotedStatus)
                return target
            } else {
                // 通常ツイート
                logger.dd("ツイート分類: 単独ツイート")
            }
        }

        // A plain tweet reaches here with only its author added, so it starts without a dialog.
        target.add(user, data)
        return target
    }

    /**
     * Restarts the around search for the pager page at position, using the user id, screen name,
     * status id and time stored in data.
     */
    fun startPager(data: SearchAroundTweetsPagerListData, position: Int) {
        logger.dd("")

        val activity = f.activity
        if (f.pagerFragmentViewModel.isCurrentJobRunning()) {
            // タスク実行中の場合はなにもしない
            Toast.makeText(activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            logger.ww("network unavailable")
            // なにもしない
            return
        }

        // onStart empties the status list, hides the refresh spinner and reloads user tweets from
        // the DB asynchronously; onEnd only hides the spinner again.
        val coroutine = SearchAroundTweetsCoroutine(f, data.userId, data.screenName, data.targetStatusId, data.targetStatusCreatedAt, onStart = {
            f.viewModel.statusListOperator.clear()
            // 引っ張って更新の表示を消す
            f.setSwipeRefreshLayoutRefreshing(false)
            f.viewModel.notifyListDataChanged()
            // DB読み込みを非同期で開始する
            f.coroutineTarget.launch {
                UserTweetsDBLoader(f).loadDbAsync()
            }
        }, onEnd = {
            // 完了: 引っ張って更新を無効にする
            f.setSwipeRefreshLayoutRefreshing(false)
        })
        coroutine.start()

        // 該当ページのローディング表示を有効にする
        data.pagerLoading = true
        f.notifyPagerItemChanged(position)
    }

    fun startSearch(target: AroundSearchTarget) {
        // Only the first pair is used; an empty target is logged and ignored.
        if (target.users.isEmpty() || target.statuses.isEmpty()) {
            logger.ee("empty[${target.users}][${target.statuses}]")
            return
        }
        val user = target.users[0]
        val searchTargetStatus = target.statuses[0]
        startSearch(user, searchTargetStatus)
    }

    fun startSearch(user: User, searchTargetStatus: Status) {
        if (!NetworkUtil.isNetworkAvailable(f.activity)) {
            logger.ww("network unavailable")
            return
        }

        // The in-app search runs only when remote config permits user timelines or the tab account
        // is special; otherwise the official app is used.
        if (RemoteConfigRestrictionUtil.isUserTimelinePermittedOrSpecialAccountId(logger, f.tabAccountId)) {
            // onStart opens the main activity for that user and passes the target status id as the
            // "SEARCH_TARGET_STATUS_ID" extra; onEnd does nothing.
            val coroutine = SearchAroundTweetsCoroutine(f, user.id, ScreenName(user.screenName), searchTargetStatus.id, searchTargetStatus.createdAt, onStart = {
                // 該当ユーザーのタイムライン表示に移行する
                val activityProvider = f.activityProvider
                val intent = activityProvider.createMainActivityIntentForUser(f.requireContext(), f.tabAccountId, ScreenName(user.screenName), false)
                intent.putExtra("SEARCH_TARGET_STATUS_ID", searchTargetStatus.id)
                f.fennoRiaActivity?.timelineLauncher?.launch(intent)
            }, onEnd = {
            })
            coroutine.start()
        } else {
            // Android 公式アプリで around-search を開始する
            showAroundTweetSearchByOfficialApp(searchTargetStatus)
        }
    }
}
