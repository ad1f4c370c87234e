/*
 * Builds and shows a popup menu for a user reached from a retweet: the shared user items come from
 * ClickMenuDelegate, followed by items to add the user to a list, search tweets around the given
 * status, open the user's page in a browser, and set a colour label. The created dialog is stored
 * on the fragment's currentDialog.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.SearchAroundTweetsUseCase
import com.fennoria.pf_timeline_fragment_impl.util.addColorLabelItem
import com.fennoria.shared_core.util.TwitterUrlUtil
import twitter4j.Status
import twitter4j.User

class ShowRetweetUserClickMenuPresenter(private val f: TimelineFragment) {
    fun show(user: User, status: Status) {
        // Returns without showing anything when the fragment is no longer attached to an activity.
        val context = f.activity ?: return

        val builder = createIconAlertDialogBuilderFromIconProvider(context)
        builder.setTitle("@" + user.screenName)

        ClickMenuDelegate(f).addUserMenu(builder, user)


        builder.addMenu(R.string.menu_add_list, TPIcons.addToList) {
            ListMemberPresenter(f).addListMember(user)
        }
        builder.addMenu(R.string.menu_search_around_tweets, TPIcons.searchAroundTweets) {
            SearchAroundTweetsUseCase(f).startSearch(user, status)
        }
        // fennoRiaActivity may be null, in which case the browser item does nothing when tapped.
        builder.addMenu(R.string.browser_open_browser_button, TPIcons.shareWithBrowser) {
            (f.fennoRiaActivity)?.openExternalBrowser(TwitterUrlUtil.createTwitterUserUrl(user.screenName))
        }
        builder.addColorLabelItem(
            context,
            f.fennoRiaActivity?.mainUseCaseProvider,
            user
        )

        val dialog = builder.create()
        dialog.show()
        // Stored after show() so the fragment holds a reference to the menu that is now on screen.
        f.currentDialog = dialog
    }
}
