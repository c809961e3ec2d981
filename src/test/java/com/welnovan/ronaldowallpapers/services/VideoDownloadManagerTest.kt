/*
 * Tests VideoDownloadManager.saveVideoToCache, whose ready state shows as 101 in these checks. An
 * existing file is reported ready at once, a cancelled download leaves no final file and the
 * manager still works afterwards, and a body with no length yields only the ready value. The
 * assertions come right after runBlocking, so they rely on the suspend call returning only once
 * the download has ended.
 */
package com.welnovan.ronaldowallpapers.services

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.sun.net.httpserver.HttpServer
import com.welnovan.ronaldowallpapers.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class VideoDownloadManagerTest {

    /** Keeps every posted value and runs [onPost] on each (on the download's thread). */
    private class Recorder(val onPost: (Int) -> Unit = {}) : MutableLiveData<Int>() {
        // Thread-safe, because the adds and onPost run on the download's thread.
        val values = CopyOnWriteArrayList<Int>()
        override fun postValue(value: Int?) {
            values.add(value!!)
            onPost(value)
            super.postValue(value)
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Reading StubServer.server also sets wallpaper.api.url for this sandbox.
     */
    private val url get() = StubServer.server.baseUrl() + "files/live/testsrc.mp4"
    /**
     * The file these tests check in imageDir, named after the URL's last segment.
     */
    private val target get() = File(context.getDir("imageDir", Context.MODE_PRIVATE), "testsrc.mp4")
    /**
     * Relative to the working directory, like StubServer's data folder.
     */
    private val source = File("stubs/server/data/live/testsrc.mp4")

    /** A video already in imageDir is reported ready (101) without asking the server. */
    @Test
    fun existingFileIsReadyWithoutDownloading() {
        // copyTo fails if the file already exists, so this relies on each test getting fresh app
        // folders.
        source.copyTo(target)
        val progress = Recorder()
        // No server is started on this port here, so a request could not lead to the ready value;
        // getting only 101 shows the file was used as it is.
        runBlocking { VideoDownloadManager(context).saveVideoToCache("http://127.0.0.1:9/files/live/testsrc.mp4", progress) }
        assertEquals(listOf(101), progress.values)
    }

    @Test
    fun cancelledDownloadLeavesNoFinalFile() {
        val manager = VideoDownloadManager(context)
        // Cancels on the first value below 101, from inside the download's own thread.
        val progress = Recorder { if (it in 0..100) manager.cancelDownload() }
        runBlocking { manager.saveVideoToCache(url, progress) }
        assertFalse(target.exists())
        // The cancelled attempt never posted the ready value.
        assertFalse(progress.values.contains(101))

        // The same manager downloads again afterwards, over the partial temp file.
        val next = Recorder()
        runBlocking { manager.saveVideoToCache(url, next) }
        assertEquals(101, next.values.last())
        assertTrue(source.readBytes().contentEquals(target.readBytes()))
    }

    /** A server that sends no length (chunked) gets the video with no made-up percentages. */
    @Test
    fun downloadWithoutLengthReportsOnlyReady() {
        // Port 0 lets the system pick a free port, which is read back from server.address below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A response length of 0 makes the JDK server send a chunked body with no Content-Length.
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            // Closing the body ends the chunked stream and the exchange.
            exchange.responseBody.use { it.write(source.readBytes()) }
        }
        server.start()
        try {
            val progress = Recorder()
            runBlocking { VideoDownloadManager(context).saveVideoToCache("http://127.0.0.1:${server.address.port}/testsrc.mp4", progress) }
            // Only the ready value arrives, with no percentage before it.
            assertEquals(listOf(101), progress.values)
            assertTrue(source.readBytes().contentEquals(target.readBytes()))
        } finally {
            // stop(0) shuts the server down at once, even when an assertion above has failed.
            server.stop(0)
        }
    }
}
