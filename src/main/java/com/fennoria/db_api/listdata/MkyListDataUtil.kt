package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.DataId

import wr.c_2
import wr.l_2
import wr.x_2

object MkyListDataUtil {
    /**
     * Reads "original_did" from recordData; missing or empty gives "-1", unparsable or non-object
     * data gives null.
     */
    fun getMisskeyRealDidFromRecordData(recordData: String?): DataId? {
        try {
            if (recordData != null) {
                (c_2.d.g(recordData) as? x_2)?.let { root ->
                    val originalDidString = root.get("original_did")?.let {
                        l_2.i(it).a()
                    }
                    // An empty string counts as absent, matching getId's "-1" rule.
                    val originalDid = originalDidString?.takeIf { it.isNotEmpty() }
                    return DataId(originalDid ?: "-1")
                }
            }
        } catch (e: Exception) {
            // 解析できないデータは null 扱い
        }
        return null
    }
}
