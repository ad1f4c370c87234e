package com.fennoria.publish_common.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.compose.content
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_compose.ComposeDialogFragmentDelegate
import com.fennoria.core_compose.getColors
import com.fennoria.core_compose.universal_post.UniversalPostListContent2
import com.fennoria.domain.Theme
import java.util.LinkedList

/**
 * Dialog listing postList (the user's own recent posts) as UniversalPost rows under title, for the
 * View-based publish screens' "link to other post". Tapping a row hands that post to onSelected and
 * closes the dialog, in the form of ShowLinkToOtherStatusMenuDialogFragment.
 */
class ShowLinkToOtherUniversalPostMenuDialogFragment(
    private val title: String,
    private val postList: LinkedList<UniversalPost>,
    private val onSelected: (UniversalPost) -> Unit,
) : AppCompatDialogFragment() {
    /** Used by the system to recreate the fragment; onCreateView then closes it. */
    constructor() : this("", LinkedList(), {})

    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A recreated fragment has lost its posts and callback, so it closes itself.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        return content {
            MaterialTheme(colors = Theme.currentTheme.getColors()) {
                Column {
                    Text(
                        title,
                        modifier = Modifier.padding(16.dp),
                        style = MaterialTheme.typography.subtitle1,
                    )
                    UniversalPostListContent2(
                        postList,
                        Modifier.fillMaxWidth(),
                        onPostClick = { post ->
                            onSelected(post)
                            dismiss()
                        },
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        delegate.fixDialogSize()
    }

    companion object {
        fun newInstance(
            title: String,
            postList: LinkedList<UniversalPost>,
            onSelected: (UniversalPost) -> Unit,
        ): ShowLinkToOtherUniversalPostMenuDialogFragment {
            return ShowLinkToOtherUniversalPostMenuDialogFragment(title, postList, onSelected)
        }
    }
}
