/*
 * Shows one wallpaper full screen and lets the user like, set, download or share it. The
 * wallpaper's WallpaperInfo arrives through the two-argument constructor, or, after recreation,
 * from the bundle stored under "wallInfo" with the key "data"; onCreateView unpacks it into the
 * URL, id and file-name fields. Glide loads the large image, and on success keeps it in bitmap,
 * which setWallpaper, download and shareWallpaper all need, each showing a toast while it is still
 * null. When ads are on and one is ready, the set, download and share buttons show an interstitial
 * and hand the action to that ad's listener. Likes are kept in SqliteLikesDb, and clicks and
 * downloads are reported through CountRetrofitService.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.api.CountRetrofitService
import com.welnovan.ronaldowallpapers.dao.SqliteLikesDb
import com.welnovan.ronaldowallpapers.databinding.FragmentViewerBinding
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.services.SetWallpaperManager
import com.welnovan.ronaldowallpapers.services.ViewerActivityInterstitialAd
import com.welnovan.ronaldowallpapers.utils.AppUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class CommonSingleWallpaperFragment : Fragment {
    lateinit var binding : FragmentViewerBinding
    private lateinit var id : String
    private lateinit var largeUrl : String
    private lateinit var previewUrl : String
    private lateinit var fileName:String
    private lateinit var isRecent : String
    /**
     * Bundle carried from onCreate or onDestroyView to the next onCreateView or save; onCreateView
     * clears it once read, so a later save builds a fresh one from data.
     */
    private var savedState: Bundle? = null
    private var isLiked : Boolean = false
    private var sqliteLikesDb : SqliteLikesDb? = null
    /**
     * Starts at -1 and is handed to SetWallpaperManager on each set; SetWallpaperObserver watches
     * it while the view is alive.
     */
    val setWallpaperListener = MutableLiveData<Int>(-1)
    /**
     * Stays null until the large image has loaded; the set, download and share actions check it
     * before use.
     */
    var bitmap : Bitmap? = null
    /**
     * Filled by the two-argument constructor, or by requireContext() in onCreateView when the
     * no-arg constructor was used.
     */
    var activityContext :Context? = null
    /**
     * Must be set, by the constructor or from a restored bundle, before onCreateView or saveState
     * reads it; a lateinit read before that throws.
     */
    private lateinit var data : WallpaperInfo

    /**
     * Used when the framework recreates the fragment; data then has to come from the saved
     * "wallInfo" bundle.
     */
    constructor()

    constructor(activityContext : Context, data : WallpaperInfo){
        this.activityContext = activityContext
        this.data = data
    }

    /**
     * Needs data to be set already; it is the only value saved, as every other field is derived
     * from it in onCreateView.
     */
    private fun saveState(): Bundle {
        return Bundle().apply {
            putSerializable("data",data)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A pending bundle is saved as it is, so a fragment whose view was destroyed, or never
        // created after a restore, still saves its wallpaper.
        outState.putBundle("wallInfo", savedState?:saveState())
    }

    // A fragment restored through the no-arg constructor keeps the restored bundle from here, so a
    // save that comes before its view is created passes it on.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedState == null) savedState = savedInstanceState?.getBundle("wallInfo")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewerBinding.inflate(inflater,container,false)
        // The context from the constructor wins; requireContext() only fills the gap after
        // recreation.
        if (activityContext == null) activityContext = requireContext()
        sqliteLikesDb = SqliteLikesDb(activityContext!!)
        // Only used when onCreate left no bundle; a bundle from onDestroyView or onCreate takes
        // precedence.
        if(savedInstanceState!=null && savedState == null){
            savedState = savedInstanceState.getBundle("wallInfo")
        }
        if(savedState!=null){
            // From API 33 (TIRAMISU) the typed getSerializable is used; older versions need the
            // untyped, deprecated call and a cast.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                data = savedState!!.getSerializable("data",WallpaperInfo::class.java) as WallpaperInfo
            }else{
                @Suppress("deprecation")
                data = savedState!!.getSerializable("data") as WallpaperInfo
            }
        }
        // Cleared once read, so later saves and view rebuilds go back to the current data.
        savedState = null

        largeUrl = data.Large_Url.toString()
        previewUrl = data.Preview_Url.toString()
        id = data.Id.toString()
        // Named from the id, e.g. id "42" gives "IMG_999_42.jpg"; download checks this name to
        // tell whether the image is already saved.
        fileName = "IMG_999_$id.jpg"
        isRecent = data.isRecent.toString()

        // Loading Image
        binding.progressBarLayout.visibility = View.VISIBLE
        // Check if Client Already Liked it
        val cursor = sqliteLikesDb!!.ReadSingleData(id)
        // Any row returned for this id means it is liked; the loop only sets the flag and the red
        // icon, so a repeated row has no further effect.
        while(cursor.moveToNext()){
            isLiked = true
            binding.likeWallpaper.setImageResource(R.drawable.favorite_red_icon_float_menu)
        }
        cursor.close()
        // Timeout is 300000 ms, i.e. five minutes; both listener methods return false, so Glide
        // still puts the image or the failure into the view itself.
        Glide.with(activityContext!!)
            .setDefaultRequestOptions(
                // For timeout
                RequestOptions()
                .timeout(300000)
            )
            .asBitmap()
            .centerCrop()
            //Loading large image
            .run {
        this.load(largeUrl).listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any,
                                target: Target<Bitmap>,
                                isFirstResource: Boolean
                            ): Boolean {
                                binding.progressBarLayout.visibility = View.GONE
                                binding.failedToLoad.visibility = View.VISIBLE

                                // On failure the spinner is hidden and the reload panel shown;
                                // bitmap keeps its old value.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any,
                                target: Target<Bitmap>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // A click is counted on every successful load, including each one
                                // started by the reload button.
                                countClick()
                                binding.progressBarLayout.visibility = View.INVISIBLE
                                binding.failedToLoad.visibility = View.GONE
                                // Kept for the set, download and share actions, which all compress
                                // this bitmap again.
                                bitmap = resource
                                return false
                            }

                        })
            }.into(binding.wallpaperId)

        // For Reload
        binding.reloadBtn.setOnClickListener {
            // Reload first checks connectivity and then repeats the original request with the same
            // options and listener.
            if(!isNetworkAvailable(activityContext)){
                Toast.makeText(activityContext,"No internet available...", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            binding.failedToLoad.visibility = View.GONE
            binding.progressBarLayout.visibility = View.VISIBLE
            Glide.with(activityContext!!)
                .setDefaultRequestOptions(
                    // For timeout
                    RequestOptions()
                        .timeout(300000)
                )
                .asBitmap()
                .centerCrop()
                //Loading large image
                .run {
                    this.load(largeUrl).listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            binding.progressBarLayout.visibility = View.GONE
                            binding.failedToLoad.visibility = View.VISIBLE

                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            countClick()
                            binding.progressBarLayout.visibility = View.INVISIBLE
                            binding.failedToLoad.visibility = View.GONE
                            bitmap = resource
                            return false
                        }

                    })
                }.into(binding.wallpaperId)
        }
        binding.backBtn.setOnClickListener {
            // The cast needs activityContext to be an Activity; the back button closes the whole
            // host activity, not only this fragment.
            val anim = AnimationUtils.loadAnimation(activityContext,R.anim.click)
            binding.backBtn.startAnimation(anim)
            (activityContext as Activity).finish()
        }

        return binding.root
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Like Wallpaper
        binding.likeWallpaper.setOnClickListener {
            // The flag, the icon and the database row change together; unlike the insert, the
            // delete uses a safe call, so it is skipped if the database was never created.
            if(isLiked){
                isLiked = false
                binding.likeWallpaper.setImageResource(R.drawable.favorite_icon_float_menu)
                sqliteLikesDb?.DeleteData(id)
            }else{
                isLiked = true
                sqliteLikesDb!!.InsertData(id,previewUrl,largeUrl,"No")
                binding.likeWallpaper.setImageResource(R.drawable.favorite_red_icon_float_menu)
            }
        }


        // To set wallpaper
        binding.setWallpaper.setOnClickListener {
            val anim = AnimationUtils.loadAnimation(activityContext,R.anim.click)
            binding.setWallpaper.startAnimation(anim)
            // The interstitial is used only when ads are on, the ad exists and is ready, and
            // AppUtils.isAdDisplayReached agrees; in any other case setWallpaper runs at once.
            if(AppUtils.isShowAds){
                val interstitialAd = ViewerActivityInterstitialAd.getInstance(activityContext!!).interstitialAd
                if (interstitialAd != null && interstitialAd.isReady
                    && AppUtils.isAdDisplayReached(activityContext!!)
                ){
                    // The listener gets this fragment and the clicked view, so setting the
                    // wallpaper is left to it once the ad is shown.
                    interstitialAd.setListener(SetWallpaperAdListener(this,it))
                    interstitialAd.showAd()
                } else {
                    setWallpaper(it)
                }
            } else {
                setWallpaper(it)
            }

        }

        // To download Wallpaper
        binding.downloadWallpaper.setOnClickListener {
            val anim = AnimationUtils.loadAnimation(activityContext,R.anim.click)
            binding.downloadWallpaper.startAnimation(anim)
            // Same ad rule as for setting: the ad's DownloadAdListener is handed the action,
            // otherwise download runs at once.
            if(AppUtils.isShowAds){
                val interstitialAd = ViewerActivityInterstitialAd.getInstance(activityContext!!).interstitialAd
                if (interstitialAd != null && interstitialAd.isReady
                    && AppUtils.isAdDisplayReached(activityContext!!)
                ){
                    interstitialAd.setListener(DownloadAdListener(this))
                    interstitialAd.showAd()
                } else {
                    download()
                }
            } else {
                download()
            }
        }


        // To share Wallpaper
        binding.shareWallpaper.setOnClickListener {
            val anim = AnimationUtils.loadAnimation(activityContext,R.anim.click)
            binding.shareWallpaper.startAnimation(anim)
            // Same ad rule again, with ShareAdListener taking over the share when the ad is shown.
            if(AppUtils.isShowAds){
                val interstitialAd = ViewerActivityInterstitialAd.getInstance(activityContext!!).interstitialAd
                if (interstitialAd != null && interstitialAd.isReady
                    && AppUtils.isAdDisplayReached(activityContext!!)
                ){
                    interstitialAd.setListener(ShareAdListener(this))
                    interstitialAd.showAd()
                }  else {
                    shareWallpaper()
                }
            } else {
                shareWallpaper()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The data is saved when the view goes away, so a save while the fragment has no view, or
        // the next onCreateView, still finds it.
        savedState = saveState()
    }

    /**
     * Lets the user pick home or lock screen; the dialog's only button is labelled "Cancel" and
     * just dismisses it.
     */
    private fun setWallpaperManually(it: View){
        val builder = AlertDialog.Builder(it.context)
        val inflater = this.layoutInflater
        val home_lock_layout = inflater.inflate(R.layout.set_wallpaper_layout,null)
        builder.setView(home_lock_layout)
        val home_layout : RelativeLayout = home_lock_layout.findViewById(R.id.home_layout)
        val lock_layout : RelativeLayout = home_lock_layout.findViewById(R.id.lock_layout)

        builder.setTitle("Set Wallpaper")
        builder.setPositiveButton("Cancel"){di,i->
            di.dismiss()
        }
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()

        // to set wallpaper for Home Screen
        home_layout.setOnClickListener {
            val wallpaperManager = SetWallpaperManager(activityContext!!)
            // Launching with NonCancellable means the set keeps running even if the view's scope
            // is cancelled; bitmap is read with !! inside the coroutine, after setWallpaper has
            // checked it.
            viewLifecycleOwner.lifecycleScope.launch(NonCancellable){
                wallpaperManager.setWallpaperHome(bitmap!!, setWallpaperListener)
            }
            // Observing through viewLifecycleOwner removes the observer when the view is
            // destroyed; each tap registers a new observer.
            setWallpaperListener.observe(viewLifecycleOwner, Observer(SetWallpaperObserver(this)))
            dialog.dismiss()
        }

        // to set wallpaper for Lock Screen
        lock_layout.setOnClickListener {
            val wallpaperManager = SetWallpaperManager(activityContext!!)
            viewLifecycleOwner.lifecycleScope.launch(NonCancellable){
                wallpaperManager.setWallpaperLock(bitmap!!, setWallpaperListener)
            }
            setWallpaperListener.observe(viewLifecycleOwner, Observer(SetWallpaperObserver(this)))
            dialog.dismiss()
        }

    }

    /**
     * From Android N (API 24) the home or lock dialog is used; older versions write the bitmap to
     * a cache file and offer it to other apps through an ACTION_ATTACH_DATA chooser.
     */
    fun setWallpaper(it: View) {
        if(bitmap != null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // To set wallpaper manually with option of home and lock
                setWallpaperManually(it)
            }else{
                // The same cache file, temp.jpg, is used by shareWallpaper, so each call
                // overwrites the previous image.
                val cachePath = File(activityContext!!.cacheDir,"temp.jpg")
                try {
                    cachePath.createNewFile()
                }catch (e:IOException){
                    e.printStackTrace()
                }
                try {
                    val stream = cachePath.outputStream()
                    bitmap?.compress(Bitmap.CompressFormat.JPEG,100,stream)
                    stream.flush()
                    stream.close()
                    // The FileProvider authority is the package name, so a provider with that
                    // authority has to be declared for this to return a URI.
                    val uri = FileProvider.getUriForFile(activityContext!!,activityContext!!.packageName,cachePath)
                    val intent = Intent(Intent.ACTION_ATTACH_DATA)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.setDataAndType(uri,"image/*")
                    intent.putExtra("mimeType","image/*")
                    // The read grant lets the chosen app open the content URI without file access
                    // of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        startActivity(Intent.createChooser(intent,"Set wallpaper as:"))
                    }catch (e:Exception){
                        Toast.makeText(
                            activityContext,
                            "Error occurred...",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }catch (e:Exception){
                    e.printStackTrace()
                    Toast.makeText(
                        activityContext,
                        "Error occurred...",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }else{
            Toast.makeText(
                activityContext,
                "Wallpaper is not loaded...",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    /**
     * Saves the image as a full-quality JPEG under fileName in the app's private "imageDir"
     * directory; if that file already exists, nothing is written or counted.
     */
    fun download(){
        if(bitmap != null){
            val wrapper = ContextWrapper(activityContext)
            val directory = wrapper.getDir("imageDir", Context.MODE_PRIVATE)
            val file = File(directory,fileName)
            if(!file.exists()){
                try {
                    val stream = FileOutputStream(file)
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG,100,stream)

                    stream.flush()
                    stream.close()
                    // Counted only after the stream is flushed and closed without an IOException.
                    countDownload()
                    Toast.makeText(context, "Wallpaper Downloaded", Toast.LENGTH_SHORT)
                        .show()
                }catch (e:IOException){
                    Toast.makeText(context, "Error occurred...", Toast.LENGTH_SHORT)
                        .show()
                }
            }else{
                Toast.makeText(context, "Already Downloaded...", Toast.LENGTH_SHORT)
                    .show()
            }
        }else{
            Toast.makeText(context, "Wallpaper is not loaded...", Toast.LENGTH_SHORT)
                .show()
        }
    }

    fun shareWallpaper() {
        // To share Wallpaper
        if(bitmap != null){
            // Shares the same temp.jpg cache file as the older-Android set path; a failed
            // createNewFile is only logged, since opening the output stream can still create the
            // file.
            val cachePath = File(activityContext!!.cacheDir,"temp.jpg")
            try {
                cachePath.createNewFile()
            }catch (e:IOException){
                e.printStackTrace()
            }
            try {
                val stream = cachePath.outputStream()
                bitmap?.compress(Bitmap.CompressFormat.JPEG,100,stream)
                stream.flush()
                stream.close()
                val uri = FileProvider.getUriForFile(activityContext!!,activityContext!!.packageName,cachePath)
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("image/jpeg")
                intent.putExtra(Intent.EXTRA_STREAM,uri)
                // setFlags replaces any flags set so far, leaving only the read grant for the
                // receiving app.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    startActivity(Intent.createChooser(intent,"Share wallpaper using:"))

                }catch (e:ActivityNotFoundException){
                    Toast.makeText(
                        activityContext,
                        "Error Occurred...",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }catch (e:Exception){
                e.printStackTrace()
                Toast.makeText(
                    activityContext,
                    "Error occurred...",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }else{
            Toast.makeText(
                activityContext,
                "Wallpaper is not loaded...",
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * A null context counts as offline. From API 29 (Q) the active network must offer a cellular,
     * Wi-Fi or Ethernet transport, so a null network, missing capabilities or any other transport
     * gives false; older versions use the deprecated activeNetworkInfo.isConnected.
     */
    private fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getNetworkCapabilities(activeNetwork)?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
                    }
                }
            } else {
                return activeNetworkInfo?.isConnected ?: false
            }
            return false
        }
    }

    /**
     * Sends the id as an Int, so an id that is not numeric makes toInt() throw; the call is queued
     * and its answer goes to CountClickCallback.
     */
    fun countClick(){
        val requestCall = CountRetrofitService.getInstance()
        requestCall.countClicks(id.toInt()).enqueue(CountClickCallback())
    }
    /**
     * Same as countClick but for downloads, with the answer going to CountDownloadCallback;
     * download calls it only after a new file was written.
     */
    private fun countDownload(){
        val requestCall = CountRetrofitService.getInstance()
        requestCall.countDownloads(id.toInt()).enqueue(CountDownloadCallback())
    }
}
