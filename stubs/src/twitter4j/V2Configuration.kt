// Small working replacement for twitter4j's v2 extension (the maker's, not served by any registry), written from
// its callers: the API v2 settings that go with a twitter4j Configuration.
package twitter4j

import twitter4j.conf.Configuration
import java.util.WeakHashMap

class V2Configuration {
    var baseURL: String = "https://api.twitter.com/2/"
}

private val v2Configurations = WeakHashMap<Configuration, V2Configuration>()

val Configuration.v2Configuration: V2Configuration
    get() = synchronized(v2Configurations) { v2Configurations.getOrPut(this) { V2Configuration() } }
