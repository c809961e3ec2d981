package com.welnovan.ronaldowallpapers.services

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.MutableLiveData
import com.welnovan.ronaldowallpapers.utils.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Caches preview videos in the private "imageDir" directory through a "temp_" file and reports
 * through the caller's LiveData: 0-99 is percent done, 100 means the file is cached, -1 means
 * failure. One download per URL runs at a time; a new request for a URL replaces the running one.
 */
class VideoCacheManager private constructor(context: Context) {
    private val directory = ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = HashMap<String, Job>()

    companion object {
        private var instance: VideoCacheManager? = null

        @Synchronized
        fun getInstance(context: Context): VideoCacheManager {
            return instance ?: VideoCacheManager(context.applicationContext ?: context).also { instance = it }
        }

        @Synchronized
        fun removeInstance() {
            instance = null
        }
    }

    /**
     * Starts caching url in the background (dropping a cached copy first when isDelete) and
     * returns liveData, which receives the progress.
     */
    suspend fun enqueueVideoForCaching(
        url: String,
        liveData: MutableLiveData<Int>,
        isDelete: Boolean
    ): MutableLiveData<Int> {
        synchronized(jobs) {
            val previous = jobs[url]
            jobs[url] = scope.launch {
                previous?.cancelAndJoin()
                cache(url, liveData, isDelete)
            }
        }
        return liveData
    }

    fun cancelAllDownloads() {
        scope.coroutineContext.cancelChildren()
    }

    fun cleanup() {
        scope.cancel()
    }

    private fun CoroutineScope.cache(url: String, liveData: MutableLiveData<Int>, isDelete: Boolean) {
        val file = File(directory, AppUtils.getFileNameFromUrl(url))
        if (isDelete) {
            file.delete()
        }
        if (file.exists()) {
            liveData.postValue(100)
            return
        }
        val tempFile = File(directory, "temp_${file.name}")
        try {
            liveData.postValue(0)
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                val fileLength = connection.contentLengthLong
                connection.inputStream.use { input ->
                    FileOutputStream(tempFile).use { output ->
                        val buffer = ByteArray(8192)
                        var total = 0L
                        var read: Int
                        while (input.read(buffer).also { read = it } != -1) {
                            // Throws CancellationException once cancelled; finally drops the temp file.
                            ensureActive()
                            output.write(buffer, 0, read)
                            total += read
                            if (fileLength > 0) {
                                liveData.postValue(minOf(99L, total * 100 / fileLength).toInt())
                            }
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            // Only a complete download gets the final name.
            if (!tempFile.renameTo(file)) {
                throw IOException("Could not move $tempFile to $file")
            }
            liveData.postValue(100)
        } catch (e: IOException) {
            liveData.postValue(-1)
        } finally {
            tempFile.delete()
        }
    }
}
