package com.fennoria.android_core.traffic_stats

import com.fennoria.android_main.AppBase
import com.tortafen.idleUntil
import jp.quasatro.util.TkConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** In debug mode the program's traffic interceptor counts each request's bytes under its domain, as the debug menu's traffic statistics show them. */
@RunWith(RobolectricTestRunner::class)
class MyTrafficInterceptorTest {
    private val server = MockWebServer()
    private val debugMode = TkConfig.debugMode

    @After
    fun tearDown() {
        TkConfig.debugMode = debugMode
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aRequestAnsweredOverTheNetworkIsCountedForItsDomain() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("hello")
        }
        server.start()
        TkConfig.debugMode = true
        val app = RuntimeEnvironment.getApplication() as AppBase
        // A client with the interceptor, as the program registers it on its clients.
        val client = OkHttpClient.Builder().addInterceptor(app.myTrafficInterceptor.interceptor).build()
        val url = server.url("/api/v1/timelines/home")

        // The interceptor clears its statistics once, shortly after it is made; requests repeat until one is counted.
        idleUntil("the server's domain in the traffic statistics") {
            client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
            app.myTrafficInterceptor.repository.domainTrafficMap[url.host]?.takeIf { it.rxBytes > 0 && it.txBytes > 0 }
        }
    }
}
