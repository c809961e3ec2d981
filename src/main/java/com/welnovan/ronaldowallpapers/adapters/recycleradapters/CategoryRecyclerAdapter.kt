/*
 * Binds a caller-owned CategoryInfo list to a RecyclerView grid. onCreateViewHolder picks the cell
 * layout by API level, and each holder looks up its image and name views once. onBindViewHolder
 * fills those views by position and sets the tap handler, and getItemCount is the list's size.
 */
package com.welnovan.ronaldowallpapers.adapters.recycleradapters

import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.models.CategoryInfo
import com.welnovan.ronaldowallpapers.views.CategoryActivity

/**
 * One grid cell per category: its image and name. A tap opens CategoryActivity with the
 * category's id and name as extras.
 */
class CategoryRecyclerAdapter(private val data: ArrayList<CategoryInfo>) :
    RecyclerView.Adapter<CategoryRecyclerAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // API 22 (LOLLIPOP_MR1) and up get the round cell; older levels get the rectangle one.
        val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            R.layout.category_layout_round else R.layout.category_layout_rectangle
        // attachToRoot is false because RecyclerView adds the cell itself; the parent is passed so
        // the cell's layout params resolve.
        return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = data[position]
        holder.name.text = category.Name
        // Glide replaces any earlier load into the same ImageView, so a recycled cell does not
        // keep the previous category's image.
        Glide.with(holder.itemView.context)
            .load(category.ImageUrl)
            .centerCrop()
            .into(holder.image)
        // Each bind sets a new listener that captures this category object, replacing the one left
        // from the cell's earlier position.
        holder.itemView.setOnClickListener {
            val intent = Intent(holder.itemView.context, CategoryActivity::class.java)
            intent.putExtra("id", category.Id)
            intent.putExtra("name", category.Name)
            holder.itemView.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var image: ImageView = view.findViewById(R.id.wallpaper)
        var name: TextView = view.findViewById(R.id.category_name)
    }
}
