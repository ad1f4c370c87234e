/*
 * Shows a Mastodon account's profile inside a pager tab: header image, avatar, names, note,
 * counts, creation date, and follow or block marks. When the view is created it fills the view
 * model's user LiveData from the in-memory user cache, or starts a cache-file loader, and then
 * wires up the views and observers. Each change to the user LiveData recomputes the home and self
 * flags and redraws through doRender, while relationship changes update the follow marks and the
 * follow button. The reload toolbar button either cancels the running job or starts a coroutine
 * that loads the account, posts it, fetches the relationship and posts the user again. The target
 * user id and the cache filenames come from paneInfo and fall back to the tab's own account when
 * the pane names no other user.
 */
package com.fennoria.pf_mst_profile_fragment_impl

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.C
import com.fennoria.core.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.core.util.CoreProfileUtil
import com.fennoria.core.util.MyLinkMovementMethod
import com.fennoria.db_api.DBCache
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.EditionType
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.domain.displayNameOrUserName
import com.fennoria.domain.toScreenNameWIN
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.icon_api.toDrawable
import com.fennoria.mst_core.MstUtil
import com.fennoria.pf_mst_profile_fragment_impl.R
import com.fennoria.pf_mst_profile_fragment_impl.databinding.FragmentMstProfileBinding
import com.fennoria.pf_mst_profile_fragment_impl.presenter.FollowUnfollowPresenterForMstProfileFragment
import com.fennoria.pf_mst_profile_fragment_impl.presenter.ShowMstUserOtherMenuPresenter
import com.fennoria.pf_mst_profile_fragment_impl.usecase.MstProfileCacheFileLoader
import com.fennoria.pf_mst_profile_fragment_impl.usecase.MstProfileLoader
import com.fennoria.pf_mst_profile_fragment_impl.usecase.MstRelationshipLoader
import com.fennoria.pf_mst_profile_fragment_impl.util.MstProfileFragmentUtil
import com.fennoria.pf_timeline_fragment_api.BottomToolbarListener
import com.fennoria.pf_timeline_fragment_api.MstProfileFragmentInterface
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.presenter.RecyclerViewPresenter
import com.fennoria.shared_api.ImageViewerMediaParam
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.FontUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.TPDateTimeUtil
import com.fennoria.shared_core.util.TPHtmlUtil
import coil.imageLoader
import coil.load
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.target.Target
import coil.transform.CircleCropTransformation
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements BottomToolbarListener so the toolbar reload button reaches this profile, and
 * MstProfileFragmentInterface so presenters and loaders can read the user and call back into it.
 */
class MstProfileFragment : PagerFragmentImpl(), MstProfileFragmentInterface,
    BottomToolbarListener, KoinComponent {
    /**
     * Assigned in onCreateView, so any view access before that throws, as it does for any lateinit
     * property.
     */
    private lateinit var binding: FragmentMstProfileBinding

    // ViewModel
    val viewModel: MstProfileFragmentViewModel by viewModels<MstProfileFragmentViewModel> {
        // The factory takes the activity's application and this fragment as the saved-state owner,
        // so the view model is scoped to this fragment and outlives view re-creation.
        // requireActivity means the first access must come after attach.
        SavedStateViewModelFactory(requireActivity().application, this)
    }

    //
    //  Dependency Injection
    //
    private val emojiHelper: EmojiHelper by inject()

    /**
     * Created lazily so requireActivity runs only on first use. The same getter backs the emoji
     * image spans in the name and in the description during doRender.
     */
    private val mImageGetter by lazy { MyImageGetterForMstProfileFragment(requireActivity(), viewModel) }

    /**
     * Lazy so the inherited logger is ready before the presenter is built.
     */
    override val mRecyclerViewPresenter by lazy { RecyclerViewPresenter(logger) }

    //
    // LifeCycle
    //
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd("start")

        // Lets the fragment take part in the options menu.
        setHasOptionsMenu(true)

        // Logs the time elapsed since the shared startup timestamp, as the other lifecycle steps
        // do.
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logger.dd("start")
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = FragmentMstProfileBinding.inflate(inflater, container, false)
        // Imageタップ時の処理
        binding.usericonImageView.setOnClickListener {
            logger.ii("▼サムネイルクリック")
            // Taps are ignored until a user is loaded. The avatar URL is passed together with the
            // account's url.
            viewModel.user.value?.run {
                val originalUrlStr = avatar
                startActivity(
                    activityProvider.createImageViewerActivityIntent(
                        requireContext(),
                        ImageViewerMediaParam(
                            originalUrlStr,
                            url
                        )
                    )
                )
            }
        }

        // 背景タップ
        binding.backgroundImageView.setOnClickListener {
            logger.ii("▼背景画像クリック")
            viewModel.user.value?.run {
                // Same flow as the avatar tap, but opens the header image.
                val originalUrlStr = header
                startActivity(
                    activityProvider.createImageViewerActivityIntent(
                        requireContext(),
                        ImageViewerMediaParam(originalUrlStr, url)
                    )
                )
            }
        }

        // The helper returns how many TextViews it changed, and that count is only logged.
        val fixedCount = SharedUtil.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(binding.root)
        logger.dd("fixed fallbackLineSpacing: $fixedCount")

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.dd("")

        // キャッシュからユーザ情報取得
        if (user == null) {
            // キャッシュからユーザ情報を取得
            val targetUserId = targetUserId
            // The key is targetUserId, which falls back to the tab's own account id when the pane
            // carries userId -1.
            val cachedUser = DBCache.sMstUserCacheByUserId.get(targetUserId)
            if (cachedUser != null) {
                // Set synchronously so the first render already has data. A cache hit has no
                // relationship, so that is fetched over the network next.
                viewModel.user.value = cachedUser
                // 関係性は通信して取得
                MstRelationshipLoader(this, cachedUser.id).startAsync()
            }
        }

        // 初回・キャッシュクリア時
        if (user == null) {
            // キャッシュファイルから読み込み
            viewModel.user.value = viewModel.user.value
            // Reached only when neither the retained view model nor the memory cache had the user.
            // The loader reads the profile file asynchronously for this pane.
            MstProfileCacheFileLoader(this, paneInfo).startAsync()
        } else {
            // A user is already present when the view is rebuilt while the view model survived, so
            // only a redraw is needed.
            logger.dd("re-rendering")
        }
        // Views are styled and their listeners set before the observers are attached. An observer
        // added with a value already present receives it once the view lifecycle starts, which
        // triggers the first doRender.
        setupView()
        setupViewModels()
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    //
    // functions (internal)
    //
    private fun setupView() {
        val context = requireContext()
        val lightTheme = Theme.currentTheme.isLightTheme
        val fontColor = if (lightTheme) Color.BLACK else Color.WHITE
        // The shadow color is picked by theme along with the font color, so the text stays
        // readable over the tinted header image.
        val shadowColor = if (lightTheme) 0xFFFCFCFC.toInt() else 0xFF0A0C0D.toInt()

        // アイコン類
        binding.protectedIcon.setImageDrawable(TPIcons.protected.toDrawable(context))
        binding.blockingIcon.setImageDrawable(TPIcons.block.toDrawable(context))

        // スクリーン名
        binding.screenNameText.run {
            FontUtil.setAppTypeface(this)
            setTextColor(fontColor)
            // Shadow radius 2 with a 2 by 2 pixel offset. The same values are used for every text
            // field below.
            setShadowLayer(2.0f, 2.0f, 2.0f, shadowColor)
        }

        // フォローされている表示
        binding.followedText.run {
            FontUtil.setAppTypeface(this)
            setTextColor(fontColor)
            setShadowLayer(2.0f, 2.0f, 2.0f, shadowColor)
        }

        // フォローボタン
        binding.followButton.run {
            setCompoundDrawablesWithIntrinsicBounds(
                TPIcons.followMst.toDrawable(context),
                null,
                null,
                null
            )

            setOnClickListener {
                logger.ii("▼フォローボタン")
                // A new presenter is built on every click. It decides between follow and unfollow
                // and asks for confirmation.
                FollowUnfollowPresenterForMstProfileFragment(this@MstProfileFragment).showFollowOrUnfollowConfirmDialog()
            }
        }

        // 名前
        binding.nameText.run {
            FontUtil.setAppTypeface(this)
            setTextColor(fontColor)
            setShadowLayer(2.0f, 2.0f, 2.0f, shadowColor)
        }

        // 本文
        binding.descriptionText.run {
            // Makes the links inside the rendered note clickable.
            movementMethod = MyLinkMovementMethod.getInstance()
            FontUtil.setAppTypeface(this)
            setTextColor(fontColor)
            setShadowLayer(2.0f, 2.0f, 2.0f, shadowColor)
            setOnLongClickListener {
                // Returns false when no user is loaded, so the long press is not consumed.
                // Otherwise it opens the text selector with the note's Mastodon tags stripped and
                // returns true.
                val user = user ?: return@setOnLongClickListener false
                val text = TPHtmlUtil.stripMastodonStyleTagsToView(user.note)
                startActivity(activityProvider.createTextSelectorActivityIntent(context, text))
                true
            }
        }

        // 場所
        binding.locationText.run {
            FontUtil.setAppTypeface(this)
            setTextColor(fontColor)
            setShadowLayer(2.0f, 2.0f, 2.0f, shadowColor)
        }

        // URL
        binding.urlText.run {
            FontUtil.setAppTypeface(this)
            setTextColor(fontColor)
            setShadowLayer(2.0f, 2.0f, 2.0f, shadowColor)
            setOnClickListener {
                // Opens the view model's url in an external browser only when the hosting activity
                // is available.
                val urlStr = viewModel.url
                fennoRiaActivity?.openExternalBrowser(urlStr.toString())
            }
            setOnLongClickListener {
                val url = viewModel.url
                // The long press shows the URL submenu and always consumes the event.
                fennoRiaActivity?.mainUseCaseProvider?.showUrlSubMenu(fennoRiaActivity!!, url.toString())
                true
            }
        }

        // 作成日時
        binding.createdDateText.setTextColor(Theme.currentTheme.dateTextColor.value)

        // 数値類(カウント)
        val colorStateList = AppCompatResources.getColorStateList(context, R.color.profile_button_text)
        // Local helper that gives one count value and its caption the app typeface and the state
        // color list.
        fun setupValueText(textView: TextView, captionView: TextView) {
            textView.run {
                FontUtil.setAppTypeface(this)
                setTextColor(colorStateList)
            }
            captionView.run {
                setTextColor(colorStateList)
                FontUtil.setAppTypeface(this)
            }
        }

        // Each run block scopes its own onClickListener, so the three listeners can share a name.
        run {
            // toots
            val onClickListener = View.OnClickListener {
                logger.ii("▼トゥート数クリック")
                // Goes to the toot tab for this tab's account, or starts an activity when it
                // cannot switch tabs.
                fennoRiaActivity?.let { activity ->
                    activity.mainUseCaseProvider.moveTabPresenter(activity).moveToTootTabOrStartActivity(tabAccountIdWIN)
                }
            }
            binding.followerCountLinearLayout.setOnClickListener(onClickListener)
            setupValueText(binding.tootCountText, binding.tweetCountCaptionText)
            binding.tootCountText.setOnClickListener(onClickListener)
            binding.tweetCountCaptionText.setOnClickListener(onClickListener)
        }
        run {
            // follow
            val onClickListener = View.OnClickListener {
                // No profile shown yet means nothing to list, so the tap is dropped.
                val user = user ?: return@OnClickListener // プロフィール表示してなければ無視
                logger.ii("▼フォロー数クリック")
                // The screen name is built with the tab account's instance name, so the follow
                // list opens in the tab account's context.
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showFollow(user.id, user.toScreenNameWIN(tabAccountIdWIN.instanceName))
            }
            binding.followingCountLinearLayout.setOnClickListener(onClickListener)
            setupValueText(binding.followingCountText, binding.followingCountCaptionText)
            binding.followingCountText.setOnClickListener(onClickListener)
            binding.followingCountCaptionText.setOnClickListener(onClickListener)
        }
        run {
            // follower
            val onClickListener = View.OnClickListener {
                val user = user ?: return@OnClickListener // プロフィール表示してなければ無視
                logger.ii("▼フォロワー数クリック")
                // Same guard and context as the following list, but opens the followers list.
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showFollower(user.id, user.toScreenNameWIN(tabAccountIdWIN.instanceName))
            }
            binding.followerCountLinearLayout.setOnClickListener(onClickListener)
            setupValueText(binding.followerCountText, binding.followerCountCaptionText)
            binding.followerCountText.setOnClickListener(onClickListener)
            binding.followerCountCaptionText.setOnClickListener(onClickListener)
        }

        // ボタン類
        binding.sendMentionButton.run {
            setCompoundDrawablesWithIntrinsicBounds(
                TPIcons.reply.toDrawable(context),
                null,
                null,
                null
            )
            setOnClickListener {
                logger.ii("▼@ツイートを送信する")
                // When a user is loaded, the compose intent gets a BODY extra of "@acct " so the
                // draft starts as a mention of this profile.
                val intent = activityProvider.createTootComposeActivityIntent(activity, tabAccountIdWIN)
                if (user != null) {
                    intent.putExtra("BODY", "@${user?.acct} ")
                }
                startActivity(intent)
            }
        }
        binding.anotherButton.run {
            setCompoundDrawablesWithIntrinsicBounds(
                if (lightTheme) R.drawable.ic_menu_moreoverflow_normal_holo_light else R.drawable.ic_menu_moreoverflow_normal_holo_dark,
                0,
                0,
                0
            )
            setOnClickListener {
                logger.ii("▼その他メニュー")
                // The presenter builds the other-user menu from this fragment.
                ShowMstUserOtherMenuPresenter(this@MstProfileFragment).showOtherMenu()
            }
        }
    }

    /**
     * Acts as a toggle: a running job is cancelled, otherwise a reload starts. It always returns
     * true, so the toolbar treats the click as handled.
     */
    private fun onClickToolbarUpdateButton(): Boolean {
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            // 実行中止
            doCancelTask()
        } else {
            // 最新を取得
            doReload()
        }
        return true
    }

    override fun doCancelTask() {
        // The job info is cleared first, then the bottom toolbar is told to refresh its loading
        // state, so it sees the job as gone.
        pagerFragmentViewModel.clearCurrentJobInfo()
        mainActivityViewModel.bottomToolbarLoadingStateUpdated.call()
    }

    fun doReload() {
        logger.dd("")

        // A tab account that is not logged in cannot call the API, so a reload does nothing.
        if (!accountProvider.isAlreadyLogin()) {
            // ログインしていないアカウントなので何もしない
            return
        }

        // プロフィール取得開始
        lifecycleScope.launch {
            // Load profile
            val account =
                MstProfileLoader(this@MstProfileFragment).loadAsync() ?: return@launch
            // When the loader returns null, the coroutine ends early and no LiveData is touched.
            logger.dd("loaded[@${account.acct}=${account.id}]")

            // LiveDataを更新
            viewModel.user.postValue(account)

            // Asks the main activity's view model to refresh unread counts after a successful
            // profile load.
            mainActivityViewModel.unreadCountUpdated()

            // 関係性を取得
            logger.dd("関係性の取得開始[@${account.acct}]")
            // The relationship needs the loaded account's id, so it is fetched after the profile
            // in the same coroutine, one step after the other.
            val obj = MstRelationshipLoader(
                this@MstProfileFragment,
                account.id
            ).loadRelationshipViaAPI()
            logger.dd("関係性の取得完了[@${account.acct}]")

            // 関係性をLiveDataに設定
            viewModel.relationship.postValue(obj)

            // ユーザーを再通知して再描画させる
            viewModel.user.postValue(viewModel.user.value)
        }
    }

    private fun setupViewModels() {
        // Every user change recomputes both flags and then redraws the whole profile.
        viewModel.user.observe(viewLifecycleOwner) {
            logger.dd("user updated")
            // 表示対象ユーザー変更時の処理

            // 表示状態
            val isNowHome = paneInfo.param.screenNameWIN == null
            viewModel.isHomeProfileTab.value = isNowHome
            // Otherwise isMe holds only when the target id equals the tab account's id. For
            // example, pane userId -1 falls back to that id, so isMe becomes true.
            viewModel.isMe.value = isNowHome
                    || targetUserId == pagerFragmentViewModel.tabAccountIdWIN.accountId.valueAsLong
            logger.dd("isHomeProfileTab[${viewModel.isHomeProfileTab.value}], isMe[${viewModel.isMe.value}]")

            // 画面表示更新
            doRender()
        }
        // The relationship may be null before it is loaded, and every safe call below then reads
        // it as "no relation".
        viewModel.relationship.observe(viewLifecycleOwner) { relationship ->
            logger.dd("relationship updated[$relationship]")
            // 表示対象ユーザーとの関係性更新時の処理

            val context = requireContext()

            // フォローされている表示
            val isFollowMark = relationship?.isFollowedBy == true || relationship?.isFollowing == true
            // The mark shows when either side follows the other.
            binding.mutualIcon.visibility = if (isFollowMark) View.VISIBLE else View.GONE
            // Followed by and following gives mutualFollow, followed by only gives followed, and
            // following only gives following. Otherwise the result is null, the old drawable is
            // left in place, and the icon is already GONE.
            val drawable = when {
                relationship?.isFollowedBy == true -> {
                    val icon = if (relationship.isFollowing) {
                        TPIcons.mutualFollow
                    } else {
                        TPIcons.followed
                    }
                    icon.toDrawable(context)
                }
                relationship?.isFollowing == true ->
                    TPIcons.following.toDrawable(context)
                else -> null
            }
            if (drawable != null) {
                binding.mutualIcon.setImageDrawable(drawable)
            }
            // The followed text appears only when the other user follows the tab account.
            binding.followedText.visibility =
                if (relationship?.isFollowedBy == true) View.VISIBLE else View.GONE

            // ブロックしている表示
            val isBlockMark = viewModel.relationship.value?.isBlocking == true
            // Read again from the LiveData. It matches the observed value, and a null relationship
            // hides the block mark.
            binding.blockingIcon.visibility = if (isBlockMark) View.VISIBLE else View.GONE

            // ボタン類
            renderFollowButton()
        }
        // The follow button depends on isMe as well as on the relationship, so it is redrawn here
        // and in the relationship observer.
        viewModel.isMe.observe(viewLifecycleOwner) {
            // フォローボタン更新
            renderFollowButton()

            val isMe = viewModel.isMe.value == true
            // ボタン類
            binding.profileEditButton.visibility = View.GONE
            binding.sendMentionButton.visibility = if (isMe) View.GONE else View.VISIBLE
            binding.sendDmButton.visibility = View.GONE
            // The other menu needs a loaded user and is hidden on one's own profile.
            binding.anotherButton.visibility = if (user != null && !isMe) View.VISIBLE else View.GONE
        }
        viewModel.doRenderEvent.observe(viewLifecycleOwner) {
            // Lets other code ask for a redraw without changing the user.
            doRender()
        }
    }

    /**
     * Three states: own profile hides the button, an unknown relationship shows it blank, and a
     * known one shows following or follow.
     */
    private fun renderFollowButton() {
        val relationship = viewModel.relationship.value
        val isMe = viewModel.isMe.value == true

        if (isMe) {
            // 自分自身のプロフィール表示なのでフォローボタンは表示しない
            binding.followButton.visibility = View.GONE
        } else if (relationship == null) {
            binding.followButton.visibility = View.VISIBLE
            // The text is blank until the relationship arrives and this method runs again.
            binding.followButton.text = ""
        } else {
            binding.followButton.visibility = View.VISIBLE
            binding.followButton.setText(if (relationship.isFollowing) R.string.following else R.string.follow)
        }
    }

    @SuppressLint("SetTextI18n")
    fun doRender() {
        // Takes the user once, so the whole redraw uses the same account even if the LiveData
        // changes in the meantime.
        val user = user
        logger.dd(user?.acct.toString())

        // URL用TextView
        binding.urlText.run {
            // The url text comes from the view model, not from the user.
            text = viewModel.url
        }

        // 背景画像
        binding.backgroundImageView.visibility = if (user != null) View.VISIBLE else View.GONE
        user?.let { u ->
            u.header.let {
                logger.dd("backgroundImageUrl[$it]")
                // An empty header URL skips both the image load and the tint.
                if (it.isNotEmpty()) {
                    // coil
                    val view = binding.backgroundImageView
                    val context = view.context
                    val imageLoader = context.imageLoader
                    // The later target call inside apply replaces target(view), so the drawable is
                    // set in onSuccess and load errors are ignored.
                    val request = ImageRequest.Builder(context)
                        .data(it)
                        .target(view)
                        .apply {
                            // Header images skip the disk cache, and memory caching keeps its
                            // default.
                            diskCachePolicy(CachePolicy.DISABLED)
                            target(object : Target {
                                override fun onStart(placeholder: Drawable?) {}

                                override fun onSuccess(result: Drawable) {
                                    val w = result.intrinsicWidth
                                    val h = result.intrinsicHeight
                                    logger.dd("onSuccess -> drawable[$w, $h]")
                                    binding.backgroundImageView.setImageDrawable(result)
                                }

                                override fun onError(error: Drawable?) {
                                }
                            })
                            // FIT keeps the whole header inside the requested size rather than
                            // filling it.
                            scale(Scale.FIT)
                        }
                        .build()
                    imageLoader.enqueue(request)
                    // A half-transparent color matching the theme, laid over the header so the
                    // shadowed text on top stays legible.
                    val BLEND_COLOR =
                        if (Theme.currentTheme.isLightTheme) 0x80FFFFFF.toInt() else 0x80000000.toInt() // 半透明で塗りつぶす
                    // The tint is applied right away, before the header image has loaded.
                    binding.backgroundImageView.setColorFilter(BLEND_COLOR)
                }
            }
        }

        // サムネイル
        binding.usericonImageView.visibility = if (user != null) View.VISIBLE else View.INVISIBLE
        user?.let {
            val avatar = it.avatar
            logger.d("prepareImageView, load, [$avatar]")
            binding.usericonImageView.load(avatar) {
                // A circle crop is applied only when rounded thumbnails are turned on in the
                // config.
                if (TPConfig.useRoundedThumbnail.value) {
                    transformations(CircleCropTransformation())
                }
            }
        }

        // 名前(Display Name)
        binding.nameText.visibility = if (user != null) View.VISIBLE else View.INVISIBLE
        // An empty string when no user is loaded. Custom emoji shortcodes become image spans, and
        // then Twitter-style emoji replacement runs if enabled, but only when the account has an
        // emoji list.
        SpannableStringBuilder(user?.displayNameOrUserName ?: "").run {
            user?.emojis?.let { emojis ->
                emojiHelper.replaceEmojiShortCodeToImageSpan(this, mImageGetter, emojis)
                CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(
                    this,
                    emojiHelper,
                    mImageGetter
                )
            }
            binding.nameText.text = this
        }

        // アイコン
        binding.protectedIcon.visibility = View.GONE
        // The protected and verified icons are always hidden on this screen.
        binding.verifiedIcon.visibility = View.GONE

        // スクリーン名
        binding.screenNameText.visibility = if (user != null) View.VISIBLE else View.INVISIBLE
        // The text is set even without a user, but the view is INVISIBLE in that case.
        binding.screenNameText.text = "@${user?.acct}"

        // 説明・自己PR
        binding.descriptionText.visibility = if (user != null) View.VISIBLE else View.INVISIBLE
        binding.descriptionText.text = user?.let {
            // The util renders the note with emoji spans through the same image getter. An empty
            // string is used when no user is loaded.
            MstProfileFragmentUtil.makeDescriptionFromNote(it, mImageGetter, emojiHelper)
        } ?: ""

        // 場所・地域(Location)
        binding.locationText.visibility = View.GONE

        // toot count
        binding.tootCountText.visibility = if (user != null) View.VISIBLE else View.INVISIBLE
        // The counts are passed as nullable values, so formatCountText handles the no-user case.
        binding.tootCountText.text =
            MstProfileFragmentUtil.formatCountText(
                user?.statusesCount
            )
        binding.followingCountText.visibility = if (user != null) View.VISIBLE else View.INVISIBLE
        binding.followingCountText.text =
            MstProfileFragmentUtil.formatCountText(
                user?.followingCount
            )
        binding.followerCountText.visibility = if (user != null) View.VISIBLE else View.INVISIBLE
        binding.followerCountText.text =
            MstProfileFragmentUtil.formatCountText(
                user?.followersCount
            )

        // 日付
        binding.createdDateText.visibility = if (user != null) View.VISIBLE else View.INVISIBLE
        // An empty createdAt is passed when no user is loaded, and the view is INVISIBLE then.
        binding.createdDateText.text = "since: " +
            TPDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(
                this.context,
                user?.createdAt ?: ""
            )
    }

    //  Activity Lifecycle Callbacks
    override fun onActivatedOnViewPager() {
        super.onActivatedOnViewPager()
        // The floating action button is turned off whenever this tab becomes the active page.
        mainActivityViewModel.fabEnabled.value = false
    }

    override fun onActivatedOnViewPagerCompat() {
        // Shows the app bar toolbar on activation. If the profile was never loaded, it starts
        // another cache-file read.
        fennoRiaActivity?.showAppBarLayoutToolbar(true)
        if (user == null) {
            // 未取得ならキャッシュファイルから読み込む
            MstProfileCacheFileLoader(this, paneInfo).startAsync()
        }
    }

    // region: BottomToolbarListener overrides
    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        // Only RELOAD is handled. Every other function returns false, which marks it as unhandled.
        return when (buttonFunction) {
            BottomToolbarFunction.RELOAD -> onClickToolbarUpdateButton()
            else -> false
        }
    }

    override fun onLongClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        // No long-press actions exist on this screen.
        return false
    }
    // endregion

    //
    // MstProfileFragmentInterface implements
    //
    override fun safeCloseCurrentDialog() {
    }

    override fun onRefresh() {
        // Swipe refresh does nothing here. Reloading goes through the toolbar.
        logger.dd("skip")
    }

    override fun setSwipeRefreshLayoutRefreshing(refreshing: Boolean) {
        // Refresh indicator requests are ignored.
        logger.dd("skip")
        // ダミー(何もしない)
    }

    //
    // public functions
    fun getTargetScreenNameWIN(): ScreenNameWIN? {
        // 他ユーザーのプロフィールを表示する場合のみscreenNameが設定されている
        return paneInfo.param.screenNameWIN
            ?: pagerFragmentViewModel.tabAccountScreenNameWIN
    }

    /**
     * A null paneInfo gives null. Otherwise the parameter is used only for that check, and the
     * filename is built from targetUserId.
     */
    fun getProfileCacheFilename(paneInfo: PaneInfo?): String? {
        if (paneInfo == null) {
            return null
        }
        val profileUserId = targetUserId
        return CoreProfileUtil.makeMastodonProfileJsonFilename(profileUserId)
    }


    /**
     * Falls back to "me" for each missing screen name. For example, both missing gives
     * relationship_me_me.json.
     */
    fun getRelationshipCacheFilename() :String {
        val friendScreenNameWIN =
            pagerFragmentViewModel.tabAccountScreenNameWIN ?: "me"
        val screenNameWIN = paneInfo.param.screenNameWIN ?: "me"
        return "relationship_${friendScreenNameWIN}_$screenNameWIN.json"
    }

    // タブ表示周り
    override val user: Account?
        get() = viewModel.user.value

    val targetUserId: Long
        get() {
            val profileUserId =
                paneInfo.param.userId
            // -1 stands for the tab's own account. For example, userId -1 returns the tab
            // account's id, while any other id is returned as it is.
            return if (profileUserId == -1L) {
                pagerFragmentViewModel.tabAccountIdWIN.accountId.valueAsLong
            } else {
                profileUserId
            }
        }

    fun replaceTootsBoostFavorites(string: String): String {
        // Runs the toot, boost and favourite wording replacement for the given edition type.
        return MstUtil.replaceTootsBoostFavoritesIfMastodonEdition(
            requireContext(),
            string,
            EditionType.ぞーぺん
        )
    }
    fun replaceTootsBoostFavorites(resId: Int): String {
        // Same as the string overload, but takes a string resource id.
        return MstUtil.replaceTootsBoostFavoritesIfMastodonEdition(
            requireContext(),
            resId,
            EditionType.ぞーぺん
        )
    }

}
