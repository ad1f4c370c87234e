/*
 * Declares an empty sealed class; its direct subclasses must share its package and module.
 */
package com.fennoria.core

sealed class TwProfileEditActivityAlias
