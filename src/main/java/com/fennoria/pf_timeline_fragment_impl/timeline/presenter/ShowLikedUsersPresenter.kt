/*
 * Loads the users who liked a status and lists them in a dialog, where tapping a row opens that
 * user. showLikedUsers runs on the fragment's lifecycle scope and fetches the list through
 * GetLikedUsersUseCase, wrapped in a progress dialog and the network-loading helper. It then hands
 * the result to showDialog, which turns each User2 into a UserInfo row for
 * ScreenNameSelectDialogAdapter.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.dialog.ScreenNameSelectDialogAdapter
import com.fennoria.db_api.model.UserInfo
import com.fennoria.domain.ScreenName
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.GetLikedUsersUseCase
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.FavLikeSelector
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.ui.MyAlertDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import twitter4j.Status
import twitter4j.TwitterException
import twitter4j.User2
import java.util.LinkedList

class ShowLikedUsersPresenter(private val f: TimelineFragment) {
    private val logger = f.logger

    private fun showDialog(context: Context, list: List<User2>) {
        val builder = MyAlertDialog.Builder(context)

        builder.setTitle(FavLikeSelector.favOrLike(R.string.menu_show_favorite_users_favorite))
        builder.setIcon(FavLikeSelector.getViewLikeIcon().toDrawable(context))

        // The same list backs the adapter and the click handler, so a tapped row's position
        // indexes straight back into it.
        val screenNameList = LinkedList<UserInfo>()
        // One timestamp is taken for the whole batch, so every row gets the same createdAt and
        // updatedAt, and lastMentionedAt is zeroed.
        val now = System.currentTimeMillis()
        list.forEach { user ->
            val userInfo = UserInfo()
            userInfo.userId = user.id
            userInfo.screenName = ScreenName(user.screenName)
            userInfo.name = user.name
            userInfo.profileUrl = user.profileImageUrl
            userInfo.lastMentionedAt = 0
            userInfo.createdAt = now
            userInfo.updatedAt = now
            screenNameList.add(userInfo)
        }
        val adapter = ScreenNameSelectDialogAdapter(context, android.R.layout.simple_list_item_1, screenNameList)
        // No click listener is given here; taps are handled by the list view listener set after
        // create().
        builder.setAdapter(adapter, null)

        // OK has no listener and only closes the dialog.
        builder.setPositiveButton(R.string.common_ok, null)

        val dialog = builder.create()
        dialog.listView?.setOnItemClickListener { parent, view, index, id ->
            val userInfo = screenNameList[index]
            f.fennoRiaActivity?.showUser(userInfo.screenName.withTwitterInstance, true)
        }
        dialog.show()
    }

    fun showLikedUsers(status: Status) {
        f.lifecycleScope.launch {
            // If the fragment has no context, nothing is loaded.
            val context = f.safeGetContext() ?: return@launch

            try {
                val list = CoroutineUtil.progressDialog(context, "Loading users...") {
                    FragmentCoroutineUtil.networkLoading(f) {
                        GetLikedUsersUseCase().getLikedUsers(f.tabAccountId, status.id)
                    }
                }
                logger.dd("done, start after logic")
                // The yield gives other queued work on this dispatcher a turn before the dialog is
                // built, and it stops here if the coroutine was cancelled.
                yield()
                showDialog(context, list)
            } catch (e: TwitterException) {
                logger.w(e)
                yield()
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            } catch (e: Throwable) {
                logger.ee("catch")
                logger.ee(e)
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
        }
    }
}
