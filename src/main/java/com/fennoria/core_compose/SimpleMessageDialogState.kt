/*
 * Title and message of one pending message dialog; a null title is passed on unchanged.
 */
package com.fennoria.core_compose

internal data class SimpleMessageDialogState(val title: String?, val message: String)
