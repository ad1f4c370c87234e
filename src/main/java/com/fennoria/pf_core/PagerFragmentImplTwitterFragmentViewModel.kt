/*
 * An implementation of TwitterFragmentViewModelInterface that adds no members of its own.
 */
package com.fennoria.pf_core

import com.fennoria.pf_api.TwitterFragmentViewModelInterface

class PagerFragmentImplTwitterFragmentViewModel : TwitterFragmentViewModelInterface {
}
