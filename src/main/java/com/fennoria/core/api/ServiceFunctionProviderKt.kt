/*
 * Shared constant message text for a user that was not found.
 */
package com.fennoria.core.api

const val USER_NOT_FOUND_MESSAGE = "User not found"
