/*
 * Shows a short toast for each finished wallpaper-change result in the fragment's
 * setWallpaperListener, then detaches observers and posts the reset value so each result is
 * handled once.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.widget.Toast

// Reacts to the result code of a wallpaper change: 0 = error, 1 = success, 2 = not supported; -1 resets it.
class SetWallpaperObserver(val fragment: CommonSingleWallpaperFragment) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        // The case comes from the listener's current value, not the argument; null or any other
        // code matches no branch and does nothing.
        when (fragment.setWallpaperListener.value) {
            0 -> {
                Toast.makeText(fragment.activityContext, "Error occurred", Toast.LENGTH_SHORT)
                    .show()
                // Observers are removed before posting -1, so the reset never reaches this
                // observer.
                fragment.setWallpaperListener.removeObservers(fragment.viewLifecycleOwner)
                fragment.setWallpaperListener.postValue(-1)
            }
            1 -> {
                Toast.makeText(
                    fragment.activityContext, "Wallpaper changed successfully", Toast.LENGTH_SHORT
                ).show()
                fragment.setWallpaperListener.removeObservers(fragment.viewLifecycleOwner)
                fragment.setWallpaperListener.postValue(-1)
            }
            2 -> {
                Toast.makeText(
                    fragment.activityContext, "Screen wallpaper not supported", Toast.LENGTH_SHORT
                ).show()
                fragment.setWallpaperListener.removeObservers(fragment.viewLifecycleOwner)
                fragment.setWallpaperListener.postValue(-1)
            }
        }
    }
}
