/*
 * Feeds a RecyclerView with rows of up to two wallpaper thumbnails and places a native ad slot at
 * every ninth position. getItemViewType and getItemCount decide where the ad slots fall.
 * onBindViewHolder maps each position either to an index in nativeAds, shifted by one because slot
 * 0 holds no ad, or to an index in items after skipping the ad slots before it. Each bound
 * wallpaper card loads its preview through Glide. A tap opens SingleWallpaperActivity with the
 * whole data list, and the card reads and toggles its like state in SqliteLikesDb. The
 * four-argument constructor is the shown path that sets the lateinit fields the bind code reads.
 */
package com.welnovan.ronaldowallpapers.adapters.recycleradapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.dao.SqliteLikesDb
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.models.WallpaperRowInfo
import com.welnovan.ronaldowallpapers.utils.AppUtils
import com.welnovan.ronaldowallpapers.views.SingleWallpaperActivity

import java.io.Serializable

/**
 * The public no-argument primary constructor leaves every lateinit field unset. An adapter built
 * that way throws UninitializedPropertyAccessException on its first count or bind; the secondary
 * constructor fills those fields.
 */
class TabsWallpaperRecyclerAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var items: ArrayList<WallpaperRowInfo>
    /**
     * Length in milliseconds of the fade-in that each post row plays when bound.
     */
    private val fadeDuration = 1000
    /**
     * Indexed by ad slot: entry k fills position 9 * (k + 1). A null entry leaves that slot empty.
     */
    private lateinit var nativeAds: ArrayList<MaxNativeAdView?>
    private lateinit var activityContext: Context
    /**
     * Ad slots sit at positions 0, 9, 18 and so on. getItemCount and the post index formula both
     * depend on this value, so changing it changes all three.
     */
    private val adDisplayFrequency = 9
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val adType = 1
    private val postType = 0
    private lateinit var sqliteLikesDb: SqliteLikesDb
    /**
     * The full wallpaper list sent to SingleWallpaperActivity on every tap, kept apart from the
     * paired rows in items.
     */
    private lateinit var data: ArrayList<WallpaperInfo>
    /**
     * Held as a field and overwritten on each tap; within this class only the click handlers use
     * it.
     */
    private lateinit var intent: Intent
    private lateinit var activityClass: Activity

    constructor(
        activityContext: Context,
        data: ArrayList<WallpaperInfo>,
        items: ArrayList<WallpaperRowInfo>,
        nativeAds: ArrayList<MaxNativeAdView?>,
    ) : this() {
        this.data = data
        this.items = items
        this.nativeAds = nativeAds
        this.activityContext = activityContext
        // The context must be an Activity, or this cast throws ClassCastException. The Activity
        // reference is used to override transition animations after starting the detail screen.
        this.activityClass = activityContext as Activity
        // One likes database helper serves every bind and every like tap of this adapter.
        this.sqliteLikesDb = SqliteLikesDb(this.activityContext)
    }

    /**
     * Ad slots get the banner ad container; every other position gets a two-card post row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == adType)
            AdHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.banner_ad_layout, parent, false)
            )
        else {
            // On API 22 and above the round row layout is inflated, below it the rectangle one.
            // Both must supply every view id that PostHolder looks up.
            val postView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.category_items_portrait_round, parent, false)
            } else {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.category_items_portrait_rectangle, parent, false)
            }
            PostHolder(postView)
        }

    // Every adDisplayFrequency-th position (starting at 0) is an ad slot
    override fun getItemViewType(position: Int): Int {
        return if (position % adDisplayFrequency == 0) adType else postType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            adType -> {
                val adHolder = holder as AdHolder
                // A recycled ad holder may still contain an earlier ad view, so it is cleared and
                // hidden before anything else. When ads are switched off it stays that way.
                adHolder.adLayout.removeAllViews()
                adHolder.adLayout.visibility = View.GONE
                if (!AppUtils.isShowAds) return
                // Position 0 is an ad slot but never shows an ad.
                if (position == 0) {
                    adHolder.adLayout.visibility = View.GONE
                } else {
                    // The first ad slot (position 0) stays empty, so ad slots map to nativeAds shifted by one
                    if (position / adDisplayFrequency - 1 >= nativeAds.size) {
                        // With three loaded ads, positions 9, 18 and 27 show them. Position 36
                        // gives index 3, which is out of range, so it lands here and stays hidden.
                        adHolder.adLayout.visibility = View.GONE
                        return
                    }
                    val nativeAd: MaxNativeAdView? = nativeAds[position / adDisplayFrequency - 1]
                    // A null entry leaves the slot hidden, but it still occupies its position in
                    // the list.
                    if (nativeAd != null) {
                        adHolder.adLayout.visibility = View.VISIBLE
                        // Another recycled holder may still hold this ad view from an earlier bind.
                        (nativeAd.parent as? ViewGroup)?.removeView(nativeAd)
                        adHolder.adLayout.addView(nativeAd)
                    }
                }
            }
            else -> {
                // A post at position p reads items[p - p/9 - 1]. For example, p = 1 gives
                // items[0], p = 10 gives items[8], and p = 17 gives items[15]. The mapping relies
                // on getItemCount counting one ad slot for every 8 rows.
                val postHolder: PostHolder = holder as PostHolder
                val view: View = postHolder.itemView
                // The fade runs on every bind, including when a recycled row scrolls back into
                // view.
                setFadeAnimation(view)
                // Skip the ad slots that come before this position
                val wallpaperRowInfo: WallpaperRowInfo =
                    items[position - position / adDisplayFrequency - 1]
                // Both cards are hidden first because the holder may be recycled from a row that
                // had two wallpapers. Each card reappears only if this row has that wallpaper.
                postHolder.cardView1.visibility = View.GONE
                postHolder.cardView2.visibility = View.GONE

                if (wallpaperRowInfo.wallpaper1 != null) {
                    postHolder.cardView1.visibility = View.VISIBLE
                    // The spinner shows until Wallpaper1LoadListener hides it, on success or
                    // failure alike.
                    postHolder.spinner1.visibility = View.VISIBLE

                    // Glide's request timeout is set to 300000 ms, five minutes. centerCrop fills
                    // the card's ImageView with the preview bitmap.
                    Glide.with(activityContext)
                        .setDefaultRequestOptions(RequestOptions().timeout(300000))
                        .asBitmap()
                        .centerCrop()
                        .load(wallpaperRowInfo.wallpaper1?.Preview_Url)
                        .listener(Wallpaper1LoadListener(holder = postHolder)).into(
                            postHolder.wallpaper1
                        )

                    // Setting the listener on each bind replaces the one left from the holder's
                    // previous row, so a tap always uses this row's wallpaperRowInfo.
                    postHolder.wallpaper1.setOnClickListener {
                        intent = Intent(activityContext, SingleWallpaperActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("data", data)
                        intent.putExtra("bundle", bundle)
                        // The bundle carries the whole data list under "data", and "position"
                        // carries this wallpaper's position converted to Int.
                        intent.putExtra("position", wallpaperRowInfo.wallpaper1?.position?.toInt() as Serializable?)
                        activityContext.startActivity(intent)
                        // Only on API level 34 exactly is overrideActivityTransition used. Every
                        // other level takes overridePendingTransition with the same fade
                        // animations.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                            activityClass.overrideActivityTransition(
                                Activity.OVERRIDE_TRANSITION_OPEN,
                                android.R.anim.fade_in, android.R.anim.fade_out
                            );
                        else
                            activityClass.overridePendingTransition(
                                android.R.anim.fade_in, android.R.anim.fade_out
                            );
                    }

                    // Reset before the lookup so a recycled holder does not keep the previous
                    // row's like. Any row the cursor returns for this Id marks the icon liked.
                    postHolder.likeWallpaper1.isSelected = false
                    val res1: Cursor =
                        sqliteLikesDb.ReadSingleData((wallpaperRowInfo.wallpaper1?.Id).toString())
                    while (res1.moveToNext()) {
                        postHolder.likeWallpaper1.isSelected = true
                    }
                    res1.close()

                    // The outcome depends on whether the database holds this Id and whether the
                    // icon is selected. Row present and selected: delete the row and unselect. Row
                    // present and unselected: select and toast "Already Liked". No row and
                    // selected: unselect and toast. No row and unselected: insert the Id, preview
                    // and large URLs with "No", then select.
                    postHolder.likeWallpaper1.setOnClickListener {
                        // The database is queried again on each tap, so the decision uses the
                        // state stored now rather than the one read at bind time.
                        val resB1: Cursor =
                            sqliteLikesDb.ReadSingleData((wallpaperRowInfo.wallpaper1?.Id).toString())
                        if (resB1 != null && resB1.count > 0) {
                            if (postHolder.likeWallpaper1.isSelected) {
                                postHolder.likeWallpaper1.isSelected = false
                                sqliteLikesDb.DeleteData((wallpaperRowInfo.wallpaper1?.Id).toString())
                            } else {
                                postHolder.likeWallpaper1.isSelected = true
                                Toast.makeText(
                                    this@TabsWallpaperRecyclerAdapter.activityContext,
                                    "Already Liked",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else if (postHolder.likeWallpaper1.isSelected) {
                            postHolder.likeWallpaper1.isSelected = false
                            Toast.makeText(
                                this@TabsWallpaperRecyclerAdapter.activityContext,
                                "Already Remove Liked",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            val previewUrl: String? = wallpaperRowInfo.wallpaper1?.Preview_Url
                            val largeUrl: String? = wallpaperRowInfo.wallpaper1?.Large_Url
                            sqliteLikesDb.InsertData(
                                (wallpaperRowInfo.wallpaper1?.Id).toString(),
                                previewUrl, largeUrl, "No"
                            )
                            postHolder.likeWallpaper1.isSelected = true
                        }
                        // The cursor is closed after whichever branch ran.
                        resB1.close()
                    }
                }

                // Same steps as the first card: show the card and spinner, load the preview, then
                // wire the tap and like handlers to wallpaper2's data.
                if (wallpaperRowInfo.wallpaper2 != null) {
                    postHolder.cardView2.visibility = View.VISIBLE
                    postHolder.spinner2.visibility = View.VISIBLE
                    // This request takes the item view's context instead of activityContext. The
                    // URL is read with !! after the null check above.
                    Glide.with(postHolder.itemView.context)
                        .setDefaultRequestOptions(RequestOptions().timeout(300000))
                        .asBitmap()
                        .centerCrop()
                        .load(wallpaperRowInfo.wallpaper2!!.Preview_Url)
                        .listener(Wallpaper2LoadListener(holder = postHolder)).into(
                            (postHolder.wallpaper2)
                        )

                    postHolder.wallpaper2.setOnClickListener {
                        intent = Intent(activityContext, SingleWallpaperActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("data", data)
                        intent.putExtra("bundle", bundle)
                        intent.putExtra(
                            "position",
                            wallpaperRowInfo.wallpaper2?.position?.toInt() as Serializable?
                        )
                        // Starts from the item view's context, while the transition is still
                        // applied through activityClass.
                        postHolder.itemView.context.startActivity(intent)
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                            activityClass.overrideActivityTransition(
                                Activity.OVERRIDE_TRANSITION_OPEN,
                                android.R.anim.fade_in, android.R.anim.fade_out
                            );
                        else
                            activityClass.overridePendingTransition(
                                android.R.anim.fade_in, android.R.anim.fade_out
                            );
                    }
                    // The second card's like state is reset and read the same way as the first.
                    postHolder.likeWallpaper2.isSelected = false
                    val res2: Cursor =
                        sqliteLikesDb.ReadSingleData((wallpaperRowInfo.wallpaper2?.Id).toString())
                    while (res2.moveToNext()) {
                        postHolder.likeWallpaper2.isSelected = true
                    }
                    res2.close()

                    // Same four-way decision as the first card's handler, applied to wallpaper2's
                    // Id and URLs.
                    postHolder.likeWallpaper2.setOnClickListener {
                        val resB2: Cursor =
                            sqliteLikesDb.ReadSingleData((wallpaperRowInfo.wallpaper2?.Id).toString())
                        if (resB2 != null && resB2.count > 0) {
                            if (postHolder.likeWallpaper2.isSelected) {
                                postHolder.likeWallpaper2.isSelected = false
                                sqliteLikesDb.DeleteData((wallpaperRowInfo.wallpaper2?.Id).toString())
                            } else {
                                postHolder.likeWallpaper2.isSelected = true
                                Toast.makeText(
                                    this@TabsWallpaperRecyclerAdapter.activityContext,
                                    "Already Liked",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else if (postHolder.likeWallpaper2.isSelected) {
                            postHolder.likeWallpaper2.isSelected = false
                            Toast.makeText(
                                this@TabsWallpaperRecyclerAdapter.activityContext,
                                "Already Remove Liked",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            val previewUrl: String? = wallpaperRowInfo.wallpaper2?.Preview_Url
                            val largeUrl: String? = wallpaperRowInfo.wallpaper2?.Large_Url
                            sqliteLikesDb.InsertData(
                                wallpaperRowInfo.wallpaper2?.Id,
                                previewUrl, largeUrl, "No"
                            )
                            postHolder.likeWallpaper2.isSelected = true
                        }
                        resB2.close()
                    }
                }

            }
        }
    }

    /**
     * Fades the view from fully transparent to opaque over fadeDuration. Starting a new animation
     * replaces any still running on that view.
     */
    private fun setFadeAnimation(view: View) {
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = fadeDuration.toLong()
        view.startAnimation(alphaAnimation)
    }

    override fun getItemCount(): Int {
        // One ad slot before every 8 rows, whatever number of ads has loaded. With 16 items the
        // count is 18: ad slots at 0 and 9, and posts everywhere else; with no items, just slot 0.
        return items.size + (items.size - 1) / (adDisplayFrequency - 1) + 1
    }

    // Hides the first wallpaper's loading spinner when the image load finishes
    private class Wallpaper1LoadListener(private val holder: PostHolder) : RequestListener<Bitmap> {
        /**
         * Returning false from both callbacks lets Glide go on to set the bitmap or error result
         * into the target as usual. The listener only hides the spinner.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            holder.spinner1.visibility = View.GONE
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            holder.spinner1.visibility = View.GONE
            return false
        }
    }

    // Hides the second wallpaper's loading spinner when the image load finishes
    private class Wallpaper2LoadListener(private val holder: PostHolder) : RequestListener<Bitmap> {
        /**
         * Returning false lets Glide handle the target normally, exactly as Wallpaper1LoadListener
         * does for the first card.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            holder.spinner2.visibility = View.GONE
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            holder.spinner2.visibility = View.GONE
            return false
        }
    }

    /**
     * Holds the FrameLayout into which onBindViewHolder places a native ad view.
     */
    private class AdHolder(view: View) : RecyclerView.ViewHolder(view) {
        var adLayout: FrameLayout = view.findViewById(R.id.ad_layout)
    }

    /**
     * One row with two wallpaper cards, each with an image, a loading spinner and a like icon. The
     * ids come from whichever row layout onCreateViewHolder inflated.
     */
    class PostHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var wallpaper1: ImageView = itemView.findViewById(R.id.wallpaper1)
        var wallpaper2: ImageView = itemView.findViewById(R.id.wallpaper2)
        var spinner1: ProgressBar = itemView.findViewById(R.id.loading_spinner1)
        var spinner2: ProgressBar = itemView.findViewById(R.id.loading_spinner2)
        var wallpaperLayout: LinearLayout = itemView.findViewById(R.id.wallpapers_layout)
        var cardView1: RelativeLayout = itemView.findViewById(R.id.card_view1)
        var cardView2: RelativeLayout = itemView.findViewById(R.id.card_view2)
        /**
         * isSelected on the like icons marks a liked wallpaper, and the like click handlers read
         * it to choose their branch.
         */
        var likeWallpaper1: ImageView = itemView.findViewById(R.id.like_wallpaper1)
        var likeWallpaper2: ImageView = itemView.findViewById(R.id.like_wallpaper2)

    }
}
