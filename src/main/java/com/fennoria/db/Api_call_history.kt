package com.fennoria.db

/**
 * API呼び出し履歴
 */
data class Api_call_history (
        /**
         * 呼び出しID
         */
    val id: Long,

        /**
         * サービス名
         */
    val service_name: String,

        /**
         * APIメソッド名
         */
    val api_method_name: String,

        /**
         * 所要時間
         */
    val elapsed_time: Long,

        /**
         * 件数
         */
    val count: Long
)
