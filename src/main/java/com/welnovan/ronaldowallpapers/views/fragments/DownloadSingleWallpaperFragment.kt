/*
 * Shows one stored wallpaper full-screen and lets the user go back, share it or apply it as
 * wallpaper. The image file named by name is read from the app's private imageDir through Glide,
 * and the decoded image is kept in bitmap once loading succeeds. Every share or set action checks
 * bitmap first. Sharing, and setting on versions below Android N, write the bitmap to temp.jpg in
 * the cache and hand a FileProvider URI to a chooser; on N and later a dialog offers home, lock or
 * both screens, with home and lock results reported through setWallpaperListener. The file name
 * survives recreation through the fileNameInfo bundle written in onSaveInstanceState and read back
 * in onCreate or onCreateView.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.app.Activity
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.databinding.FragmentDowloadViewerBinding
import com.welnovan.ronaldowallpapers.services.SetWallpaperManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Needs either the two-argument constructor or a restored state bundle, so that name is set before
 * onCreateView loads the image.
 */
class DownloadSingleWallpaperFragment : Fragment {
    private lateinit var binding: FragmentDowloadViewerBinding
    /**
     * Stays null until Glide's onResourceReady delivers the decoded image; after a failed load it
     * stays null, so share and set show the not-loaded toast.
     */
    var bitmap: Bitmap? = null
    private var savedState: Bundle? = null
    /**
     * Holds -1 while idle; the set-wallpaper observers treat 0 as failure, 1 as success and 2 as
     * unsupported, then reset it to -1.
     */
    val setWallpaperListener: MutableLiveData<Int> = MutableLiveData(-1)
    /**
     * The file name inside imageDir, set by the two-argument constructor or from the restored
     * bundle in onCreateView.
     */
    private lateinit var name: String

    // null when the fragment was recreated through the empty constructor
    var activityContext: Context? = null

    constructor(activityContext: Context, name: String) : super() {
        this.activityContext = activityContext
        this.name = name
    }

    /**
     * Used when the system recreates the fragment; name then comes only from the saved bundle.
     */
    constructor() {
    }

    /**
    Save previous state
     */
    private fun saveState(): Bundle {

        // save fileName
        return bundleOf("fileName" to name)
    }


    /**
     * override onSaveInstanceState for custom process when fragment is destroyed
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // A restored bundle not yet consumed by onCreateView is written back unchanged rather than
        // rebuilt from name.
        super.onSaveInstanceState(outState)
        // create a bundle with current state and return as newState
        outState.putBundle("fileNameInfo", savedState ?: saveState())
    }


    // A fragment restored through the no-arg constructor keeps the restored bundle from here, so a
    // save that comes before its view is created passes it on.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only fills savedState when nothing is pending, so a bundle already held wins over the
        // new one.
        if (savedState == null) savedState = savedInstanceState?.getBundle("fileNameInfo")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDowloadViewerBinding.inflate(inflater, container, false)
        // getDir returns the app's private imageDir directory, creating it if it does not exist
        // yet; the wallpaper file is looked up there.
        val cw = ContextWrapper(requireContext())
        val directory: File = cw.getDir("imageDir", Context.MODE_PRIVATE)

        // restore from the saved instance state if the fragment was recreated
        if (savedInstanceState != null && savedState == null) {
            savedState = savedInstanceState.getBundle("fileNameInfo")
        }

        // take the file name from the restored state
        if (savedState != null) {
            name = savedState?.getString("fileName").toString()
        }

        // which ever way the data was retrieved just empty it
        savedState = null

        // fall back to the fragment's context when none was passed in
        if (activityContext == null) activityContext = requireContext()
        // Loads the file as a centre-cropped bitmap; the listener only captures the result, and
        // Glide still places the image into wallpaperId itself.
        Glide.with(activityContext!!)
            .asBitmap()
            .centerCrop()
            .load(File("$directory" + "/$name"))
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    bitmap = resource
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning false keeps Glide's default failure handling, and bitmap stays
                    // null.
                    return false
                }
            }).into(binding.wallpaperId)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backBtn.setOnClickListener {
            // The cast below requires activityContext to be an Activity, and it throws otherwise.
            val click = AnimationUtils.loadAnimation(activityContext, R.anim.click)
            binding.backBtn.startAnimation(click)
            (activityContext!! as Activity).finish()
        }
        binding.setWallpaper.setOnClickListener {
            val click = AnimationUtils.loadAnimation(activityContext, R.anim.click)
            binding.setWallpaper.startAnimation(click)
            setWallpaper(it)
        }

        binding.shareWallpaper.setOnClickListener {
            val click = AnimationUtils.loadAnimation(activityContext, R.anim.click)
            binding.shareWallpaper.startAnimation(click)
            if (bitmap != null) {
                // temp.jpg in the cache directory is shared with the pre-N set path and
                // overwritten on each use.
                val file = File(activityContext?.cacheDir, "temp.jpg")
                try {
                    // A failed createNewFile is only logged; the FileOutputStream below creates or
                    // truncates the file anyway, and throws into the outer catch if it cannot.
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    val fileOutputStream = FileOutputStream(file)
                    // Quality 100 is the highest JPEG setting, so the shared copy loses as little
                    // as JPEG allows.
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.flush()
                    fileOutputStream.close()
                    // getUriForFile throws IllegalArgumentException unless a FileProvider is
                    // registered with the package name as authority and covers the cache
                    // directory; that exception lands in the outer catch.
                    val uri = FileProvider.getUriForFile(
                        activityContext!!,
                        activityContext!!.packageName,
                        file
                    )

                    val share = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "image/jpeg"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // Assigning flags replaces any set earlier; the read grant lets the
                        // receiving app open the content URI.
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
                    try {
                        // createChooser wraps the intent so the user picks the target app; if no
                        // app can take it, ActivityNotFoundException is caught here.
                        startActivity(Intent.createChooser(share, "Share wallpaper using:"))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(activityContext, "Error Occurred...", Toast.LENGTH_SHORT)
                            .show()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Toast.makeText(activityContext, "Error occurred...", Toast.LENGTH_SHORT).show()
                }

            } else Toast.makeText(activityContext, "Wallpaper is not loaded...", Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun setWallpaper(
        view: View,
    ) {
        if (bitmap != null) {
            // From Android N the home and lock screens are chosen in this fragment's own dialog;
            // older versions hand the image to the system's attach-data chooser instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setWallpaperManually(view)
            } else {
                val file = File(activityContext!!.cacheDir, "temp.jpg")

                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                try {
                    val fileOutputStream = FileOutputStream(file)
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    fileOutputStream.flush()
                    fileOutputStream.close()
                    val uri =
                        FileProvider.getUriForFile(
                            activityContext!!,
                            activityContext!!.packageName,
                            file
                        )

                    // ACTION_ATTACH_DATA with an image type lets the user pick an app to use the
                    // image, and the mimeType extra repeats the type for receivers that read it.
                    val intent = Intent(Intent.ACTION_ATTACH_DATA)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.setDataAndType(uri, "image/*")
                    intent.putExtra("mimeType", "image/*")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    try {
                        startActivity(Intent.createChooser(intent, "Set wallpaper as:"))
                    } catch (e: java.lang.Exception) {
                        Toast.makeText(activityContext, "Error occurred...", Toast.LENGTH_SHORT)
                            .show()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Toast.makeText(activityContext, "Error occurred...", Toast.LENGTH_SHORT).show()
                }
            }
        } else Toast.makeText(activityContext, "Wallpaper is not loaded...", Toast.LENGTH_SHORT)
            .show()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun setWallpaperManually(view: View) {
        /**
         * add an inflated xml view to the builder
         */
        val builder = AlertDialog.Builder(view.context)
        // Inflated without a parent because the dialog supplies one through setView.
        val customLayout: View = layoutInflater.inflate(R.layout.set_wallpaper_layout, null)
        builder.setView(customLayout)

        // get each button in that layout
        val setWallpaperOnHome = customLayout.findViewById<RelativeLayout>(R.id.home_layout)
        val setWallpaperOnLock = customLayout.findViewById<RelativeLayout>(R.id.lock_layout)
        val setWallpaperOnBoth = customLayout.findViewById<RelativeLayout>(R.id.both_layout)

        // cancel button for build
        builder.setTitle("Set Wallpaper")
        // The positive button is labelled Cancel and only dismisses; because the dialog is
        // cancelable, tapping outside or back also closes it.
        builder.setPositiveButton("Cancel") { dialog, _ -> dialog.dismiss() }

        // create a build and set if you can cancel it
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()


        // setup set wallpaper on home
        setWallpaperOnHome.setOnClickListener {

            /**
             * create an instance of the SetWallpaper Manager
             */
            val setWallpaperManager = SetWallpaperManager(activityContext!!)

            /**
             * call setWallpaperHome provide Set Image and LiveData to listen on when operation is done
             */
            viewLifecycleOwner.lifecycleScope.launch(NonCancellable) {
                // Launched with NonCancellable as its job, so the write is not cancelled when the
                // view's lifecycle scope ends partway through.
                setWallpaperManager.setWallpaperHome(
                    bitmap!!,
                    setWallpaperListener
                )
            }

            // A new observer is added on each tap and receives the current value at once; -1
            // matches no branch, so nothing happens until 0, 1 or 2 arrives. Each result removes
            // every observer of viewLifecycleOwner and posts -1, leaving the LiveData ready for
            // the next tap.
            setWallpaperListener.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                if (setWallpaperListener.value == 0) {
                    Toast.makeText(activityContext, "Error occurred", Toast.LENGTH_SHORT).show()
                    setWallpaperListener.removeObservers(viewLifecycleOwner)
                    setWallpaperListener.postValue(-1)

                } else if (setWallpaperListener.value == 1) {
                    Toast.makeText(activityContext, "Wallpaper changed successfully", Toast.LENGTH_SHORT)
                        .show()
                    setWallpaperListener.removeObservers(viewLifecycleOwner)
                    setWallpaperListener.postValue(-1)
                } else if (setWallpaperListener.value == 2) {
                    Toast.makeText(activityContext, "Screen wallpaper not supported", Toast.LENGTH_SHORT)
                        .show()
                    setWallpaperListener.removeObservers(viewLifecycleOwner)
                    setWallpaperListener.postValue(-1)
                }
            })

            // The dialog closes right away; the result shows up later as a toast.
            dialog.dismiss()
        }

        // setup set wallpaper on lock
        setWallpaperOnLock.setOnClickListener {
            /**
             * create an instance of the SetWallpaper Manager
             */
            val setWallpaperManager = SetWallpaperManager(activityContext!!)

            /**
             * call setWallpaperLock provide Set Image and LiveData to listen on when operation is done
             */
            viewLifecycleOwner.lifecycleScope.launch(NonCancellable) {
                // Same flow as the home button, but only the lock screen is written, through
                // setWallpaperLock.
                setWallpaperManager.setWallpaperLock(
                    bitmap!!,
                    setWallpaperListener
                )
            }

            // Same observer as the home case, so results are shown with the same toasts and reset
            // the same way.
            setWallpaperListener.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                if (setWallpaperListener.value == 0) {
                    Toast.makeText(activityContext, "Error occurred", Toast.LENGTH_SHORT).show()
                    setWallpaperListener.removeObservers(viewLifecycleOwner)
                    setWallpaperListener.postValue(-1)

                } else if (setWallpaperListener.value == 1) {
                    Toast.makeText(activityContext, "Wallpaper changed successfully", Toast.LENGTH_SHORT)
                        .show()
                    setWallpaperListener.removeObservers(viewLifecycleOwner)
                    setWallpaperListener.postValue(-1)
                } else if (setWallpaperListener.value == 2) {
                    Toast.makeText(activityContext, "Screen wallpaper not supported", Toast.LENGTH_SHORT)
                        .show()
                    setWallpaperListener.removeObservers(viewLifecycleOwner)
                    setWallpaperListener.postValue(-1)
                }
            })

            dialog.dismiss()
        }

        // setup set wallpaper on both
        setWallpaperOnBoth.setOnClickListener {
            val myWallpaperManager: WallpaperManager =
                WallpaperManager.getInstance(activityContext)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewLifecycleOwner.lifecycleScope.launch(NonCancellable) {
                        // Each setBitmap call gets its own mutable copy of the loaded bitmap; the
                        // fragment's bitmap itself is passed to neither call. The home and lock
                        // screens are written one after the other, off the main thread, and the
                        // toast tells how the writes ended.
                        try {
                            withContext(Dispatchers.IO) {
                                // A null crop hint uses the whole image, true allows the wallpaper
                                // to be backed up, and the flag picks the screen: FLAG_SYSTEM for
                                // home, FLAG_LOCK for lock.
                                myWallpaperManager.setBitmap(bitmap!!.copy(bitmap!!.config, true), null, true, WallpaperManager.FLAG_SYSTEM)
                                myWallpaperManager.setBitmap(bitmap!!.copy(bitmap!!.config, true), null, true, WallpaperManager.FLAG_LOCK)
                            }
                            // This runs back on the lifecycle scope's main thread, so the toast
                            // can be shown. If the home write succeeds and the lock write throws,
                            // the home screen keeps the new image and only the exception message
                            // appears.
                            Toast.makeText(activityContext, "Wallpaper changed successfully.", Toast.LENGTH_SHORT)
                                .show()
                        } catch (e: Exception) {
                            Toast.makeText(activityContext, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(activityContext, "Screen wallpaper not supported", Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (e: Exception) {
                // Catches only what is thrown while starting the coroutine; failures inside it are
                // handled by its own catch.
                Toast.makeText(activityContext, e.message, Toast.LENGTH_SHORT).show()
            }

            // Dismissed straight after launching, while the writes may still be running.
            dialog.dismiss()
        }
    }
}
