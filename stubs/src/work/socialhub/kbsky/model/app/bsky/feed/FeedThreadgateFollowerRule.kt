// Stand-in for kbsky's threadgate rule "followers of the author may reply", which the served kbsky (0.3.0)
// lacks beside its mention, following and list rules: the same form, and a serializer that writes its $type.
package work.socialhub.kbsky.model.app.bsky.feed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

class FeedThreadgateFollowerRule : FeedThreadgateAllowUnion() {
    override var type: String = TYPE

    companion object {
        const val TYPE = "app.bsky.feed.threadgate#followerRule"

        // Found by kotlinx.serialization when the threadgate's allow list is written.
        fun serializer(): KSerializer<FeedThreadgateFollowerRule> = Serializer
    }

    private object Serializer : KSerializer<FeedThreadgateFollowerRule> {
        override val descriptor = buildClassSerialDescriptor(TYPE) { element<String>("\$type") }

        override fun serialize(encoder: Encoder, value: FeedThreadgateFollowerRule) =
            encoder.encodeStructure(descriptor) { encodeStringElement(descriptor, 0, value.type) }

        override fun deserialize(decoder: Decoder) = FeedThreadgateFollowerRule()
    }
}
