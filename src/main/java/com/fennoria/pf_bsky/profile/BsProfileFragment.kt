/*
 * Shows a Bluesky user profile as a pager pane whose content is a Compose screen.
 * BsProfileViewModel and BlueskyFragmentViewModel are scoped to this fragment and wired to the
 * shared pager and main-activity view models in onCreate. The view model emits Effect values,
 * which collectFlows gathers only while the view is resumed; executeEffect turns each one into
 * navigation through LaunchBsMainActivityPresenter, a dialog or an activity launch. Returning from
 * the profile editor schedules a reload, and doReload does nothing while a refresh is running. The
 * pager host calls notifyItemChanged and onActivatedOnViewPagerIn to force a load or a redraw.
 */
package com.fennoria.pf_bsky.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.android_core.util.MediaDownloadDelegate
import com.fennoria.core.C
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.presenter.OpenBlueskyOfficialAppPresenter
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_api.ProfileFragmentInterface
import com.fennoria.pf_bsky.profile.presenter.BsFollowUnfollowPresenter
import com.fennoria.pf_bsky.profile.presenter.ShowBsProfileDebugMenuPresenter
import com.fennoria.pf_bsky.profile.presenter.ShowBsProfileOtherMenuPresenter
import com.fennoria.pf_bsky.timeline.BlueskyFragmentViewModel
import com.fennoria.pf_bsky.timeline.presenter.BsListMemberPresenter
import com.fennoria.pf_bsky.timeline.usecase.BsAddMainOtherMenuItemsAndroidUseCase
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.ui_core.BsProfileEditActivityAlias
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date
import kotlin.requireNotNull as requireNonNull
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * Implements ProfileFragmentInterface, so host code can reload this pane, read its user, and add
 * items to the main other-menu without knowing it is a Bluesky pane.
 */
class BsProfileFragment :
    LazyColumnPagerFragment(),
    ProfileFragmentInterface {
    /**
     * Both view models come from viewModels(), so each fragment instance owns its own pair and
     * they survive configuration changes with it.
     */
    val viewModel: BsProfileViewModel by viewModels()
    override val blueskyFragmentViewModel: BlueskyFragmentViewModel by viewModels()

    // プロフィール編集Activityからの結果受け取り
    private val profileEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _: ActivityResult ->
        logger.dd { "プロフィール画像更新済み or プロフィール編集済みの可能性があるので毎回リロードする" }
        // The result code is ignored, so even a cancelled edit reloads; because this runs on the
        // fragment's lifecycleScope, the delayed reload is dropped if the fragment is destroyed
        // within that second.
        lifecycleScope.launch {
            delay(1000)
            // Goes through doReload, so the delayed call is skipped if a refresh is already in
            // progress when it fires.
            doReload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }
        // The view model is given the pager and main-activity view models before
        // fragmentDelegate.onCreate receives it along with the saved state.
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
        fragmentDelegate.onCreate(savedInstanceState, viewModel)
        blueskyFragmentViewModel.onCreate(pagerFragmentViewModel)
    }

    @Composable
    override fun Screen() {
        BsProfileFragmentScreen(viewModel)
    }

    // The listener of BsProfileScreen (a newer version of the screen, out of the build); the
    // other menu (ShowBsProfileOtherMenuPresenter) offers the same actions to this screen.
    private val screenListener = object : BsProfileScreenListener {
            // First tries to switch to an existing BS_USER_POSTS tab; the predicate matches only
            // when this is the user's own profile, the tab is in Media mode, and the tab has no
            // screen name. For another user's profile isMe is false, so no tab matches, moveToTab
            // returns false and a new media timeline is opened.
            override fun onClickShowUserMediaPosts(wrap: UserWrap) {
                fennoRiaActivity?.let {
                    if (!it.mainUseCaseProvider.moveTabPresenter(it)
                            .moveToTab(
                                PaneType.BS_USER_POSTS,
                                tabAccountIdWIN
                            ) { paneInfo ->
                                viewModel.isMe.value &&
                                paneInfo.param.userTweetMode == PaneParam.UserTweetMode.Media &&
                                    paneInfo.param.screenNameWIN == null
                            }
                    ) {
                        // Builds the target as the wrap's screen name on bsky_social, whatever
                        // instance the wrap came from.
                        LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                            .showMediaUserTimeline(
                                wrap.id,
                                ScreenNameWIN.of(
                                    wrap.screenName,
                                    InstanceName.bsky_social.rawValue,
                                )
                            )
                    }
                }
            }

            // Same tab-reuse rule as the media handler, but matching Video mode and opening a
            // video timeline when no tab matches.
            override fun onClickShowUserVideoPosts(wrap: UserWrap) {
                fennoRiaActivity?.let {
                    if (!it.mainUseCaseProvider.moveTabPresenter(it)
                            .moveToTab(
                                PaneType.BS_USER_POSTS,
                                tabAccountIdWIN
                            ) { paneInfo ->
                                viewModel.isMe.value &&
                                paneInfo.param.userTweetMode == PaneParam.UserTweetMode.Video &&
                                    paneInfo.param.screenNameWIN == null
                            }
                    ) {
                        LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                            .showVideoUserTimeline(
                                wrap.id,
                                ScreenNameWIN.of(
                                    wrap.screenName,
                                    InstanceName.bsky_social.rawValue
                                )
                            )
                    }
                }
            }

            // Unlike the media and video handlers, no existing tab is searched; a new likes pane
            // is always requested.
            override fun onClickShowUserLikes(wrap: UserWrap) {
                LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                    .showLike(
                        wrap.id,
                        ScreenNameWIN.of(
                            wrap.screenName,
                            InstanceName.bsky_social.rawValue
                        )
                    )
            }

            override fun onClickShowUserLists(wrap: UserWrap) {
                LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                    .showLists(
                        wrap.id,
                        ScreenNameWIN.of(
                            wrap.screenName,
                            InstanceName.bsky_social.rawValue
                        )
                    )
            }

            // If the wrap yields no URL for bsky_social, nothing is opened and no message is
            // shown.
            override fun onClickOpenWithOfficialApp(wrap: UserWrap) {
                wrap.urlGetter(InstanceName.bsky_social)?.let { url ->
                    OpenBlueskyOfficialAppPresenter(requireNonNull(requireContext()), logger)
                        .openBlueskyAppWithConfirm(url)
                }
            }

            // Uses the list info held by the view model, so the list choice reflects whatever that
            // state holds at the moment of the click.
            override fun onClickAddToList(profile: ActorDefsProfileViewBasic) {
                BsListMemberPresenter(this@BsProfileFragment, viewModel.listInfo)
                    .addListMember(profile)
            }

            override fun onClickSearchFromUserPosts(wrap: UserWrap) {
                // For screen name "alice.bsky.social" the query becomes "from:alice.bsky.social "
                // with a trailing space, ready for further search terms.
                val query = "from:${wrap.screenName} "
                LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                    .showSearch(query, null)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectFlows is passed to fragmentDelegate as a callback instead of being called
        // directly, so the delegate decides when effect collection starts.
        fragmentDelegate.onViewCreated {
            collectFlows()
        }
        // 初期ロード (the pane that a deck opens on is never activated by a page change)
        viewModel.startInitialLoaderLauncher(viewModel.isCurrentFragment())
        // Logs the time elapsed since C.sStartedAt, which marks the end of the startup sequence
        // for this pane.
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    private fun collectFlows() {
        this.fragmentDelegate.commonCollectFlows(this.viewModel)
        // Effectの処理
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below RESUMED and restarts on the next
            // resume, so effects are not executed while the pane is paused or hidden.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect { effect ->
                        executeEffect(effect)
                    }
                }
            }
        }
    }

    /**
     * Exhaustive over the Effect sealed type, so a new Effect subclass fails to compile until it
     * gets a branch here.
     */
    private fun executeEffect(effect: BsProfileViewModel.Effect) {
        logger.dd { "effect: $effect" }
        when (effect) {
            is BsProfileViewModel.Effect.Follow -> {
                // A null viewer.following means the account does not follow this user, so true
                // asks for a follow; an existing following value gives false and an unfollow
                // dialog. After success the profile is force-reloaded to show the new state.
                BsFollowUnfollowPresenter(this).apply { onSuccessLogic = { _, _ -> viewModel.doForceReload() } }
                    .showFollowOrUnfollowConfirmDialog(effect.user, effect.user.viewer?.following == null, tabAccountIdWIN)
            }

            is BsProfileViewModel.Effect.ShowDebugMenu -> ShowBsProfileDebugMenuPresenter(this).showDebugMenu(effect.user)

            is BsProfileViewModel.Effect.ShowProfileOtherMenu -> ShowBsProfileOtherMenuPresenter(this).showMenu(effect.user)

            is BsProfileViewModel.Effect.ShowProfileEditActivity -> {
                logger.ii("▼プロフィール編集")
                // The editor learns which account to edit only from the ACCOUNT_ID and
                // INSTANCE_NAME raw-string extras.
                val intent = Intent(this.activity, BsProfileEditActivityAlias::class.java)
                intent.putExtra("ACCOUNT_ID", tabAccountIdWIN.accountId.rawValue)
                intent.putExtra("INSTANCE_NAME", tabAccountIdWIN.instanceName.rawValue)
                // Launched through profileEditLauncher, so returning from the editor triggers the
                // delayed reload above.
                this.profileEditLauncher.launch(intent)
            }

            is BsProfileViewModel.Effect.NavigateToUserTimeline -> {
                val user = effect.user
                LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                    .showUserTimeline(user.did, user.screenNameWIN, false)
            }

            is BsProfileViewModel.Effect.OpenHashtag -> {
                val hashTag = effect.hashtag
                LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                    .showSearch(hashTag, null)
            }

            is BsProfileViewModel.Effect.ShowFirstPostConversation -> {
                LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                    .showConversationByPostUri(effect.postUri)
            }

            is BsProfileViewModel.Effect.OpenKnownFollowers -> {
                // did is null if the profile has not loaded yet; the handle comes from the view
                // model's target screen name, which is available either way.
                LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                    .showKnownFollowers(
                        handle = viewModel.targetScreenName,
                        did = viewModel.profile.value?.did,
                    )
            }

            is BsProfileViewModel.Effect.OpenImageViewer -> {
                // 画像表示
                showIcon(effect.url)
            }

            is BsProfileViewModel.Effect.OpenExternalBrowser -> {
                // If the fragment is not attached to a host activity of that type, the URL is
                // silently not opened.
                fennoRiaActivity?.openExternalBrowser(effect.url)
            }

            is BsProfileViewModel.Effect.ShowFollowFollowers -> {
                val user = effect.user
                val showFollows = effect.showFollows
                // showFollows true opens the list of accounts this user follows; false opens the
                // list of their followers.
                if (showFollows) {
                    LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                        .showFollow(user.did, user.screenNameWIN)
                } else {
                    LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                        .showFollower(user.did, user.screenNameWIN)
                }
            }

            is BsProfileViewModel.Effect.ShowUser -> {
                // The effect carries only a DID and a raw screen name, so the instance is fixed to
                // bsky_social here.
                LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                    .showUserTimeline(
                        effect.did,
                        screenNameWIN = ScreenNameWIN(
                            screenName = ScreenName(effect.screenName),
                            instanceName = InstanceName.bsky_social,
                        ),
                        false
                    )
            }

            is BsProfileViewModel.Effect.StartSendPost -> {
                val intent = activityProvider.createBlueskyPublishActivityIntent(
                    requireContext(),
                    tabAccountIdWIN
                )
                // Prefills the post body with a mention and a trailing space, for example
                // "@alice.bsky.social ", so the cursor lands after the mention.
                intent.putExtra("BODY", "@${effect.user.handle} ")
                startActivity(intent)
            }

            is BsProfileViewModel.Effect.StartSendMessage -> {
                // Opens a chat only when the view model already holds a conversation for this
                // member; otherwise the effect does nothing.
                viewModel.chatForMember.value?.let {
                    LaunchBsMainActivityPresenter(requireNonNull(fennoRiaActivity), tabAccountIdWIN)
                        .showChat(it)
                }
            }
        }
    }

    /**
     * Opens one image, such as an avatar or banner, in the media viewer; a null URL is ignored.
     */
    private fun showIcon(imageUrlOriginal: String?) {
        if (imageUrlOriginal == null) return
        // The one image serves as both the thumbnail and the URL of a single photo entity.
        val renderMediaEntities = mutableListOf(
            RenderMediaEntity(
                thumbnailUrl = imageUrlOriginal,
                url = imageUrlOriginal,
                type = RenderMediaEntity.Type.Photo,
                size = null,
                extAltText = null,
            )
        )
        // The save name is derived from the current date and time, not from the image URL.
        val displayNames = listOf(MediaDownloadDelegate.createDisplayNameByDate(Date()))
        mediaUrlPresenter.openMedia(
            requireActivity(),
            this,
            imageUrlOriginal, renderMediaEntities, saveFilenames = displayNames
        )
    }

    /**
     * Delegates to the shared Bluesky use case, so the profile pane offers the same main
     * other-menu items as the other Bluesky panes.
     */
    override fun addMainOtherMenuItems(builder: IconAlertDialogBuilder) {
        BsAddMainOtherMenuItemsAndroidUseCase(logger)
            .addMainOtherMenuItems(builder, this)
    }

    /**
     * The isRefreshing guard stops a pull-to-refresh and a reload after editing from running two
     * refreshes at once.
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

    /**
     * Returns null until the profile has loaded.
     */
    override fun getUserWrap(): UserWrap? {
        return viewModel.profile.value?.toUserWrap
    }

    override fun notifyItemChanged() {
        logger.dd { "" }
        // Passes true where onViewCreated passes whether this is the current fragment, so a change
        // notification starts the loader even on a pane that is not in front.
        viewModel.startInitialLoaderLauncher(alwaysDoLaunch = true)
        viewModel.redraw()
    }

    /**
     * Redraws on each page-in, so data changed while the pane was off screen shows at once, and
     * hides the FAB for this pane.
     */
    override fun onActivatedOnViewPagerIn() {
        viewModel.redraw()
        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }
}
