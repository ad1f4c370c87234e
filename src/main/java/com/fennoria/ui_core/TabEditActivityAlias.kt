/*
 * An empty sealed class; being sealed, it can't be instantiated directly.
 */
package com.fennoria.ui_core

sealed class TabEditActivityAlias
