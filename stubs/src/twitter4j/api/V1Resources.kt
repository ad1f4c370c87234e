// Small working replacement for a part of twitter4j's v2 extension (the maker's, not served by any registry),
// written from its callers: the API v1.1 resources of a Twitter instance. In the served twitter4j-core the
// Twitter interface holds those resources itself, so they are the instance.
package twitter4j.api

import twitter4j.Twitter

typealias V1Resources = Twitter

fun Twitter.v1Resources(): V1Resources = this
