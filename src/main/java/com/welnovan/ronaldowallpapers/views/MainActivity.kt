/*
 * Builds the main screen: a ViewPager2 filled by MainTabsViewPagerAdapter, a TabLayout labelled
 * from tabTitles by position, and a toolbar menu that either jumps back to the first page or opens
 * another activity. onCreate sets the toolbar as the action bar, so the menu inflated later
 * appears in it. When ads are on, onCreate also starts loading the main interstitial.
 */
package com.welnovan.ronaldowallpapers.views

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.adapters.viewpageradapters.MainTabsViewPagerAdapter
import com.welnovan.ronaldowallpapers.services.MainActivityInterstitialAd
import com.welnovan.ronaldowallpapers.utils.AppUtils

/**
 * The launcher: the five main tabs under a toolbar whose menu opens favourites, downloads and
 * auto wallpaper.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Indexed by page position, so the adapter must not report more than these five pages, or the
     * mediator's lambda throws.
     */
    private val tabTitles = intArrayOf(R.string.category, R.string.recent, R.string.popular, R.string.random, R.string.live)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.main_app_bar))

        val viewPager = findViewById<ViewPager2>(R.id.main_tabs_view_pager)
        viewPager.adapter = MainTabsViewPagerAdapter(this, this)
        // attach() must come after the adapter is set; the mediator then makes one tab per adapter
        // item and keeps the selected tab and the page in step.
        TabLayoutMediator(findViewById<TabLayout>(R.id.main_tabs), viewPager) { tab, position ->
            tab.setText(tabTitles[position])
        }.attach()

        // The tabs and the viewer show this interstitial once it is ready; nothing else loads it.
        if (AppUtils.isShowAds) MainActivityInterstitialAd.getInstance(this).loadInterstitialAd()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_drawer, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Position 0 is the Category page, the first entry in tabTitles.
            R.id.Home -> findViewById<ViewPager2>(R.id.main_tabs_view_pager).currentItem = 0
            R.id.Liked -> startActivity(Intent(this, LikeActivity::class.java))
            R.id.Downloads -> startActivity(Intent(this, DownloadActivity::class.java))
            R.id.auto_wallpaper -> startActivity(Intent(this, AutoWallpaperActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        // Only the handled ids reach this line; returning true stops any further handling of the
        // click.
        return true
    }
}
