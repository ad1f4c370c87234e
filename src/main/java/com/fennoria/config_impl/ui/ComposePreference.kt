/*
 * Lets a preference list show Compose content: the preference's layout is replaced by one holding
 * a ComposeView, and each bind renders the given lambda inside MaterialTheme, with colors taken
 * from Theme.currentTheme at bind time.
 */
package com.fennoria.config_impl.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.compose.material.MaterialTheme
import com.fennoria.config_impl.R
import com.fennoria.core_compose.getColors
import com.fennoria.domain.Theme

class ComposePreference(
    context: Context,
    attrs: AttributeSet? = null,
    val content: @Composable () -> Unit
) : Preference(context, attrs) {

    init {
        layoutResource = R.layout.preference_compose
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        (holder.findViewById(R.id.compose_view) as? ComposeView)?.setContent {
            MaterialTheme(Theme.currentTheme.getColors(), content = content)
        }
    }
}
