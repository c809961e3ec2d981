/*
 * Lists wallpaper categories in a two-column grid, loaded through CategoryViewModel, which is
 * built on a WallpaperRepository over the Retrofit service. onCreateView sets up both observers
 * before asking for data. A categoryData emission puts in a new CategoryRecyclerAdapter and hides
 * the progress layout. An errorMessage emission shows the failure layout and a toast, but only if
 * no list has arrived yet. isFetched belongs to the fragment rather than its view, so a view
 * rebuilt on the same instance skips the first request. The reload button resets the two layouts
 * and asks again.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.welnovan.ronaldowallpapers.adapters.recycleradapters.CategoryRecyclerAdapter
import com.welnovan.ronaldowallpapers.api.WallpaperRetrofitService
import com.welnovan.ronaldowallpapers.databinding.FragmentCategoryBinding
import com.welnovan.ronaldowallpapers.models.CategoryInfo
import com.welnovan.ronaldowallpapers.repository.WallpaperRepository
import com.welnovan.ronaldowallpapers.viewmodels.CategoryViewModel
import com.welnovan.ronaldowallpapers.viewmodels.CategoryViewModelFactory

class CategoryFragment : Fragment {

    private lateinit var binding: FragmentCategoryBinding
    private var categoryAdapter: CategoryRecyclerAdapter? = null
    private var data: ArrayList<CategoryInfo> = ArrayList()
    private var isFetched = false //checks if data is fetched
    private var activityContext : Context? = null

    private lateinit var retrofitService: WallpaperRetrofitService
    private lateinit var viewModel: CategoryViewModel

    constructor()
    constructor(activityContext: Context){
        this.activityContext= activityContext
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCategoryBinding.inflate(inflater,container,false)

        if(activityContext == null)
            activityContext = requireContext()

        retrofitService = WallpaperRetrofitService.getInstance(activityContext!!)
        val repository = WallpaperRepository(retrofitService)
        // Scoped to this fragment, so the view model and its LiveData outlive view recreation and
        // give the last categories again to the new observers.
        viewModel = ViewModelProvider(this, CategoryViewModelFactory(repository))
            .get(CategoryViewModel::class.java)


        binding.categoryList.layoutManager = GridLayoutManager(context,2,GridLayoutManager.VERTICAL,false)

        viewModel.categoryData.observe(viewLifecycleOwner, Observer {
            binding.apply {
                failedToLoad.visibility = View.GONE
            }
            // A new list, as the delivered one may be the one data already holds.
            data = ArrayList()
            isFetched= true
            // A null list leaves the grid empty but still counts as fetched, so later errors stay
            // silent.
            if(it != null)
                data = it as ArrayList<CategoryInfo>

            categoryAdapter = CategoryRecyclerAdapter(data)
            binding.categoryList.adapter = categoryAdapter

            //hides the progressbar
            binding.progressBarLayout.visibility = View.GONE

        })

        viewModel.errorMessage.observe(viewLifecycleOwner, Observer{
            // Errors are only shown before the first list arrives; after that the current grid is
            // left as it is.
            if(!isFetched){
                isFetched = false
                binding.apply {
                    progressBarLayout.visibility = View.GONE
                    failedToLoad.visibility = View.VISIBLE
                }
                Toast.makeText(activityContext!!, "Check your internet connection.", Toast.LENGTH_SHORT).show()
            }
        })

        //fetches data once
        if(!isFetched)
            viewModel.getCategories()

        // Hides the failure layout and shows progress until one of the two observers answers.
        binding.reloadBtn.setOnClickListener {
            binding.apply {
                failedToLoad.visibility = View.GONE
                progressBarLayout.visibility = View.VISIBLE
            }
            viewModel.getCategories()
        }

        return binding.root
    }

}
