/*
 * Fills one tab with wallpapers. It downloads a JSON array from url through a shared Volley queue,
 * turns each object into a WallpaperInfo, pairs them into two-wallpaper rows and reveals the rows
 * eight at a time as the list reaches its bottom. wallpaperData holds every parsed wallpaper and
 * items every row. selectedItems is the shown prefix of items, and mAdItems gains one native ad
 * per extra page; all three lists go to the adapter by reference. isLoaded stops a rebuilt view
 * from fetching again, isFetched lets only the first response of a load be parsed, and both error
 * paths clear the two flags so a retry is possible.
 */
package com.welnovan.ronaldowallpapers.MainTabsFragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.welnovan.ronaldowallpapers.CategoryAndSearchWallpapers.CommonWallpaperRecyclerAdapter;
import com.welnovan.ronaldowallpapers.models.WallpaperRowInfo;
import com.welnovan.ronaldowallpapers.models.WallpaperInfo;
import com.welnovan.ronaldowallpapers.R;
import com.welnovan.ronaldowallpapers.Utilities.CacheRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabsFragment extends Fragment
{
    private View view;
    private RelativeLayout progress_bar_layout, load_failed;
    private RecyclerView wallpapersList;
    /**
     * Wallpapers in server order; arrangeRecyclerItems pairs them into items.
     */
    private ArrayList<WallpaperInfo> wallpaperData = new ArrayList<>();
    /**
     * Every row built by arrangeRecyclerItems, whether shown yet or not.
     */
    private ArrayList<WallpaperRowInfo> items = new ArrayList<>();
    /**
     * The rows the adapter displays, always a prefix of items that grows by up to 8 per page.
     */
    private ArrayList<WallpaperRowInfo> selectedItems = new ArrayList<>();
    private CommonWallpaperRecyclerAdapter wallpaperAdapter;
    private ImageView Reload;
    private String url;
    private String tag;
    /**
     * The number of 8-row pages revealed; arrangeRecyclerItems shows page 1.
     */
    private int page = 1;
    /**
     * Set as soon as a request is sent and cleared only by the error paths.
     */
    private boolean isLoaded = false;
    /**
     * Set by the first response so that any later response for the same load is ignored.
     */
    private boolean isFetched = false;
    private int AdFrequency = 0;
    private AlertDialog progress_bar;
    /**
     * The ad most recently requested. The scroll listener appends this instance to mAdItems before
     * loadNativeAd replaces it, so each page keeps its own instance.
     */
    private NativeAd nativeAd;
    private ArrayList<NativeAd> mAdItems = new ArrayList<>();
    /**
     * One queue for every tab and load, so its dispatcher threads are started only once.
     */
    private static RequestQueue requestQueue;

    /**
     * When the framework re-creates the fragment it uses this constructor; url and tag then come
     * back from the arguments that the other constructor set.
     */
    public TabsFragment()
    {
    }

    /**
     * url and tag go into the arguments bundle rather than fields, so they survive when the
     * fragment is re-created.
     */
    public TabsFragment(String url, String tag)
    {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("tag", tag);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_tab, container, false);
        // Reads the pair that the two-argument constructor stored.
        url = getArguments().getString("url");
        tag = getArguments().getString("tag");

        setProgressDialog();
        loadNativeAd();

        progress_bar_layout = view.findViewById(R.id.progress_bar_layout);
        load_failed = view.findViewById(R.id.failed_to_load);
        Reload = view.findViewById(R.id.reload_btn);

        wallpapersList = view.findViewById(R.id.wallpapers_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        wallpapersList.setLayoutManager(linearLayoutManager);

        wallpaperAdapter = new CommonWallpaperRecyclerAdapter(getContext(), wallpaperData, selectedItems,mAdItems);
        wallpapersList.setAdapter(wallpaperAdapter);

        // When only the view is rebuilt, the fields still hold their lists, so the new adapter
        // shows them without another request.
        if (!isLoaded)
        {
            isLoaded = true;
            loadDataFromServer();
        }
        else
        {
            progress_bar_layout.setVisibility(View.GONE);
        }

        Reload.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                load_failed.setVisibility(View.GONE);
                progress_bar_layout.setVisibility(View.VISIBLE);
                // Marks a load as sent again; the error listener cleared this flag before showing
                // the Reload button.
                isLoaded = true;
                loadDataFromServer();
            }
        });

        // Show the next page of 8 rows (plus an ad) when the list reaches its bottom
        wallpapersList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) being false means no content remains below. Requiring the
                // idle state makes this fire once per scroll end rather than during the fling.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    // Once every row is shown the sizes match, so page stops growing.
                    if (items.size() > selectedItems.size())
                    {
                        page++;
                        // With 20 rows, page 2 gives 16 <= 20 and adds rows 8..15. Page 3 gives 24
                        // > 20 but 16 < 20, so the else branch adds rows 16..19. After that both
                        // lists have size 20 and nothing happens.
                        if (page * 8 <= items.size())
                        {
                            // The current ad is stored before loadNativeAd swaps in a new one.
                            mAdItems.add(nativeAd);
                            for (int i = (page - 1) * 8; i < page * 8; i++)
                            {
                                selectedItems.add(items.get(i));
                            }
                            wallpaperAdapter.notifyDataSetChanged();
                            loadNativeAd();

                        }
                        else if ((page - 1) * 8 < items.size())
                        {
                            mAdItems.add(nativeAd);
                            for (int i = (page - 1) * 8; i < items.size(); i++)
                            {
                                selectedItems.add(items.get(i));
                            }
                            wallpaperAdapter.notifyDataSetChanged();
                            loadNativeAd();
                        }
                    }
                }
            }
        });

        return view;
    }

    private void loadNativeAd()
    {
        nativeAd = new NativeAd(getContext(), getResources().getString(R.string.main_native_ad));
        NativeAdListener nativeAdListener = new NativeAdListener()
        {
            @Override
            public void onMediaDownloaded(Ad ad)
            {

            }

            @Override
            public void onError(Ad ad, AdError adError)
            {
                // Each failure starts a new request with a fresh NativeAd instance.
                loadNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad)
            {

            }

            @Override
            public void onAdClicked(Ad ad)
            {

            }

            @Override
            public void onLoggingImpression(Ad ad)
            {

            }
        };
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        wallpaperAdapter.notifyDataSetChanged();
    }

    private void loadDataFromServer()
    {
        // Created lazily with the application context; the static queue then outlives this
        // fragment and is reused by every tab.
        if (requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
        }

        // CacheRequest delivers the raw NetworkResponse, so decoding and parsing happen in the
        // listener below.
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response)
                    {
                        if (!isFetched)
                        {
                            isFetched = true;
                            try
                            {
                                // The body is decoded with the charset named in the response
                                // headers.
                                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                                JSONArray jsonArray = new JSONArray(jsonString);

                                if (jsonArray.length() > 0)
                                {
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // A missing Id, Preview_Url or Large_Url key throws
                                        // JSONException, which the catch below handles.
                                        int Id = jsonObject.getInt("Id");
                                        String preview_url = jsonObject.getString("Preview_Url");
                                        String large_url = jsonObject.getString("Large_Url");

                                        WallpaperInfo wallpapers = new WallpaperInfo();
                                        wallpapers.setId(String.valueOf(Id));
                                        wallpapers.setPreview_Url(preview_url);
                                        wallpapers.setLarge_Url(large_url);
                                        // Every wallpaper from this feed is marked "No" as recent.
                                        wallpapers.setRecent("No");

                                        wallpaperData.add(wallpapers);

                                    }
                                    arrangeRecyclerItems();
                                }
                                else
                                {
                                    // An empty array leaves both flags set, so later onCreateView
                                    // calls and scroll ends request nothing more.
                                    progress_bar_layout.setVisibility(View.GONE);
                                    Toast.makeText(getContext(), "Wallpapers not found.", Toast.LENGTH_SHORT).show();
                                }

                            }
                            catch (UnsupportedEncodingException | JSONException e)
                            {
                                // Clearing both flags lets the next onCreateView or Reload send a
                                // new request, and dropping the wallpapers parsed so far keeps
                                // that request from adding them twice.
                                isLoaded = false;
                                isFetched = false;
                                wallpaperData.clear();
                                progress_bar_layout.setVisibility(View.GONE);
                                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Clearing both flags lets Reload or the next onCreateView send a fresh request;
                // load_failed holds the Reload button.
                isLoaded = false;
                isFetched = false;
                progress_bar_layout.setVisibility(View.GONE);
                load_failed.setVisibility(View.VISIBLE);

                // The toast text depends on whether any network is connected, separating offline
                // from server or network failures.
                if (!isNetworkAvailable())
                {
                    Toast.makeText(getContext(), "Connect to stable internet.", Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(getContext(), "Network error occurred!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The tag lets Volley's cancelAll(tag) target this tab's requests.
        cacheRequest.setTag(tag);
        requestQueue.add(cacheRequest);
    }

    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Groups the wallpapers in pairs, one list row per pair, and shows the first 8 rows
    private void arrangeRecyclerItems()
    {
        // With 5 wallpapers the rows are (0,1), (2,3) and (4), and the last row has no wallpaper2
        // set.
        int size = wallpaperData.size();
        for (int i = 0; i < size; i += 2)
        {
            WallpaperRowInfo categoryItems = new WallpaperRowInfo();

            for (int j = i; j < i + 2; j++)
            {
                if (j < size)
                {
                    if (j == i)
                    {
                        WallpaperInfo wallpaper = wallpaperData.get(j);
                        // Records the wallpaper's index in wallpaperData as a String.
                        wallpaper.setPosition(String.valueOf(j));
                        categoryItems.setWallpaper1(wallpaper);
                    }
                    else if (j == i + 1)
                    {
                        WallpaperInfo wallpaper = wallpaperData.get(j);
                        wallpaper.setPosition(String.valueOf(j));
                        categoryItems.setWallpaper2(wallpaper);
                    }
                }
            }
            items.add(categoryItems);
        }

        // Shows the first page; fewer than 8 rows shows them all.
        for (int i = 0; i < 8 && i < items.size(); i++)
        {
            selectedItems.add(items.get(i));
        }

        wallpaperAdapter.notifyDataSetChanged();
        progress_bar_layout.setVisibility(View.GONE);
    }
    private void setProgressDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.progress_bar_layout);
        builder.setCancelable(false);
        progress_bar = builder.create();
        // A transparent window leaves only the spinner layout visible.
        progress_bar.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }
}
