package com.welnovan.ronaldowallpapers

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubserver.WallpaperApiStubServer
import java.io.File
import java.time.Duration

/**
 * The stub API server of stubs/server, started once per Robolectric sandbox. Each use points the
 * app's setting at it again, since the setting is one per JVM and other sandboxes have their own.
 */
object StubServer {
    private val started: WallpaperApiStubServer by lazy { WallpaperApiStubServer.start(0, File("stubs/server/data")) }
    val server: WallpaperApiStubServer
        get() = started.also { System.setProperty("wallpaper.api.url", it.baseUrl()) }
}

/** Runs the main looper until [condition] holds; the app's network and Glide work on other threads. */
fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/**
 * FileProvider keeps its paths per authority in a static map, while Robolectric gives every test
 * new app folders: a test that shares drops the paths an earlier test of the sandbox left there.
 */
fun forgetFileProviderPaths() {
    val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
    cache.isAccessible = true
    (cache.get(null) as MutableMap<*, *>).clear()
}
