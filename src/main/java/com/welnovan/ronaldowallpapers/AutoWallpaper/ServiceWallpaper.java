package com.welnovan.ronaldowallpapers.AutoWallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This service class is used to live set
 * images.
 */

public class ServiceWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // return the AutoWallpaperEngine
        // for live wallpaper
        return new AutoWallpaperEngine();
    }

    /**
     * Draws once when the engine first becomes visible. In rotation mode it then reschedules
     * itself every interval.
     */
    private class AutoWallpaperEngine extends Engine {

        private SurfaceHolder holder;
        private Runnable drawWallpaper;
        private Handler handler;
        private int time_interval, position;
        /**
         * Guards against starting a second draw chain when visibility toggles again.
         */
        private boolean isFirstTime = true;
        private String fileName = "";
        private Bitmap wallpaper;

        public AutoWallpaperEngine() {
            // runnable interface
            // draw runnable method to draw wallpaper permanantly
            // after specific interval
            drawWallpaper = new Runnable() {
                @Override
                public void run() {
                    draw();
                }
            };

            // The handler uses the looper of the thread that creates the engine, and draw runs on
            // that thread.
            handler = new Handler();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // when the service engine is displayed
            if (visible && isFirstTime) {
                isFirstTime = false;
                // start the handler and runnable thread
                handler.post(drawWallpaper);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // initialized the holder which is to display images in live wallpapers
            this.holder = surfaceHolder;
        }

        @Override
        public void onDestroy() {
            // Removing the pending runnable stops the delayed rotation once the engine is gone.
            super.onDestroy();
            // when service is destroyed we remove callbacks completly
            handler.removeCallbacks(drawWallpaper);
        }

        /**
         * The preferences are re-read on every call, so the interval and position set by the
         * activity apply from the next draw.
         */
        private void draw() {
            // check the wether preference have value for solid wallpaper or not
            // yes if set for solid
            // no if for rotate/random images for live wallpaper
            SharedPreferences preferences1 = getSharedPreferences("Set Wallpaper", Context.MODE_PRIVATE);
            // The defaults match what AutoWallpaper writes: "Yes", an interval of 1 minute and
            // position 0.
            String preview = preferences1.getString("Is Preview", "Yes");

            // preference for storing interval for auto wallpaper
            SharedPreferences preferences2 = getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE);
            time_interval = preferences2.getInt("interval", 1);
            position = preferences2.getInt("position", 0);

            // checking the condition for set wallpaper solid
            // if we want to set wallpaper then file is set to current position
            if (!preview.equals("Yes")) {
                // get path of local storage
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "Ronaldo Wallpapers").toString();

                File folder = new File(path);
                if (folder.exists()) {
                    File[] files = folder.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String s) {
                            // checking for these extension in folder file
                            return s.endsWith(".jpg") || s.endsWith(".jpeg") || s.endsWith(".png");
                        }
                    });

                    // With no image (or a listing that failed) the method returns before
                    // drawing. With one image it draws that image and posts nothing further.
                    if (files == null || files.length == 0) {
                        // folder have no images
                        handler.removeCallbacks(drawWallpaper);
                        return;
                    } else if (files.length == 1) {
                        // no need to call drawWallpaper again since there is only 1 file
                        handler.removeCallbacks(drawWallpaper);
                        fileName = files[0].getName();
                    } else {
                        // files length is greater than 1
                        /*
                            We maintain a position counter to make sure we not miss
                            any images from the list.
                            we also check if we have reached max position in the list
                            then we set it to 0.
                            else we increment it by 1.
                         */

                        for (int i = 0; i < files.length; i++) {

                            // condition is of position in for loop change
                            // we set the file name so we can set the images as wallpaper
                            if (i == position) {
                                fileName = files[i].getName();
                                // Advance with wrap-around. With 3 files and a stored position of
                                // 2, files[2] is drawn and 0 is stored.
                                if ((position + 1) == files.length) {
                                    position = 0;
                                } else {
                                    position += 1;
                                }
                                break;
                            }
                        }

                        // A stored position past the last file (images were deleted) matched no
                        // index, so the rotation wraps to the first file, with next position 1.
                        if (position >= files.length) {
                            fileName = files[0].getName();
                            position = 1;
                        }
                        // save/update new position
                        SharedPreferences preferences = getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("position", position);
                        editor.apply();

                        // remove the callbacks
                        handler.removeCallbacks(drawWallpaper);
                        // start a delay for specific interval
                        handler.postDelayed(drawWallpaper, time_interval * 60000);
                    }
                } else {
                    // folder is missing, nothing to draw
                    handler.removeCallbacks(drawWallpaper);
                    return;
                }
            } else {
                // user wants to set current wallpaper only

                // get path of local storage
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "Ronaldo Wallpapers").toString();

                File folder = new File(path);
                if (folder.exists()) {
                    File[] files = folder.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String s) {
                            // checking for these extension in folder file
                            return s.endsWith(".jpg") || s.endsWith(".jpeg") || s.endsWith(".png");
                        }
                    });

                    // setting the files.get(position); a failed listing leaves nothing to draw
                    if (files != null) {
                        fileName = files[position].getName();
                    }


                    // set the preference to no
                    // no means the selected wallpaper has been shown
                    // so when draw is called again the service
                    // rotates through the files of the folder.
                    SharedPreferences preferences = getSharedPreferences("Set Wallpaper", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // From here on, draws take the rotation branch and use the position stored by
                    // the activity as their start.
                    editor.putString("Is Preview", "No");
                    editor.apply();
                }
            }

            // setting up the bitmap for used for set wallpaper
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "Ronaldo Wallpapers").toString();
            // If the file is missing, the wallpaper field keeps its previous bitmap, which is
            // drawn again.
            File file = new File(path + "/" + fileName);
            if (file.exists()) {
                wallpaper = BitmapFactory.decodeFile(file.getPath());
            }

            // The bitmap is drawn at its own pixel size from the top-left corner; scale(1, 1)
            // leaves its size unchanged.
            Canvas canvas = holder.lockCanvas();
            // saving current state
            canvas.save();
            canvas.scale(1.0f, 1.0f);
            // drawing bitmap, once one has been decoded
            if (wallpaper != null) {
                canvas.drawBitmap(wallpaper, 0, 0, new Paint());
            }

            canvas.restore();

            // unlocking canvas
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
