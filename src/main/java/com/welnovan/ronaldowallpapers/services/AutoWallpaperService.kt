/*
 * Runs a home-screen wallpaper engine that reads a type string from shared preferences when the
 * engine is built. For still images, onCreate keeps the surface holder and the first visible
 * callback posts drawWallpaper. drawAutoWallpaper then picks an image from the app's private
 * imageDir folder, saves the next index and reposts itself after the stored number of minutes. For
 * video, onCreate prepares a looping MediaPlayer, and the surface callbacks attach and detach its
 * output. Any other type string leaves the engine drawing nothing.
 */
package com.welnovan.ronaldowallpapers.services

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.media.MediaPlayer
import android.os.Handler
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.welnovan.ronaldowallpapers.utils.AppUtils
import java.io.File
import java.io.IOException

class AutoWallpaperService : WallpaperService()
{
    /**
     * Each new engine reads the type preference again when it is constructed.
     */
    override fun onCreateEngine(): Engine
    {
        return AutoWallpaperEngine()
    }

    private inner class AutoWallpaperEngine: Engine()
    {
        private var timeInterval = 0
        /**
         * Handler() binds to the looper of the thread that builds the engine, so every
         * drawWallpaper run happens on that thread.
         */
        private val handler = Handler()
        /**
         * Only set in "Wallpaper" mode; while it is null, drawAutoWallpaper decodes nothing and
         * draws nothing.
         */
        private var holder: SurfaceHolder? = null
        private var wallpaper: Bitmap? = null
        /**
         * Only the first visible event starts the cycle, because drawAutoWallpaper reschedules
         * itself afterwards.
         */
        private var isFirstTime = true
        private var fileName = ""
        private var position = 0

        private var mediaPlayer: MediaPlayer? = null
        private var wallpaperType: String? = ""

        /**
         * The type is read once, so changing the preference later does not affect a running
         * engine.
         */
        init {
            val sharedPref = getSharedPreferences("Wallpaper Type", Context.MODE_PRIVATE)
            wallpaperType = sharedPref.getString("Type", "")
        }

        override fun onCreate(surfaceHolder: SurfaceHolder)
        {
            super.onCreate(surfaceHolder)

            if(wallpaperType == "Wallpaper")
                holder = surfaceHolder
            else if(wallpaperType == "Live Wallpaper")
            {
                try
                {
                    // prepareAsync returns at once, and playback begins in the prepared listener.
                    mediaPlayer = MediaPlayer().apply {
                        setDataSource(AppUtils.liveWallpaperPath)
                        prepareAsync()
                        setOnPreparedListener {
                            start()
                        }

                        // On a playback error the video file is deleted. Returning true marks the
                        // error as handled.
                        setOnErrorListener { _, _, _ ->

                            val file = File(AppUtils.liveWallpaperPath)
                            if(file.exists())
                                file.delete()

                            true
                        }

                        isLooping = true
                    }
                }
                catch (e: IOException)
                {
                }
                catch (e: IllegalArgumentException)
                {
                }
                catch (e: IllegalStateException)
                {
                }
                catch (e: SecurityException)
                {
                }
                catch (e: NullPointerException)
                {
                }
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder)
        {
            if(wallpaperType == "Live Wallpaper")
                // mediaPlayer stays null if setup threw, so the safe call skips attaching.
                mediaPlayer?.setSurface(holder.surface)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder)
        {
            if(wallpaperType == "Live Wallpaper")
                // Detaches the player before the wallpaper surface goes away.
                mediaPlayer?.setSurface(null)
        }

        override fun onVisibilityChanged(visible: Boolean)
        {
            if(wallpaperType == "Wallpaper") {
                if (visible && isFirstTime) {
                    isFirstTime = false
                    handler.post(drawWallpaper)
                }
            }
        }

        override fun onDestroy()
        {
            super.onDestroy()

            if(wallpaperType == "Wallpaper")
                // Cancels any pending post so no draw runs after the engine is destroyed.
                handler.removeCallbacks(drawWallpaper)
            else if(wallpaperType == "Live Wallpaper")
                mediaPlayer?.release()
        }

        /**
         * The same Runnable instance must be used for posting and removing, or removeCallbacks
         * would not match.
         */
        private val drawWallpaper = Runnable { drawAutoWallpaper() }
        private fun drawAutoWallpaper()
        {
            // Defaults to "Yes" when never written, so the first draw takes the preview branch.
            val previewPref = getSharedPreferences("Set Wallpaper", Context.MODE_PRIVATE)
            var isPreview = previewPref.getString("Is Preview", "Yes")

            val sharedPref = getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE)
            // The interval is in minutes and defaults to 1; the position defaults to 0.
            timeInterval = sharedPref.getInt("interval", 1)
            position = sharedPref.getInt("position", 0)

            if(isPreview != "Yes")
            {
                val contextWrapper = ContextWrapper(this@AutoWallpaperService)
                val directory = contextWrapper.getDir("imageDir", MODE_PRIVATE)

                if (!directory.exists())
                {
                    handler.removeCallbacks(drawWallpaper)
                    return
                }

                // Only .jpg, .jpeg and .png names are kept, and the saved position indexes this
                // filtered array.
                val files =
                        directory.listFiles { dir, name ->
                            (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                        }

                if(files.isEmpty())
                {
                    handler.removeCallbacks(drawWallpaper)
                    return
                }

                fileName = ""
                // Example: with 3 files and position 2, files[2] is drawn and 2+1==3 wraps
                // position to 0. With position 1, files[1] is drawn and position becomes 2.
                for((indexOfFile, file) in files.withIndex())
                {
                    if(indexOfFile != position ) continue

                    fileName = file.name
                    if(position + 1 == files.count()) {
                        position = 0
                    }
                    else {
                        position ++
                    }
                    break
                }

                // When no file is at the saved position (files were removed), this fallback shows
                // the first file and saves 1 as the next position.
                if(fileName.isEmpty())
                {
                    // Example: saved position 5 with 2 files matches nothing, so files[0] is drawn
                    // and 1 is saved.
                    fileName = files[0].name
                    position = 1
                }

                // Persisting the index lets the next run, or a newly created engine, resume the
                // rotation.
                val editor = getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE).edit()
                editor.putInt("position", position)
                editor.apply()

                // With a single image there is nothing to rotate, so no follow-up draw is posted.
                if(files.count() == 1)
                    handler.removeCallbacks(drawWallpaper)
                else
                {
                    handler.removeCallbacks(drawWallpaper)
                    // Converts minutes to milliseconds: an interval of 5 gives 300000.
                    handler.postDelayed(drawWallpaper, (timeInterval * 60000).toLong())
                }
            }
            else
            {
                // Shows the file at the saved index without advancing it, then sets "Is Preview"
                // to "No" so later draws take the rotating branch. This branch posts no follow-up
                // draw.
                val contextWrapper = ContextWrapper(this@AutoWallpaperService)
                val directory = contextWrapper.getDir("imageDir", MODE_PRIVATE)

                if(directory.exists())
                {
                    val files =
                            directory.listFiles { dir, name ->
                                (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                            }

                    // Example: position 4 with 3 files falls through to files[0].
                    if(files.isNotEmpty() && files.count() > position)
                        fileName = files[position].name
                    else if(files.isNotEmpty())
                       fileName = files[0].name

                    val editor = getSharedPreferences("Set Wallpaper", Context.MODE_PRIVATE).edit()
                    editor.putString("Is Preview","No")
                    editor.apply()
                }
            }

            val directory = ContextWrapper(this@AutoWallpaperService).getDir("imageDir", Context.MODE_PRIVATE);
            val wallpaperFile = File(directory.toString() + "/" + fileName);
            // In "Live Wallpaper" mode holder is null, so this block never draws. A missing file
            // cancels the scheduled repost.
            if(wallpaperFile.exists() && holder != null)
            {
                wallpaper = BitmapFactory.decodeFile(wallpaperFile.path);
                // lockCanvas can return null when the surface is not ready.
                val surfaceCanvas = holder!!.lockCanvas()
                if(surfaceCanvas != null && wallpaper != null)
                {
                    // Scale to cover the surface, then offset the bitmap
                    val scale: Float
                    // Taking the larger ratio makes the bitmap cover both dimensions. Example: for
                    // a 1080x2400 canvas and a 1000x1000 bitmap, the ratios are 2.4 and 1.08, so
                    // scale is 2.4 and the bitmap becomes 2400x2400.
                    if (surfaceCanvas.height / wallpaper!!.height.toFloat() > surfaceCanvas.width / wallpaper!!.width.toFloat())
                        scale = surfaceCanvas.height / wallpaper!!.height.toFloat()
                    else
                        scale = surfaceCanvas.width / wallpaper!!.width.toFloat()
                    // Continuing the example, shiftX is 1080-2400 = -1320 and shiftY is
                    // (2400-2400)/4 = 0.
                    val shiftX = surfaceCanvas.width - wallpaper!!.width * scale
                    val shiftY = (surfaceCanvas.height - wallpaper!!.height * scale) / 4
                    // The save and restore pair keeps the scale from applying to anything drawn
                    // after the bitmap.
                    surfaceCanvas.save()
                    surfaceCanvas.scale(scale, scale)
                    // The offsets are applied after canvas.scale, so they are in bitmap units. In
                    // the example, shiftX/4 = -330 moves the bitmap 330*2.4 = 792 screen pixels
                    // left.
                    surfaceCanvas.drawBitmap(wallpaper!!, shiftX / 4, shiftY, Paint())
                    surfaceCanvas.restore()
                    // Each successful lockCanvas must be paired with this call, or the surface
                    // stays locked.
                    holder!!.unlockCanvasAndPost(surfaceCanvas)
                }
                else
                {
                    // A canvas locked for an image that did not decode is given back.
                    if(surfaceCanvas != null)
                        holder!!.unlockCanvasAndPost(surfaceCanvas)
                    // Cancels the repost scheduled above. Since isFirstTime is already false, one
                    // failed draw ends the rotation for this engine.
                    handler.removeCallbacks(drawWallpaper)
                }
            }
            else
                handler.removeCallbacks(drawWallpaper)
        }
    }

}
