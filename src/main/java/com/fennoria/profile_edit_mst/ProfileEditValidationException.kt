/*
 * Signals a profile edit rejected by validation, carrying only a message.
 */
package com.fennoria.profile_edit_mst

internal class ProfileEditValidationException(message: String) : Exception(message)
