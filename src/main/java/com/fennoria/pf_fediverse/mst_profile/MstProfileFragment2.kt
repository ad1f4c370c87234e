/*
 * Shows a user profile as a Compose screen inside a pager fragment, with its state held in
 * MstProfileViewModel.uiState. Screen passes MstProfileScreen a listener that turns taps into
 * presenter calls and intents, all acting for the tab's account in tabAccountIdWIN. onCreate wires
 * the view model to the pager and main activity view models, and onViewCreated then starts flow
 * collection and the initial load. Reloads go through doReload, which skips them while a refresh
 * is running. Returning from profile editing triggers a delayed reload.
 */
package com.fennoria.pf_fediverse.mst_profile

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
import com.fennoria.core.util.TPHtmlUtil2
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_api.ProfileFragmentInterface
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.MstProfileEditActivityAlias
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import torvanix.api.entity.Status

class MstProfileFragment2 : LazyColumnPagerFragment(), ProfileFragmentInterface {
    val viewModel by viewModels<MstProfileViewModel>()
    override val mastodonFragmentViewModel by viewModels<MastodonFragmentViewModel>()

    /**
     * Returns null until uiState holds a loaded profile, so callers must handle the not-yet-loaded
     * case.
     */
    override fun getUserWrap(): UserWrap? {
        return viewModel.uiState.value.profile?.let {
            it.toUserWrap
        }
    }

    /**
     * Registered in a property initializer so the registration exists before the fragment is
     * created, as the Activity Result API requires. The result code is ignored, so any return from
     * the edit screen reloads after one second, and doReload still skips the reload if a refresh
     * is already running.
     */
    private val profileEditLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            logger.dd { "プロフィール画像更新済み or プロフィール編集済みの可能性があるので毎回リロードする" }
            lifecycleScope.launch {
                delay(1000)
                doReload()
            }
        }

    @Composable
    override fun Screen() {
        // A new listener object is built on each composition of Screen. Every callback that
        // launches a screen uses tabAccountIdWIN, so it acts for the account that owns this tab.
        MstProfileScreen(viewModel, object : MstProfileScreenListener {
            override fun onClickIcon(iconUrl: String) {
                logger.ii("▼アイコンクリック")
                showIcon(iconUrl)
            }

            override fun onClickShowFollowers(userWrap: UserWrap) {
                logger.ii("▼フォロワー数クリック")
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showFollower(userWrap.id, userWrap.toScreenNameWIN(tabAccountIdWIN.instanceName))
            }

            override fun onClickShowFollowing(userWrap: UserWrap) {
                logger.ii("▼フォロー数クリック")
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showFollow(userWrap.id, userWrap.toScreenNameWIN(tabAccountIdWIN.instanceName))
            }

            override fun onClickShowUserTimeline(userWrap: UserWrap) {
                // The safe call means the tap is silently dropped when no activity is attached.
                // The instance name in accountIdWIN is taken from screenNameWIN, which
                // toScreenNameWIN built with the tab's instance name passed in.
                fennoRiaActivity?.apply {
                    val screenNameWIN = userWrap.toScreenNameWIN(tabAccountIdWIN.instanceName)
                    val accountIdWIN = AccountIdWIN.of(userWrap.id, screenNameWIN.instanceName.rawValue)
                    mainUseCaseProvider.moveTabPresenter(this)
                        .moveToUserPostTabOrStartActivity(accountIdWIN, screenNameWIN)
                }
            }

            override fun onClickShowSearch(query: String) {
                logger.dd { "検索[${query}]なので検索Activityを開く" }
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showSearch(query, null)
            }

            override fun onClickShowUserMediaPosts(userWrap: UserWrap) {
                logger.ii("▼画像付きの投稿を表示")
                // Reads the loaded profile, not the userWrap argument, so nothing opens until a
                // profile has loaded.
                viewModel.uiState.value.profile?.let {
                    LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showMediaUserTimeline(
                        it.id,
                        it.toScreenNameWIN(tabAccountIdWIN.instanceName),
                    )
                }
            }

            override fun onClickSendDm(userWrap: UserWrap) {
                // Returns with no feedback while the relationship is still null.
                val relationship = viewModel.uiState.value.relationship ?: return
                logger.ii("▼メッセージを送信する")
                if (relationship.isBlocked) {
                    logger.dd { "ブロックされているのでDM送信は無視する" }
                    Toast.makeText(activity, R.string.cannot_send_dm, Toast.LENGTH_SHORT).show()
                } else {
                    val intent = activityProvider.createMastodonPublishActivityIntent(requireActivity(), tabAccountIdWIN)
                    // With a loaded profile the body is prefilled with the acct plus a trailing
                    // space, e.g. "@alice ", and the visibility is set to direct. Without a
                    // profile the publish screen opens with no extras.
                    viewModel.uiState.value.profile?.let {
                        intent.putExtra("BODY", "@${it.acct} ")
                        intent.putExtra(
                            "VISIBILITY",
                            Status.Visibility.Direct.value,
                        )
                    }
                    startActivity(intent)
                }
            }

            override fun onClickSendMention(userWrap: UserWrap) {
                logger.ii("▼@ツイートを送信する")
                val intent = activityProvider.createMastodonPublishActivityIntent(requireActivity(), tabAccountIdWIN)
                // Uses the same body prefill as the DM path, but with no visibility extra and no
                // block check.
                viewModel.uiState.value.profile?.let {
                    intent.putExtra("BODY", "@${it.acct} ")
                }
                startActivity(intent)
            }

            override fun onClickProfileEdit() {
                logger.ii("▼プロフィール編集")
                val intent = Intent(activity, MstProfileEditActivityAlias::class.java)
                // Passes raw ids of the tab account, so the edit screen opens for the tab's own
                // account whichever profile is shown.
                intent.putExtra("ACCOUNT_ID", tabAccountIdWIN.accountId.rawValue)
                intent.putExtra("INSTANCE_NAME", tabAccountIdWIN.instanceName.rawValue)
                profileEditLauncher.launch(intent)
            }

            override fun onLongClickBio(bio: String) {
                logger.ii("▼バイオ長押し")
                // The text selector gets the bio after stripMastodonStyleTagsToView, not the raw
                // bio string.
                startActivity(
                    activityProvider.createTextSelectorActivityIntent(
                        requireContext(), TPHtmlUtil2.stripMastodonStyleTagsToView(bio)
                    )
                )
            }

            override fun onClickHashtag(hashtag: String) {
                logger.dd { "ハッシュタグ[${hashtag}]なので検索Activityを開く" }
                // Unlike the other callbacks, this presenter receives the fragment itself rather
                // than the activity.
                ShowMstHashtagSearchActivityPresenter(this@MstProfileFragment2)
                    .showHashtagSearchActivity(hashtag, null)
            }

            override fun onClickScreenName(screenName: String) {
                logger.dd { "ユーザー名[${screenName}]なのでユーザー検索Activityを開く" }
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showSearchUser(screenName)
            }

            override fun onClickTextLink(url: String) {
                logger.dd { "リンク[${url}]なので外部ブラウザを開く" }
                fennoRiaActivity?.openExternalBrowser(url)
            }
        })
    }

    override fun addMainOtherMenuItems(dialog: IconAlertDialogBuilder) {
        MstAddMainOtherMenuItemsAndroidUseCase(logger).addMainOtherMenuItems(dialog, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }
        // The view model is wired to the pager and main activity view models before
        // fragmentDelegate.onCreate receives it. mastodonFragmentViewModel is set up last.
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
        fragmentDelegate.onCreate(savedInstanceState, viewModel)
        mastodonFragmentViewModel.onCreate(pagerFragmentViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectFlows is passed as a function reference, so fragmentDelegate decides when it
        // runs.
        fragmentDelegate.onViewCreated(::collectFlows)
        // The argument says whether this fragment is the current page. notifyItemChanged passes
        // true instead.
        viewModel.startInitialLoaderLauncher(viewModel.isCurrentFragment())
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    private fun collectFlows() {
        fragmentDelegate.commonCollectFlows(viewModel)

        // Scoped to the view lifecycle, so collection stops when the view leaves RESUMED and
        // starts again on each resume.
        viewLifecycleOwner.lifecycleScope.launch {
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
     * Effects are only logged here, and none of them changes the UI.
     */
    private fun executeEffect(effect: MstProfileViewModel.Effect) {
        logger.dd { "effect: $effect" }
    }

    /**
     * A reload requested while isRefreshing is true is dropped, not queued, so refreshes never
     * overlap from this path.
     */
    override fun doReload() {
        logger.dd { "" }
        if (!viewModel.isRefreshing.value) {
            logger.dd { "start" }
            viewModel.refresh()
        } else {
            logger.dd { "cancel" }
        }
    }

    override fun notifyItemChanged() {
        logger.dd { "" }
        // Starts the initial loader unconditionally with true, then redraws the current state.
        viewModel.startInitialLoaderLauncher(true)
        viewModel.redraw()
    }

    /**
     * Redraws when this page becomes active in the pager and hides the FAB.
     */
    override fun onActivatedOnViewPagerIn() {
        viewModel.redraw()
        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }

    /**
     * A null URL does nothing. Otherwise the icon becomes a one-item photo list that uses the same
     * URL for both URL fields, plus one file name built from the current date.
     */
    private fun showIcon(iconUrl: String?) {
        if (iconUrl == null) return
        val mediaList = mutableListOf(
            RenderMediaEntity(
                iconUrl,
                iconUrl,
                RenderMediaEntity.Type.Photo,
                null,
                null,
                null,
                null,
            )
        )
        val fileName = listOf(MediaDownloadDelegate.createDisplayNameByDate(Date()))
        mediaUrlPresenter.openMedia(requireActivity(), this, iconUrl, mediaList, fileName)
    }
}
