/*
 * Enumerates Twitter API categories by API version and by read or write kind, each with a fixed
 * display name and a Japanese label.
 */
package com.fennoria.db_api.model

enum class TwitterAPIType(val displayName: String) {
    V1ReadTweets("ReadTweets/v1.1"),
    V1ReadTweet("ReadTweet/v1.1"),
    V1ReadUser("ReadUser/v1.1"),
    V1ReadMaterial("ReadMaterial/v1.1"),
    V1WriteTweet("WriteTweet/v1.1"),
    V1WriteAction("WriteAction/v1.1"),
    V2ReadTweets("ReadTweets/v2"),
    V2ReadUser("ReadUser/v2"),
    V2WriteTweet("WriteTweet/v2"),
    V2WriteAction("WriteAction/v2"),
    GraphQL("GraphQL"),
    ;

    fun getLocalizedDisplayName(): CharSequence {
        // The when has no else branch, so a new constant will not compile until it gets a label
        // here; V1ReadTweets and V1ReadTweet share one label.
        return when (this) {
            V1ReadTweets -> "ツイート取得(v1.1)"
            V1ReadTweet -> "ツイート取得(v1.1)"
            V1ReadUser -> "ユーザー取得(v1.1)"
            V1ReadMaterial -> "その他の取得(v1.1)"
            V1WriteTweet ->  "ツイート投稿(v1.1)"
            V1WriteAction -> "その他の書込アクション(v1.1)"
            V2ReadTweets -> "ツイート取得(v2)"
            V2ReadUser -> "ユーザー取得(v2)"
            V2WriteTweet ->  "ツイート投稿(v2)"
            V2WriteAction -> "その他の書込アクション(v2)"
            GraphQL -> "GraphQL"
        }
    }
}
