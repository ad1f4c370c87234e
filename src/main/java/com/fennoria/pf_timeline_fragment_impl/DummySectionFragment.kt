/*
 * Fills a section with placeholder content. The fragment inflates no layout; its whole view is one
 * centered TextView whose text says the section is still being developed.
 */
package com.fennoria.pf_timeline_fragment_impl

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

@Suppress("unused")
class DummySectionFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dummyTextView = TextView(activity)
        dummyTextView.gravity = Gravity.CENTER
        dummyTextView.text = "開発中です…"
        return dummyTextView
    }
}
