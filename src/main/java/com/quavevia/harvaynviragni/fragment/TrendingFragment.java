/*
 * Shows trending videos from the server in a paged list, with two grid columns in landscape and
 * one column in portrait. onCreateView sets up the list and loads the first page, a
 * pull-to-refresh repeats that load from offset zero, and the list library calls onMoreAsked when
 * it wants the next page. Both loads share the offset field: each non-empty page adds its size to
 * it, and it is sent as the offset of the next request. Paging starts after a non-empty first page
 * and ends when a later page comes back empty.
 */
package com.quavevia.harvaynviragni.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavevia.harvaynviragni.R;
import com.quavevia.harvaynviragni.adapter.HistoryAdapter;
import com.quavevia.harvaynviragni.adapter.HomeAdapter;
import com.quavevia.harvaynviragni.model.Video;
import com.quavevia.harvaynviragni.services.ApiClient;
import com.quavevia.harvaynviragni.services.ApiService;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {


    ApiService apiService = null;
    SuperRecyclerView recyclerView;
    ArrayList<Video> videoArraylist;
    HomeAdapter adapter;
    /**
     * Count of videos already loaded, sent as the offset of the next request; for example a first
     * page of 20 leaves it at 20, so the next call asks from 20.
     */
    int offset=0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.fragment_trending,container,false);

        // Any exception during view setup is caught and dropped, and the first load below still
        // runs.
        try {
            ImageView background=rootview.findViewById(R.id.background);
            Glide.with(getContext()).load(R.drawable.background).diskCacheStrategy(DiskCacheStrategy.ALL).into(background);
            recyclerView =rootview.findViewById(R.id.recyclerView);

            // The layout is chosen once per view creation, so it reflects the orientation at that
            // moment.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                recyclerView.setLayoutManager(layoutManager);
            }else{
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(layoutManager);
            }
            recyclerView.setRefreshListener(this);
            recyclerView.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light
                    , android.R.color.holo_green_light, android.R.color.holo_red_light);

        }catch (Exception e){

        }
        // The load starts only after recyclerView is assigned, because its callbacks write to that
        // view.
        getRecyclerviewData();
        return rootview;
    }

    private void getRecyclerviewData() {
        // Resetting to zero makes a pull-to-refresh restart from the first page instead of
        // appending.
        offset=0;
        apiService = ApiClient.getClient().create(ApiService.class);
        Call<ArrayList<Video>> call=apiService.getTrendingVideos(offset, "");
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                videoArraylist=response.body();
                // A null body, as Retrofit gives for an error status, is handled the same as an
                // empty page.
                if (videoArraylist!=null && videoArraylist.size()>0)
                {
                    offset+=videoArraylist.size();
                    // A new adapter replaces any earlier one, so a refresh drops pages appended
                    // before it.
                    adapter=new HomeAdapter(getContext(),videoArraylist);
                    recyclerView.setAdapter(adapter);
                    // Paging is switched on only after a non-empty first page has created adapter,
                    // which onMoreAsked appends to.
                    recyclerView.setupMoreListener(TrendingFragment.this, 1);
                }
                else
                {
                    // With no results the list gets an empty adapter, and both the progress and
                    // refresh indicators are stopped.
                    recyclerView.setAdapter(new HistoryAdapter(getContext(),new ArrayList<Video>()));
                    recyclerView.hideProgress();
                    recyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                recyclerView.hideProgress();
                recyclerView.setRefreshing(false);
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onRefresh() {
        getRecyclerviewData();
    }


    /**
     * Requests the page starting at offset. A non-empty page is appended and advances offset, an
     * empty one removes the more-listener so no further pages are asked for, and a null body
     * changes nothing. A failure only stops the loading indicator and keeps the listener, so a
     * later scroll can retry.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        apiService = ApiClient.getClient().create(ApiService.class);

        Call<ArrayList<Video>> call=apiService.getTrendingVideos(offset,"");
        call.enqueue(new Callback<ArrayList<Video>>() {
            @Override
            public void onResponse(Call<ArrayList<Video>> call, Response<ArrayList<Video>> response) {
                if (response.body()!=null){
                    if (response.body().size()>0) {
                        offset += response.body().size();
                        adapter.add(response.body());
                        adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        recyclerView.setLoadingMore(false);
                        recyclerView.removeMoreListener();
                        recyclerView.hideMoreProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Video>> call, Throwable t) {
                recyclerView.setLoadingMore(false);
                recyclerView.hideMoreProgress();
            }
        });
    }
}
