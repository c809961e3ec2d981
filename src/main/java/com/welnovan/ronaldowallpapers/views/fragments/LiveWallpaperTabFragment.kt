/*
 * Loads a list of live wallpapers through a view model and shows them as pages in a ViewPager2,
 * with a bouncing hint that teaches the swipe gesture. In onCreateView the fragment restores the
 * list and page position from its saved bundle, builds the service, repository and view model, and
 * starts a fetch. When a list arrives, setAdapter shows the hint if the "Swipe Animation"
 * preference is still "New", binds the pager and reopens the saved page. A page callback keeps
 * index current so saveState can store it. The isFetched flag is shared by both observers and
 * decides whether an error is shown and whether a new request is made.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.adapters.viewpageradapters.LiveWallpaperViewPagerAdapter
import com.welnovan.ronaldowallpapers.api.WallpaperRetrofitService
import com.welnovan.ronaldowallpapers.databinding.FragmentLiveWallpaperTabBinding
import com.welnovan.ronaldowallpapers.models.LiveWallpaperInfo
import com.welnovan.ronaldowallpapers.repository.WallpaperRepository
import com.welnovan.ronaldowallpapers.services.VideoCacheManager
import com.welnovan.ronaldowallpapers.viewmodels.WallpaperViewModel
import com.welnovan.ronaldowallpapers.viewmodels.WallpaperViewModelFactory

class LiveWallpaperTabFragment() : Fragment(){

    private lateinit var binding: FragmentLiveWallpaperTabBinding
    private var activityContext: Context? = null
    /**
     * Starts empty and is replaced as a whole, either by the restored list or by each delivered
     * list; setAdapter needs it to be non-null.
     */
    private var data: ArrayList<LiveWallpaperInfo>? = ArrayList()
    private var liveWallpaperPagerAdapter: LiveWallpaperViewPagerAdapter? = null
    /**
     * The pager page last selected. It is restored from the bundle and applied when the adapter is
     * set.
     */
    private var index = 0
    /**
     * Counts onResume calls, only so the first resume can be told apart from later ones.
     */
    private var counter = 0
    /**
     * Counts finished down-bounces of the hint; the hint stops when this reaches 3.
     */
    private var swipeCount = 0
    private var isFetched = false
    /**
     * Holds the nested bundle between reading it from savedInstanceState and using it in
     * onCreateView, which then clears it.
     */
    private var savedState: Bundle? = null
    private lateinit var viewModel: WallpaperViewModel
    private var retrofitService: WallpaperRetrofitService? = null
    private var videoCacheManager: VideoCacheManager? = null

    /**
     * The system recreates fragments through the no-argument constructor, so this Context can be
     * missing; onCreateView then falls back to requireContext.
     */
    constructor(activityContext: Context): this(){
        this.activityContext = activityContext
    }

    /**
     * The keys written here must match the ones read back in onCreateView.
     */
    private fun saveState(): Bundle {
        return Bundle().apply {
            putSerializable("live_wallpapers_list", data)
            putInt("position", index)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A bundle that onCreateView has not used yet is saved as it is, so the default empty list
        // does not overwrite it.
        outState.putBundle("live_wallpapers", savedState ?: saveState())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentLiveWallpaperTabBinding.inflate(inflater, container, false)
        if(activityContext == null){
            activityContext = requireContext()
        }


        // A pending bundle takes priority over the one passed in.
        if (savedInstanceState != null && savedState == null) {
            savedState = savedInstanceState.getBundle("live_wallpapers")
        }

        // API 33 and newer use the typed getSerializable; older versions use the deprecated
        // untyped form.
        savedState?.let { state ->
            data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                state.getSerializable("live_wallpapers_list", ArrayList::class.java) as ArrayList<LiveWallpaperInfo>?
            } else {
                @Suppress("DEPRECATION")
                state.getSerializable("live_wallpapers_list") as ArrayList<LiveWallpaperInfo>
            }
            index = state.getInt("position", 0)
        }

        // Cleared so a later view rebuilt for this same fragment does not apply stale state; after
        // this point saveState takes a fresh snapshot.
        savedState = null
        // This is a shared instance, which onDestroy releases with removeInstance.
        videoCacheManager = VideoCacheManager.getInstance(activityContext!!)
        retrofitService = WallpaperRetrofitService.getInstance(activityContext!!)
        val repository = WallpaperRepository(retrofitService!!)
        val viewModelFactory = WallpaperViewModelFactory(repository)
        // The view model is scoped to the fragment rather than the view, so it and its LiveData
        // outlive view recreation.
        viewModel = ViewModelProvider(this, viewModelFactory)[WallpaperViewModel::class.java]

        // The observer is bound to the view lifecycle. LiveData sends the latest value again to a
        // new observer, so a rebuilt view gets the list and calls setAdapter without a new
        // request.
        viewModel.liveWallpapersData.observe(viewLifecycleOwner) { wallpapers ->
            // A new list, as the delivered one may be the one data already holds.
            data = ArrayList()
            binding.progressBarLayout.visibility = View.GONE
            isFetched = true
            if (wallpapers != null) {
                data = wallpapers as ArrayList<LiveWallpaperInfo>
                binding.failedToLoad.visibility = View.GONE
                setAdapter()
            }else{
                // A null delivery counts as not fetched, so a later error can still show its
                // message and toast.
                isFetched = false
                binding.apply {
                    progressBarLayout.visibility = View.GONE
                    failedToLoad.visibility = View.VISIBLE
                }
            }
        }

        // Errors are ignored once a list has arrived, so a late failure does not hide pages that
        // are already shown.
        viewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            if(!isFetched) {
                isFetched = false
                binding.apply {
                    progressBarLayout.visibility = View.GONE
                    failedToLoad.visibility = View.VISIBLE
                }
                Toast.makeText(activityContext!!, "Check your internet connection.", Toast.LENGTH_SHORT).show()
            }
        }

        // isFetched lives on the fragment, so a view rebuilt within the same fragment instance
        // makes no new request and relies on the LiveData value being delivered again.
        if(!isFetched) {
            viewModel.getLiveWallpapers()
        }

        // Retrying swaps the failure layout for the progress layout; the result comes back through
        // the same two observers.
        binding.reloadBtn.setOnClickListener {
            binding.failedToLoad.visibility = GONE
            binding.progressBarLayout.visibility = VISIBLE
            viewModel.getLiveWallpapers()
        }


        return binding.root
    }

    /**
     * Cancels pending downloads and clears the shared cache manager, so the next getInstance call
     * builds a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoCacheManager?.let {
            it.cancelAllDownloads()
            it.cleanup()
            VideoCacheManager.removeInstance()
        }
    }

    override fun onResume() {
        super.onResume()
        counter++
        // The first resume is covered by setAdapter; later ones restart the swipe hint
        if(counter != 1){
            // The hint is restarted only while it is still visible. The preference is read again
            // because the hint may have been marked "Old" in the meantime.
            if (binding.swipeLayout.visibility == VISIBLE){
                val showSwipeHint = activityContext!!.getSharedPreferences("Live Wallpaper", Activity.MODE_PRIVATE)
                    .getString("Swipe Animation", "New") == "New"
                if (showSwipeHint) {
                    binding.swipeLayout.visibility = VISIBLE
                    val animationDown = AnimationUtils.loadAnimation(activityContext, R.anim.move_to_down)
                    val animationUp = AnimationUtils.loadAnimation(activityContext, R.anim.move_to_up)

                    binding.swipeButton.startAnimation(animationDown)
                    animationDown.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationRepeat(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {
                            swipeCount++
                            // After three bounces hide the hint and don't show it again
                            if (swipeCount == 3) {
                                binding.swipeLayout.visibility = GONE
                                val editor = activityContext!!.getSharedPreferences("Live Wallpaper", Activity.MODE_PRIVATE).edit()
                                editor.putString("Swipe Animation", "Old")
                                editor.apply()
                            } else {
                                binding.swipeButton.startAnimation(animationUp)
                            }
                        }
                    })
                    animationUp.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationRepeat(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {
                            binding.swipeButton.startAnimation(animationDown)
                        }
                    })
                } else {
                    binding.swipeLayout.visibility = GONE
                }
            }
        }
    }

    /**
     * The hint animations form a loop: when the down animation ends, up starts, and when up ends,
     * down starts again. The third finished down animation hides the hint and sets the preference
     * to "Old".
     */
    private fun setAdapter(){
        val showSwipeHint = activityContext!!.getSharedPreferences("Live Wallpaper", Activity.MODE_PRIVATE)
            .getString("Swipe Animation", "New") == "New"
        if (showSwipeHint) {
            binding.swipeLayout.visibility = VISIBLE
            val animationDown = AnimationUtils.loadAnimation(activityContext, R.anim.move_to_down)
            val animationUp = AnimationUtils.loadAnimation(activityContext, R.anim.move_to_up)

            binding.swipeButton.startAnimation(animationDown)
            animationDown.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    swipeCount++
                    // After three bounces hide the hint and don't show it again
                    if (swipeCount == 3) {
                        binding.swipeLayout.visibility = GONE
                        val editor = activityContext!!.getSharedPreferences("Live Wallpaper", Activity.MODE_PRIVATE).edit()
                        editor.putString("Swipe Animation", "Old")
                        editor.apply()
                    } else {
                        binding.swipeButton.startAnimation(animationUp)
                    }
                }
            })
            animationUp.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    binding.swipeButton.startAnimation(animationDown)
                }
            })
        }
        // Page fragments use childFragmentManager and the view lifecycle, so their lifetime
        // follows this fragment's view.
        liveWallpaperPagerAdapter = LiveWallpaperViewPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, activityContext!!, data!!)
        binding.viewPager.adapter = liveWallpaperPagerAdapter
        // Reopens the restored page; for example, an index of 4 saved before rotation shows the
        // fifth wallpaper again.
        binding.viewPager.currentItem = index

        // Keeps index in step with the user's swipes, so saveState stores the current page.
        binding.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                index = binding.viewPager.currentItem
            }
        })
    }


}
