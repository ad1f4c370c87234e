/*
 * Pairs a draft with an integer index carried alongside it.
 */
package com.fennoria.publish_common.draft

import com.fennoria.domain.Draft

data class DraftWithOriginalIndex(val draft: Draft, val originalIndex: Int)
