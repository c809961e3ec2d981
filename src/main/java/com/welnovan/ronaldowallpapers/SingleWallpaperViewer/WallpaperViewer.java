/*
 * Shows a swipeable full-screen pager of the wallpapers passed in the launching intent, starting
 * at the chosen position, and shows an interstitial ad after every ten newly reached pages. A
 * one-time animated swipe hint plays until it has moved left three times. A stored preference then
 * keeps it hidden on later launches. The single interstitial is held in a field and also as the
 * only element of the list shared with the pager adapter. Each reload, after a dismissal or an
 * error, destroys the old ad and swaps the new one into that list.
 */
package com.welnovan.ronaldowallpapers.SingleWallpaperViewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.welnovan.ronaldowallpapers.models.WallpaperInfo;
import com.welnovan.ronaldowallpapers.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class WallpaperViewer extends AppCompatActivity {
    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    private ArrayList<WallpaperInfo> data;
    private int index;

    private RelativeLayout swipeLayout;
    private ImageView swipeBtn, settings;

    /**
     * Current interstitial; it is replaced on each reload and destroyed in onDestroy.
     */
    private InterstitialAd interstitialAd;

    private AlertDialog progress_bar;

    //Interstitial ad items passed to the adapter
    private ArrayList<InterstitialAd> mAdItems = new ArrayList<>();

    /**
     * Pages counted since adOffset; it starts at 1, so the opening page already counts as seen.
     */
    private int adCount = 1;

    //page position from which pages are counted towards the next ad
    private int adOffset = 0;

    /**
     * Number of left-motion animations the swipe hint has finished so far.
     */
    private int swipeCount = 0;


    //Is Ad Loaded
    private boolean isLoadedAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_viewer);

        //Load interstitial ad
        loadInterstitialAd();

        //set ad loading progress bar
        setProgressDialog();

        SharedPreferences sp = getSharedPreferences("Simple Wallpaper", Context.MODE_PRIVATE);
        // "New", which is also the default when nothing is stored, shows the hint; it is rewritten
        // to "Old" once the hint completes.
        String swipe = sp.getString("Swipe Animation", "New");
        // The extra must be an ArrayList of WallpaperInfo. The position defaults to the first page.
        data = (ArrayList<WallpaperInfo>) getIntent().getSerializableExtra("data");
        index = getIntent().getIntExtra("position", 0);


        swipeLayout = findViewById(R.id.swipe_layout);
        swipeBtn = findViewById(R.id.swipe_button);

        if (swipe.equals("New")) {
            swipeLayout.setVisibility(View.VISIBLE);
            final Animation swipeMotionLeft = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.move_to_left);
            final Animation swipeMotionRight = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.move_to_right);
            swipeBtn.startAnimation(swipeMotionLeft);


            // The two listeners chain the motions into a loop of left, right, left, right, left,
            // and the hint hides after the third left motion ends.
            swipeMotionLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    swipeCount++;
                    // Saving "Old" only here means that leaving before the hint finishes keeps
                    // "New", so the hint plays again on the next launch.
                    if (swipeCount == 3) {
                        swipeLayout.setVisibility(View.GONE);

                        SharedPreferences.Editor editor = getSharedPreferences("Simple Wallpaper",
                                MODE_PRIVATE).edit();
                        editor.putString("Swipe Animation", "Old");
                        editor.apply();
                    } else {
                        swipeBtn.startAnimation(swipeMotionRight);

                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            swipeMotionRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    swipeBtn.startAnimation(swipeMotionLeft);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
        viewPager = findViewById(R.id.view_pager);
        // The adapter gets the same mAdItems list that loadInterstitialAd edits, so ad swaps reach
        // it without building a new adapter.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), data, mAdItems);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(index);
        // Counting starts from the opening page, so ads depend on the distance swiped from it, not
        // on absolute positions.
        adOffset = index;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Only a page past the furthest one counted raises adCount, so swiping back adds
                // nothing. Example from index 0: pages 1 to 9 raise adCount to 10, the ad shows,
                // adOffset becomes 10 and adCount 0. Page 10 then sets adCount to 1, and page 19
                // reaches the next ad.
                if (i + 1 > adCount + adOffset) {
                    adCount++;

                    if (adCount == 10) {
                        adOffset = adOffset + adCount;
                        adCount = 0;

                        // The ad is shown only when it is loaded and not invalidated; otherwise
                        // this threshold passes without an ad and counting still restarts.
                        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                            try {
                                interstitialAd.show();

                            } catch (Exception ex) {
                                Log.e("Ad Error", ex.getMessage());
                            }
                        }// Check if ad exists
                    }


                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    //load Interstitial ad
    private void loadInterstitialAd() {

        // The ad being replaced is released first, so it no longer holds this activity.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.main_interstitial_ad));
        // Replacing index 0 keeps the list at one element. On the first call, made from onCreate,
        // the list is empty and the adapter has not been created yet, so the ad is only added.
        if (mAdItems.size() > 0) {
            mAdItems.remove(0);
            mAdItems.add(interstitialAd);
            viewPagerAdapter.notifyDataSetChanged();
        } else
            mAdItems.add(interstitialAd);

        final InterstitialAd finalInterstitialAd = interstitialAd;
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading after a dismissal prepares a fresh ad for the next ten-page threshold.
                loadInterstitialAd();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Each failed load immediately starts another load with a new ad object.
                loadInterstitialAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        InterstitialAd.InterstitialLoadAdConfigBuilder loadAdConfigBuilder = finalInterstitialAd
                .buildLoadAdConfig()
                .withAdListener(interstitialAdListener);

        finalInterstitialAd.loadAd(loadAdConfigBuilder.build());

    }


    /**
     * Builds a non-cancelable dialog from the ad-loading layout and keeps it in progress_bar.
     */
    private void setProgressDialog() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WallpaperViewer.this);
        alertDialogBuilder.setView(R.layout.ad_loading_bar);
        alertDialogBuilder.setCancelable(false);

        progress_bar = alertDialogBuilder.create();
        // The transparent window background lets only the layout's own content appear over the
        // pager.
        progress_bar.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onDestroy() {
        // Releases the current ad; earlier ones were already destroyed on each reload.
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade replaces the default exit transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
