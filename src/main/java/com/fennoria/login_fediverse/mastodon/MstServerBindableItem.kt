/*
 * Fills one Groupie list row for a server entry through view binding. It shows the name,
 * description, user count, icon and an optional menu button. The card color follows the current
 * light or dark theme. The menu button reports the bound position through onMenuButtonClicked.
 */
package com.fennoria.login_fediverse.mastodon

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import coil.load
import com.fennoria.domain.Theme
import com.fennoria.login_fediverse.R
import com.fennoria.login_fediverse.databinding.ServerListItemBinding
import com.fennoria.public_resource.R as PublicResourceR
import com.fennoria.shared_core.util.appendWith
import com.xwray.groupie.viewbinding.BindableItem
import jp.quasatro.util.toCommaSeparatedString

data class MstServerBindableItem(
    val index: Int,
    val entry: MstInstanceEntry,
    val showMenuButton: Boolean,
    val onMenuButtonClicked: ((Int) -> Unit),
    ) : BindableItem<ServerListItemBinding>(entry.hashCode().toLong()) {
    override fun getLayout(): Int = R.layout.server_list_item

    @SuppressLint("SetTextI18n")
    override fun bind(viewBinding: ServerListItemBinding, position: Int) {
        val context = viewBinding.root.context

        val backgroundColorId = if (Theme.currentTheme.isLightTheme) androidx.cardview.R.color.cardview_light_background else androidx.cardview.R.color.cardview_dark_background
        viewBinding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColorId))
        viewBinding.serverName.setText(entry.name)
        // A null info or short_description shows empty text.
        viewBinding.description.setText(entry.info?.short_description?:"")
        val sb = SpannableStringBuilder()
        // The count text ends in " users". When registrations are open, a parenthesized label is
        // added with relativeSize(0.9f).
        sb.append(entry.users.toCommaSeparatedString + " users")
        if (entry.openRegistrations) {
            sb.appendWith(" (" + context.getString(PublicResourceR.string.open_registration) + ")").relativeSize(0.9f)
        }
        viewBinding.totalUsers.setText(sb)
        // Rows are reused, so both branches set visibility explicitly. INVISIBLE keeps the icon's
        // space so the text stays aligned.
        if (entry.thumbnail.isNullOrEmpty()) {
            viewBinding.icon.visibility = View.INVISIBLE
        } else {
            viewBinding.icon.visibility = View.VISIBLE
            viewBinding.icon.load(entry.thumbnail)
        }

        if (showMenuButton) {
            viewBinding.menuButton.visibility = View.VISIBLE
            viewBinding.menuButton.setOnClickListener {
                // The position passed to this bind is captured, so a later rebind replaces the
                // listener with the new position.
                onMenuButtonClicked(position)
            }
        } else {
            // GONE also removes the button's space from the layout.
            viewBinding.menuButton.visibility = View.GONE
        }
    }

    override fun initializeViewBinding(view: View): ServerListItemBinding {
        return ServerListItemBinding.bind(view)
    }

}
