/*
 * Fills one server entry of a Groupie list from a server node. The item id comes from the node's
 * hash code, so nodes with equal hashes share an id. bind sets a card color that follows the
 * current theme, the name, the domain with its description, the user count with an optional
 * registration note, the icon and the menu button. Menu clicks report the list position back
 * through onMenuButtonClicked.
 */
package com.fennoria.login_fediverse.misskey

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.content.ContextCompat
import coil.load
import com.fennoria.domain.Theme
import com.fennoria.login_fediverse.R
import com.fennoria.login_fediverse.databinding.ServerListItemBinding
import com.fennoria.shared_core.util.appendWith
import com.xwray.groupie.viewbinding.BindableItem
import jp.quasatro.util.toCommaSeparatedString

data class MkyServerBindableItem(
    val index: Int,
    val node: MkyServerNode,
    val showMenuButton: Boolean,
    val onMenuButtonClicked: (Int) -> Unit
) : BindableItem<ServerListItemBinding>(node.hashCode().toLong()) {

    override fun getLayout(): Int {
        return R.layout.server_list_item
    }

    @SuppressLint("SetTextI18n")
    override fun bind(viewBinding: ServerListItemBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.cardView.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                if (Theme.currentTheme.isLightTheme) {
                    // Light or dark card color is read from Theme each time a row is bound.
                    androidx.cardview.R.color.cardview_light_background
                } else {
                    androidx.cardview.R.color.cardview_dark_background
                }
            )
        )

        viewBinding.serverName.text = node.name
        // A null description still leaves the domain followed by an empty second line.
        viewBinding.description.text = node.domain + "\n" + (node.metaDescription ?: "")
        val builder = SpannableStringBuilder()
        builder.append("${node.totalUsers.toCommaSeparatedString} users")
        if (node.signup) {
            // The registration note is added only when signup is true.
            builder.appendWith(" (${context.getString(com.fennoria.public_resource.R.string.open_registration)})").relativeSize(0.9f)
        }
        viewBinding.totalUsers.text = builder

        if (node.metaImage.isNullOrEmpty()) {
            // INVISIBLE keeps the icon's space so text stays aligned, unlike the GONE menu button.
            viewBinding.icon.visibility = View.INVISIBLE
        } else {
            viewBinding.icon.visibility = View.VISIBLE
            val iconView = viewBinding.icon
            val imageUrl = node.metaImage
            iconView.load(imageUrl)
        }

        if (showMenuButton) {
            viewBinding.menuButton.visibility = View.VISIBLE
            viewBinding.menuButton.setOnClickListener {
                // Reports the bind-time adapter position, not the index field.
                onMenuButtonClicked(position)
            }
        } else {
            viewBinding.menuButton.visibility = View.GONE
        }
    }

    override fun initializeViewBinding(view: View): ServerListItemBinding {
        return ServerListItemBinding.bind(view)
    }
}
