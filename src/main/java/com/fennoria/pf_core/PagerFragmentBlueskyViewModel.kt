/*
 * Declares an empty internal view model that only implements BlueskyFragmentViewModelInterface.
 */
package com.fennoria.pf_core

import com.fennoria.pf_api.BlueskyFragmentViewModelInterface

internal class PagerFragmentBlueskyViewModel : BlueskyFragmentViewModelInterface
