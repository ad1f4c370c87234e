/*
 * Declares TabEditActivityAlias as an empty sealed class in this package.
 */
package com.fennoria.core

sealed class TabEditActivityAlias
