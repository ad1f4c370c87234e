/*
 * Declares access to the displayed user wrapper, which may be null.
 */
package com.fennoria.pf_api

import com.fennoria.domain.UserWrap

interface ProfileFragmentInterface {
    fun getUserWrap(): UserWrap?
}
