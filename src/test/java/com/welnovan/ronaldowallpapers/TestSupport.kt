package com.welnovan.ronaldowallpapers

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubserver.WallpaperApiStubServer
import java.io.File
import java.time.Duration

/** The stub API server of stubs/server, started once and handed to the app through its setting. */
object StubServer {
    val server: WallpaperApiStubServer by lazy {
        WallpaperApiStubServer.start(0, File("stubs/server/data")).also {
            System.setProperty("wallpaper.api.url", it.baseUrl())
        }
    }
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
