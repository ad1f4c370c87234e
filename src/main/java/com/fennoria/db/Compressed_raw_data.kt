package com.fennoria.db

/**
 * 圧縮済みの生JSONデータの保存領域。
 */
data class Compressed_raw_data (
        /**
         * 内容の種類
         */
    val row_type: Long,

        /**
         * コンテンツID
         */
    val did: String,

        /**
         * 圧縮されたJSON文字列
         */
    val compressed_json: ByteArray,

        /**
         * フィールド登録日時
         */
    val created_at: Long,

        /**
         * フィールド更新日時
         */
    val updated_at: Long
)
