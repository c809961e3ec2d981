/*
 * Downloads a video from a URL into the app-private directory "imageDir" and reports the outcome
 * only through the caller's LiveData: 0 to 100 as percent during transfer, 101 when the final file
 * is ready (including when it already existed), and -1 on failure. Bytes go first into a "temp_"
 * file, and only a finished download is copied to the real name. As a result, the real file exists
 * only after a full copy. cancelDownload sets a volatile flag that the IO loop checks after each
 * chunk, and saveVideoToCache clears that flag when it starts.
 */
package com.welnovan.ronaldowallpapers.services

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.MutableLiveData
import com.welnovan.ronaldowallpapers.utils.AppUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.readBytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoDownloadManager(private val context: Context) {
    /**
     * Volatile because cancelDownload runs on the caller's thread while the download loop reads
     * the flag on an IO dispatcher thread.
     */
    @Volatile
    private var isCancel = false

    /**
     * The loop stops only after finishing the chunk in progress, and the partial temp file stays
     * on disk. A later call deletes it unless its size matches the content length.
     */
    fun cancelDownload() {
        isCancel = true
    }

    suspend fun saveVideoToCache(
        videoUrl: String,
        progressLiveData: MutableLiveData<Int>,
    ) {
        // A cancel from an earlier run, or from no run, does not stop this one.
        isCancel = false
        withContext(Dispatchers.IO) {
            // For example, a URL whose last segment is "clip.mp4" caches as "clip.mp4"; two URLs
            // ending in the same segment therefore share one cache file.
            val fileName = AppUtils.getFileNameFromUrl(videoUrl)
            val cw = ContextWrapper(context)
            val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
            val file = File(directory, fileName)

            // If file already exists, return success
            if (file.exists()) {
                // 101 lies above any percentage, so observers can tell "done" apart from "100
                // percent transferred".
                progressLiveData.postValue(101)
                return@withContext
            }

            val tempFile = File(directory, "temp_$fileName")
            try {
                val url = URL(videoUrl)
                val connection = url.openConnection() as HttpURLConnection
                // Reading contentLength sends the request; it is -1 when the server gives no
                // length, so a leftover temp file never matches and is always deleted.
                val fileLength = connection.contentLength

                // A leftover temp file is reused only if it is already complete
                if (tempFile.exists()) {
                    val existingFileSize = tempFile.readBytes().size
                    if (existingFileSize == fileLength) {
                        connection.disconnect()
                        val response = copyFile(tempFile, file)
                        if (response) {
                            progressLiveData.postValue(101)
                        } else {
                            progressLiveData.postValue(-1)
                        }
                        return@withContext
                    } else {
                        // There is no resume: a partial temp file is discarded and the download
                        // restarts from byte zero.
                        tempFile.delete()
                    }
                }

                // HttpURLConnection throws an IOException here for error status codes, which the
                // outer catch turns into -1.
                val input = BufferedInputStream(connection.inputStream)
                val output = FileOutputStream(tempFile)

                val data = ByteArray(1024)
                var totalBytesRead = 0
                var bytesRead: Int
                try {
                    while (input.read(data).also { bytesRead = it } != -1) {
                        output.write(data, 0, bytesRead)
                        totalBytesRead += bytesRead
                        // Long math keeps totalBytesRead * 100 from overflowing Int past about 21
                        // MB; 524288 bytes of 2097152 gives 25. Without a length (-1, as with a
                        // chunked response) no percentage is posted.
                        if (fileLength > 0) {
                            val progress = (totalBytesRead * 100L / fileLength).toInt()
                            progressLiveData.postValue(progress)
                        }
                        if (isCancel) {
                            break
                        }
                    }
                } finally {
                    input.close()
                    output.close()
                    connection.disconnect()
                }

                // Copy temp file to actual file after download completes
                if (!isCancel) {
                    val response = copyFile(tempFile, file)
                    if (response) {
                        progressLiveData.postValue(101)
                    } else {
                        progressLiveData.postValue(-1)
                    }
                } else {
                    // On cancel no final progress is posted and the partial temp file is kept.
                    isCancel = false
                }
            } catch (e: IOException) {
                // Removing the temp file makes the next call start a fresh download.
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                progressLiveData.postValue(-1)
            }
        }
    }

    /**
     * Copies with a 1 KB buffer and returns true once every byte is written; on IOException it
     * deletes the partial destination and returns false. The source temp file is left in place
     * either way.
     */
    private fun copyFile(sourceFile: File, destinationFile: File): Boolean {
        try {
            val inputStream = FileInputStream(sourceFile)
            val outputStream = FileOutputStream(destinationFile)

            val buffer = ByteArray(1024)
            var length: Int
            try {
                while ((inputStream.read(buffer).also { length = it }) > 0) {
                    outputStream.write(buffer, 0, length)
                }
            } finally {
                inputStream.close()
                outputStream.close()
            }
            return true
        } catch (e: IOException) {
            if (destinationFile.exists()) {
                destinationFile.delete()
            }
            return false
        }
    }
}
