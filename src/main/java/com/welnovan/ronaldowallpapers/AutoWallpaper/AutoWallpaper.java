package com.welnovan.ronaldowallpapers.AutoWallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welnovan.ronaldowallpapers.R;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This class handles current wallpaper preview images.
 * It works by live wallpaper service.
 */

public class AutoWallpaper extends AppCompatActivity {

    private ImageView backpress, settings, swipeBtn;
    private TextView nextBtn, noItemFound;
    private RelativeLayout swipeLayout;
    private ViewPager viewPager;
    /**
     * Set only when the folder holds at least one matching image; the done button checks it before
     * starting the live wallpaper.
     */
    private boolean folderExists = false;
    /**
     * interval_time is in minutes. current_position is the pager index, and it is stored as
     * "position" for the service.
     */
    private int interval_time = 5, current_position = 0;
    private ArrayList<String> data;
    /**
     * The service lists the same folder with the same extension filter and indexes it by the
     * stored position, so both filters must stay identical.
     */
    private File[] files;
    /**
     * Counts finished left moves of the swipe hint; the hint is hidden after the third.
     */
    private int swipeCount = 0;

    // view pager for the activity -> for slider images
    private AutoWallpaperViewPager autoWallpaperViewPager;

    // constant for storage permission
    private static final int STORAGE_PERMISSION_CODE = 100;

    /**
     * Views must be looked up before get_permissions, since fetchData can run straight away and
     * uses viewPager, noItemFound and swipeLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_auto_wallpaper);

        // init views from layout
        backpress = findViewById(R.id.back_btn);
        settings = findViewById(R.id.setting_btn);
        nextBtn = findViewById(R.id.done_btn);
        noItemFound = findViewById(R.id.no_item_found);
        viewPager = findViewById(R.id.view_pager);
        swipeLayout = findViewById(R.id.swipe_layout);
        swipeBtn = findViewById(R.id.swipe_button);

        // array list init
        data = new ArrayList<>();

        // get permissions for storage
        get_permissions();

        // set click listeners for setting the wallpaper
        set_wallpaper();

        // on click listener to close activity
        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // current_position stays 0 until a page is selected, so an untouched pager applies the
        // first image.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // get the current position of view pager
                current_position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Wires the done button, which applies the wallpaper, and the settings button, which opens the
     * interval dialog.
     */
    private void set_wallpaper() {
        // make click listener on next btn for set wallpaper
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check wether folder exist if it exist the perform click listener,
                // else prompt user Toast that no wallpapers were found.
                if (folderExists) {
                    // call to set wallpaper
                    doServiceTask();
                } else {
                    Toast.makeText(AutoWallpaper.this, "No Wallpapers found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // make click listener for settings btn
        // to show auto wallpaper interval time.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // open the alert box
                // for auto wallpaper
                // AlertBox
                AlertDialog.Builder builder = new AlertDialog.Builder(AutoWallpaper.this);
                View yourCustomView = getLayoutInflater().inflate(R.layout.auto_wallpaper_alert_box, null);
                builder.setView(yourCustomView);
                builder.setTitle("Auto Wallpaper");
                // Cancel sits in the positive slot and Apply in the negative slot; only the labels
                // and listeners decide what each one does.
                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel Btn Click
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("Apply", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Apply btn Click
                        // save the new interval time in preference

                        // preference for storing interval for auto wallpaper
                        SharedPreferences preferences = getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // The service reads "interval" from this same "WallpaperPosition" file on
                        // every draw, so a new value takes effect from its next run.
                        editor.putInt("interval", interval_time);
                        editor.apply();

                        dialogInterface.dismiss();
                    }
                });

                // The switch below checks a button by child index 0 to 9, so the radio buttons
                // must be the group's only children, in ascending order.
                RadioGroup group = yourCustomView.findViewById(R.id.radio_group);
                SharedPreferences preferences = getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE);
                // The default of 1 minute matches the default the service uses. A stored value not
                // listed below leaves no button checked.
                int interval = preferences.getInt("interval", 1);
                // start from the stored interval so Apply without a change keeps it
                interval_time = interval;
                // checked the current stored radion btn for interval
                switch (interval) {
                    case 1:
                        RadioButton button = (RadioButton) group.getChildAt(0);
                        button.setChecked(true);
                        break;
                    case 5:
                        RadioButton button1 = (RadioButton) group.getChildAt(1);
                        button1.setChecked(true);
                        break;
                    case 10:
                        RadioButton button2 = (RadioButton) group.getChildAt(2);
                        button2.setChecked(true);
                        break;
                    case 30:
                        RadioButton button3 = (RadioButton) group.getChildAt(3);
                        button3.setChecked(true);
                        break;
                    case 60:
                        RadioButton button4 = (RadioButton) group.getChildAt(4);
                        button4.setChecked(true);
                        break;
                    case 360:
                        RadioButton button5 = (RadioButton) group.getChildAt(5);
                        button5.setChecked(true);
                        break;
                    case 720:
                        RadioButton button6 = (RadioButton) group.getChildAt(6);
                        button6.setChecked(true);
                        break;
                    case 1440:
                        RadioButton button7 = (RadioButton) group.getChildAt(7);
                        button7.setChecked(true);
                        break;
                    case 4320:
                        RadioButton button8 = (RadioButton) group.getChildAt(8);
                        button8.setChecked(true);
                        break;
                    case 10080:
                        RadioButton button9 = (RadioButton) group.getChildAt(9);
                        button9.setChecked(true);
                        break;
                }
                // make group change listener to button group
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // get the interval time on each click
                        // interval time is in minutes.
                        switch (i) {
                            // These ten values must match the cases above. For example, 1440 is
                            // one day, 4320 is 3 x 1440 and 10080 is 7 x 1440.
                            case R.id.button1:
                                interval_time = 1;
                                break;
                            case R.id.button2:
                                interval_time = 5;
                                break;
                            case R.id.button3:
                                interval_time = 10;
                                break;
                            case R.id.button4:
                                interval_time = 30;
                                break;
                            case R.id.button5:
                                interval_time = 60;
                                break;
                            case R.id.button6:
                                interval_time = 360;
                                break;
                            case R.id.button7:
                                interval_time = 720;
                                break;
                            case R.id.button8:
                                interval_time = 1440;
                                break;
                            case R.id.button9:
                                interval_time = 4320;
                                break;
                            case R.id.button10:
                                interval_time = 10080;
                                break;
                        }
                    }
                });

                AlertDialog dialog = builder.create();
                // Only a touch outside the dialog is blocked; the buttons still close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    /**
     * The preferences are written before the picker opens, so the service's first draw finds them.
     */
    private void doServiceTask() {

        WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
        try {
            // delte/clear system wallpape
            // so we know that it is being overridden by auto wallpaper
            manager.clear();
        } catch (IOException e) {
            // A failed clear is only logged, and the live wallpaper picker still opens.
            e.printStackTrace();
        }

        // set preference for setting current wallpaper
        // we set current_position as preference.
        // so it can be fetched in service
        SharedPreferences preferences = getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // This is a pager index. The service uses it directly as an index into its own folder
        // listing.
        editor.putInt("position", current_position);
        editor.apply();

        // using preference for only checking something for service
        // is preview have value YES
        // service will take solid-wallpaper
        // if value have NO.
        // service will take it from the list.
        SharedPreferences preferences1 = getSharedPreferences("Set Wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = preferences1.edit();
        // "Yes" makes the service's first draw show this exact file and then switch the flag to
        // "No".
        editor1.putString("Is Preview", "Yes");
        editor1.apply();

        // Send Intent -> to set system wallpaper and it call service to open image
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Opens the system live wallpaper preview with ServiceWallpaper preselected; the user
        // still confirms there.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, ServiceWallpaper.class));
        startActivity(intent);
    }

    private void fetchData() {
        // get path of local storage
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "Ronaldo Wallpapers").toString();

        File folder = new File(path);
        if (folder.exists()) {

            // The suffix match is case-sensitive, so names ending in ".JPG" or ".PNG" are left
            // out.
            File[] folder_files = folder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String s) {
                    // checking for these extension in folder file
                    return s.endsWith(".jpg") || s.endsWith(".jpeg") || s.endsWith(".png");
                }
            });
            files = folder_files;

            // check wether folder have any images or not (the listing is null when it fails)
            // if images are present in folder
            if (folder_files != null && folder_files.length != 0) {
                // folder has images
                // so the next btn is made active.
                folderExists = true;
                for (int i = 0; i < files.length; i++) {
                    // Only names are kept. Each page rebuilds the full path from the same folder.
                    data.add(files[i].getName());
                }
                autoWallpaperViewPager = new AutoWallpaperViewPager(getSupportFragmentManager(), data);
                viewPager.setAdapter(autoWallpaperViewPager);
            } else {
                // No matching images, or no listing: the pager is hidden and folderExists stays
                // false, so done only shows a toast.
                noItemFound.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.INVISIBLE);
            }
        } else {
            noItemFound.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
        }

        // The hint runs whether or not images were found. "New" is the default for a first visit,
        // and it becomes "Old" once the hint has finished.
        SharedPreferences sharedPreferences = getSharedPreferences("Auto Wallpaper", MODE_PRIVATE);
        String swipe = sharedPreferences.getString("Swipe Animation", "New");

        if (swipe.equals("New")) {
            swipeLayout.setVisibility(View.VISIBLE);
            // The two animations chain through their listeners: left, right, left, right, left.
            // Three left ends complete the hint.
            final Animation animationLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_to_left);
            final Animation animationRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_to_right);

            swipeBtn.startAnimation(animationLeft);
            animationLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    swipeCount++;
                    if (swipeCount == 3) {
                        swipeLayout.setVisibility(View.GONE);
                        SharedPreferences sharedPreferences = getSharedPreferences("Auto Wallpaper", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("Swipe Animation", "Old");
                        editor.apply();
                    } else {
                        swipeBtn.startAnimation(animationRight);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animationRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    swipeBtn.startAnimation(animationLeft);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * A request is made only when both read and write are missing; if either is granted, fetchData
     * runs at once.
     */
    private void get_permissions() {
        // check the permission for storage
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Before Android M there are no runtime requests, so the files are read directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, STORAGE_PERMISSION_CODE);
            } else {
                fetchData();
            }
        } else {
            fetchData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // It checks the request code.
        // request code is verified and also checks grant results for the permission.
        // If granted then it call fetchData to read files.
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0) {
            // Checking the grant results
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Only grantResults[0], the read permission, decides. On denial fetchData never
                // runs and folderExists stays false.
                Toast.makeText(this, "Permission Granted.",
                        Toast.LENGTH_SHORT)
                        .show();
                fetchData();
            } else {
                Toast
                        .makeText(this,
                                "Please allow storage permission to read wallpapers.",
                                Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish to replace the default exit transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
