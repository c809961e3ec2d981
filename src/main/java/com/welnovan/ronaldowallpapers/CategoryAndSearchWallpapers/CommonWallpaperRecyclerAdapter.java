/*
 * Fills a RecyclerView with rows of up to two wallpapers, with a native ad slot at every ninth
 * position. getItemViewType picks the type from the position, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then either binds an entry of the ad list or turns the
 * position into a row index by subtracting the ad slots before it. Wallpaper cards load previews
 * with Glide, open WallpaperViewer with the full wallpaper list on tap, and read and toggle likes
 * through DBLikes. The ad list is shared with the caller and may be rewritten while binding, and
 * getItemCount must agree with the same slot layout.
 */
package com.welnovan.ronaldowallpapers.CategoryAndSearchWallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welnovan.ronaldowallpapers.models.WallpaperRowInfo;
import com.welnovan.ronaldowallpapers.models.WallpaperInfo;
import com.welnovan.ronaldowallpapers.R;
import com.welnovan.ronaldowallpapers.SingleWallpaperViewer.WallpaperViewer;
import com.welnovan.ronaldowallpapers.SqliteDB.DBLikes;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import xyz.hanks.library.bang.SmallBangView;

/**
 * Serves two view types from one adapter, so creating and binding first branch on the type from
 * getItemViewType, and each holder is cast back from RecyclerView.ViewHolder to match.
 */
public class CommonWallpaperRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Period of the ad slots: positions 0, 9, 18 and so on are ads, with eight row positions
     * between each pair. getItemViewType, the position mapping in onBindViewHolder and
     * getItemCount all rely on this same value.
     */
    private static final int AD_DISPLAY_FREQUENCY = 9;
    // A wallpaper item view type.
    private static final int POST_TYPE = 0;

    // The native ad view type.
    private static final int AD_TYPE = 1;

    /**
     * Length in milliseconds of the fade-in that a wallpaper row plays each time it is bound.
     */
    private static final int FADE_DURATION = 1000;

    private Context context;
    /**
     * Full flat wallpaper list. It is handed whole to WallpaperViewer, and the tapped wallpaper's
     * own position is the start index.
     */
    private ArrayList<WallpaperInfo> data;
    /**
     * Rows shown by the adapter, each with up to two wallpapers; getItemCount is derived from its
     * size alone.
     */
    private ArrayList<WallpaperRowInfo> items;
    /**
     * Non-cancelable loading dialog, built once in the constructor by setProgressDialog.
     */
    private  AlertDialog progress_bar;
    /**
     * Loaded native ads in slot order: entry n feeds the ad slot at position 9 × (n + 1). This is
     * the caller's own list object, and onBindViewHolder may overwrite its entries.
     */
    private ArrayList<NativeAd> mAdItems;
    /**
     * Same object as context, cast once so the screen transition can be set after the viewer is
     * launched.
     */
    Activity activity;
    /**
     * Like store, queried on every bind and on every like tap.
     */
    private DBLikes dbLikes;


    /**
     * The context must be an Activity because it is cast to one here; any other context throws
     * ClassCastException. The dialog and the DBLikes instance are created once per adapter.
     */
    public CommonWallpaperRecyclerAdapter(Context context, ArrayList<WallpaperInfo> data, ArrayList<WallpaperRowInfo> items, ArrayList<NativeAd> fbNativeAds) {
        this.mAdItems = fbNativeAds;
        this.data = data;
        this.items = items;
        this.context = context;
        activity = (Activity) context;
        setProgressDialog();
        dbLikes = new DBLikes(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives 0 % 9 = 0, an ad; position 5 is a row; position 9 is an ad
        // again. Position 0 is typed as an ad even though binding always hides it.
        return (position % AD_DISPLAY_FREQUENCY == 0) ? AD_TYPE : POST_TYPE;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad slots get the native ad layout; every other position gets a row layout.
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit, parent, false);
            return new AdHolder(view);
        }
        // Devices on API 22 (LOLLIPOP_MR1) or newer get the round row layout and older ones the
        // rectangular one. Both layouts must define the view IDs that PostHolder looks up.
        View view = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.category_items_round, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.category_items_rectangle, parent, false);
        return new PostHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own type is used here instead of recomputing it. It matches getItemViewType
        // because RecyclerView only passes holders created for that position's type.
        if (holder.getItemViewType() == AD_TYPE) {
            AdHolder adHolder = (AdHolder) holder;
            // A recycled holder may still hold the AdOptionsView from an earlier bind. A new one
            // is inserted at index 0 below, so clearing first keeps them from piling up.
            adHolder.adChoicesContainer.removeAllViews();
            NativeAd ad;


            // Position 0 is an ad slot by the modulo rule but never shows an ad. It is an empty
            // leading slot that pushes the first row to position 1.
            if (position == 0) {
                adHolder.nativeAdLayout.setVisibility(View.GONE);
            }
            //if condition checks if there is an ad on the given position.
            else {
                adHolder.nativeAdLayout.setVisibility(View.VISIBLE);
                // Slot 9 uses mAdItems[0] and slot 18 uses mAdItems[1].
                int pos = position / AD_DISPLAY_FREQUENCY;

                //Ad is not loaded on given position.
                if (pos - 1 >= mAdItems.size()) {
                    // Reached when fewer ads are loaded than there are slots. With two ads, slot
                    // 27 gives pos 3 and index 2, which is out of range, so the slot is hidden and
                    // binding stops here.
                    adHolder.nativeAdLayout.setVisibility(View.GONE);
                    return;
                }

                // Index pos - 1 is in range here because of the size check above.
                ad = mAdItems.get(pos - 1);
                //if condition checks if the Ad inside mAdItems on given position is invalid.
                if (ad.isAdInvalidated()) {
                    //replacing invalid ad item with another available one.
                    int j = mAdItems.size() - 1;
                    // Set only when the scan below finds a replacement; it stays false when every
                    // ad in the list is invalidated.
                    boolean adIsValidated = false;
                    // Scans from the last ad backwards and takes the first one that is still
                    // valid. Example: with three ads where indexes 0 and 1 are invalid and index 2
                    // is valid, slot 9 ends up showing the ad at index 2.
                    while (j >= 0) {
                        //this condition checks if there are still available ads to replace during each iteration.
                        if (mAdItems.get(j).isAdInvalidated()) {
                            j--;
                            continue;
                        }
                        //this will execute after a valid item ad is found to be replaced.
                        else {
                            ad = mAdItems.get(j);
                            // Writes the replacement into this slot's entry, so later binds of the
                            // slot use it without scanning again. The same NativeAd object then
                            // sits in both entries.
                            mAdItems.set(pos - 1, mAdItems.get(j));
                            adIsValidated = true;
                            break;
                        }
                    }
                    //this executes when valid ad is found.
                    if (adIsValidated == true) {
                        // Fills the holder from the replacement ad, using the same steps as the
                        // valid-ad branch below.
                        adHolder.tvAdTitle.setText(ad.getAdvertiserName());
                        adHolder.tvAdBody.setText(ad.getAdBodyText());
                        adHolder.tvAdSocialContext.setText(ad.getAdSocialContext());
                        adHolder.tvAdSponsoredLabel.setText(ad.getSponsoredTranslation());
                        adHolder.btnAdCallToAction.setText(ad.getAdCallToAction());
                        // INVISIBLE rather than GONE keeps the button's space, so the layout does
                        // not shift between ads with and without a call to action.
                        adHolder.btnAdCallToAction.setVisibility(
                                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        // A fresh AdOptionsView is made for each bind and placed first in the
                        // container cleared above.
                        AdOptionsView adOptionsView = new AdOptionsView(context, ad, adHolder.nativeAdLayout);
                        adHolder.adChoicesContainer.addView(adOptionsView, 0);
                        // Create a list of clickable views
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adHolder.ivAdIcon);
                        clickableViews.add(adHolder.mvAdMedia);
                        clickableViews.add(adHolder.btnAdCallToAction);
                        // Links the ad to these views, so taps on the icon, the media or the
                        // call-to-action button are handled by the ad SDK.
                        ad.registerViewForInteraction(
                                adHolder.nativeAdLayout,
                                adHolder.mvAdMedia,
                                adHolder.ivAdIcon, clickableViews);
                    }
                    //executes if an ad for the given position is not found and remove the ad from layout.
                    else {
                        // Every ad in the list is invalidated, so the slot is hidden.
                        adHolder.nativeAdLayout.setVisibility(View.GONE);
                    }
                }
                //when ad is valid.
                else {
                    // The ad at this slot's own index is still valid, so it is shown directly with
                    // no scan.
                    adHolder.tvAdTitle.setText(ad.getAdvertiserName());
                    adHolder.tvAdBody.setText(ad.getAdBodyText());
                    adHolder.tvAdSocialContext.setText(ad.getAdSocialContext());
                    adHolder.tvAdSponsoredLabel.setText(ad.getSponsoredTranslation());
                    adHolder.btnAdCallToAction.setText(ad.getAdCallToAction());
                    adHolder.btnAdCallToAction.setVisibility(
                            ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    AdOptionsView adOptionsView = new AdOptionsView(context, ad, adHolder.nativeAdLayout);
                    adHolder.adChoicesContainer.addView(adOptionsView, 0);
                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adHolder.ivAdIcon);
                    clickableViews.add(adHolder.mvAdMedia);
                    clickableViews.add(adHolder.btnAdCallToAction);
                    ad.registerViewForInteraction(
                            adHolder.nativeAdLayout,
                            adHolder.mvAdMedia,
                            adHolder.ivAdIcon, clickableViews);
                }
            }
        }
        else {
            final PostHolder postHolder = (PostHolder) holder;
            // Every bind restarts the fade, so rows fade in again each time they scroll into view.
            setFadeAnimation(postHolder.itemView);
            int itemPos;
            // Both branches compute itemPos = position − position / 9 − 1: one is subtracted for
            // the empty slot at 0 and one for each later ad slot at or before this position.
            // Example: position 10 gives 10 / 9 = 1, position becomes 9, and itemPos is 8, the
            // ninth row; position 3 gives itemPos 2.
            if(position / AD_DISPLAY_FREQUENCY > 0){
                int pos = position / AD_DISPLAY_FREQUENCY;
                // Only the local copy of position changes here, and only itemPos is read after
                // this point.
                position = position - pos;
                itemPos = position - 1;
            }
            else{
                itemPos = position - 1;
            }

            // itemPos stays inside items as long as getItemCount matches the slot layout;
            // positions 1 to 8 give rows 0 to 7.
            final WallpaperRowInfo item = items.get(itemPos);

            // Both cards are hidden first because a recycled holder may still show a previous
            // row's cards, and a row can lack either wallpaper.
            postHolder.cardView1.setVisibility(View.GONE);
            postHolder.cardView2.setVisibility(View.GONE);

            if(item.getWallpaper1() != null) {
                postHolder.cardView1.setVisibility(View.VISIBLE);
                // The spinner stays up until the preview is ready. Only onResourceReady hides it,
                // so after a failed load it stays visible.
                postHolder.spinner1.setVisibility(View.VISIBLE);
                postHolder.spinner1.show();
                // Loaded as a Bitmap so that the listener receives one, and center-cropped into
                // the ImageView.
                Glide.with(postHolder.itemView.getContext())
                        .asBitmap()
                        .load(item.getWallpaper1().getPreview_Url())
                        .centerCrop()
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide carry on with its default failure
                                // handling on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                postHolder.spinner1.setVisibility(View.GONE);
                                postHolder.spinner1.hide();
                                // Returning false lets Glide still place the bitmap into
                                // wallpaper1; returning true would leave the ImageView unset.
                                return false;
                            }
                        }).into(postHolder.wallpaper1);

                postHolder.wallpaper1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(postHolder.itemView.getContext(), WallpaperViewer.class);
                        // The whole list is sent, and the wallpaper's stored position, kept as a
                        // String, is parsed into the start index.
                        intent.putExtra("data", data);
                        intent.putExtra("position", Integer.parseInt(item.getWallpaper1().getPosition()));
                        postHolder.itemView.getContext().startActivity(intent);
                        // Swaps the default activity transition for a fade; it is called right
                        // after startActivity.
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });

                // Reset first because a recycled holder may still be selected. The button turns
                // selected if the like store returns any row for this ID.
                postHolder.likeWallpaper1.setSelected(false);
                Cursor cursor = dbLikes.ReadSingleData(item.getWallpaper1().getId());

                while (cursor.moveToNext()){
                    postHolder.likeWallpaper1.setSelected(true);
                }
                cursor.close();
                postHolder.likeWallpaper1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The store is queried again at tap time, and the choice depends on both
                        // the stored row and the button's selected state. Stored and selected
                        // removes the like. Stored but unselected reselects it with a toast. Not
                        // stored but selected clears the selection with a toast. Not stored and
                        // unselected saves the preview and large URLs with the literal "No" and
                        // selects the button.
                        Cursor cursor = dbLikes.ReadSingleData(item.getWallpaper1().getId());
                        if(cursor != null && cursor.getCount() > 0) {
                            if(postHolder.likeWallpaper1.isSelected()) {
                                postHolder.likeWallpaper1.setSelected(false);
                                dbLikes.DeleteData(item.getWallpaper1().getId());
                            }
                            else{
                                postHolder.likeWallpaper1.setSelected(true);
                                postHolder.likeWallpaper1.likeAnimation();
                                Toast.makeText(context, "Already Liked", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            if(postHolder.likeWallpaper1.isSelected()){
                                postHolder.likeWallpaper1.setSelected(false);
                                Toast.makeText(context, "Already Remove Liked", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                String previewUrl = item.getWallpaper1().getPreview_Url();
                                String largeUrl = item.getWallpaper1().getLarge_Url();

                                dbLikes.InsertData(item.getWallpaper1().getId(), previewUrl, largeUrl, "No");
                                postHolder.likeWallpaper1.setSelected(true);
                                postHolder.likeWallpaper1.likeAnimation();
                            }
                        }
                        // Closed once the decision is made, on every path through the branches
                        // above.
                        if (cursor != null) cursor.close();
                    }
                });
            }

            // Same flow as wallpaper1, applied to the second card of the row.
            if(item.getWallpaper2() != null) {
                postHolder.cardView2.setVisibility(View.VISIBLE);
                postHolder.spinner2.setVisibility(View.VISIBLE);
                postHolder.spinner2.show();
                Glide.with(postHolder.itemView.getContext())
                        .asBitmap()
                        .load(item.getWallpaper2().getPreview_Url())
                        .centerCrop()
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                postHolder.spinner2.setVisibility(View.GONE);
                                postHolder.spinner2.hide();
                                return false;
                            }
                        }).into(postHolder.wallpaper2);

                postHolder.wallpaper2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(postHolder.itemView.getContext(), WallpaperViewer.class);
                        intent.putExtra("data", data);
                        intent.putExtra("position", Integer.parseInt(item.getWallpaper2().getPosition()));
                        postHolder.itemView.getContext().startActivity(intent);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });

                // Like state for the second wallpaper is reset and read the same way as for the
                // first.
                postHolder.likeWallpaper2.setSelected(false);

                Cursor cursor = dbLikes.ReadSingleData(item.getWallpaper2().getId());
                while (cursor.moveToNext()){
                    postHolder.likeWallpaper2.setSelected(true);
                }
                cursor.close();
                postHolder.likeWallpaper2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same four cases as the first wallpaper's like tap, keyed on the second
                        // wallpaper's ID.
                        Cursor cursor = dbLikes.ReadSingleData(item.getWallpaper2().getId());
                        if(cursor != null && cursor.getCount() > 0) {
                            if(postHolder.likeWallpaper2.isSelected()) {
                                postHolder.likeWallpaper2.setSelected(false);
                                dbLikes.DeleteData(item.getWallpaper2().getId());
                            }
                            else{
                                postHolder.likeWallpaper2.setSelected(true);
                                postHolder.likeWallpaper2.likeAnimation();
                                Toast.makeText(context, "Already Liked", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            if(postHolder.likeWallpaper2.isSelected()){
                                postHolder.likeWallpaper2.setSelected(false);
                                Toast.makeText(context, "Already Remove Liked", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                String previewUrl = item.getWallpaper2().getPreview_Url();
                                String largeUrl = item.getWallpaper2().getLarge_Url();

                                dbLikes.InsertData(item.getWallpaper2().getId(), previewUrl, largeUrl, "No");
                                postHolder.likeWallpaper2.setSelected(true);
                                postHolder.likeWallpaper2.likeAnimation();
                            }
                        }
                        if (cursor != null) cursor.close();
                    }
                });
            }
        }
    }

    /**
     * Raises opacity from 0 to 1 over FADE_DURATION on the given view; starting a new animation
     * replaces any one still running on that view.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


    @Override
    public int getItemCount() {
        // The count follows the rows alone: every ninth position is an ad slot whatever the number
        // of ads, and a slot with no ad behind it is hidden. The extra 1 counts the hidden slot at
        // position 0, and each further run of 8 rows adds one slot. For example, 16 rows give 18
        // positions: ad slots at 0 and 9, and rows at 1-8 and 10-17. No rows give the one slot at
        // 0, since (0 - 1) / 8 is 0 in integer division.
        return items.size() + (items.size() - 1) / (AD_DISPLAY_FREQUENCY - 1) + 1;
    }

    /**
     * Builds a non-cancelable dialog from progress_bar_layout and keeps it in progress_bar; it is
     * built here but not shown.
     */
    private void setProgressDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.progress_bar_layout);
        builder.setCancelable(false);

        progress_bar = builder.create();
        // The window is reached through the dialog that create() returned. A transparent
        // background leaves only the layout's own drawing visible, with no dialog frame behind it.
        progress_bar.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    //This is a post holder to display the wallpapers.
    private static class PostHolder extends RecyclerView.ViewHolder {

        public ImageView wallpaper1;
        public ImageView wallpaper2;
        public AVLoadingIndicatorView spinner1;
        public AVLoadingIndicatorView spinner2;
        public LinearLayout wallpaper_layout;
        public RelativeLayout cardView1, cardView2;
        /**
         * Like buttons for the two halves of a row; their selected state mirrors the like store.
         */
        public SmallBangView likeWallpaper1, likeWallpaper2;
        /**
         * Looks up both halves of a row. These IDs must exist in both the round and the
         * rectangular row layouts.
         */
        PostHolder(@NonNull View itemView) {
            super(itemView);
            wallpaper1 = itemView.findViewById(R.id.wallpaper1);
            wallpaper2 = itemView.findViewById(R.id.wallpaper2);
            spinner1 = itemView.findViewById(R.id.loading_spinner1);
            spinner2 = itemView.findViewById(R.id.loading_spinner2);
            wallpaper_layout = itemView.findViewById(R.id.wallpapers_layout);
            cardView1 = itemView.findViewById(R.id.card_view1);
            cardView2 = itemView.findViewById(R.id.card_view2);

            likeWallpaper1 = itemView.findViewById(R.id.like_wallpaper1);
            likeWallpaper2 = itemView.findViewById(R.id.like_wallpaper2);
        }
    }

    //This is the facebook ad holder.
    private static class AdHolder extends RecyclerView.ViewHolder {


        /**
         * Root of the ad unit. It is hidden for the empty slot and for unfilled slots, and it is
         * passed to the SDK on registration.
         */
        NativeAdLayout nativeAdLayout;
        com.facebook.ads.MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        LinearLayout adChoicesContainer;
        /**
         * The icon is a MediaView rather than an ImageView, and it is passed as the icon view when
         * the ad is registered.
         */
        private MediaView ivAdIcon;

        /**
         * Looks up the ad views once; onBindViewHolder fills them on every bind.
         */
        public AdHolder(View itemView){
            super(itemView);

            nativeAdLayout = itemView.findViewById(R.id.native_ad_container);
            mvAdMedia = itemView.findViewById(R.id.native_ad_media);
            tvAdTitle = itemView.findViewById(R.id.native_ad_title);
            tvAdBody = itemView.findViewById(R.id.native_ad_body);
            tvAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = itemView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);


        }
    }
}
