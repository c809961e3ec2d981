/*
 * Shows a swipeable pager over a list of strings passed in the launching intent, opened at a
 * chosen page. onCreate reads the list and start index from the extras, gives the list to the
 * pager adapter and jumps to that index. finish adds a fade transition when the screen closes.
 */
package com.welnovan.ronaldowallpapers.views

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welnovan.ronaldowallpapers.adapters.viewpageradapters.DownloadWallpaperViewPagerAdapter
import com.welnovan.ronaldowallpapers.databinding.ActivityViewDownloadWallpaperBinding

class SingleDownloadWallpaperActivity : AppCompatActivity() {

    private lateinit var binding: ActivityViewDownloadWallpaperBinding
    private var data:ArrayList<String>? = null
    private var index: Int = 0
    private lateinit var downloadWallpaperViewPagerAdapter: DownloadWallpaperViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewDownloadWallpaperBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Get data and index from intent directly
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the typed overload is used, but the cast to ArrayList<String> is
            // unchecked, so the elements are not verified to be strings here.
            data = intent.getSerializableExtra("data", ArrayList::class.java) as ArrayList<String>?
        } else {
            // Older releases use the untyped call, and this non-null cast throws if the "data"
            // extra is absent.
            data = intent.getSerializableExtra("data") as ArrayList<String>
        }
        // Falls back to 0, the first page, when "position" is missing.
        index = intent.getIntExtra("position", 0)

        // The non-null assertion throws if the API 33 branch left data null.
        downloadWallpaperViewPagerAdapter = DownloadWallpaperViewPagerAdapter(this, this, data!!)
        binding.viewPager.apply {
            adapter = downloadWallpaperViewPagerAdapter
            setCurrentItem(index)
        }
    }

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        // Only API 34 itself takes the newer call; every other level uses the deprecated one,
        // which is why the warning is suppressed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
