/*
 * Works out a grid cell's span from its index: it looks up the item at that position and passes
 * it, together with the span scope, to the supplied span lambda.
 */
package com.fennoria.unicode_emoji_picker

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanFunction(
  private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
  private val items: List<Any?>
) : (Any?, Any?) -> GridItemSpan {
  override fun invoke(rawScope: Any?, rawIndex: Any?): GridItemSpan {
    // Both untyped arguments are cast, so a wrong scope type or a non-Number index throws.
    return spanValue((rawScope as LazyGridItemSpanScope), (rawIndex as Number).toInt())
  }

  fun spanValue(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
    return span(scope, items[index])
  }
}
