/*
 * Shows a placeholder screen: a centered TextView with the message stored by newInstance in the
 * argument Bundle, or a fixed default text when none was set.
 */
package com.fennoria.pf_core

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

class DummySectionFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return TextView(activity).apply {
            gravity = Gravity.CENTER
            val message = arguments?.getString(ARG_MESSAGE) ?: "開発中です…"
            text = message
        }
    }

    companion object {
        private const val ARG_MESSAGE = "message"

        /**
         * The message goes into arguments so the framework restores it when it recreates the
         * fragment. A fragment built directly has no arguments and shows the default text.
         */
        fun newInstance(message: String): DummySectionFragment {
            val fragment = DummySectionFragment()
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            fragment.arguments = args
            return fragment
        }
    }
}
