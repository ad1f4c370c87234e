/*
 * Implements the Misskey view model interface with an empty body, so it uses only the members it
 * inherits.
 */
package com.fennoria.pf_core

import com.fennoria.pf_api.MisskeyFragmentViewModelInterface

internal class PagerFragmentMisskeyViewModel : MisskeyFragmentViewModelInterface
