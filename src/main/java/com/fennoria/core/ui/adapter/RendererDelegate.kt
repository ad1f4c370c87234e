/*
 * Renders the shared parts of timeline list rows. It picks a row background by post kind, draws
 * dividers and spacer heights, adds inline icons and follow counts to a SpannableStringBuilder,
 * and loads profile icons through Coil. Background and divider drawables are built on first use
 * and cached on the caller's BackgroundHolder, so each holder builds each kind only once. Icon
 * loading tags the ImageView with its URL and applies a result only while that tag still matches;
 * when a load fails, it deletes the cached profile JSON on the IO dispatcher. The companion object
 * holds stateless helpers: finding a row's adapter position from a clicked child, reading the
 * cached profile, setting line spacing, and sizing icons from a font size.
 */
package com.fennoria.core.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.fennoria.core.R
import com.fennoria.core.util.CoreProfileUtil
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.DummySpacerListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.BottomToolbar
import com.fennoria.domain.FontSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.ProfileImage
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons
import com.fennoria.domain.Theme
import com.fennoria.domain.isBoost
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_timeline_fragment_api.PagerFragment
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.repository.AccountCacheFileDataStore
import com.fennoria.shared_core.util.appendWith
import com.fennoria.timeline_renderer_api.BackgroundHolder
import java.util.LinkedList
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import twitter4j.Status
import twitter4j.TwitterException
import twitter4j.TwitterObjectFactory
import twitter4j.User

/**
 * 各種共通Rendererヘルパー
 */
class RendererDelegate(
    private val context: Context,
    private val logger: MyLogger,
    private val theme: Theme
) {
    /**
     * Background kinds for a row. RETWEET covers Mastodon boosts as well as Twitter retweets.
     */
    enum class BackgroundType {
        RETWEET, FOR_ME, OTHER
    }

    /**
     * Looks the status up in the in-memory cache by list id. A retweet or boost takes priority
     * over isForMe, so a boosted Mastodon status with isForMe true still gives RETWEET. A cache
     * miss or any other list type falls through to OTHER.
     */
    private fun guessBackgroundType(data: ListData, isForMe: Boolean): BackgroundType {
        when (data.type) {
            ListData.Type.TW_STATUS -> {
                // A missing entry yields null and falls through to OTHER.
                val status = DBCache.sStatusCache.d(data.id) as Status?
                if (status != null) {
                    if (status.isRetweet) {
                        return BackgroundType.RETWEET
                    } else if (isForMe) {
                        return BackgroundType.FOR_ME
                    }
                }
            }
            ListData.Type.MST_STATUS -> {
                val status = DBCache.sMstStatusCache.d(data.id)
                if (status != null) {
                    if (status.isBoost()) {
                        return BackgroundType.RETWEET
                    } else if (isForMe) {
                        return BackgroundType.FOR_ME
                    }
                }
            }
            else -> {
            }
        }
        return BackgroundType.OTHER
    }

    /**
     * vAlignment defaults to 1, which is DynamicDrawableSpan.ALIGN_BASELINE. The drawable's bounds
     * are set to a square sized from f before the captioned text is appended with the drawable
     * attached.
     */
    fun addIcon(ssb: SpannableStringBuilder, d: Drawable, dummyCaption: String, f: Float, vAlignment: Int = 1) {
        setDrawableIconSize(context, d, f)
        ssb.appendWith(" ($dummyCaption) ").drawable(d, vAlignment)
    }

    fun addIcon(ssb: SpannableStringBuilder, iconWithColor: IconWithColor, dummyCaption: String, f: Float) {
        // Converts the icon description into a drawable and adds 2sp of padding, converted to
        // pixels and truncated.
        val drawable = iconWithColor.toDrawable(context)
        drawable.iconPadding = TkUtil.spToPixel(context, 2f).toInt()

        addIcon(ssb, drawable, dummyCaption, f)
    }

    fun addProtectedIcon(ssb: SpannableStringBuilder) {
        // The protected mark uses the date font size.
        addIcon(ssb, TPIcons.protected, "protected", FontSize.listDateSize)
    }

    fun addRetweetIcon(ssb: SpannableStringBuilder) {
        // If the resource cannot be loaded, nothing is appended and ssb is left unchanged.
        val d = ResourcesCompat.getDrawable(context.resources, R.drawable.twitter_retweet_mark, null) ?: return
        // The retweet mark is drawn 1.3 times the date font size and aligned to the bottom rather
        // than the baseline.
        addIcon(ssb, d, "retweet", FontSize.listDateSize * 1.3f, DynamicDrawableSpan.ALIGN_BOTTOM)
    }

    /**
     * リスト背景色設定（バインディング時）
     *
     * @param data  リストデータ
     */
    fun prepareBackgroundForCustomBG(
        itemView: View,
        backgroundHolder: BackgroundHolder,
        data: ListData,
        isForMe: Boolean,
        swipeHorizontalMargin: Int
    ) {
        // Spacer rows are skipped. Without a custom background theme the row's background is left
        // exactly as it was.
        if (data.type != ListData.Type.DUMMY_SPACER) {
            if (theme.customBg) {
                val bgType = guessBackgroundType(data, isForMe)

                var backgroundDrawable: StateListDrawable? = null
                when (bgType) {
                    RendererDelegate.BackgroundType.RETWEET -> {
                        // Each state list drawable is created once per holder and reused on later
                        // binds. The swipeHorizontalMargin passed on the first bind is the one
                        // kept.
                        if (backgroundHolder.backgroundDrawableRT == null) {
                            backgroundHolder.backgroundDrawableRT =
                                BackgroundDrawableHelper.createStateListDrawable(theme.bgRtColor, swipeHorizontalMargin)
                        }
                        backgroundDrawable = backgroundHolder.backgroundDrawableRT
                    }
                    RendererDelegate.BackgroundType.FOR_ME -> {
                        if (backgroundHolder.backgroundDrawableMention == null) {
                            backgroundHolder.backgroundDrawableMention =
                                BackgroundDrawableHelper.createStateListDrawable(
                                    theme.bgMentionColor,
                                    swipeHorizontalMargin
                                )
                        }
                        backgroundDrawable = backgroundHolder.backgroundDrawableMention
                    }
                    RendererDelegate.BackgroundType.OTHER -> {
                        if (backgroundHolder.backgroundDrawableNormal == null) {
                            backgroundHolder.backgroundDrawableNormal =
                                BackgroundDrawableHelper.createStateListDrawable(theme.bgColor, swipeHorizontalMargin)
                        }
                        backgroundDrawable = backgroundHolder.backgroundDrawableNormal
                    }
                }
                // Every branch assigns a cached drawable, so a row always ends up with one of the
                // three backgrounds.
                itemView.background = backgroundDrawable
            }
        }
    }

    fun prepareDivider(
        view: View?,
        backgroundHolder: BackgroundHolder,
        index: Int,
        data: ListData,
        items: LinkedList<ListData>
    ) {
        // A row layout without a divider view has nothing to prepare.
        if (view == null) {
            return
        }
        // 背景
        if (backgroundHolder.backgroundDrawableDivider == null) {
            // The divider drawable is cached on the holder like the row backgrounds. Custom themes
            // get a state list drawable built with 256 as the second argument; other themes get a
            // plain ColorDrawable.
            backgroundHolder.backgroundDrawableDivider = if (theme.customBg) {
                BackgroundDrawableHelper.createStateListDrawable(
                    theme.listDividerColor,
                    256
                )
            } else {
                ColorDrawable(theme.listDividerColor.value)
            }
        }

        // 高さ
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        // The height is reset to 1dp on every bind. The cast assumes the divider sits in a
        // ConstraintLayout and throws otherwise.
        layoutParams.height = TkUtil.dipToPixel(context, 1)
        view.layoutParams = layoutParams

        // For example, with 10 items, index 8 is hidden when item 9 is a spacer, and index 9 is
        // hidden when it is itself a spacer. INVISIBLE keeps the 1dp space, so the layout does not
        // shift.
        if (index == items.size - 2 && items[index + 1].type == ListData.Type.DUMMY_SPACER
            || index == items.size - 1 && data.type == ListData.Type.DUMMY_SPACER) {
            // ダミースペーサー直前・末尾のデバイダーは非表示にする
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
            // The background is applied only on the visible path; hidden dividers keep whatever
            // background they had before.
            view.background = backgroundHolder.backgroundDrawableDivider
        }
    }

    fun prepareFollowCountAreaForMastodon(account: Account?, ssb: SpannableStringBuilder) {
        // A null account leaves ssb unchanged.
        if (account == null) {
            return
        }
        // Follow / Follower count （mastodon）
        var follow = ""
        // The result reads like "<follows label>:12 <followers label>:34", using localized labels.
        follow += context.getString(R.string.profile_follows) + ":" + account.followingCount + " "
        follow += context.getString(R.string.profile_followers) + ":" + account.followersCount
        // A separating space is added only when ssb already has content, so there is no leading
        // blank.
        if (ssb.isNotEmpty()) {
            ssb.append(" ")
        }

        // The counts are styled with the date font size and date color so they match the row's
        // secondary text.
        ssb.appendWith(follow).absoluteSize(context, FontSize.listDateSize).foregroundColor(theme.dateTextColor)
    }

    fun prepareIconImageView(
        imageView: ImageView,
        user: User?,
        sizeDp: Int,
        lifecycleOwner: LifecycleOwner,
        fragment: PagerFragment?
    ) {
        // The URL depends on the image quality setting. A null user or URL takes the else branch,
        // which hides the view with GONE and clears its tag.
        val url = ProfileImage.getUrlByQualitySetting(user)
        logger.d("url[$url]")
        if (url != null) {
            // The view stays INVISIBLE until loading finishes, so a recycled row does not show the
            // previous user's image while keeping its space.
            imageView.visibility = View.INVISIBLE
            // The tag records which URL this view currently wants. The callbacks compare against
            // it, so a late result for a row that has since been rebound is dropped.
            imageView.tag = url
            val sizePixel = TkUtil.dipToPixel(context, sizeDp)

            val request = ImageRequest.Builder(context)
                .data(url)
                .lifecycle(lifecycleOwner)
                .size(sizePixel)
                .target(
                    onStart = {},
                    onSuccess = { result ->
                        if (imageView.tag == url) {
                            imageView.visibility = View.VISIBLE
                            imageView.setImageDrawable(result)
                        }
                    },
                    onError = {}
                )
                .apply {
                    // Circle crop applies only when rounded thumbnails are turned on in the
                    // config.
                    if (TPConfig.useRoundedThumbnail.value) {
                        transformations(CircleCropTransformation())
                    }
                }
                .listener(object : ImageRequest.Listener {
                    // On failure the view is hidden only if it still belongs to this URL, and then
                    // the cached profile file is removed.
                    override fun onError(request: ImageRequest, throwable: Throwable) {
                        logger.ee("load error [$url]", throwable)
                        logger.ee(throwable)
                        if (imageView.tag == url) {
                            imageView.visibility = View.INVISIBLE
                        }

                        // プロフィールキャッシュファイル削除要求
                        if (user != null) {
                            // Runs on the IO dispatcher in the owner's lifecycle scope, so the
                            // deletion is cancelled if that lifecycle is destroyed first.
                            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                val screenName = ScreenName(user.screenName)
                                //TODO:mastodon アカウントをちゃんと差し替えるかも、以下も
                                val filename =
                                    CoreProfileUtil.makeTwitterProfileJsonFilename(screenName)
                                // With no fragment, the default account's cache store is used.
                                val accountId = fragment?.tabAccountId ?: AccountId.DEFAULT
                                // delete returns true when a file was removed; both outcomes are
                                // only logged.
                                if (AccountCacheFileDataStore(accountId).delete(filename)) {
                                    logger.ii("プロフィールキャッシュファイル削除[$filename]")
                                } else {
                                    logger.ii("プロフィールキャッシュファイルなし[$filename]")
                                }
                            }
                        }
                    }

                }).build()
            // Loading is asynchronous. The size below is applied right away, so the view reserves
            // a square of sizePixel on each side before the image arrives.
            Coil.imageLoader(context).enqueue(request)

            // The cast assumes the ImageView's parent uses margin layout params.
            val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = sizePixel
            layoutParams.height = sizePixel
            imageView.layoutParams = layoutParams
        } else {
            imageView.tag = null
            imageView.visibility = View.GONE
        }
    }

    /**
     * Mastodon 用のアイコン画像設定
     *
     * @param imageView 対象となるアイコン画像のImageView
     * @param user   アイコンのユーザー情報
     * @param sizeDp アイコンのサイズ(dp)
     * @param lifecycleOwner 画像読み込みとキャッシュ削除に使う LifecycleOwner
     */
    fun prepareIconImageViewForMastodon(
        imageView: ImageView,
        user: Account?,
        sizeDp: Int,
        lifecycleOwner: LifecycleOwner,
        fragment: PagerFragment?
    ) {
        // Same flow as prepareIconImageView, but the URL is the Mastodon avatar field with no
        // quality selection.
        val url = user?.avatar
        logger.d("url[$url]")
        if (url != null) {
            imageView.setVisibility(android.view.View.INVISIBLE)
            imageView.setTag(url)
            val sizePixel = TkUtil.dipToPixel(context, sizeDp)

            val request = ImageRequest.Builder(context)
                .data(url)
                .lifecycle(lifecycleOwner)
                .size(sizePixel)
                .target(
                    onStart = {},
                    onSuccess = { result ->
                        if (imageView.tag == url) {
                            imageView.visibility = View.VISIBLE
                            imageView.setImageDrawable(result)
                        }
                    },
                    onError = {}
                )
                .apply {
                    if (TPConfig.useRoundedThumbnail.value) {
                        transformations(CircleCropTransformation())
                    }
                }
                .listener(object : ImageRequest.Listener {
                    override fun onError(request: ImageRequest, throwable: Throwable) {
                        logger.ee("load error [$url]", throwable)
                        logger.ee(throwable)
                        if (imageView.tag == url) {
                            imageView.visibility = View.INVISIBLE
                        }

                        // プロフィールキャッシュファイル削除要求
                        if (user != null) {
                            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                // fragment が見つからなければ既定のアカウントを使う
                                val screenName = ScreenName(user.userName)
                                //TODO:mastodon アカウントをちゃんと差し替えるかも、以下も
                                val filename = CoreProfileUtil.makeTwitterProfileJsonFilename(screenName)
                                // The cache file name is built from the account's userName through
                                // the Twitter profile file name helper.
                                val accountId = fragment?.tabAccountId ?: AccountId.DEFAULT
                                if (AccountCacheFileDataStore(accountId).delete(filename)) {
                                    logger.ii("プロフィールキャッシュファイル削除[$filename]")
                                } else {
                                    logger.ii("プロフィールキャッシュファイルなし[$filename]")
                                }
                            }
                        }
                    }

                }).build()
            Coil.imageLoader(context).enqueue(request)
            val layoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = sizePixel
            layoutParams.height = sizePixel
            // Sizing is done after enqueue, just as in the Twitter variant.
            imageView.setLayoutParams(layoutParams)
        } else {
            imageView.setTag(null)
            imageView.setVisibility(android.view.View.GONE)
        }

    }

    fun renderDummySpacer(dummySpacer: View, dummySpacerListData: DummySpacerListData) {
        // The spacer is transparent, so it only reserves empty space.
        dummySpacer.setBackgroundColor(Color.TRANSPARENT)

        // 高さ調整
        val lp = dummySpacer.layoutParams
        // For example, a toolbar height of 48 gives 50dp; at density 2 that is 100px, and a
        // heightRatio of 0.5 gives a 50px spacer.
        val toolbarHeightPx = TkUtil.dipToPixel(context.resources, BottomToolbar.height + 2).toFloat()
        lp.height = (toolbarHeightPx * dummySpacerListData.heightRatio).toInt()
        dummySpacer.layoutParams = lp
    }

    fun renderLeftLabelColorIndicator(
        instanceName: InstanceName,
        loginUserId: Long,
        leftLabelColorIndicator: View
    ) {
        // 設定から色を取得
        val color: TPColor = ColorLabel.getUserColor(instanceName, loginUserId.toString())
        // 背景色設定
        val backgroundColor = if (color == ColorLabel.LABEL_COLOR_NONE) {
            // With no label color set, a gradient-derived color is computed from the theme
            // background with argument 8.
            BackgroundDrawableHelper.makeBottomGradColor(theme.bgColor, 8)
        } else {
            color.value
        }
        leftLabelColorIndicator.setBackgroundColor(backgroundColor)
    }

    /**
     * リプライアイコンの表示位置調整
     *
     * @param replyUserIcon リプライアイコンのImageView
     */
    fun setReplyUserIconMargin(replyUserIcon: ImageView) {
        // サムネイルアイコンサイズの半分
        val thumbnailIconSize = TPConfig.thumbnailSizeDip.value / 2

        // Integer math in dp. A thumbnail of 48 gives a half of 24, original 52 and position 28dp;
        // 45 gives 22, 49 and 27dp. The same pixel value is used for both the top and the left
        // margin.
        val original = TPConfig.thumbnailSizeDip.value + 4
        val position = original - thumbnailIconSize  // 本来調整したい座標

        val param = replyUserIcon.layoutParams as ViewGroup.MarginLayoutParams
        val marginPixel = TkUtil.dipToPixel(context, position)
        param.topMargin = marginPixel
        param.leftMargin = marginPixel
        replyUserIcon.layoutParams = param
    }

    companion object {

        /**
         * Walks up from v, starting with v itself, until a view with id list_row_root is found or
         * the parent is null or not a View. Returns null when no row root is reached.
         */
        fun findRootView(v: View): View? {
            var view = v
            while (true) {
                if (view.id == R.id.list_row_root) {
                    break
                }
                if (view.parent == null) {
                    break
                } else if (view.parent !is View) {
                    break
                }
                view = view.parent as View
            }
            return if (view.id == R.id.list_row_root) {
                // 子を選択した場合は親を選択させる
                view
            } else null
        }

        /**
         * Returns NO_POSITION when there is no RecyclerView, no row root, or a position outside 0
         * until listItemSize. getChildAdapterPosition's own NO_POSITION (-1) falls under the
         * negative check.
         */
        fun getItemPosition(v: View, recyclerView: RecyclerView?, listItemSize: Int, logger: MyLogger): Int {
            if (recyclerView == null) {
                return RecyclerView.NO_POSITION
            }

            // クリックされたViewのrootを取得
            val root = findRootView(v)
            if (root == null) {
                logger.ww("but root view not found")
                return RecyclerView.NO_POSITION
            }

            // 選択アイテム位置を調査
            val position = recyclerView.getChildAdapterPosition(root)
            logger.dd("[$position]")
            if (position < 0 || position >= listItemSize) {
                logger.ee("invalid position[$position]")
                return RecyclerView.NO_POSITION
            }
            return position
        }

        /**
         * Twitter標準のプロフィールキャッシュファイルを読み込む
         *
         * @param context コンテキスト
         * @param accountId accountId
         * @param screenName 対象ScreenName
         * @return ユーザー情報
         */
        fun loadProfileCacheFile(context: Context?, accountId: AccountId, screenName: ScreenName): User? {
            // A null context gives null without touching the cache store.
            context ?: return null

            var user: User? = null
            //TODO:mastodon アカウントをちゃんと差し替えるかも、以下も
            val filename = CoreProfileUtil.makeTwitterProfileJsonFilename(screenName)
            val json = AccountCacheFileDataStore(accountId).loadAsString(filename)
            // A missing file gives null, and a parse error is logged and also gives null. The
            // finally block logs "loaded" in both the success and the failure case.
            if (json != null) {
                try {
                    user = TwitterObjectFactory.createUser(json)
                } catch (e: TwitterException) {
                    MyLog.e(e)
                } finally {
                    MyLog.d("loadProfileCacheFile: cache file loaded[$screenName]")
                }
            }
            return user
        }

        fun setBodyTextLineSpacing(bodyText: TextView) {
            // The value is a percentage: 120 becomes a multiplier of 1.2. A value of 0 leaves the
            // TextView unchanged, so an earlier spacing on a reused view is not reset.
            if (TPConfig.lineSpacing.value != 0) {
                bodyText.setLineSpacing(0f, TPConfig.lineSpacing.value.toFloat() / 100)
            }
        }

        /**
         * Font size から drawable icon size を計算
         *
         * @param size フォントサイズ
         * @return アイコンサイズ(px)
         */
        fun getDrawableIconSize(context: Context, size: Double): Int {
            // Half the font size plus 7.5, truncated to whole sp before converting to pixels. Size
            // 14 gives 7 + 7.5 = 14.5, which becomes 14sp; size 15 gives 15.0, which stays 15sp.
            var iconSize = size
            // 文字に合わせた大きさ
            iconSize *= 0.5
            // +7.5
            iconSize += 7.5
            // sp to px
            return TkUtil.spToPixel(context, iconSize.toInt()).toInt()
        }

        fun setDrawableIconSize(context: Context, d: Drawable, f: Float) {
            val iconSize = getDrawableIconSize(context, f.toDouble())
            // Square bounds anchored at the origin, which is what a span uses to measure and draw
            // the icon.
            d.setBounds(0, 0, iconSize, iconSize)
        }
    }
}
