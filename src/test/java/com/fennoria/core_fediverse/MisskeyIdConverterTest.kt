package com.fennoria.core_fediverse

import jp.quasatro.util.MyLogger
import org.junit.Assert.assertEquals
import org.junit.Test

class MisskeyIdConverterTest {
    private val converter = MisskeyIdConverter(MyLogger("test"))

    @Test
    fun ulidAndAidIdsMapToLongIdsAndTheirNeighbours() {
        // a ULID: its 48-bit timestamp is the long id; the ids beside it keep the ULID form
        assertEquals(1469922850259L, converter.misskeyIdToLongId("01ARZ3NDEKTSV4RRFFQ69G5FAV"))
        assertEquals("01ARZ3NDEJ0000000000000000", converter.makePreviousMisskeyId("01ARZ3NDEKTSV4RRFFQ69G5FAV"))
        assertEquals("01ARZ3NDEM0000000000000000", converter.makeNextMisskeyIdOrNull("01ARZ3NDEKTSV4RRFFQ69G5FAV"))

        // an aid: the last 10 characters in base 36, padded back to the input length
        assertEquals(36L, converter.misskeyIdToLongId("9a0000000010"))
        assertEquals("000000000z", converter.makePreviousMisskeyId("0000000010"))
        assertEquals(null, converter.makePreviousMisskeyIdOrNull("not-an-id!"))
    }
}
