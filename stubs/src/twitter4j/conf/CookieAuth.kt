// Plain stand-in for the cookie sign-in settings of the maker's twitter4j (not served; X sign-in is not rebuilt):
// the served twitter4j-core 4.0.7 has no cookie authorization, so a builder given a cookie signs no request.
package twitter4j.conf

fun ConfigurationBuilder.setCookie(cookie: String?): ConfigurationBuilder = this

fun ConfigurationBuilder.setBearerToken(bearerToken: String?): ConfigurationBuilder = this
