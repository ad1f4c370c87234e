/*
 * Shows a Misskey user profile as one page of a pager, drawn by Compose through Screen(), which
 * passes a ScreenListener that turns taps into intents or presenter calls. onCreate wires
 * MkyProfileViewModel, the shared fragment delegate and MisskeyFragmentViewModel to the pager and
 * main-activity view models, and onViewCreated then starts flow collection and the initial load.
 * The listener and getUserWrap read the loaded profile and relationship from viewModel.uiState, so
 * most actions do nothing or send less until a profile has loaded. Returning from profile editing
 * and notifyItemChanged both load the profile again.
 */
package com.fennoria.pf_fediverse.mky_profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.android_core.util.MediaDownloadDelegate
import com.fennoria.core.C
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_api.ProfileFragmentInterface
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyAddMainOtherMenuItemsAndroidUseCase
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyHashtagSearchActivityPresenter
import com.fennoria.ui_core.MkyProfileEditActivityAlias
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MkyProfileFragment2 : LazyColumnPagerFragment(), ProfileFragmentInterface {
    /**
     * Scoped to this fragment by viewModels(), so it lives as long as the fragment does.
     */
    override val misskeyFragmentViewModel: MisskeyFragmentViewModel by viewModels()
    val viewModel: MkyProfileViewModel by viewModels()
    /**
     * Declared as a property so registration happens during construction, before the fragment is
     * created, as the Activity Result API requires; the result is ignored, so any return from the
     * edit screen triggers a reload.
     */
    private val profileEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        logger.dd { "プロフィール画像更新済み or プロフィール編集済みの可能性があるので毎回リロードする" }
        // 少し待ってからリロードする
        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, so the pending reload is cancelled if the
            // fragment is destroyed during the 1000 ms wait.
            delay(1000)
            // doReload skips this reload if a refresh is already running.
            doReload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.dd { "start" }

        // 必須となるViewModelの初期化
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)

        // 共通のFragmentDelegateの初期化
        fragmentDelegate.onCreate(savedInstanceState, viewModel)

        // Unlike MkyProfileViewModel, this view model receives only the pager view model.
        misskeyFragmentViewModel.onCreate(pagerFragmentViewModel)

        // Runs on every fragment creation, after the view models above are wired.
        viewModel.loadMisskeyServerEmojisIfNeed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectFlows is handed over as a callback, so collection starts only when the delegate
        // invokes it.
        fragmentDelegate.onViewCreated {
            collectFlows()
        }

        // 初期ロード
        viewModel.startInitialLoaderLauncher(viewModel.isCurrentFragment())

        // Logs the time elapsed since C.sStartedAt.
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    /**
     * Called when this page becomes active in the pager: the profile is redrawn, then the FAB is
     * hidden.
     */
    override fun onActivatedOnViewPagerIn() {
        viewModel.redraw()
        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }

    private fun collectFlows() {
        fragmentDelegate.commonCollectFlows(viewModel)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the view drops below RESUMED and restarts on each
            // resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect {
                        executeEffect(it)
                    }
                }
            }
        }
    }

    /**
     * Effects are only logged; no effect changes the UI here.
     */
    private fun executeEffect(effect: MkyProfileViewModel.Effect) {
        logger.dd { "effect: $effect" }
    }

    private fun showIcon(iconUrl: String?) {
        // A null icon URL opens nothing.
        if (iconUrl == null) return

        // The icon URL fills both URL slots of the single photo entry; the other fields stay null.
        val media = arrayListOf(RenderMediaEntity(iconUrl, iconUrl, RenderMediaEntity.Type.Photo, null, null, null, null))
        // One display file name, built from the current time, matching the one media entry.
        val displayFileList = listOf(MediaDownloadDelegate.createDisplayNameByDate(Date()))
        mediaUrlPresenter.openMedia(
            requireActivity(),
            this,
            iconUrl,
            media,
            displayFileList
        )
    }


    /**
     * Inner so its handlers can reach the fragment's viewModel, tabAccountIdWIN and
     * profileEditLauncher.
     */
    inner class ScreenListener : MkyProfileScreenListener {

        override fun onClickIcon(iconUrl: String) {
            logger.ii("▼アイコンクリック")
            showIcon(iconUrl)
        }

        /**
         * The user argument is unused; the mention is built from the profile in uiState, and with
         * no profile the publish screen opens with an empty body.
         */
        override fun onClickSendMention(user: UserWrap) {
            logger.ii("▼@ノートを送信する")
            val intent = activityProvider.createMisskeyPublishActivityIntent(
                context = requireActivity(),
                win = tabAccountIdWIN
            )
            // The body is "@" plus the screen name with host and a trailing space.
            viewModel.uiState.value.profile?.let { profile ->
                intent.putExtra("BODY", "@${profile.getScreenNameWithHost()} ")
            }
            startActivity(intent)
        }

        override fun onClickSendDm(user: UserWrap) {
            // With no relationship loaded, the tap does nothing at all, not even a toast.
            val relationship = viewModel.uiState.value.relationship ?: return
            logger.ii("▼メッセージを送信する")
            if (relationship.isBlocked) {
                logger.dd { "ブロックされているのでDM送信は無視する" }
                Toast.makeText(
                    activity,
                    com.fennoria.public_resource.R.string.cannot_send_dm,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val intent = activityProvider.createMisskeyPublishActivityIntent(
                    context = requireActivity(),
                    win = tabAccountIdWIN
                )
                viewModel.uiState.value.profile?.let { profile ->
                    intent.putExtra("BODY", "@${profile.getScreenNameWithHost()} ")
                    // Specified visibility is set only together with the body, so without a
                    // profile this opens an ordinary publish screen.
                    intent.putExtra("VISIBILITY", MkyVisibilityType.Specified.rawValue)
                }
                startActivity(intent)
            }
        }

        override fun onClickProfileEdit() {
            logger.ii("▼プロフィール編集")
            val intent = Intent(activity, MkyProfileEditActivityAlias::class.java)
            // The tab account is passed as two raw extras, its account id and its instance name.
            intent.putExtra("ACCOUNT_ID", tabAccountIdWIN.accountId.rawValue)
            intent.putExtra("INSTANCE_NAME", tabAccountIdWIN.instanceName.rawValue)
            // Launched through profileEditLauncher so that returning reloads the profile.
            profileEditLauncher.launch(intent)
        }

        override fun onLongClickBio(bio: String) {
            logger.ii("▼バイオ長押し")
            val intent = activityProvider.createTextSelectorActivityIntent(
                requireContext(),
                bio
            )
            startActivity(intent)
        }

        override fun onClickScreenName(screenName: String) {
            logger.dd { "ユーザー名[$screenName]なのでユーザー検索Activityを開く" }
            // Throws if fennoRiaActivity is null.
            LaunchMkyMainActivityPresenter(
                fennoRiaActivity!!,
                tabAccountIdWIN
            ).showSearchUser(screenName)
        }

        override fun onClickShowFollowing(user: UserWrap) {
            logger.ii("▼フォロー数クリック")
            // The target's screen name is qualified with this tab's instance name.
            LaunchMkyMainActivityPresenter(
                fennoRiaActivity!!,
                tabAccountIdWIN
            ).showFollow(user.id, user.toScreenNameWIN(tabAccountIdWIN.instanceName))
        }

        override fun onClickShowFollowers(user: UserWrap) {
            logger.ii("▼フォロワー数クリック")
            LaunchMkyMainActivityPresenter(
                fennoRiaActivity!!,
                tabAccountIdWIN
            ).showFollower(user.id, user.toScreenNameWIN(tabAccountIdWIN.instanceName))
        }

        override fun onClickShowUserTimeline(user: UserWrap) {
            // This does nothing when the fragment is not attached to a FennoRia activity. The
            // other handlers instead require that activity with "!!".
            fennoRiaActivity?.let {
                val screenNameWIN = user.toScreenNameWIN(tabAccountIdWIN.instanceName)
                // The account id is built from the user's id and the instance name of the
                // qualified screen name.
                it.mainUseCaseProvider.moveTabPresenter(it).moveToUserPostTabOrStartActivity(
                    AccountIdWIN.of(user.id, screenNameWIN.instanceName.rawValue),
                    screenNameWIN
                )
            }
        }

        override fun onClickShowUserMediaPosts(user: UserWrap) {
            logger.ii("▼画像付きの投稿を表示")
            // Uses the loaded profile instead of the user argument, so nothing happens before the
            // profile loads.
            viewModel.uiState.value.profile?.let {
                LaunchMkyMainActivityPresenter(
                    fennoRiaActivity!!,
                    tabAccountIdWIN
                ).showMediaUserTimeline(
                    it.id,
                    it.toScreenNameWIN(tabAccountIdWIN.instanceName)
                )
            }
        }

        override fun onClickTextLink(url: String) {
            logger.dd { "リンク[$url]なので外部ブラウザを開く" }
            // Does nothing when fennoRiaActivity is null.
            fennoRiaActivity?.openExternalBrowser(url)
        }

        override fun onClickHashtag(hashtag: String) {
            logger.dd { "ハッシュタグ[$hashtag]なので検索Activityを開く" }
            // Only the hashtag is passed; the URL stays null.
            ShowMkyHashtagSearchActivityPresenter(this@MkyProfileFragment2).showHashtagSearchActivity(
                hashtag = hashtag,
                url = null
            )

        }

        override fun onClickShowSearch(query: String) {
            logger.dd { "検索[$query]なので検索Activityを開く" }

            LaunchMkyMainActivityPresenter(
                fennoRiaActivity!!,
                tabAccountIdWIN,
            ).showSearch(query, null)
        }
    }

    @Composable
    override fun Screen() {
        // A new ScreenListener is created each time Screen runs.
        MkyProfileScreen(viewModel, ScreenListener())
    }

    override fun getUserWrap(): UserWrap? {
        // Null until a profile has loaded.
        return viewModel.uiState.value.profile?.toUserWrap
    }

    override fun notifyItemChanged() {
        logger.dd { "" }
        // alwaysDoLaunch makes the profile load again even when data is already present, before the
        // screen is redrawn.
        viewModel.startInitialLoaderLauncher(alwaysDoLaunch = true)

        viewModel.redraw()
    }

    override fun doReload() {
        logger.dd { "" }
        // Returns without starting a second refresh while one is in progress.
        if (!viewModel.isRefreshing.value) {
            logger.dd { "start" }
            viewModel.refresh()
        } else {
            logger.dd { "cancel" }
        }
    }
    override fun addMainOtherMenuItems(builder: IconAlertDialogBuilder) {
        // Builds a new use case on every call and passes this fragment to it.
        MkyAddMainOtherMenuItemsAndroidUseCase(logger).addMainOtherMenuItems(builder, this)
    }
}
