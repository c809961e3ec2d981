/*
 * Runs VideoCacheManager against StubServer and records every progress value it posts. It checks
 * three cases: an existing file is reported cached without a request; isDelete forces a fresh
 * download that is byte-equal to the server's data; and a failed connection reports -1 and leaves
 * imageDir empty.
 */
package com.welnovan.ronaldowallpapers.services

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.welnovan.ronaldowallpapers.StubServer
import com.welnovan.ronaldowallpapers.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class VideoCacheManagerTest {

    /** Keeps every posted value; LiveData itself only delivers the last one. */
    private class Recorder : MutableLiveData<Int>() {
        /**
         * A thread-safe list, because cache posts from Dispatchers.IO while the test thread reads
         * the values.
         */
        val values = CopyOnWriteArrayList<Int>()
        override fun postValue(value: Int?) {
            values.add(value!!)
            super.postValue(value)
        }
        /**
         * 100 and -1 are the only final values that cache posts.
         */
        fun finished() = values.isNotEmpty() && values.last().let { it == 100 || it == -1 }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val imageDir: File get() = context.getDir("imageDir", Context.MODE_PRIVATE)

    /**
     * The singleton keeps the imageDir of the context it was made with, and each test gets fresh
     * app folders, so the instance is dropped before and after every test.
     */
    @Before @After
    fun dropInstance() = VideoCacheManager.removeInstance()

    private fun cache(url: String, isDelete: Boolean): Recorder {
        val recorder = Recorder()
        // enqueueVideoForCaching returns as soon as the job is launched; waitUntil then waits for
        // the final value.
        runBlocking { VideoCacheManager.getInstance(context).enqueueVideoForCaching(url, recorder, isDelete) }
        waitUntil { recorder.finished() }
        return recorder
    }

    @Test
    fun cachedCopyIsReusedUnlessDeleted() {
        val url = StubServer.server.baseUrl() + "previews/live/preview_testsrc.mp4"
        // Written ahead under the cached name, so the first call finds it and posts only 100.
        val cached = File(imageDir, "preview_testsrc.mp4").apply { writeText("old copy") }

        assertEquals(listOf(100), cache(url, isDelete = false).values)
        assertEquals("old copy", cached.readText())

        val progress = cache(url, isDelete = true).values
        assertEquals(100, progress.last())
        // Every earlier value, starting with the 0 posted before connecting, is a percentage.
        assertTrue(progress.dropLast(1).all { it in 0..99 })
        assertArrayEquals(File("stubs/server/data/live/testsrc.mp4").readBytes(), cached.readBytes())
        // The temp_ file is gone after the rename and the finally block.
        assertEquals(listOf("preview_testsrc.mp4"), imageDir.list()!!.toList())
    }

    @Test
    fun unreachableUrlReportsFailure() {
        assertEquals(-1, cache("http://127.0.0.1:9/previews/live/preview_gradient.mp4", isDelete = false).values.last())
        // Neither a final file nor a temp_ file remains after the failure.
        assertEquals(emptyList<String>(), imageDir.list()!!.toList())
    }
}
