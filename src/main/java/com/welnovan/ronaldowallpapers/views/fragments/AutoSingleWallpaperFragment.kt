/*
 * Shows one wallpaper image, read by file name from the app's private "imageDir" directory and
 * drawn with Glide into the layout's image view. The name comes from the two-argument constructor
 * or, after the fragment is recreated, from a nested bundle stored under "fileNameInfo" in the
 * saved state. savedState carries that bundle from onCreate or onCreateView until the name is
 * read, then is cleared so later saves are built from name.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.welnovan.ronaldowallpapers.databinding.FragmentAutoWallpaperFragementBinding

import java.io.File

class AutoSingleWallpaperFragment : Fragment{
    private lateinit var binding : FragmentAutoWallpaperFragementBinding
    private var savedState : Bundle? = null
    private var activityContext: Context? = null
    private lateinit var name: String

    constructor()
    constructor(activityContext: Context, name:String){
        this.activityContext = activityContext
        this.name= name
    }

    private fun saveState(): Bundle{
        return  Bundle().apply {
            putString("fileName", name)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a restored bundle the view has not read yet; otherwise builds one from name,
        // which must be set by then.
        outState.putBundle("fileNameInfo", savedState ?: saveState())
    }


    // A fragment restored through the no-arg constructor keeps the restored bundle from here, so a
    // save that comes before its view is created passes it on.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedState == null) savedState = savedInstanceState?.getBundle("fileNameInfo")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentAutoWallpaperFragementBinding.inflate(inflater,container,false)
        val cw =ContextWrapper(requireContext())
        val dir =cw.getDir("imageDir", Context.MODE_PRIVATE)

        if(savedInstanceState != null && savedState == null){
            savedState = savedInstanceState.getBundle("fileNameInfo")
        }

        savedState?.let {
            name = it.getString("fileName").toString()
        }
        // Cleared so the next save is built from the current name instead of an old bundle.
        savedState = null

        // Falls back to the host's context when the fragment was made through the no-arg
        // constructor.
        if(activityContext == null)
            activityContext = requireContext()


        Glide.with(activityContext!!)
            .load(File("$dir/$name"))
            .centerCrop()
            .into(binding.wallpaperId)

        return binding.root
    }

}
