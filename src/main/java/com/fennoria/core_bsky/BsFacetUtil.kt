/*
 * Rebuilds a post's text with its facet spans expanded: link facets become their full URI, and any
 * other facet keeps its original text. Facet byte offsets are mapped to String indices through
 * ByteStringCounter, facets are processed in byteStart order, and the text between and after them
 * is copied unchanged.
 */
package com.fennoria.core_bsky

import com.fennoria.core_bsky.util.ByteStringCounter
import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacet
import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacetByteSlice
import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacetFeatureUnion
import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacetLink

object BsFacetUtil {

    private fun getOriginalTextFromFeature(
        origin: String,
        feature: RichtextFacetFeatureUnion,
        start: Int,
        end: Int,
    ): String {
        // Links are replaced by their uri, or by nothing when uri is null; every other feature
        // type copies the covered span as it is.
        return when (feature) {
            is RichtextFacetLink -> feature.uri ?: ""
            else -> origin.substring(start, end)
        }
    }

    // ユニコードで1文字のものは、Byte単位のInt（"index.byteStart", "index.byteEnd" ※byteEndはend文字列の開始位置で、end文字列も含んだendではない）で与えられ、絵文字などで複数文字のものもある
    fun expandFacets(_origin: String, facets: List<RichtextFacet>?): String {
        val expandBuilder = StringBuilder()
        val serverSidePositionMapper = ByteStringCounter(_origin)
        // Every facet must carry an index and features, because of the !! below; a facet whose
        // features list is empty is dropped, and only the first feature of each facet is used.
        val metadata = facets
            ?.sortedBy { it.index?.byteStart }
            ?.mapNotNull {
                val facetIndex: RichtextFacetByteSlice = it.index!!
                val feature = it.features!!
                if (feature.isNotEmpty()) Pair(facetIndex, feature[0]) else null
            }
            ?: listOf()

        // txtStartはjava.lang.Stringのindex
        var txtStart = 0
        metadata.forEach { (facetIndex, facetFeatureUnion) ->
            val byteStart = facetIndex.byteStart!!
            val start = serverSidePositionMapper.indexFromByte(byteStart)

            val byteEnd = facetIndex.byteEnd!!
            val end = serverSidePositionMapper.indexFromByte(byteEnd)

            // A facet whose start or end maps to a negative index is skipped, and its text is then
            // copied as plain text by the next gap or the tail.
            if (start >= 0 && end >= 0) {
                // txtStart advances to each facet's end, so for facets at 0..5 and 8..12 the text
                // 5..8 is copied between them.
                if (txtStart < start) expandBuilder.append(_origin.substring(txtStart, start))
                val feature = getOriginalTextFromFeature(_origin, facetFeatureUnion, start, end)
                expandBuilder.append(feature)
                txtStart = end
            }
        }
        // Copies whatever follows the last facet, or the whole string when no facet applied.
        if (txtStart < _origin.length) {
            expandBuilder.append(_origin.substring(txtStart))
        }
        return expandBuilder.toString()
    }
}
