// Small working replacement for a class of twitter4j's v2 extension (the maker's, not served by any registry),
// written from its callers: the next_token or pagination_token of a paged API v2 reply.
package twitter4j

data class PaginationToken(val value: String)
