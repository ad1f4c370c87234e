/*
 * An implementation of TaittsuuFragmentViewModelInterface that adds no members of its own.
 */
package com.fennoria.pf_core

import com.fennoria.pf_api.TaittsuuFragmentViewModelInterface

class PagerFragmentImplTaittsuuFragmentViewModel : TaittsuuFragmentViewModelInterface {
}
