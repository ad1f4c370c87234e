/*
 * Pairs a user with a view model in one data-class value.
 */
package com.fennoria.pf_fediverse.mky_profile

import misskey4j.entity.User

data class MkyUserMenuDialogState(
    val user: User,
    val viewModel: MkyProfileViewModel
)
