/*
 * Serializable poll state: the poll, a TokimekiOptionResult list, total votes, ended flag and
 * optional own vote.
 */
package com.fennoria.domain_bsky

import kotlinx.serialization.Serializable

@Serializable
data class TokimekiPollData(
    val poll: TokimekiPoll,
    val options: List<TokimekiOptionResult>,
    val totalVotes: Int,
    val isEnded: Boolean,
    val myVote: Int? = null,
    val myVoteUri: String? = null,
)
