/*
 * Builds a styled AnnotatedString from post text and its rich-text facets. The whole text is
 * appended first. Each facet's byte range is then turned into string indices, and every link,
 * hashtag or mention feature in it gets a string annotation holding its URI, tag or DID, plus the
 * shared URL style. Code reading the result can find these by the tags "linkTag", "hashtagTag" and
 * "mentionTag".
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core_bsky.util.ByteStringCounter
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.domain.Theme
import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacet
import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacetLink
import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacetMention
import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacetTag

fun createFacetsAnnotatedString(s: String?, features: List<RichtextFacet>?, theme: Theme): AnnotatedString {
    return buildAnnotatedString {
        // A null text becomes empty and is still appended, so every range check below runs against
        // the very string that was built.
        val text = s ?: ""
        append(text)
        val byteStringCounter = ByteStringCounter(text)
        features?.forEach { fit ->
            // TextがBytes基準になっているのをString基準にする
            val startIndex = byteStringCounter.indexFromByte(fit.index!!.byteStart!!)
            val endIndex = byteStringCounter.indexFromByte(fit.index!!.byteEnd!!)
            fit.features!!.forEach { feature ->
                when (feature) {
                    is RichtextFacetLink -> {
                        // The labelled return leaves only the inner lambda, so it skips this
                        // feature while later features and facets are still processed.
                        val url = feature.uri ?: run {
                            println("BodyArea: url is null (post.text: $s)")
                            return@forEach
                        }
                        // Either end may equal text.length because the end offset is exclusive.
                        // For a 5-character text, 5 passes, while 6 is logged and the feature gets
                        // no annotation.
                        if (startIndex in 0..text.length) {
                            if (endIndex in 0..text.length) {
                                addStringAnnotation(
                                    tag = "linkTag",
                                    annotation = url,
                                    start = startIndex,
                                    end = endIndex
                                )
                                // Links, hashtags and mentions all get the same style from
                                // addUrlStyle, and only the annotation tag and value tell them
                                // apart.
                                TPComposeUtil2.addUrlStyle(this, theme, startIndex, endIndex)
                            } else {
                                println("BodyArea: end is out of range: $endIndex (${text.length})")
                            }
                        } else {
                            println("BodyArea: start is out of range: $startIndex (${text.length})")
                        }
                    }
                    is RichtextFacetTag -> {
                        // The tag text is stored as given, and no leading '#' is added here.
                        val tag = feature.tag
                        if (startIndex in 0..text.length) {
                            if (endIndex in 0..text.length) {
                                addStringAnnotation(
                                    tag = "hashtagTag",
                                    annotation = tag,
                                    start = startIndex,
                                    end = endIndex
                                )
                                TPComposeUtil2.addUrlStyle(this, theme, startIndex, endIndex)
                            } else {
                                println("BodyArea: end is out of range: $endIndex (${text.length})")
                            }
                        } else {
                            println("BodyArea: start is out of range: $startIndex (${text.length})")
                        }
                    }
                    is RichtextFacetMention -> {
                        // A mention without a DID is skipped the same way as a link without a URI.
                        // The DID, not the visible handle text, becomes the annotation.
                        val did = feature.did ?: run {
                            println("BodyArea: did is null (post.text: $s)")
                            return@forEach
                        }
                        if (startIndex in 0..text.length) {
                            if (endIndex in 0..text.length) {
                                addStringAnnotation(
                                    tag = "mentionTag",
                                    annotation = did,
                                    start = startIndex,
                                    end = endIndex
                                )
                                TPComposeUtil2.addUrlStyle(this, theme, startIndex, endIndex)
                            } else {
                                println("BodyArea: end is out of range: $endIndex (${text.length})")
                            }
                        } else {
                            println("BodyArea: start is out of range: $startIndex (${text.length})")
                        }
                    }
                    else -> {
                        // Other feature types leave their text unstyled and only log their type.
                        println("BodyArea: unsupported feature: ${feature.type}")
                    }
                }
            }
        }
    }
}
