/*
 * Lists downloaded wallpapers stored as files in the app's private "imageDir" directory and loads
 * each one with Glide. The adapter is built on a list of file names. Tapping an item opens
 * SingleDownloadWallpaperActivity with that whole list and the tapped index, using a fade
 * transition. The delete icon removes the file from disk, and only when that succeeds does it drop
 * the name from the list and redraw.
 */
package com.welnovan.ronaldowallpapers.adapters.recycleradapters

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.views.SingleDownloadWallpaperActivity
import java.io.File
import java.io.Serializable

/**
 * Entries are file names inside imageDir, not full paths, and this list is changed in place when
 * an item is deleted.
 */
class DownloadWallpapersRecyclerAdapter(private val data: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from the clicked view's context on each tap, so the transition override applies to the
     * activity that launched the screen.
     */
    private var activity: Activity? = null
    private val fadeDuration = 1000

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout depends on the OS level: API 22 (LOLLIPOP_MR1) and above use the round item
        // layout, and older levels use the rectangle one.
        return DownloadViewHolder(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            LayoutInflater.from(parent.context).inflate(R.layout.download_items_round, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(
                R.layout.download_items_rectangle,
                parent,
                false
            )
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as DownloadViewHolder
        // The fade restarts on every bind, so recycled rows fade in again as they scroll back into
        // view.
        setFadeAnimation(item.itemView)
        // getDir creates the directory if it does not exist yet, so a first launch with no
        // downloads still gets a valid path.
        val directory: File = ContextWrapper(item.itemView.context).getDir(
            "imageDir",
            Context.MODE_PRIVATE
        )
        val wallpaperListItem = data[position]
        // A name such as "a.jpg" is loaded from the file "<imageDir>/a.jpg".
        Glide.with(item.itemView.context)
            .load(File("$directory/$wallpaperListItem"))
            .centerCrop()
            .into(item.wallpaper)
        item.itemView.setOnClickListener {
            val intent =
                Intent(item.itemView.context, SingleDownloadWallpaperActivity::class.java)
            // The whole list is sent with the index, so the detail screen can page through every
            // download starting at the tapped one.
            intent.putExtra("data", data as Serializable)
            intent.putExtra("position", position)
            item.itemView.context.startActivity(intent)
            activity = item.itemView.context as Activity
            // Only API 34 uses overrideActivityTransition, and every other level uses
            // overridePendingTransition. Both run after startActivity so the fade applies to that
            // launch.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity?.overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_OPEN,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            } else {
                activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
        item.deleteWallpaper.setOnClickListener {
            val file = File("$directory/$wallpaperListItem")
            // The list changes only if the file was really removed, so the list and the disk stay
            // in step when the delete fails.
            if (file.delete()) {
                data.removeAt(position)
                // A full rebind recreates every row's click listeners, so they capture positions
                // that are valid after the removal.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Fades the view from fully transparent to opaque over fadeDuration milliseconds, which is
     * 1000.
     */
    private fun setFadeAnimation(view: View) {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = fadeDuration.toLong()
        view.startAnimation(animation)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Looks up the image view and the delete icon once per inflated row.
     */
    class DownloadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var wallpaper: ImageView = view.findViewById(R.id.wallpaper)
        var deleteWallpaper: ImageView = view.findViewById(R.id.delete_download_wallpaper)
    }
}
