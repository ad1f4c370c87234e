/*
 * Fills the drawer header from a UserWrap: the display name with emoji spans, "@acct", the avatar,
 * and optionally a blurred banner. Images are queued on Coil's loader and arrive later. Both the
 * rounding and the banner placement are read from TPConfig at each call. The passed imageGetter is
 * pointed at the name view, and the emoji spans built here are drawn through it.
 */
package com.fennoria.side_navigation

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.fennoria.core.ui.EmojiImageGetterForTextView
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.domain.SideMenuBackgroundImageConfig
import com.fennoria.domain.UserWrap
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.android_main.databinding.FragmentNavigationDrawerBinding
import com.fennoria.shared_core.BlurTransformation
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NavigationDrawerProfileRenderer(
    private val logger: MyLogger
) : KoinComponent {

    // KoinComponent
    private val emojiHelper: EmojiHelper by inject()

    @SuppressLint("SetTextI18n")
    fun renderUser(
        userWrap: UserWrap?,
        binding: FragmentNavigationDrawerBinding,
        context: Context,
        imageGetter: EmojiImageGetterForTextView
    ) {
        // With no user, only the icon is hidden. The name, screen name and background views keep
        // whatever an earlier call set.
        if (userWrap == null) {
            // プロフィール未取得の場合は非表示にして返る
            binding.profileIcon.visibility = View.INVISIBLE
            return
        }

        // 名前 (emoji付き)
        val nameText = SpannableStringBuilder(userWrap.name)
        // Custom emoji attached to the user take priority. Only when the list is empty are plain
        // emoji characters turned into image spans, and only if that option is enabled.
        if (userWrap.emojis.isNotEmpty()) {
            CoreEmojiUtil.replaceTPEmojiToImageSpan(nameText, emojiHelper, imageGetter, userWrap.emojis, EmojiSizeType.Name)
        } else {
            CoreEmojiUtil.replaceEmojiToTwitterEmojiImageSpanIfEnabled(nameText, emojiHelper, imageGetter)
        }
        binding.profileName.text = nameText

        // スクリーン名
        binding.profileScreenName.text = "@${userWrap.acct}"
        // Emoji images that load later are drawn into this view.
        imageGetter.targetTextView = binding.profileName

        val profileIconUri = userWrap.avatarUrl
        logger.dd("profile icon: $profileIconUri")
        binding.profileIcon.visibility = View.VISIBLE
        val imageLoader = binding.profileIcon.context.imageLoader
        val imageRequestBuilder = ImageRequest.Builder(binding.profileIcon.context)
            .data(profileIconUri)
            .target(binding.profileIcon)
        // The circle crop is decided per request, so changing the setting affects only icons
        // loaded after the change.
        if (TPConfig.useRoundedThumbnail.value) {
            imageRequestBuilder.transformations(CircleCropTransformation())
        }
        imageLoader.enqueue(imageRequestBuilder.build())

        // 背景画像
        val profileBackgroundImageUrl = userWrap.bannerUrl ?: return
        logger.dd("profile background image: $profileBackgroundImageUrl")
        val sideMenuBackgroundImage = TPConfig.sideMenuBackgroundImage.value
        // The stored setting is compared with each enum's rawValue. Any other value falls through
        // to the branch that hides both views.
        if (sideMenuBackgroundImage == SideMenuBackgroundImageConfig.SHOW_BACKGROUND_OF_PROFILE.rawValue) {
            // プロフィール背景
            binding.backgroundImageBelowProfile.visibility = View.GONE
            binding.backgroundImageBackgroundOfProfile.visibility = View.VISIBLE
            val backgroundImageBackgroundOfProfile = binding.backgroundImageBackgroundOfProfile
            val backgroundOfProfileImageLoader =
                backgroundImageBackgroundOfProfile.context.imageLoader
            val backgroundOfProfileImageRequest = ImageRequest.Builder(backgroundImageBackgroundOfProfile.context)
                .data(profileBackgroundImageUrl)
                .target(backgroundImageBackgroundOfProfile)
                .transformations(BlurTransformation(context))
                .build()
            backgroundOfProfileImageLoader.enqueue(backgroundOfProfileImageRequest)
        } else if (sideMenuBackgroundImage == SideMenuBackgroundImageConfig.SHOW_BELOW_PROFILE.rawValue) {
            // プロフィール下部
            binding.backgroundImageBelowProfile.visibility = View.VISIBLE
            val backgroundImageBelowProfile = binding.backgroundImageBelowProfile
            val backgroundImageBelowProfileLoader =
                backgroundImageBelowProfile.context.imageLoader
            val backgroundImageBelowProfileRequest = ImageRequest.Builder(backgroundImageBelowProfile.context)
                .data(profileBackgroundImageUrl)
                .target(backgroundImageBelowProfile)
                .transformations(BlurTransformation(context))
                .build()
            backgroundImageBelowProfileLoader.enqueue(backgroundImageBelowProfileRequest)
            // Each branch leaves exactly one background view visible, or none, so a change of
            // setting never shows both.
            binding.backgroundImageBackgroundOfProfile.visibility = View.GONE
        } else {
            // 背景画像を使わない
            binding.backgroundImageBelowProfile.visibility = View.GONE
            binding.backgroundImageBackgroundOfProfile.visibility = View.GONE
        }
    }
}
