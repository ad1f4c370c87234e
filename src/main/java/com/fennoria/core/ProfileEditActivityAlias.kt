/*
 * Declares an empty sealed class with no members or body.
 */
package com.fennoria.core

sealed class ProfileEditActivityAlias
