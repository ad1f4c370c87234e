/*
 * Shows a Mastodon-style account profile inside a pager tab: header image, avatar, name and note
 * with custom emoji, profile fields, counts, join date, relationship badges and action buttons.
 * The shown user lives in the view model's user LiveData, which is filled from an in-memory cache,
 * a cache-file loader or a network reload. Every change to that LiveData reruns doRender through
 * an observer. Relationship data arrives in a separate LiveData that drives the follow, mutual and
 * blocking indicators. Views are themed once in setupView, and the observers are registered after
 * it in onViewCreated, so they always see a styled binding.
 */
package com.fennoria.pf_fediverse.mst_profile

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.request.CachePolicy
import coil.size.Scale
import coil.target.Target
import coil.transform.CircleCropTransformation
import com.fennoria.core.FabType
import com.fennoria.core.MstProfileEditActivityAlias
import com.fennoria.core.ui.EmojiImageGetterWithRedrawLogic
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.core.util.MyLinkMovementMethod
import com.fennoria.core_fediverse.getFollowersCountOrHideBar
import com.fennoria.core_fediverse.getFollowingCountOrHideBar
import com.fennoria.core_fediverse.getStatusesCountOrHideBar
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.repository.AbstractRelationshipRepository
import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.util.TPCalckeyUtil
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.FediverseDBCache
import com.fennoria.domain_fediverse.getDisplayNameOrUserName
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_api.ProfileFragmentInterface
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.presenter.RecyclerViewPresenter
import com.fennoria.pf_fediverse.R
import com.fennoria.pf_fediverse.databinding.FragmentMstProfileBinding
import com.fennoria.pf_fediverse.mst_profile.presenter.FollowUnfollowPresenterForMstProfileFragment
import com.fennoria.pf_fediverse.mst_profile.presenter.ShowMstProfileUserOtherMenuPresenter
import com.fennoria.pf_fediverse.mst_profile.usecase.MstProfileCacheFileLoader
import com.fennoria.pf_fediverse.mst_profile.usecase.MstProfileLoader
import com.fennoria.pf_fediverse.mst_profile.usecase.MstRelationshipLoaderForProfileFragment
import com.fennoria.pf_fediverse.mst_profile.util.MstProfileFragmentUtil
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import com.fennoria.shared_api.ImageViewerMediaParam
import com.fennoria.shared_core.C
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.FontUtil
import com.fennoria.shared_core.util.ProfileUtil
import com.fennoria.shared_core.util.SharedButtonUtil
import com.fennoria.shared_core.util.SharedUtil
import com.fennoria.shared_core.util.TPHtmlUtil
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Acts as the profile page of the pager and as a KoinComponent, so the emoji helper can be
 * injected by property delegation.
 */
class MstProfileFragment : PagerFragmentImpl(), ProfileFragmentInterface, KoinComponent {

    /**
     * The factory takes the application and this fragment as saved-state owner, so the view model
     * can keep state in the fragment's saved-state registry.
     */
    val viewModel: MstProfileFragmentViewModel by viewModels {
        SavedStateViewModelFactory(requireActivity().application, this)
    }
    /**
     * Assigned in onCreateView; doRender, setupView and the observers all read it, so they must
     * not run before the view is created.
     */
    private lateinit var binding: FragmentMstProfileBinding

    @SuppressLint("SetTextI18n")
    fun doRender() {
        // A local snapshot of the LiveData value, so the whole render uses one consistent Account
        // even if the LiveData changes meanwhile.
        val user = user
        logger.dd { "${user?.acct}" }

        // url を表示
        binding.urlText.text = viewModel.url

        // url の色を変更する
        ProfileUtil.setLinkTextColorAsThemeUrlColor(binding.urlText)

        // 背景画像
        binding.backgroundImageView.isVisible = user != null

        // When there is no user, the header is hidden and no load starts; an empty header URL also
        // skips loading and leaves whatever drawable was already there.
        if (user != null) {
            val url = user.header
            logger.dd { "backgroundImageUrl[$url]" }
            if (url.isNotEmpty()) {
                // The memory cache is disabled for the header, so a new header is fetched rather
                // than served from memory after an edit; the custom Target replaces Coil's default
                // view target, so the drawable is set only in onSuccess.
                binding.backgroundImageView.load(url) {
                    memoryCachePolicy(CachePolicy.DISABLED)
                    target(
                        object : Target {
                            // Errors are ignored, so a failed load keeps the previous image in
                            // place.
                            override fun onError(error: Drawable?) {
                            }

                            override fun onStart(placeholder: Drawable?) {
                            }

                            override fun onSuccess(result: Drawable) {
                                val w = result.intrinsicWidth
                                val h = result.intrinsicHeight
                                logger.dd { "drawable size[${w}x$h]" }
                                binding.backgroundImageView.setImageDrawable(result)
                            }
                        },
                    )
                    // Scale.FIT makes the decoded image fit inside the requested size rather than
                    // fill it.
                    scale(Scale.FIT)
                }

                // Apply theme-specific color filter
                val isLightTheme = Theme.currentTheme.isLightTheme
                // Applied straight after the load is queued, independent of its outcome; the
                // translucent overlay is light on light themes and dark on dark themes so the text
                // drawn over the header stays readable.
                binding.backgroundImageView.setColorFilter(if (isLightTheme) 0x80ffffff.toInt() else 0x80000000.toInt())
            }
        }

        // アイコン
        binding.usericonImageView.isInvisible = user == null
        // The avatar is only invisible, not gone, when user is null, so the layout keeps its space
        // while loading.
        if (user != null) {
            val url = user.avatar
            logger.d { "prepareImageView, load, [$url]" }
            binding.usericonImageView.load(url) {
                // Circle cropping depends on the config flag at render time; a change to the flag
                // takes effect on the next render.
                if (TPConfig.useRoundedThumbnail.value) {
                    transformations(CircleCropTransformation())
                }
            }
        }

        // 名前
        binding.nameText.isInvisible = user == null
        // With no user the name is empty; otherwise custom emoji shortcodes in it are replaced
        // with image spans drawn by mImageGetter, whose callback redraws this view once images
        // arrive.
        val nameText: String = user?.getDisplayNameOrUserName() ?: ""

        val name = SpannableStringBuilder(nameText)
        val emojis = user?.emojis
        if (emojis != null) {
            CoreEmojiUtil.replaceTPEmojiToImageSpan(
                name,
                emojiHelper,
                mImageGetter,
                emojis.map { it.toTPEmoji },
                EmojiSizeType.Name,
                false,
            )
        }
        binding.nameText.text = name

        // アイコンバッチ
        binding.protectedIcon.isVisible = false
        binding.verifiedIcon.isVisible = false
        // Kept here as well as in the relationship observer, so a re-render caused by a new user
        // does not lose the blocking badge.
        binding.blockingIcon.isVisible = viewModel.relationship.value?.isBlocking == true

        // ScreenName
        binding.screenNameText.isInvisible = user == null
        // Hidden when user is null, so the text shown in that case never appears on screen.
        binding.screenNameText.text = "@" + user?.acct
        binding.descriptionText.isInvisible = user == null
        // The note goes through the same helper as the field values, so links and emoji in both
        // render the same way.
        binding.descriptionText.text = if (user != null) MstProfileFragmentUtil.makeDescriptionFromNote(
            user.note,
            user.emojis, mImageGetter, emojiHelper,
        ) else ""

        // description 用リンク色設定
        ProfileUtil.setLinkTextColorAsThemeUrlColor(binding.descriptionText)

        // Rebuilds the table on every render, so it always matches the current user.
        renderFieldsTable(user)

        // Location
        binding.locationText.isVisible = false

        // 各ステータス部分
        binding.tootCountText.isInvisible = user == null
        // Each count text is null when there is no user; the view is invisible in that case
        // anyway.
        binding.tootCountText.text = if (user != null) user.getStatusesCountOrHideBar() else null
        binding.followingCountText.isInvisible = user == null
        binding.followingCountText.text = if (user != null) user.getFollowingCountOrHideBar() else null
        binding.followerCountText.isInvisible = user == null
        binding.followerCountText.text = if (user != null) user.getFollowersCountOrHideBar() else null

        // createdAt
        binding.createdDateText.isInvisible = user == null
        // formatSince treats a null createdAt as an empty string, so the label still reads "since:
        // " followed by whatever the formatter returns for empty input.
        binding.createdDateText.text = "since: ${formatSince(user?.createdAt)}"
    }

    private fun formatSince(createdDate: String?): String {
        val sinceText =
            TPFediverseDateTimeUtil.formatDateTextOrElapsedTimeForMastodonDateString(context, createdDate ?: "")
        // Removes a trailing space plus an hour and minute, such as " 9:05" or " 12:34", leaving
        // only the date part; text without that ending is returned unchanged.
        val dateOnlyText = sinceText.replace(" \\d+:\\d{2}$".toRegex(), "")
        return dateOnlyText
    }

    /**
     * Shared setup for both cells of a field row: the link movement method makes spans clickable,
     * and the font and text color follow the current theme.
     */
    private fun prepareFieldTextView(textView: TextView) {
        textView.movementMethod = MyLinkMovementMethod.instance

        FontUtil.setAppTypeface(textView)
        textView.setTextColor(Theme.currentTheme.systemTextColor.value)
    }

    private fun renderFieldsTable(user: Account?) {
        // Clearing first is what lets child index i match field index i below; with zero fields,
        // or with no user, the table stays empty.
        binding.fieldsTable.removeAllViewsInLayout()
        if (user != null && user.fields.isNotEmpty()) {
            user.fields.forEachIndexed { i, f ->
                layoutInflater.inflate(
                    R.layout.fragment_mst_profile_fields_table_row,
                    binding.fieldsTable,
                    true,
                )
                // Each inflate with attachToRoot true appends exactly one row to the cleared
                // table, so the row for field i is child i; this relies on the row layout having a
                // TableRow as its root.
                val tableRow = binding.fieldsTable.getChildAt(i) as TableRow
                val name = f.name
                // 名前にはリンクや強調などの装飾を施さず、CustomEmoji の可視化だけを行う
                val fieldName = SpannableStringBuilder().apply { append(name) }
                // Uses the account's own emoji list, so shortcodes in field names resolve against
                // the same set as the display name.
                CoreEmojiUtil.replaceTPEmojiToImageSpan(
                    fieldName,
                    emojiHelper,
                    mImageGetter,
                    user.emojis.map { it.toTPEmoji },
                    EmojiSizeType.Name,
                    false,
                )
                with(tableRow.findViewById<TextView>(R.id.nameTextView)) {
                    prepareFieldTextView(this)
                    text = fieldName
                    ProfileUtil.setLinkTextColorAsThemeUrlColor(this)
                }
                with(tableRow.findViewById<TextView>(R.id.valueTextView)) {
                    prepareFieldTextView(this)
                    // Field values can hold HTML links and emoji like the note, so they use the
                    // note conversion rather than plain text.
                    text = MstProfileFragmentUtil.makeDescriptionFromNote(
                        f.value,
                        user.emojis, mImageGetter, emojiHelper,
                    )
                    ProfileUtil.setLinkTextColorAsThemeUrlColor(this)
                }
            }
        }
    }

    /**
     * An empty userId parameter means the tab shows its own account, so the tab account id is
     * returned as is; any other id is passed through TPCalckeyUtil with the tab's instance name
     * before use.
     */
    fun getTargetUserId(): String {
        val paramUserId = paneInfo.param.userId
        if (paramUserId == "") {
            return pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue
        }
        return TPCalckeyUtil.aidToCalckeyIdIfCalckeyInstance(paramUserId, tabAccountIdWIN.instanceName)
    }

    /**
     * Falls back to the tab account's screen name when the pane was opened without an explicit
     * one.
     */
    val targetScreenNameWIN: ScreenNameWIN?
        get() {
            val screenName = paneInfo.param.screenNameWIN
            if (screenName != null) return screenName
            return pagerFragmentViewModel.tabAccountScreenNameWIN
        }

    /**
     * Always reads the LiveData's current value; null until one of the loaders has posted an
     * Account.
     */
    val user: Account?
        get() = viewModel.user.value

    /**
     * Null whenever no user has been loaded yet.
     */
    override fun getUserWrap(): UserWrap? {
        return user?.toUserWrap
    }

    /**
     * Each time the page becomes active without a user, another cache-file load is attempted, so a
     * page that missed its first load can still show stale data.
     */
    override fun onActivatedOnViewPagerCompat() {
        // AppBarToolbar の表示を有効化
        fennoRiaActivity?.showAppBarLayoutToolbar(true)

        if (user == null) {
            // キャッシュファイルから読み込んでみる
            MstProfileCacheFileLoader(this@MstProfileFragment, paneInfo).startAsync()
        }
    }

    /**
     * Only RELOAD is handled; returning false for other functions leaves them to the caller.
     */
    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        return when (buttonFunction) {
            BottomToolbarFunction.RELOAD -> onClickToolbarUpdateButton()
            else -> false
        }
    }

    /**
     * The reload button toggles: a tap while a job runs cancels it, otherwise it starts a reload;
     * true is returned in both cases to mark the tap as handled.
     */
    private fun onClickToolbarUpdateButton(): Boolean {
        if (pagerFragmentViewModel.isCurrentJobRunning()) {
            doCancelTask()
        } else {
            doReload()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.dd { "start" }

        // Hands the pager view model to the shared Mastodon view model before any menus or
        // presenters use it.
        mastodonFragmentViewModel.onCreate(pagerFragmentViewModel)

        // Enables options-menu callbacks for this fragment.
        setHasOptionsMenu(true)

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        logger.dd { "start" }

        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentMstProfileBinding.inflate(inflater, group, false)

        // Both image listeners read user at tap time, so a tap before any user is loaded does
        // nothing.
        binding.usericonImageView.setOnClickListener {
            logger.ii("▼サムネイルクリック")
            val user = user ?: return@setOnClickListener
            val url = user.avatar
            startActivity(
                this.activityProvider.createImageViewerActivityIntent(
                    requireContext(), ImageViewerMediaParam(url, user.url),
                ),
            )
        }

        binding.backgroundImageView.setOnClickListener {
            logger.ii("▼背景画像クリック")
            val user = user ?: return@setOnClickListener
            val url = user.header
            startActivity(
                this.activityProvider.createImageViewerActivityIntent(
                    requireContext(), ImageViewerMediaParam(url, user.url),
                ),
            )
        }

        // Returns a value that is only logged; the call itself adjusts the text views under the
        // root.
        SharedUtil.fixAllTextViewFallbackLineSpacingOnAndroid9OrLater(binding.root).let { fixed ->
            logger.dd { "fixed fallbackLineSpacing: $fixed" }
        }

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)

        return binding.root
    }

    override fun addMainOtherMenuItems(ab: IconAlertDialogBuilder) {
        // Delegates the extra main-menu items to the shared Mastodon view model, passing this
        // fragment for context.
        mastodonFragmentViewModel.addMainOtherMenuItems(ab, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.dd { "" }

        // On a fresh view the in-memory user cache is checked first, keyed by the same id
        // getTargetUserId resolves; a hit renders immediately and starts loading the relationship.
        if (user == null) {
            // ID が同じユーザを探す
            val aid = getTargetUserId()
            val userData = FediverseDBCache.sMstUserCacheByUserId[aid]
            if (userData != null) {
                viewModel.user.value = userData

                // 関係性をロードする
                MstRelationshipLoaderForProfileFragment(this, userData).startAsync()
            }
        }

        // Still no user after the cache lookup: the cache-file loader is started so earlier saved
        // data can be shown before any network reload.
        if (user == null) {
            // 初回ステップ：キャッシュファイルに保存された前回値があれば表示する
            viewModel.user.value = viewModel.user.value

            // キャッシュファイルから表示するTask
            MstProfileCacheFileLoader(this, paneInfo).startAsync()
        } else {
            // A user already in the view model, for example after a view recreation, is
            // re-rendered by the observer registered below without any new load.
            logger.dd { "re-rendering" }
        }

        // setupView runs before setupViewModels because observing LiveData that already holds a
        // value fires at once, and doRender expects the views already styled.
        setupView()
        setupViewModels()

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so observers stop with the view and are not
     * stacked again on view recreation.
     */
    private fun setupViewModels() {
        // user
        viewModel.user.observe(viewLifecycleOwner) {
            logger.dd { "user updated" }

            val screenNameWIN = paneInfo.param.screenNameWIN
            // The home profile tab is the one opened without a screen-name parameter; isMe is also
            // true when the resolved target id equals the tab's account id.
            viewModel.isHomeProfileTab.value = (screenNameWIN == null)
            viewModel.isMe.value = screenNameWIN == null ||
                getTargetUserId() == pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue
            logger.dd { "isHomeProfileTab[${viewModel.isHomeProfileTab.value}], isMe[${viewModel.isMe.value}]" }

            // Recomputing isMe before rendering also fires its own observer, which updates the
            // button row for the new user.
            doRender()
        }

        // relationship
        viewModel.relationship.observe(viewLifecycleOwner) {
            logger.dd { "relationship updated[$it]" }

            val ctx = requireContext()
            // Mutual-follow icon for followed and following, followed icon for followed only,
            // following icon for following only; with neither the view is hidden and its old
            // drawable is left untouched.
            binding.mutualIcon.isVisible = it?.isFollowed == true || it?.isFollowing == true // フォローなのかフォロワーなのかアイコン表示
            val mutualDrawable = if (it?.isFollowed == true) {
                if (it.isFollowing) {
                    TPIcons.mutualFollow.toDrawable(ctx)
                } else {
                    TPIcons.followed.toDrawable(ctx)
                }
            } else if (it?.isFollowing == true) {
                TPIcons.following.toDrawable(ctx)
            } else {
                null
            }
            if (mutualDrawable != null) {
                binding.mutualIcon.setImageDrawable(mutualDrawable)
            }

            binding.followedText.isVisible = it?.isFollowed == true // フォローなのかフォロワーなのか文字による表示

            // Reads the LiveData again rather than the lambda argument; both hold the same value
            // inside this observer.
            val blocking = viewModel.relationship.value?.isBlocking == true
            binding.blockingIcon.isVisible = blocking

            renderFollowButton()
        }

        // isMe
        viewModel.isMe.observe(viewLifecycleOwner) {
            renderFollowButton()

            // The edit button needs a loaded user and the own profile; the mention and DM buttons
            // show for any other profile, even before a user loads.
            val isProfileOfMe = viewModel.isMe.value == true
            binding.profileEditButton.isVisible = user != null && isProfileOfMe
            binding.sendMentionButton.isVisible = !isProfileOfMe
            binding.sendDmButton.isVisible = !isProfileOfMe
            // && binds tighter than ||, so in debug mode the other-menu button is always shown,
            // and otherwise only for a loaded user who is not the owner.
            binding.anotherButton.isVisible = user != null && !isProfileOfMe || TkConfig.debugMode
        }
    }

    /**
     * Called from both the relationship and isMe observers, since the result depends on both
     * values.
     */
    private fun renderFollowButton() {
        val relationship = viewModel.relationship.value
        val isProfileOfMe = viewModel.isMe.value == true
        if (isProfileOfMe) {
            binding.followButton.isVisible = false
            return
        }
        // Before the relationship is known, the button stays visible but with empty text, so its
        // position does not jump once the label arrives.
        if (relationship == null) {
            binding.followButton.isVisible = true
            binding.followButton.setText("")
            return
        }

        binding.followButton.isVisible = true
        binding.followButton.setText(
            if (relationship.isFollowing) {
                com.fennoria.public_resource.R.string.following
            } else {
                com.fennoria.public_resource.R.string.follow
            },
        )
    }

    /**
     * Styles the views and wires every click listener once per view creation; content is set later
     * by doRender.
     */
    private fun setupView() {
        val ctx = requireContext()
        val theme = Theme.currentTheme
        val isLightTheme = theme.isLightTheme
        val primaryTextColor = theme.systemTextColor.value
        // Shadow color for the text drawn over the header image, picked per theme so the text
        // stays legible.
        val primaryTextSubColor = if (isLightTheme) 0xfffcfcfc.toInt() else 0xff0a0c0d.toInt()

        // アイコンバッチ設定
        binding.protectedIcon.setImageDrawable(TPIcons.protected.toDrawable(ctx))
        binding.blockingIcon.setImageDrawable(TPIcons.block.toDrawable(ctx))

        // スクリーンネーム
        with(binding.screenNameText) {
            FontUtil.setAppTypeface(this)
            setTextColor(primaryTextColor)
            setShadowLayer(2f, 2f, 2f, primaryTextSubColor)
        }

        // フォロー済み
        with(binding.followedText) {
            FontUtil.setAppTypeface(this)
            setTextColor(primaryTextColor)
            setShadowLayer(2f, 2f, 2f, primaryTextSubColor)
        }

        // フォロー関連
        with(binding.followButton) {
            setCompoundDrawablesWithIntrinsicBounds(TPIcons.followOnMastodon.toDrawable(ctx), null, null, null)
            setOnClickListener {
                logger.ii("▼フォローボタン")
                // A presenter is built on each tap and shows a confirmation dialog before any
                // follow or unfollow happens.
                FollowUnfollowPresenterForMstProfileFragment(this@MstProfileFragment).showFollowOrUnfollowConfirmDialog()
            }
        }

        // プロフィール名
        with(binding.nameText) {
            FontUtil.setAppTypeface(this)
            setTextColor(primaryTextColor)
            setShadowLayer(2f, 2f, 2f, primaryTextSubColor)
        }

        // 概要
        with(binding.descriptionText) {
            movementMethod = MyLinkMovementMethod.instance

            FontUtil.setAppTypeface(this)
            setTextColor(primaryTextColor)
            setShadowLayer(2f, 2f, 2f, primaryTextSubColor)

            // 長押しでテキストを表示して選択（コピー）可能に
            setOnLongClickListener {
                val user = user ?: return@setOnLongClickListener false
                val rawText = TPHtmlUtil.stripMastodonStyleTagsToView(user.note)
                startActivity(activityProvider.createTextSelectorActivityIntent(ctx, rawText))
                true
            }
        }

        // Location
        with(binding.locationText) {
            FontUtil.setAppTypeface(this)
            setTextColor(primaryTextColor)
            setShadowLayer(2f, 2f, 2f, primaryTextSubColor)
        }

        // URL
        with(binding.urlText) {
            FontUtil.setAppTypeface(this)
            setTextColor(primaryTextColor)
            setShadowLayer(2f, 2f, 2f, primaryTextSubColor)
            // viewModel.url is read when tapped, so the link follows the latest value; the
            // long-press shows the URL submenu instead of opening it.
            setOnClickListener {
                val content = viewModel.url
                fennoRiaActivity?.openExternalBrowser(content.toString())
            }
            setOnLongClickListener {
                val content = viewModel.url
                fennoRiaActivity?.mainUseCaseProvider?.showUrlSubMenu(fennoRiaActivity!!, content.toString())
                true
            }
        }

        // 日付
        binding.createdDateText.setTextColor(theme.dateTextColor.value)

        // A color state list, so the count texts can change color with their pressed or enabled
        // state.
        val colorStateList = AppCompatResources.getColorStateList(ctx, com.fennoria.pf_core.R.color.profile_button_text)
        // ステータス
        with(binding.tootCountText) {
            FontUtil.setAppTypeface(this)
            setTextColor(colorStateList)
        }
        with(binding.tweetCountCaptionText) {
            setTextColor(colorStateList)
            FontUtil.setAppTypeface(this)
        }
        // ステータスクリック
        val countClick = View.OnClickListener {
            logger.ii("▼トゥート数クリック")
            val fennoRiaInterface = fennoRiaActivity ?: return@OnClickListener

            fennoRiaInterface.mainUseCaseProvider
                .moveTabPresenter(fennoRiaInterface)
                .moveToTootTabOrStartActivity(tabAccountIdWIN)
        }
        // The click listener on followerCountLinearLayout is replaced further down, so only
        // followerClick stays on it. The toot count listener applies to the text and caption only.
        binding.followerCountLinearLayout.setOnClickListener(countClick)
        binding.tootCountText.setOnClickListener(countClick)
        binding.tweetCountCaptionText.setOnClickListener(countClick)

        // Following
        with(binding.followingCountText) {
            FontUtil.setAppTypeface(this)
            setTextColor(colorStateList)
        }
        with(binding.followingCountCaptionText) {
            setTextColor(colorStateList)
            FontUtil.setAppTypeface(this)
        }
        // Followingクリック
        val followClick = View.OnClickListener {
            val user = user ?: return@OnClickListener
            logger.ii("▼フォロー数クリック")
            LaunchMstMainActivityPresenter(
                fennoRiaActivity!!,
                tabAccountIdWIN,
            ).showFollow(user.id, user.toScreenNameWIN(tabAccountIdWIN.instanceName))
        }
        binding.followingCountLinearLayout.setOnClickListener(followClick)
        binding.followingCountText.setOnClickListener(followClick)
        binding.followingCountCaptionText.setOnClickListener(followClick)

        // Follower
        with(binding.followerCountText) {
            FontUtil.setAppTypeface(this)
            setTextColor(colorStateList)
        }
        with(binding.followerCountCaptionText) {
            setTextColor(colorStateList)
            FontUtil.setAppTypeface(this)
        }
        // Followerクリック
        val followerClick = View.OnClickListener {
            val user = user ?: return@OnClickListener
            logger.ii("▼フォロワー数クリック")
            LaunchMstMainActivityPresenter(
                fennoRiaActivity!!,
                tabAccountIdWIN,
            ).showFollower(user.id, user.toScreenNameWIN(tabAccountIdWIN.instanceName))
        }
        binding.followerCountLinearLayout.setOnClickListener(followerClick)
        binding.followerCountText.setOnClickListener(followerClick)
        binding.followerCountCaptionText.setOnClickListener(followerClick)

        // ボタンたち
        binding.profileEditButton.let {
            it.setCompoundDrawablesWithIntrinsicBounds(TPIcons.profileEdit.toDrawable(ctx), null, null, null)
            it.setOnClickListener {
                logger.ii("▼プロフィール編集")
                // Passes the tab account and instance as extras; the launcher, not startActivity,
                // is used so the profile reloads on return.
                val intent = Intent(activity, MstProfileEditActivityAlias::class.java).apply {
                    putExtra("ACCOUNT_ID", tabAccountIdWIN.accountId.rawValue)
                    putExtra("INSTANCE_NAME", tabAccountIdWIN.instanceName.rawValue)
                }
                profileEditLauncher.launch(intent)
            }
        }
        binding.sendMentionButton.setCompoundDrawablesWithIntrinsicBounds(TPIcons.reply.toDrawable(ctx), null, null, null)
        binding.sendMentionButton.setOnClickListener {
            logger.ii("▼@ツイートを送信する")
            val intent = activityProvider.createMastodonPublishActivityIntent(activity, tabAccountIdWIN)
            user?.let {
                // The compose body starts with "@acct " followed by a space; with no user loaded
                // the composer opens without a body.
                intent.putExtra("BODY", "@${it.acct} ")
            }
            startActivity(intent)
        }
        binding.sendDmButton.setCompoundDrawablesWithIntrinsicBounds(TPIcons.dm.toDrawable(ctx), null, null, null)
        binding.sendDmButton.setOnClickListener {
            // Until the relationship is loaded, a tap does nothing; when the profile has blocked
            // the viewer a toast is shown instead of the composer.
            val relationship = viewModel.relationship.value
            if (relationship != null) {
                logger.ii("▼メッセージを送信する")
                if (!relationship.isBlocked) {
                    val intent = activityProvider.createMastodonPublishActivityIntent(activity, tabAccountIdWIN)
                    intent.putExtra("BODY", "@" + user?.acct + " ")
                    // Direct visibility makes the composed post a DM rather than a public mention.
                    intent.putExtra("VISIBILITY", Status.Visibility.Direct.value)
                    startActivity(intent)
                } else {
                    Toast.makeText(activity, com.fennoria.public_resource.R.string.cannot_send_dm, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // その他ボタン
        with(binding.anotherButton) {
            setCompoundDrawablesWithIntrinsicBounds(TPIcons.mainToolbarDotsIconResId, 0, 0, 0)
            setOnClickListener {
                logger.ii("▼その他メニュー")
                ShowMstProfileUserOtherMenuPresenter(this@MstProfileFragment, mastodonFragmentViewModel).showOtherMenu()
            }
        }

        // ボタンの色設定をまとめて行う
        listOf(
            binding.followButton,
            binding.profileEditButton,
            binding.sendMentionButton,
            binding.sendDmButton,
            binding.anotherButton,
        ).forEach {
            SharedButtonUtil.setButtonColorAsLegacyColor(ctx, it, isLightTheme)
        }
    }

    override fun onLongClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        return false
    }

    /**
     * Pull-to-refresh is unused on this page; reloads come from the toolbar button or the edit
     * result.
     */
    override fun onRefresh() {
        logger.dd { "skip" }
    }

    /**
     * Clears the job info and then notifies the toolbar, so its loading indicator reflects that
     * nothing is running.
     */
    override fun doCancelTask() {
        pagerFragmentViewModel.clearCurrentJobInfo()
        mainActivityViewModel.bottomToolbarLoadingStateUpdated.call()
    }

    override fun doReload() {
        logger.dd { "" }

        // With no logged-in account no reload is started and nothing changes.
        if (accountProvider.isAlreadyLogin()) {
            lifecycleScope.launch {
                reloadAsync()
            }
        }
    }

    /**
     * Loads the user first and the relationship second; a null user stops the whole reload,
     * leaving the current data in place.
     */
    private suspend fun reloadAsync() {
        val loader = MstProfileLoader(this)
        val loadedUser = loader.loadAsync() ?: return
        logger.dd { "loaded[@${loadedUser.acct}=${loadedUser.id}]" }

        // Posting to the user LiveData triggers doRender through the observer registered in
        // setupViewModels.
        viewModel.user.postValue(loadedUser)
        mainActivityViewModel.unreadCountUpdated()

        logger.dd { "関係性の取得開始[@${loadedUser.acct}]" }
        val relationshipRepository: AbstractRelationshipRepository =
            MstRelationshipRepository(tabAccountIdWIN, loadedUser, logger)
        // A null relationship is not posted, so a failed relationship load keeps the last known
        // value and its badges.
        val relationship = relationshipRepository.loadAsyncOrNull(true)
        logger.dd { "関係性の取得完了[@${loadedUser.acct}] [$relationship]" }
        relationship?.let {
            viewModel.relationship.postValue(relationship)
        }
    }

    override fun setSwipeRefreshLayoutRefreshing(refreshing: Boolean) {
        logger.dd { "skip" }
    }

    /**
     * There is no dialog owned by this fragment to close.
     */
    override fun safeCloseCurrentDialog() {
        // 何もしない
    }

    /**
     * Registered as a property initializer, which happens while the fragment is created, before
     * the Activity Result API requires registration to be done.
     */
    private val profileEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // プロフィール編集画面から戻ったとき
        logger.dd { "プロフィール画像更新済み or プロフィール編集済みの可能性があるので毎回リロードする" }
        lifecycleScope.launch {
            reloadAsync()
        }
    }

    override fun onActivatedOnViewPager() {
        super.onActivatedOnViewPager()

        // FAB は無効
        mainActivityViewModel.setFabType(FabType.Hidden)
    }

    private val emojiHelper: EmojiHelper by inject()
    /**
     * Lazy, so the activity must be attached when an emoji first needs an image getter; the
     * callback redraws the name and note after emoji images load.
     */
    private val mImageGetter: EmojiImageGetterWithRedrawLogic by lazy {
        EmojiImageGetterWithRedrawLogic(requireActivity()) {
            // 絵文字の読み込み完了後に再描画する
            binding.nameText.invalidate()
            binding.descriptionText.invalidate()
        }
    }

    /**
     * Shared Mastodon view model scoped to this fragment, used by the menus and presenters above.
     */
    override val mastodonFragmentViewModel: MastodonFragmentViewModel by viewModels()

    override fun handleTextViewLink(url: String, text: String): Boolean {
        logger.dd { "url[$url], text[$text]" }
        // Link text starting with "#" is treated as a hashtag: "#kotlin" opens the hashtag search
        // for "kotlin" and the link is consumed; any other link returns false for default
        // handling.
        if (text.startsWith("#")) {
            val hashtag = text.substring(1)
            logger.dd { "ハッシュタグ[$hashtag]なので検索Activityを開く" }
            ShowMstHashtagSearchActivityPresenter(this).showHashtagSearchActivity(hashtag, url)
            return true
        }
        return false
    }

    /**
     * Created on first access and then reused for the rest of the fragment's life.
     */
    override val mRecyclerViewPresenter: RecyclerViewPresenter by lazy {
        RecyclerViewPresenter(logger)
    }
}
