/*
 * Draws one Mastodon server entry as a Groupie list row through the server_list_item view binding.
 * It fills in the card color, name, description, user count and thumbnail. The stable item id is
 * the entry's hash code, so rows with equal entries share an id. Equality of the data class also
 * compares the index.
 */
package com.fennoria.login_mastodon.ui

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import coil.imageLoader
import coil.request.ImageRequest
import com.fennoria.domain.Theme
import com.fennoria.login_mastodon.MstInstanceEntry
import com.fennoria.login_mastodon.R
import com.fennoria.login_mastodon.databinding.ServerListItemBinding
import com.fennoria.shared_core.util.appendWith
import com.xwray.groupie.viewbinding.BindableItem
import jp.quasatro.util.toCommaSeparatedString

data class MstServerBindableItem(val index: Int, val entry: MstInstanceEntry) :
    BindableItem<ServerListItemBinding>(entry.hashCode().toLong()) {

    @SuppressLint("SetTextI18n")
    override fun bind(viewBinding: ServerListItemBinding, position: Int) {
        val context = viewBinding.root.context

        // カードカラー
        viewBinding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, if (Theme.currentTheme.isLightTheme) R.color.cardview_light_background else R.color.cardview_dark_background))

        // サーバー名
        viewBinding.serverName.text = entry.name

        // 説明
        viewBinding.description.text = entry.info?.short_description ?: ""

        // ユーザー数
        val totalUsers = SpannableStringBuilder()
        totalUsers.append("${entry.users.toCommaSeparatedString} users")
        if (entry.openRegistrations) {
            // The open-registration label is added only for servers that accept sign-ups.
            totalUsers.appendWith(" (${context.getString(R.string.open_registration)})").relativeSize(0.9f)
        }
        viewBinding.totalUsers.text = totalUsers

        // 言語
        viewBinding.language.text = ""

        // サーバーアイコン
        if (entry.thumbnail.isNullOrEmpty()) {
            // INVISIBLE keeps the icon's space, so rows without thumbnails keep the same layout.
            viewBinding.icon.visibility = View.INVISIBLE
        } else {
            viewBinding.icon.visibility = View.VISIBLE
            viewBinding.icon.let { icon ->
                val context = icon.context
                // Coil loads the thumbnail in the background and puts it into this ImageView when
                // it is ready.
                context.imageLoader.enqueue(ImageRequest.Builder(context).data(entry.thumbnail).target(icon).build())
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.server_list_item
    }

    override fun initializeViewBinding(view: View): ServerListItemBinding {
        return ServerListItemBinding.bind(view)
    }
}
