/*
 * Encodes a DraftList as a plain JSON array of drafts, with the same descriptor as
 * List<DraftImpl>. Writing does a stable partition with non-pinned drafts first and pinned drafts
 * last; reading keeps the array order as stored.
 */
package com.fennoria.publish_common.draft

import com.fennoria.domain.DraftType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// DraftList の JSON シリアライザ
// 保存時に ピン留め を末尾に並べ、読出しでは Sort せずそのままにする
object DraftListSerializer : KSerializer<DraftList> {

    private val listSerializer = ListSerializer(DraftImpl.serializer()) // 出力時にPINを末尾に移動させたいので、List<DraftImpl> との違いは内部に保持

    override val descriptor: SerialDescriptor = listSerializer.descriptor // List<DraftImpl> とまったく一緒

    override fun deserialize(decoder: Decoder): DraftList {
        val list = decoder.decodeSerializableValue(listSerializer)
        // Only the drafts are read, so loadedAt takes its default, the time of decoding.
        return DraftList(list)
    }

    override fun serialize(encoder: Encoder, value: DraftList) {
        // PINにしたものを末尾に並べてから保存する
        val sorted = mutableListOf<DraftImpl>()
        // Two passes keep the relative order inside each group, so [P1, D1, P2, D2] is stored as
        // [D1, D2, P1, P2].
        value.forEach {
            if (it.type != DraftType.Pinned) sorted.add(it)
        }
        value.forEach {
            if (it.type == DraftType.Pinned) sorted.add(it)
        }
        encoder.encodeSerializableValue(listSerializer, sorted) // List<DraftImpl> とまったく一緒
    }
}
