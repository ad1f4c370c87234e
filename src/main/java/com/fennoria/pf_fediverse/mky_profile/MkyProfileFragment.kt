/*
 * Shows one user's profile inside a pager tab and lets the viewer follow, mention, message, edit
 * their own profile or open related lists. Startup runs in order: onCreate prepares both view
 * models, onCreateView inflates the binding, and onViewCreated styles the views, starts the cache
 * loader when no user is held yet, and attaches observers. Rendering is driven by three LiveData
 * values in MkyProfileFragmentViewModel: user, relation and isMe. A user change recomputes isMe
 * and calls doRender, a relation change redraws the relation icons and follow button, and an isMe
 * change toggles the owner and visitor buttons. doReload fetches the user and then the
 * relationship in a coroutine and posts both values back, which triggers the same observers.
 */
package com.fennoria.pf_fediverse.mky_profile

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.ProfileUtil
import com.fennoria.android_core.util.SharedButtonUtil
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.common.ui.ShiftedImageSpan
import com.fennoria.core.C
import com.fennoria.core.util.FontUtil
import com.fennoria.core.util.TextFormatUtil2
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.presenter.DecorationRenderer
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.domain_fediverse.actualUrl
import com.fennoria.domain_fediverse.displayName
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.domain_fediverse.screenNameWithHost
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiImageSpan
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_api.ProfileFragmentInterface
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.presenter.RecyclerViewPresenter
import com.fennoria.pf_fediverse.R
import com.fennoria.pf_fediverse.databinding.FragmentMkyProfileBinding
import com.fennoria.pf_fediverse.mky_profile.presenter.FollowUnfollowPresenterForMkyProfileFragment
import com.fennoria.pf_fediverse.mky_profile.presenter.ShowMkyProfileUserOtherMenuPresenter
import com.fennoria.pf_fediverse.mky_profile.usecase.MkyProfileCacheFileLoader
import com.fennoria.pf_fediverse.mky_profile.usecase.MkyProfileLoader
import com.fennoria.pf_fediverse.mky_profile.usecase.MkyRelationshipLoaderForProfileFragment
import com.fennoria.pf_fediverse.mky_profile.util.MkyProfileFragmentUtil
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyAddMainOtherMenuItemsAndroidUseCase
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyHashtagSearchActivityPresenter
import com.fennoria.timeline_renderer_api.MfmToSpannedConverter
import com.fennoria.ui_core.FabType
import com.fennoria.ui_core.MkyProfileEditActivityAlias
import com.fennoria.ui_core.ui.EmojiImageGetterWithRedrawLogic
import com.fennoria.ui_core.util.CoreEmojiUtil
import com.fennoria.ui_core.util.MyLinkMovementMethod
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import misskey4j.entity.Relation
import misskey4j.entity.Emoji
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import misskey4j.entity.User
import ow.c_2

/**
 * Also serves as the KoinComponent that the emoji helper and MFM converter are injected through.
 */
class MkyProfileFragment : PagerFragmentImpl(), ProfileFragmentInterface, KoinComponent {

    private val emojiHelper: EmojiHelper by inject()
    /**
     * The converter is built with this fragment's logger passed as its injection parameter.
     */
    private val mfmToSpannedConverter: MfmToSpannedConverter by inject() { parametersOf(logger) }

    /**
     * Lazy because requireActivity() is only valid after attach. The redraw callback reads binding
     * when it fires, so the binding must already be inflated by then.
     */
    private val mImageGetter by lazy {
        EmojiImageGetterWithRedrawLogic(
            requireActivity(),
            { binding.let { onRedrawRequested(it) } }
        )
    }

    /**
     * The SavedStateViewModelFactory is given the application and this fragment as the saved-state
     * owner.
     */
    val viewModel: MkyProfileFragmentViewModel by viewModels {
        SavedStateViewModelFactory(requireActivity().application, this)
    }

    private val misskeyFragmentViewModel: MisskeyFragmentViewModel by viewModels()

    /**
     * Assigned in onCreateView. Every render and click handler reads it, so none of them may run
     * before the view is inflated.
     */
    internal lateinit var binding: FragmentMkyProfileBinding
    /**
     * Registered while the fragment is constructed, as the Activity Result API requires
     * registration before the fragment reaches STARTED.
     */
    private val profileEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onProfileEditResult(it)
    }

    override val mRecyclerViewPresenter: RecyclerViewPresenter by lazy { RecyclerViewPresenter(logger) }

    /**
     * Returning false leaves every long press on a bottom toolbar button unhandled by this tab.
     */
    override fun onLongClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        return false
    }

    /**
     * Only RELOAD is handled here, and onClickToolbarUpdateButton always reports it as consumed.
     * Every other function returns false.
     */
    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        return when (buttonFunction) {
            BottomToolbarFunction.RELOAD -> {
                onClickToolbarUpdateButton()
            }
            else -> {
                // not supported
                false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }

        // Both view models receive the shared pagerFragmentViewModel, so they see the same tab
        // account.
        misskeyFragmentViewModel.onCreate(pagerFragmentViewModel)

        setHasOptionsMenu(true)

        viewModel.onCreate(pagerFragmentViewModel)
        // Loads the server's custom emojis when needed. The emoji replacement in doRender and
        // renderFieldsTable reads the cached map through viewModel.misskeyCachedEmojiMap.
        viewModel.loadMisskeyServerEmojisIfNeed()

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    /**
     * Click listeners for the two images are attached here. The remaining listeners and styling
     * are set in setupView during onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logger.dd { "start: id[${pagerFragmentViewModel.tabAccountIdWIN}]" }
        binding = FragmentMkyProfileBinding.inflate(inflater, container, false)

        binding.usericonImageView.setOnClickListener { onUserIconClick(it) }
        binding.backgroundImageView.setOnClickListener { onBackgroundImageClick(it) }

        // The helper returns how many TextViews it adjusted, and that count is only logged.
        val count = SharedUtil.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(binding.root)
        logger.dd { "fixed fallbackLineSpacing: $count" }

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
        return binding.root
    }

    /**
     * Reloads on every return from the edit screen, whatever the result code, because the avatar
     * or profile may have changed.
     */
    private fun onProfileEditResult(@Suppress("UNUSED_PARAMETER") result: ActivityResult) {
        logger.dd { "プロフィール画像更新済み or プロフィール編集済みの可能性があるので毎回リロードする" }
        lifecycleScope.launch {
            doReload()
        }
    }

    /**
     * Opens the image viewer for the URL returned by c(). It does nothing when no user is loaded
     * or when c() is null.
     */
    private fun onUserIconClick(@Suppress("UNUSED_PARAMETER") v: View) {
        logger.ii("▼サムネイルクリック")

        // 拡大画像を表示する
        val user = user ?: return
        val originalImageUrl = user.c() ?: return
        // The second argument is the user's page URL resolved against the tab's instance name.
        val intent = activityProvider.createImageViewerActivityIntent(
            requireContext(),
            ImageViewerMediaParam(originalImageUrl, user.actualUrl(pagerFragmentViewModel.tabAccountInstanceName))
        )
        startActivity(intent)
    }

    /**
     * Like onUserIconClick, but the image URL is detail.x. It does nothing if a(), or x on its
     * result, is null.
     */
    private fun onBackgroundImageClick(@Suppress("UNUSED_PARAMETER") v: View) {
        logger.ii("▼背景画像クリック")

        // 拡大画像を表示する
        val user = user ?: return
        val detail = user.a() ?: return
        val originalImageUrl = detail.x ?: return
        val intent = activityProvider.createImageViewerActivityIntent(
            requireContext(),
            ImageViewerMediaParam(originalImageUrl, user.actualUrl(pagerFragmentViewModel.tabAccountInstanceName))
        )
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logger.dd { "" }
        // A null user means this view has not been filled yet. A view recreated after a user was
        // loaded skips the cache load and is re-rendered by the observers.
        if (user == null) {
            // 初回ロード
            viewModel.user.value = viewModel.user.value // re-set the current value so that observers are notified
            // Reads the cached profile asynchronously so something can be shown before any network
            // reload.
            MkyProfileCacheFileLoader(this, paneInfo).startAsync()
        } else {
            // 2回目以降のロード
            logger.dd { "re-rendering" }
        }

        // view に各種データをセットする
        setupView()

        // view model の変更を監視して view に反映する
        setupViewModels()

        // アニメーションカスタム絵文字をアニメーション表示する
        setupAnimationEmojiRenderer()

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    private fun setupAnimationEmojiRenderer() {
        viewLifecycleOwner.lifecycleScope.launch {
        }
    }

    /**
     * Applies theme colours, fonts, icons and click listeners once per view. Per-user content is
     * filled later by doRender and the observers.
     */
    private fun setupView() {
        val context = requireContext()

        // set theme color
        val systemTextColor = Theme.currentTheme.systemTextColor.value
        // The shadow colour is chosen from the current theme's light/dark flag and is shared by
        // every profile text view below.
        val textShadowColor =
            (if (Theme.currentTheme.isLightTheme) 0xFFFCFCFC else 0xFF0A0C0D).toInt()

        // 鍵アカマーク、ブロックアカマーク
        binding.protectedIcon.setImageDrawable(TPIcons.protected.toDrawable(context))
        binding.blockingIcon.setImageDrawable(TPIcons.block.toDrawable(context))

        // screen name
        run {
            val textView = binding.screenNameText
            FontUtil.setAppTypeface(textView)
            textView.setTextColor(systemTextColor)
            // Each profile text gets the same shadow: radius 2 with a 2 px offset in x and y, in
            // the theme-dependent colour.
            textView.setShadowLayer(2.0f, 2.0f, 2.0f, textShadowColor)
        }

        // followed
        run {
            val textView = binding.followedText
            FontUtil.setAppTypeface(textView)
            textView.setTextColor(systemTextColor)
            textView.setShadowLayer(2.0f, 2.0f, 2.0f, textShadowColor)
        }

        // follow
        run {
            binding.followButton.setCompoundDrawablesWithIntrinsicBounds(TPIcons.followOnMastodon.toDrawable(context), null, null, null)

            binding.followButton.setOnClickListener { onFollowButtonClick(it) }
        }

        // name
        run {
            val textView = binding.nameText
            FontUtil.setAppTypeface(textView)
            textView.setTextColor(systemTextColor)
            textView.setShadowLayer(2.0f, 2.0f, 2.0f, textShadowColor)
        }

        //  description text
        run {
            val textView = binding.descriptionText
            // MyLinkMovementMethod makes links inside the description clickable. Links reach
            // handleTextViewLink, which catches hashtags.
            textView.movementMethod = MyLinkMovementMethod.getInstance()
            FontUtil.setAppTypeface(textView)
            textView.setTextColor(systemTextColor)
            textView.setShadowLayer(2.0f, 2.0f, 2.0f, textShadowColor)

            // A long press opens the description source in a text selector instead of selecting
            // inside the view.
            textView.setOnLongClickListener { onDescriptionTextLongClick(context) }
        }

        // location
        run {
            val textView = binding.locationText
            FontUtil.setAppTypeface(textView)
            textView.setTextColor(systemTextColor)
            textView.setShadowLayer(2.0f, 2.0f, 2.0f, textShadowColor)
        }

        // url
        run {
            val textView = binding.urlText
            FontUtil.setAppTypeface(textView)
            textView.setTextColor(systemTextColor)
            textView.setShadowLayer(2.0f, 2.0f, 2.0f, textShadowColor)

            textView.setOnClickListener { view ->
                onClickUrl(view) }

            textView.setOnLongClickListener {
                onLongClickUrl()
            }
        }

        // created date
        binding.createdDateText.setTextColor(Theme.currentTheme.dateTextColor.value)

        // One colour state list comes from pf_core resources and is used for all the count numbers
        // and captions below.
        val buttonTextColor = ContextCompat.getColorStateList(
            context,
            com.fennoria.pf_core.R.color.profile_button_text
        )

        // 各種 xx 件
        val countTextColor = buttonTextColor

        // note (tweet)
        run {
            binding.noteCountText.let { textView ->
                FontUtil.setAppTypeface(textView)
                textView.setTextColor(countTextColor)
            }
            binding.tweetCountCaptionText.let { textView ->
                textView.setTextColor(countTextColor)
                FontUtil.setAppTypeface(textView)
            }

            // TL表示
            val listener = View.OnClickListener { onNoteCountClick(it) }
            binding.followerCountLinearLayout.setOnClickListener(listener)
            binding.noteCountText.setOnClickListener(listener)
            binding.tweetCountCaptionText.setOnClickListener(listener)
        }

        // following
        run {
            binding.followingCountText.let { textView ->
                FontUtil.setAppTypeface(textView)
                textView.setTextColor(countTextColor)
            }
            binding.followingCountCaptionText.let { textView ->
                textView.setTextColor(countTextColor)
                FontUtil.setAppTypeface(textView)
            }

            // フォロー一覧表示
            val listener = View.OnClickListener { onFollowingCountClick(it) }
            binding.followingCountLinearLayout.setOnClickListener(listener)
            binding.followingCountText.setOnClickListener(listener)
            binding.followingCountCaptionText.setOnClickListener(listener)
        }

        // follower
        run {
            binding.followerCountText.let { textView ->
                FontUtil.setAppTypeface(textView)
                textView.setTextColor(countTextColor)
            }
            binding.followerCountCaptionText.let { textView ->
                textView.setTextColor(countTextColor)
                FontUtil.setAppTypeface(textView)
            }

            // フォロワー一覧表示
            val listener = View.OnClickListener { onFollowerCountClick(it) }
            binding.followerCountLinearLayout.setOnClickListener(listener)
            binding.followerCountText.setOnClickListener(listener)
            binding.followerCountCaptionText.setOnClickListener(listener)
        }

        // PROFILE_EDIT
        run {
            binding.profileEditButton.setCompoundDrawablesWithIntrinsicBounds(TPIcons.profileEdit.toDrawable(context), null, null, null)
            binding.profileEditButton.setOnClickListener { onProfileEditClick(it) }
        }

        // メンション
        run {
            binding.sendMentionButton.setCompoundDrawablesWithIntrinsicBounds(TPIcons.reply.toDrawable(context), null, null, null)
            binding.sendMentionButton.setOnClickListener { onSendMentionClick(it) }
        }

        // DM
        run {
            binding.sendDmButton.setCompoundDrawablesWithIntrinsicBounds(TPIcons.dm.toDrawable(context), null, null, null)
            binding.sendDmButton.setOnClickListener { onSendDmClick(it) }

        }

        // OTHER
        run {
            // This button takes a resource id rather than a Drawable, which is why the int
            // overload with zeros is used.
            binding.anotherButton.setCompoundDrawablesWithIntrinsicBounds(TPIcons.mainToolbarDotsIconResId, 0, 0, 0)
            binding.anotherButton.setOnClickListener { onOtherMenuClick(it) }
        }

        // ボタン類の色設定
        for (button in listOf<Button>(
            binding.followButton,
            binding.profileEditButton,
            binding.sendMentionButton,
            binding.sendDmButton,
            binding.anotherButton
        )) {
            SharedButtonUtil.setButtonColorAsLegacyColor(context, button, Theme.currentTheme.isLightTheme)
        }
    }

    /**
     * Passes the URL text to the activity's URL submenu. It returns true even without an activity,
     * so the long press is always consumed.
     */
    private fun onLongClickUrl(): Boolean {
        val charSequence = viewModel.urlAsCharSequence
        val parentFennoRiaActivity = fennoRiaActivity
        if (parentFennoRiaActivity != null) {
            parentFennoRiaActivity.mainUseCaseProvider?.showUrlSubMenu(fennoRiaActivity!!, charSequence.toString())
        }
        return true
    }

    /**
     * Opens the URL shown in urlText in an external browser. It does nothing when the fragment has
     * no FennoRia activity.
     */
    private fun onClickUrl(@Suppress("UNUSED_PARAMETER") view: View) {
        val charSequence = viewModel.urlAsCharSequence
        fennoRiaActivity?.openExternalBrowser(charSequence.toString())
    }

    /**
     * Returns false when no user is loaded, so the long press is not consumed. Otherwise it opens
     * the text selector with a().D, or with an empty string when that is null.
     */
    private fun onDescriptionTextLongClick(context: Context): Boolean {
        // 説明文をテキスト選択画面で開く
        val user = user ?: return false
        val source = user.a()?.D ?: ""
        val intent = activityProvider.createTextSelectorActivityIntent(context, source)
        startActivity(intent)
        return true
    }

    /**
     * Does nothing until a relation has been loaded. When relation.g is false it opens the
     * composer pre-filled for a direct message. Otherwise it shows the cannot_send_dm toast.
     */
    private fun onSendDmClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val currentRelation = viewModel.relation.value ?: return
        logger.ii("▼メッセージを送信する")
        if (currentRelation.g.not()) {
            val intent = activityProvider.createMisskeyPublishActivityIntent(activity, tabAccountIdWIN)
            // For screen name alice the body becomes "@alice ", and the trailing space leaves the
            // cursor ready for the message.
            intent.putExtra("BODY", "@${user?.screenNameWithHost} ")
            // Specified visibility limits the note to the mentioned user.
            intent.putExtra("VISIBILITY", MkyVisibilityType.Specified.rawValue)
            startActivity(intent)
        } else {
            Toast.makeText(activity, com.fennoria.public_resource.R.string.cannot_send_dm, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unlike onSendDmClick, this needs no relation. Without a loaded user the composer opens with
     * no BODY.
     */
    private fun onSendMentionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // ノート投稿画面
        logger.ii("▼@ノートを送信する")
        val intent = activityProvider.createMisskeyPublishActivityIntent(activity, tabAccountIdWIN)
        if (user != null) {
            intent.putExtra("BODY", "@${user?.screenNameWithHost} ")
        }
        startActivity(intent)
    }

    private fun onOtherMenuClick(@Suppress("UNUSED_PARAMETER") view: View) {
        logger.ii("▼その他メニュー")
        ShowMkyProfileUserOtherMenuPresenter(this).showOtherMenu()
    }

    private fun onProfileEditClick(@Suppress("UNUSED_PARAMETER") view: View) {
        logger.ii("▼プロフィール編集")
        // The edit screen is addressed by the account id and instance name of this tab's account.
        // Its result comes back through profileEditLauncher.
        val intent = Intent(activity, MkyProfileEditActivityAlias::class.java)
        intent.putExtra("ACCOUNT_ID", tabAccountIdWIN.accountId.rawValue)
        intent.putExtra("INSTANCE_NAME", tabAccountIdWIN.instanceName.rawValue)
        profileEditLauncher.launch(intent)
    }


    /**
     * Follow and unfollow both go through a confirmation dialog from the presenter, which receives
     * this fragment.
     */
    private fun onFollowButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        logger.ii("▼フォローボタン")

        // フォロー/フォロー解除はダイアログで確認する
        FollowUnfollowPresenterForMkyProfileFragment(this).showFollowOrUnfollowConfirmDialog()
    }

    private fun onFollowerCountClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val user = user ?: return
        logger.ii("▼フォロワー数クリック")
        // Throws if the fragment is not inside a FennoRia activity; the count views only react
        // after a user is loaded.
        val parentFennoRiaActivity = fennoRiaActivity!!
        // The target's screen name is qualified with this tab's instance name before the follower
        // list is opened for the id from user.g().
        val targetScreenNameWIN = user
            .toScreenNameWIN(tabAccountIdWIN.instanceName)
        LaunchMkyMainActivityPresenter(parentFennoRiaActivity, tabAccountIdWIN)
            .showFollower(user.g(), targetScreenNameWIN)
    }

    /**
     * Works like onFollowerCountClick, including the non-null assertion on fennoRiaActivity, but
     * opens the following list.
     */
    private fun onFollowingCountClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val user = user ?: return
        logger.ii("▼フォロー数クリック")
        val parentFennoRiaActivity = fennoRiaActivity!!
        val targetScreenNameWIN = user
            .toScreenNameWIN(tabAccountIdWIN.instanceName)
        LaunchMkyMainActivityPresenter(parentFennoRiaActivity, tabAccountIdWIN)
            .showFollow(user.g(), targetScreenNameWIN)
    }

    /**
     * Needs no loaded user. The note tab is chosen by tabAccountIdWIN, and an activity is started
     * if no such tab exists.
     */
    private fun onNoteCountClick(@Suppress("UNUSED_PARAMETER") view: View) {
        logger.ii("▼ノート数クリック")
        val parentFennoRiaActivity = fennoRiaActivity
        if (parentFennoRiaActivity != null) {
            (parentFennoRiaActivity.mainUseCaseProvider).moveTabPresenter(parentFennoRiaActivity).moveToNoteTabOrStartActivity(tabAccountIdWIN)
        }
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they detach with the view, and a recreated
     * view attaches new ones here.
     */
    private fun setupViewModels() {
        viewModel.user.observe(viewLifecycleOwner) { user: User? ->
            onUserChanged(user)
        }

        viewModel.relation.observe(viewLifecycleOwner) { relation: Relation? ->
            onRelationChanged(relation)
        }

        viewModel.isMe.observe(viewLifecycleOwner) { isMe: Boolean? ->
            onIsMeChanged(isMe)
        }
    }

    /**
     * Recomputes the two flags from the pane parameters before rendering. Setting isMe notifies
     * its observer, so the owner/visitor buttons update as part of this call.
     */
    private fun onUserChanged(user: User?) {
        logger.dd { "user updated[@${user?.screenNameWithHost}]"}
        val screenNameWIN = paneInfo.param.screenNameWIN

        // screenNameWIN 未指定ならホームのプロフィールタブ
        val isHomeProfileTab = (screenNameWIN == null)
        viewModel.isHomeProfileTab.value = isHomeProfileTab

        // isMe is true with no screen name, or when the target id equals the tab account id.
        // Because getTargetUserId falls back to that id, an empty param.userId also gives true.
        val isMe = (screenNameWIN == null || getTargetUserId() == pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue)
        viewModel.isMe.value = isMe

        logger.dd { "isHomeProfileTab[${viewModel.isHomeProfileTab.value}], isMe[${viewModel.isMe.value}]"}
        doRender()
    }

    /**
     * The icon and followed label depend on flags e and d of the relation. A null relation hides
     * both.
     */
    private fun onRelationChanged(relation: Relation?) {
        logger.dd { "relation updated[$relation]"}
        val context = requireContext()

        // 相互フォロー、被フォロー、フォロー中のアイコン
        binding.mutualIcon.visibility =
            if ((relation != null && relation.e) || (relation != null && relation.d)) View.VISIBLE else View.GONE
        // e and d both true give mutualFollow, e alone gives followed, and d alone gives
        // following. With neither, no new drawable is set and the icon is already hidden.
        val relationIcon = if (relation != null && relation.e) {
            if (relation.d) {
                TPIcons.mutualFollow.toDrawable(context)
            } else {
                TPIcons.followed.toDrawable(context)
            }
        } else if (relation != null && relation.d) {
            TPIcons.following.toDrawable(context)
        } else {
            null
        }
        if (relationIcon != null) {
            binding.mutualIcon.setImageDrawable(relationIcon)
        }

        binding.followedText.visibility = if (relation != null && relation.e) View.VISIBLE else View.GONE

        // The blocking icon reads f from the view model's current relation rather than from the
        // parameter. doRender applies the same rule.
        binding.blockingIcon.visibility = if (viewModel.relation.value?.f == true) View.VISIBLE else View.GONE

        renderFollowButton()
    }

    /**
     * The parameter is ignored. Only a true value in viewModel.isMe counts as "me", so a null
     * value is treated as another user.
     */
    private fun onIsMeChanged(@Suppress("UNUSED_PARAMETER") isMe: Boolean?) {
        renderFollowButton()

        val isMeReallyTrue = (viewModel.isMe.value == true)

        // プロフィール編集ボタン
        // 自分のプロフィール画面を確認しているときのみ表示
        val isVisible = (user != null && isMeReallyTrue)
        binding.profileEditButton.visibility = if (isVisible) View.VISIBLE else View.GONE

        // 他人を確認しているときは各種メニューを表示
        val isVisible2 = if (isMeReallyTrue) View.GONE else View.VISIBLE
        binding.sendMentionButton.visibility = isVisible2
        binding.sendDmButton.visibility = isVisible2

        // 「その他」ボタンは他人のとき、または Debug 時は表示
        val isVisible3 =
            if ((user != null && !isMeReallyTrue) || TkConfig.debugMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.anotherButton.visibility = isVisible3
    }

    /**
     * Three states: hidden on one's own profile, shown blank until a relation exists, then
     * labelled from relation.d.
     */
    private fun renderFollowButton() {
        val relation = viewModel.relation.value

        if (viewModel.isMe.value == true) {
            // 自分のプロフィール画面ではフォローボタンは非表示
            binding.followButton.visibility = View.GONE
            return
        }

        if (relation == null) {
            // 関係性の取得前はテキストなしで表示する
            binding .followButton.visibility = View.VISIBLE
            binding .followButton.text = ""
            return
        }

        binding.followButton.visibility = View.VISIBLE
        // relation.d true shows the following label, false the follow label.
        binding .followButton.setText(if (relation.d) {
            com.fennoria.public_resource.R.string.following
        } else {
            com.fennoria.public_resource.R.string.follow
        })
    }

    /**
     * Redraws every per-user view from the current user. With a null user the texts are blanked or
     * hidden rather than removed, which keeps the layout space when INVISIBLE is used.
     */
    @SuppressLint("SetTextI18n")
    fun doRender() {
        val user = user

        val userDetail = user?.a()
        logger.dd { userDetail?.screenNameWithHost.toString() }

        // The URL text comes from the view model's own formatted value rather than straight from
        // the user.
        binding.urlText.text = viewModel.urlAsCharSequence
        ProfileUtil.setLinkTextColorAsThemeUrlColor(binding.urlText)

        // The background view is hidden only when no user is loaded. With a user but an empty x it
        // stays visible with no new image.
        binding.backgroundImageView.visibility = if (userDetail != null) View.VISIBLE else View.GONE
        if (userDetail != null) {
            val backgroundImageUrl = userDetail.x
            logger.dd { "backgroundImageUrl[$backgroundImageUrl]" }
            // A request is made only when x is non-null and non-empty. The disk cache is disabled
            // for it, and the colour filter is applied only in this branch.
            if (backgroundImageUrl != null && backgroundImageUrl.isNotEmpty()) {
                val imageLoader = binding.backgroundImageView.context.imageLoader
                // The drawable is set inside the onSuccess callback, which also logs the intrinsic
                // size.
                val request = ImageRequest.Builder(binding.backgroundImageView.context)
                        .data(backgroundImageUrl)
                        .target(binding.backgroundImageView)
                        .diskCachePolicy(CachePolicy.DISABLED)
                        .target(onSuccess = { drawable: Drawable ->
                            val width = drawable.intrinsicWidth
                            val height = drawable.intrinsicHeight
                            logger.dd { "image size: ${width}x$height" }
                            binding.backgroundImageView.setImageDrawable(drawable)
                        })
                        .scale(Scale.FIT)
                        .build()
                imageLoader.enqueue(request)

                // The overlay colour for the background image depends on whether the theme is
                // light.
                val skinColor = if (Theme.currentTheme.isLightTheme) {
                    0x80FFFFFF.toInt()
                } else {
                    0x80000000.toInt()
                }
                binding.backgroundImageView.setColorFilter(skinColor)
            }
        }

        //----------------------------------------------------------------------
        // icon & screenName
        //----------------------------------------------------------------------
        binding.usericonImageView.visibility = if (userDetail != null) View.VISIBLE else View.INVISIBLE

        if (userDetail != null) {
            // DecorationRenderer gets the icon URL from e, or an empty string, plus the g list,
            // with 64*2 = 128 and 1.2f passed as its size arguments.
            val iconUrl = userDetail.e ?: ""
            logger.d { iconUrl }
            val iconAreaHelper = DecorationRenderer(
                logger,
                requireContext(),
                viewLifecycleOwner,
                iconUrl,
                userDetail.g.toList(),
                binding.usericonImageView,
                64*2,
                1.2f,
            )
            iconAreaHelper.render()
        }

        //----------------------------------------------------------------------
        // name
        //----------------------------------------------------------------------
        binding.nameText.visibility = if (userDetail != null) View.VISIBLE else View.INVISIBLE

        // Emoji shortcodes in the display name are replaced in place with image spans at the Name
        // size, using the emojis from k.a.
        val originalName = userDetail?.displayName ?: ""
        val name = SpannableStringBuilder(originalName)
        val emojis = userDetail?.k?.a?.toList() ?: emptyList()
        replaceEmojiToImageSpan(name, emojis, EmojiSizeType.Name)
        binding.nameText.text = name

        // 鍵アカ
        binding.protectedIcon.visibility = View.GONE

        // 認証済み
        binding.verifiedIcon.visibility = View.GONE

        binding.blockingIcon.visibility = if (viewModel.relation.value?.f == true) View.VISIBLE else View.GONE

        //----------------------------------------------------------------------
        // screen name
        //----------------------------------------------------------------------
        binding.screenNameText.visibility = if (userDetail != null) View.VISIBLE else View.INVISIBLE
        binding.screenNameText.text = "@" + userDetail?.screenNameWithHost

        //----------------------------------------------------------------------
        // description
        //----------------------------------------------------------------------
        binding.descriptionText.visibility = if (userDetail != null) View.VISIBLE else View.INVISIBLE
        // Role spans are appended first, then the converted description, so roles always come
        // before the text in the same builder.
        binding.descriptionText.text = if (userDetail != null) {
            val description = SpannableStringBuilder()

            // ロール追加
            MkyProfileFragmentUtil.addRoles(requireContext(), description, mImageGetter, userDetail.n.toList())

            // The converter turns D into spans using the user's emojis, the server emoji cache, d
            // and the tab's instance name. The display density scales the inline images.
            MkyProfileFragmentUtil.makeDescriptionFromNote(
                description,
                userDetail.D,
                userDetail.getEmojisOrEmpty(),
                mImageGetter,
                emojiHelper,
                viewModel.misskeyCachedEmojiMap,
                userDetail.d,
                pagerFragmentViewModel.tabAccountInstanceName,
                mfmToSpannedConverter,
                resources.displayMetrics.density
            )
            description
        } else {
            ""
        }
        ProfileUtil.setLinkTextColorAsThemeUrlColor(binding.descriptionText)

        //----------------------------------------------------------------------
        // fields
        //----------------------------------------------------------------------
        renderFieldsTable(userDetail)

        //----------------------------------------------------------------------
        binding.locationText.visibility = View.GONE

        // misskey 件数類の表示
        binding.noteCountText.visibility = if (userDetail != null) View.VISIBLE else View.INVISIBLE
        // Each count is formatted by TextFormatUtil2 from its own member of the user: L for notes,
        // K for following and J for followers. A null user passes null.
        binding.noteCountText.text = TextFormatUtil2.formatCountText(userDetail?.L)

        binding.followingCountText.visibility = if (userDetail != null) View.VISIBLE else View.INVISIBLE
        binding.followingCountText.text = TextFormatUtil2.formatCountText(userDetail?.K)

        binding.followerCountText.visibility = if (userDetail != null) View.VISIBLE else View.INVISIBLE
        binding.followerCountText.text = TextFormatUtil2.formatCountText(userDetail?.J)

        binding.createdDateText.visibility = if (userDetail == null) View.INVISIBLE else View.VISIBLE
        // The creation date is shown as "since: " plus the formatted u value.
        binding.createdDateText.text = "since: ${TPFediverseDateTimeUtil.formatSince(context, userDetail?.u)}"
    }

    /**
     * The table is cleared first. It is refilled only when userDetail is a c_2 whose H list is not
     * empty, so any other input leaves it empty.
     */
    private fun renderFieldsTable(userDetail: User?) {
        binding.fieldsTable.removeAllViewsInLayout()

        if (userDetail !is c_2) return

        val fields = userDetail.H
        if (fields.isEmpty()) return

        fields.forEachIndexed { index, field ->
            layoutInflater.inflate(R.layout.fragment_mky_profile_fields_table_row, binding.fieldsTable, true)
            val row = binding.fieldsTable.getChildAt(index) as TableRow

            // Local helper that binds the user's emoji list, so both name and value use the same
            // replacement.
            fun SpannableStringBuilder.replaceCustomEmoji() {
                replaceEmojiToImageSpan(this, userDetail.getEmojisOrEmpty(), EmojiSizeType.Name)
            }

            // name
            run {
                val name = SpannableStringBuilder()
                // The field name is plain text from field.a, with custom emoji shortcodes turned
                // into image spans.
                name.append(field.a)
                name.replaceCustomEmoji()
                val textView = row.findViewById<TextView>(R.id.nameTextView)
                textView.prepareFieldTextView()
                textView.text = name
                ProfileUtil.setLinkTextColorAsThemeUrlColor(textView)
            }

            // value
            run {
                val value = row.findViewById<TextView>(R.id.valueTextView)
                value.prepareFieldTextView()
                val description = SpannableStringBuilder()
                // The field value from field.b goes through the same conversion as the
                // description, so links and MFM in values render the same way.
                MkyProfileFragmentUtil.makeDescriptionFromNote(
                    description,
                    field.b,
                    userDetail.getEmojisOrEmpty(),
                    mImageGetter,
                    emojiHelper,
                    viewModel.misskeyCachedEmojiMap,
                    userDetail.d,
                    pagerFragmentViewModel.tabAccountInstanceName,
                    mfmToSpannedConverter,
                    resources.displayMetrics.density
                )
                value.text = description
                ProfileUtil.setLinkTextColorAsThemeUrlColor(value)
            }
        }
    }

    /**
     * Gives field cells the same link handling, font and text colour as the description, but
     * without a shadow.
     */
    private fun TextView.prepareFieldTextView() {
        movementMethod = MyLinkMovementMethod.getInstance()
        FontUtil.setAppTypeface(this)
        setTextColor(Theme.currentTheme.systemTextColor.value)
    }

    /**
     * Returns true when the view's text is Spanned and holds at least one EmojiImageSpan or
     * ShiftedImageSpan. Plain text always gives false.
     */
    fun isTextContainsEmojiSpan(view: TextView): Boolean {
        val text = view.text
        if (text is Spanned) {
            val emojiSpans = text.getSpans(0, text.length, EmojiImageSpan::class.java)
            if (emojiSpans.isEmpty()) {
                val imageSpans = text.getSpans(0, text.length, ShiftedImageSpan::class.java)
                if (imageSpans.isEmpty()) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Edits the builder in place. MkyUtil finds the emojis present in the text, using the user's
     * list and the server cache, and CoreEmojiUtil swaps them for image spans.
     */
    private fun replaceEmojiToImageSpan(
        name: SpannableStringBuilder,
        emojis: List<Emoji>,
        emojiSizeType: EmojiSizeType
    ) {
        val text = name.toString()
        val tpEmojis = MkyUtil.convertToTPEmojis(text, emojis, viewModel.misskeyCachedEmojiMap)
        CoreEmojiUtil.replaceTPEmojiToImageSpan(
            name,
            emojiHelper,
            mImageGetter,
            tpEmojis,
            emojiSizeType
        )
    }

    /**
     * Called by mImageGetter when emoji images finish loading. Only the name and description views
     * are invalidated, the two that hold those spans.
     */
    private fun onRedrawRequested(binding: FragmentMkyProfileBinding) {
        binding.nameText.invalidate()
        binding.descriptionText.invalidate()
    }

    override fun onActivatedOnViewPager() {
        super.onActivatedOnViewPager()
        // The profile tab shows no floating action button while it is active.
        mainActivityViewModel.setFabType(FabType.Hidden)
    }

    override fun onActivatedOnViewPagerCompat() {
        fennoRiaActivity?.showAppBarLayoutToolbar(true)

        // プロフィールのキャッシュを読み込む
        if (user == null) {
            MkyProfileCacheFileLoader(this, paneInfo).startAsync()
        }
    }

    /**
     * A pane without its own screen name targets the tab account's screen name.
     */
    fun getTargetScreenNameWIN(): ScreenNameWIN? {
        return paneInfo.param.screenNameWIN ?: pagerFragmentViewModel.tabAccountScreenNameWIN
    }

    override fun addMainOtherMenuItems(ab: IconAlertDialogBuilder) {
        MkyAddMainOtherMenuItemsAndroidUseCase(logger).addMainOtherMenuItems(ab, this)
    }

    override fun getMisskeyFragmentViewModel(): MisskeyFragmentViewModel {
        return misskeyFragmentViewModel
    }

    /**
     * These three overrides are no-ops: this fragment has no dialog to close and no
     * pull-to-refresh state to keep.
     */
    override fun safeCloseCurrentDialog() {
        // do nothing
    }

    override fun onRefresh() {
        logger.dd { "skip" }
    }

    override fun setSwipeRefreshLayoutRefreshing(ret: Boolean) {
        logger.dd { "skip" }
    }

    /**
     * The reload button is a toggle: it cancels a running job, otherwise it reloads. It always
     * reports the click as handled.
     */
    private fun onClickToolbarUpdateButton(): Boolean {
        if (pagerFragmentViewModel.isCurrentJobRunning()) {
            doCancelTask()
        } else {
            doReload()
        }
        return true
    }

    /**
     * Clears the pager's job info and then notifies the toolbar, so the loading indicator
     * refreshes.
     */
    override fun doCancelTask() {
        pagerFragmentViewModel.clearCurrentJobInfo()

        // ツールバーのローディング状態の更新を通知する
        mainActivityViewModel.bottomToolbarLoadingStateUpdated.call()
    }

    override fun doReload() {
        logger.dd { "" }

        // Nothing is fetched until an account is logged in.
        if (!accountProvider.isAlreadyLogin()) {
            return
        }

        lifecycleScope.launch {
            // A null result stops the coroutine, so neither the user nor the relation is updated.
            val user = MkyProfileLoader(this@MkyProfileFragment).loadAsync() ?: return@launch
            logger.dd { "loaded[@${user.screenNameWithHost}=${user.g()}]"}
            // The user is posted before the relationship request, so the profile can render while
            // the relation is still loading.
            viewModel.user.postValue(user)
            mainActivityViewModel.unreadCountUpdated()

            // 関係性の取得
            logger.dd { "関係性の取得開始[@${user.screenNameWithHost}]"}
            // The relationship is fetched for the loaded user's id from g(), not for the pane
            // parameter.
            val relation = MkyRelationshipLoaderForProfileFragment(this@MkyProfileFragment, user.g()).loadRelationshipViaAPI()
            logger.dd { "関係性の取得完了[@${user.screenNameWithHost}]"}

            viewModel.relation.postValue(relation)
        }
    }

    /**
     * Uses the pane's userId, or the tab account's id when that is empty. For example, an empty
     * userId on account 123 gives "123".
     */
    fun getTargetUserId(): String {
        val param = paneInfo.param
        return param.userId.ifEmpty { pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue }
    }

    /**
     * A null screen name on either side becomes "me". With both null the name is
     * relation_me_me.json.
     */
    fun getRelationshipCacheFilename(): String {
        return "relation_${pagerFragmentViewModel.tabAccountScreenNameWIN ?: "me"}_${paneInfo.param.screenNameWIN ?: "me"}.json"
    }

    /**
     * Read live from the view model on every access, so it is null until the cache or network load
     * posts a user.
     */
    val user: User?
        get() = viewModel.user.value

    override fun getUserWrap(): UserWrap? {
        return user?.toUserWrap
    }

    /**
     * Only link texts beginning with "#" are handled: "#kotlin" opens a hashtag search for
     * "kotlin" with the link URL. Other links return false so the caller handles them.
     */
    override fun handleTextViewLink(url: String, text: String): Boolean {
        logger.dd { "url[$url], text[$text]" }
        if (text.startsWith("#")) {
            val tag = text.substring(1)
            logger.dd { "ハッシュタグ[$tag]なので検索Activityを開く" }
            ShowMkyHashtagSearchActivityPresenter(this).showHashtagSearchActivity(tag, url)
            return true
        }
        return false
    }
}
