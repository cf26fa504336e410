package com.zaltefen.prepr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.NewsFeedAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.NewsFeedResponse.NewsFeedResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The member's news feed. Online it loads page by page ("page" starts at 1, the next page is
 * requested when the list is scrolled to its end, and an empty page ends the feed) and caches the
 * first page under "newsfeed_list"; offline it shows that cached page.
 */
public class NewsFeedFragment extends BaseFragment {

    private static final String NEWSFEED_CACHE_KEY = "newsfeed_list";
    private static final int PAGE_START = 1;

    private RecyclerView rvNewsFeed;
    private SwipeRefreshLayout srlNewsFeed;
    private TextView txtNoNewsFeed;
    private LinearLayoutManager layoutManager;
    private NewsFeedAdapter newsFeedAdapter;
    /**
     * The adapter keeps this same list object, so it is only ever cleared and appended to.
     */
    private final ArrayList<NewsFeedResponse.Datum> newsFeedList = new ArrayList<>();
    private int currentPage = PAGE_START;
    private boolean isLoading = false;
    private boolean isLastPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_feed, container, false);
        fastSave = FastSave.getInstance();
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        rvNewsFeed = (RecyclerView) view.findViewById(R.id.rvNewsFeed);
        srlNewsFeed = (SwipeRefreshLayout) view.findViewById(R.id.srlNewsFeed);
        txtNoNewsFeed = (TextView) view.findViewById(R.id.txtNoNewsFeed);

        rvNewsFeed.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvNewsFeed.setLayoutManager(layoutManager);
        rvNewsFeed.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        newsFeedAdapter = new NewsFeedAdapter(getActivity(), newsFeedList);
        rvNewsFeed.setAdapter(newsFeedAdapter);

        // The next page is requested once the last row is visible, unless a request is running or
        // the feed has ended.
        rvNewsFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= 0 || isLoading || isLastPage) {
                    return;
                }
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (lastVisible >= newsFeedAdapter.getItemCount() - 1
                        && Utility.checkInternetConnection(getActivity())) {
                    getNewsFeed(currentPage + 1);
                }
            }
        });

        srlNewsFeed.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
        srlNewsFeed.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared as soon as the request starts. The progress dialog covers
                // the wait.
                if (Utility.checkInternetConnection(getActivity())) {
                    getNewsFeed(PAGE_START);
                } else {
                    offlineNewsFeed();
                }
                srlNewsFeed.setRefreshing(false);
            }
        });

        if (Utility.checkInternetConnection(getActivity())) {
            getNewsFeed(PAGE_START);
        } else {
            offlineNewsFeed();
        }
        return view;
    }

    /**
     * Loads one page. The first page replaces the list and the cache and shows a progress dialog;
     * later pages are appended. "fail" toasts the server message and leaves the list as it was.
     */
    public void getNewsFeed(final int page) {
        VLogger.infoLog("-->GET NEWS FEED<--");
        if (!Utility.checkInternetConnection(getActivity())) {
            offlineNewsFeed();
            return;
        }
        isLoading = true;
        if (page == PAGE_START) {
            getMessageUtil().showProgressDialog(getActivity());
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        RetrofitClient.getInstance().getmRestClient().getNewsFeed(params, new Callback<NewsFeedResponse>() {
            @Override
            public void success(NewsFeedResponse newsFeedResponse, Response response) {
                isLoading = false;
                getMessageUtil().hideProgressDialog();
                // The view may be gone by the time the answer arrives.
                if (!isAdded() || rvNewsFeed == null) {
                    return;
                }
                if (newsFeedResponse.getStatus().equalsIgnoreCase("fail")) {
                    getMessageUtil().showErrorToast(newsFeedResponse.getMessage());
                } else if (newsFeedResponse.getStatus().equalsIgnoreCase("success")) {
                    List<NewsFeedResponse.Datum> data = newsFeedResponse.getData() == null
                            ? new ArrayList<NewsFeedResponse.Datum>() : newsFeedResponse.getData();
                    if (page == PAGE_START) {
                        newsFeedAdapter.clearData();
                        FastSave.getInstance().saveObjectsList(NEWSFEED_CACHE_KEY, data);
                    }
                    currentPage = page;
                    isLastPage = data.isEmpty();
                    int start = newsFeedList.size();
                    newsFeedList.addAll(data);
                    newsFeedAdapter.notifyItemRangeInserted(start, data.size());
                    showEmptyState();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                isLoading = false;
                getMessageUtil().hideProgressDialog();
                if (!isAdded() || rvNewsFeed == null) {
                    return;
                }
                if (error.getMessage() != null) {
                    getMessageUtil().showErrorToast(error.getMessage());
                }
                if (page == PAGE_START) {
                    offlineNewsFeed();
                }
            }
        });
    }

    /**
     * Shows the first page saved by the last successful load or by getNewsFeedOffline. No further
     * pages are requested while offline.
     */
    public void offlineNewsFeed() {
        newsFeedAdapter.clearData();
        newsFeedList.addAll(FastSave.getInstance().getObjectsList(NEWSFEED_CACHE_KEY, NewsFeedResponse.Datum.class));
        newsFeedAdapter.notifyDataSetChanged();
        currentPage = PAGE_START;
        isLastPage = true;
        showEmptyState();
    }

    private void showEmptyState() {
        txtNoNewsFeed.setVisibility(newsFeedList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Static cache warm-up with no UI: stores the first page under "newsfeed_list" when the status
     * is "success". Failures and "fail" leave the cache as it was.
     */
    public static void getNewsFeedOffline() {
        VLogger.infoLog("-->GET NEWS FEED OFFLINE<--");
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(PAGE_START));
        RetrofitClient.getInstance().getmRestClient().getNewsFeed(params, new Callback<NewsFeedResponse>() {
            @Override
            public void success(NewsFeedResponse newsFeedResponse, Response response) {
                if (newsFeedResponse.getStatus().equalsIgnoreCase("success") && newsFeedResponse.getData() != null) {
                    FastSave.getInstance().saveObjectsList(NEWSFEED_CACHE_KEY, newsFeedResponse.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
