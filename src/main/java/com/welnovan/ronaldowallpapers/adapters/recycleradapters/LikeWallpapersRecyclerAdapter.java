/*
 * Binds liked wallpapers to grid cells. Each cell fades in and loads its preview with Glide behind
 * a spinner. A tap opens SingleWallpaperActivity with the whole list and the tapped index, and a
 * heart button adds or removes the wallpaper's row in DBLikes. Like state is read from the
 * database on every bind rather than kept in WallpaperInfo, so rebinding picks up changes made on
 * other screens. The list belongs to the caller, and unliking does not remove an entry from it.
 */
package com.welnovan.ronaldowallpapers.adapters.recycleradapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welnovan.ronaldowallpapers.models.WallpaperInfo;
import com.welnovan.ronaldowallpapers.R;
import com.welnovan.ronaldowallpapers.views.SingleWallpaperActivity;
import com.welnovan.ronaldowallpapers.SqliteDB.DBLikes;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import xyz.hanks.library.bang.SmallBangView;

public class LikeWallpapersRecyclerAdapter extends RecyclerView.Adapter<LikeWallpapersRecyclerAdapter.WallpaperViewHolder>
{
    Activity activity;
    private static final int FADE_DURATION = 1000;
    private ArrayList<WallpaperInfo> data;
    private DBLikes dbLikes;

    public LikeWallpapersRecyclerAdapter(Context context, ArrayList<WallpaperInfo> data)
    {
        this.data = data;
        dbLikes = new DBLikes(context);
        // The context must be an Activity, or the cast throws ClassCastException; it is needed for
        // overridePendingTransition.
        activity = (Activity) context;
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View v;
        // API 22 and above get the round item layout, older versions the rectangle one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.liked_items_round, parent, false);
        }
        else
        {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.liked_items_rectangle, parent, false);
        }
        return new WallpaperViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WallpaperViewHolder holder, final int position)
    {
        // Every bind, including recycled views, replays the 1000 ms fade.
        setFadeAnimation(holder.itemView);
        // Only onResourceReady hides the spinner. Both callbacks return false, so Glide still
        // handles the result as usual.
        holder.spinner.setVisibility(View.VISIBLE);
        holder.spinner.show();

        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .centerCrop()
                .load(data.get(position).getPreview_Url())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                    {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        holder.spinner.setVisibility(View.GONE);
                        holder.spinner.hide();
                        return false;
                    }
                })
                .into(holder.wallpaper);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // position is the value captured when this row was bound.
                Intent intent = new Intent(holder.itemView.getContext(), SingleWallpaperActivity.class);
                // The whole list goes with the index so the viewer can move between wallpapers.
                // SingleWallpaperActivity reads the list as "data" inside the "bundle" extra.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtra("bundle", bundle);
                intent.putExtra("position", position);
                holder.itemView.getContext().startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // Recycled views carry the old row's state, so it is reset here, and any matching row in
        // the database selects it.
        holder.likeWallpaper.setSelected(false);
        Cursor cursor = dbLikes.ReadSingleData(data.get(position).getId());
        while (cursor.moveToNext())
        {
            holder.likeWallpaper.setSelected(true);
        }
        cursor.close();

        holder.likeWallpaper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Queries again at click time because the database may have changed since the
                // bind.
                Cursor cursor1 = dbLikes.ReadSingleData(data.get(position).getId());

                // No row and selected only deselects. No row and unselected inserts. A row and
                // selected deletes. A row and unselected only reselects.
                if (cursor1 == null || cursor1.getCount() <= 0)
                {
                    if (holder.likeWallpaper.isSelected())
                    {
                        holder.likeWallpaper.setSelected(false);
                        Toast.makeText(holder.itemView.getContext(), "Already Remove Liked", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        String previewUrl = data.get(position).getPreview_Url();
                        String largeUrl = data.get(position).getLarge_Url();

                        // Stores the id and both URLs so the liked screen can rebuild the item
                        // without the server.
                        dbLikes.InsertData(data.get(position).getId(), previewUrl, largeUrl, "No");
                        holder.likeWallpaper.setSelected(true);
                        holder.likeWallpaper.likeAnimation();
                    }
                }
                else
                {
                    if (holder.likeWallpaper.isSelected())
                    {
                        holder.likeWallpaper.setSelected(false);
                        // The entry stays in data and on screen until the list is rebuilt.
                        dbLikes.DeleteData(data.get(position).getId());
                    }
                    else
                    {
                        holder.likeWallpaper.setSelected(true);
                        holder.likeWallpaper.likeAnimation();
                        Toast.makeText(holder.itemView.getContext(), "Already Liked", Toast.LENGTH_SHORT).show();
                    }
                }
                cursor1.close();
            }
        });
    }

    private void setFadeAnimation(View view)
    {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    @Override
    public int getItemCount()
    {
        // One cell per wallpaper in the shared list.
        return data.size();
    }

    /**
     * Holds the three views of a cell, looked up once per inflated view.
     */
    public static class WallpaperViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView wallpaper;
        public AVLoadingIndicatorView spinner;
        public SmallBangView likeWallpaper;

        public WallpaperViewHolder(View itemView)
        {
            super(itemView);
            wallpaper = itemView.findViewById(R.id.wallpaper);
            spinner = itemView.findViewById(R.id.loading_spinner);
            likeWallpaper = itemView.findViewById(R.id.like_wallpaper);
        }
    }
}
