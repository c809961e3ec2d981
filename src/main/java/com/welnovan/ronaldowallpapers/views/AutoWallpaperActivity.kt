/*
 * Shows the .jpg, .jpeg and .png images from the app-private "imageDir" directory in a ViewPager2.
 * It lets the user pick and save a change interval, then opens the system live-wallpaper chooser
 * with AutoWallpaperService preselected. onCreate binds the layout and runs fetchData, which fills
 * files and data and sets folderExists. It then wires the buttons, and a page callback keeps
 * currentPosition in step with the pager. Pressing done clears the current wallpaper through
 * SetWallpaperManager, which reports back through clearWallpaperListener. On success the selected
 * page, a preview flag and a type are written to shared preferences before the chooser is started.
 */
package com.welnovan.ronaldowallpapers.views

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.adapters.viewpageradapters.AutoWallpaperViewPagerAdapter
import com.welnovan.ronaldowallpapers.databinding.ActivityAutoWallpaperBinding
import com.welnovan.ronaldowallpapers.services.AutoWallpaperService
import com.welnovan.ronaldowallpapers.services.SetWallpaperManager
import java.io.File
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class AutoWallpaperActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAutoWallpaperBinding
    /**
     * Stays null when no matching image is found, because the adapter is created only in the
     * non-empty branch of fetchData.
     */
    private var autoWallpaperViewPagerAdapter: AutoWallpaperViewPagerAdapter? = null
    /**
     * Set to true only when the directory holds at least one matching image; the done button
     * checks it at click time.
     */
    private var folderExists = false
    /**
     * Index of the page last selected in the pager, starting at 0; doServiceTask stores it under
     * "position" on success.
     */
    private var currentPosition = 0
    /**
     * Assigned only when the directory exists and is read only inside that same branch, so the
     * lateinit is never read unassigned.
     */
    private lateinit var files: Array<File>
    private var swipeCount = 0
    /**
     * Image file names in listFiles order, not sorted; the pager adapter receives this list.
     */
    private val data = ArrayList<String>()
    /**
     * Holds the radio choice. The initial 5 is replaced by the stored value, defaulting to 1,
     * every time the settings dialog opens.
     */
    private var intervalTime = 5
    /**
     * Result channel for clearWallpaper: -1 means no result pending, and doServiceTask acts only
     * on 1 or 0.
     */
    val clearWallpaperListener = MutableLiveData(-1)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoWallpaperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // fetchData writes to binding, so it must run after binding is inflated and set as the
        // content view.
        fetchData()
        initializeWallpaperBtn()
        binding.backBtn.setOnClickListener { onBackPressed() }
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
    }
    private fun initializeWallpaperBtn() {
        binding.doneBtn.setOnClickListener {
            if (folderExists)
                doServiceTask()
            else
                Toast.makeText(this, "No Wallpapers found", Toast.LENGTH_SHORT).show()
        }
        binding.settingBtn.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            val alertView= layoutInflater.inflate(R.layout.auto_wallpaper_alert_box, null)
            builder.setView(alertView)
            builder.setTitle("Auto Wallpaper")
            // The button roles are swapped from their labels: the positive "Cancel" only
            // dismisses, and the negative "Apply" saves.
            builder.setPositiveButton("Cancel") { di, _ -> di.dismiss() }
            builder.setNegativeButton("Apply") { di, _ ->
                val wallpaperPosition = getSharedPreferences("WallpaperPosition",
                    MODE_PRIVATE
                )
                val editor = wallpaperPosition.edit()
                // Writes whatever intervalTime holds when Apply is pressed. If no button was
                // changed, the value loaded when the dialog opened is written back unchanged.
                editor.putInt("interval", intervalTime)
                editor.apply()
                di.dismiss()
            }
            val radioGroup = alertView.findViewById<RadioGroup>(R.id.radio_group)
            val wallpaperPosition = getSharedPreferences("WallpaperPosition", MODE_PRIVATE)
            // The saved choice is checked before the listener below is attached, so intervalTime
            // takes it here. A stored value not listed here checks no button.
            intervalTime = wallpaperPosition.getInt("interval", 1)
            // Maps the stored value to a button index; for example, a stored 60 checks the fifth
            // child (index 4).
            when (intervalTime) {
                1 -> (radioGroup.getChildAt(0) as RadioButton).isChecked = true
                5 -> (radioGroup.getChildAt(1) as RadioButton).isChecked = true
                10 -> (radioGroup.getChildAt(2) as RadioButton).isChecked = true
                30 -> (radioGroup.getChildAt(3) as RadioButton).isChecked = true
                60 -> (radioGroup.getChildAt(4) as RadioButton).isChecked = true
                360 -> (radioGroup.getChildAt(5) as RadioButton).isChecked = true
                720 -> (radioGroup.getChildAt(6) as RadioButton).isChecked = true
                1440 -> (radioGroup.getChildAt(7) as RadioButton).isChecked = true
                4320 -> (radioGroup.getChildAt(8) as RadioButton).isChecked = true
                10080 -> (radioGroup.getChildAt(9) as RadioButton).isChecked = true

            }
            // Changes only the in-memory intervalTime; nothing is persisted until Apply, and a
            // later reopen reloads the stored value.
            radioGroup.setOnCheckedChangeListener { _, i ->
                when (i) {
                    R.id.button1 -> intervalTime = 1
                    R.id.button2 -> intervalTime = 5
                    R.id.button3 -> intervalTime = 10
                    R.id.button4 -> intervalTime = 30
                    R.id.button5 -> intervalTime = 60
                    R.id.button6 -> intervalTime = 360
                    R.id.button7 -> intervalTime = 720
                    R.id.button8 -> intervalTime = 1440
                    R.id.button9 -> intervalTime = 4320
                    R.id.button10 -> intervalTime = 10080
                }
            }
            val dialog = builder.create()
            // The dialog cannot be dismissed by tapping outside it, only through its buttons or
            // the back key.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }
    private fun  doServiceTask(){
        val setWallpaperManager= SetWallpaperManager(applicationContext)
        // Running under NonCancellable detaches the job from lifecycleScope's job, so the clear
        // continues even if the activity is destroyed first.
        lifecycleScope.launch (NonCancellable){
            setWallpaperManager.clearWallpaper(clearWallpaperListener)

        }

        // 1 = wallpaper cleared, 0 = failure; reset to -1 once handled
        clearWallpaperListener.observe(this){
            when(clearWallpaperListener.value){
                1 -> {

                    // The position file is the same "WallpaperPosition" file that holds
                    // "interval", so both settings live together.
                    val positionPreferences= getSharedPreferences("WallpaperPosition", MODE_PRIVATE)
                    val positionEditor = positionPreferences.edit()
                    positionEditor.putInt("position", currentPosition)
                    positionEditor.apply()
                    val previewPreferences= getSharedPreferences("Set Wallpaper", MODE_PRIVATE)
                    val previewEditor = previewPreferences.edit()
                    previewEditor.putString("Is Preview", "Yes")
                    previewEditor.apply()
                    val typePreferences= getSharedPreferences("Wallpaper Type", MODE_PRIVATE)
                    val typeEditor = typePreferences.edit()
                    typeEditor.putString("Type", "Wallpaper")
                    typeEditor.apply()
                    try {

                        val intent= Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        // Preselects AutoWallpaperService in the system chooser; the user still
                        // confirms there.
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,ComponentName(this,AutoWallpaperService::class.java))
                        startActivity(intent)


                    }catch (e: ActivityNotFoundException){
                        Toast.makeText(this, "Your mobile manufacturer doesn't support to set wallpaper by external apps for security purpose.", Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                    }
                    // Observers are removed before posting -1, so the reset never reaches this
                    // observer. Each later press of done registers a fresh one.
                    clearWallpaperListener.removeObservers(this)
                    // postValue is asynchronous, so the value returns to -1 shortly after this
                    // callback rather than immediately.
                    clearWallpaperListener.postValue(-1)
                }
                0 ->{
                    // A failed clear stops the process here: no preferences are written and the
                    // chooser is not opened.
                    Toast.makeText(this, "Error occurred", Toast.LENGTH_SHORT).show()
                    clearWallpaperListener.removeObservers(this)
                    clearWallpaperListener.postValue(-1)

                }
            }
        }
    }

    private fun fetchData(){
        val pictureDirectoryPath: String
        val cw= ContextWrapper(this)
        // getDir returns the app-private directory with this name and creates it if it does not
        // exist yet.
        val imageDirectory = cw.getDir("imageDir", MODE_PRIVATE)
        pictureDirectoryPath = imageDirectory.toString()
        val pictureDirectory=File(pictureDirectoryPath)
        if (pictureDirectory.exists()){
            // The suffix checks are case-sensitive, so a file named with ".JPG" is left out. The
            // !! throws if listFiles returns null.
            files = pictureDirectory.listFiles { _, name ->
                name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
            }!!
            // An existing but empty directory is shown the same way as a missing one, and
            // folderExists stays false.
            if (files.isEmpty()){
                binding.noItemFound.visibility= View.VISIBLE
                binding.viewPager.visibility= View.INVISIBLE
            } else
            {
                folderExists=true
                for (i in files.indices)
                    data.add(files[i].name)
                // The activity is passed twice because the adapter takes two constructor
                // parameters that it accepts as this activity.
                autoWallpaperViewPagerAdapter = AutoWallpaperViewPagerAdapter(this,this,data)
                binding.viewPager.adapter=autoWallpaperViewPagerAdapter
            }
        }else{
            binding.noItemFound.visibility= View.VISIBLE
            binding.viewPager.visibility= View.INVISIBLE
        }

        // Swipe hint plays back and forth until hidden, then is not shown again
        val swipePreferences=getSharedPreferences("Auto Wallpaper", MODE_PRIVATE)
         // A missing key reads as "New", so the hint shows on first launch until "Old" is saved
         // after it finishes.
         if (swipePreferences.getString("Swipe Animation","New")=="New"){
             binding.swipeLayout.visibility= View.VISIBLE
             val moveLeftAnimation= AnimationUtils.loadAnimation(applicationContext, R.anim.move_to_left)
             val moveRightAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.move_to_right)
             // Starting the left-move begins the alternation; the listeners attached next drive
             // each following step.
             binding.swipeButton.startAnimation(moveLeftAnimation)
             moveLeftAnimation.setAnimationListener(object : Animation.AnimationListener {
                 override fun onAnimationStart(animation: Animation) {}
                 override fun onAnimationEnd(animation: Animation) {
                     // swipeCount counts finished left-moves. With the two listeners alternating,
                     // the sequence is left, right, left, right, left. The hint hides after the
                     // third left-move, so the right-move plays twice.
                     swipeCount++
                     if (swipeCount==3){
                        binding.swipeLayout.visibility= View.GONE
                         val preferences= getSharedPreferences("Auto Wallpaper", MODE_PRIVATE)
                         val editor = preferences.edit()
                         editor.putString("Swipe Animation", "Old")
                         editor.apply()
                     }else binding.swipeButton.startAnimation(moveRightAnimation)

                 }
                 override fun onAnimationRepeat(animation: Animation) {}
             })
             moveRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                 override fun onAnimationStart(animation: Animation) {}
                 override fun onAnimationEnd(animation: Animation) {
                     // Each finished right-move starts another left-move, whose listener then
                     // decides whether to stop.
                     binding.swipeButton.startAnimation(moveLeftAnimation)
                 }
                 override fun onAnimationRepeat(animation: Animation) {}
             })
         }


    }

    override fun finish() {
        super.finish()
        // Only when SDK_INT equals 34 is overrideActivityTransition used; every other level,
        // higher ones included, takes the deprecated call with the same fade animations.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out)
        else
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
