/*
 * Refreshes the app's offline cache in one chain of calls that begins 30 seconds after each start
 * command. Four Retrofit requests to the same explore endpoint, with the slugs all, challenge,
 * labs and projects, run one after another, followed by a chats request. Each request is issued
 * from the previous request's success callback and saves its list in FastSave under its own key.
 * After the chats step, a run of plain method calls invokes static offline loaders on the fragment
 * classes, ending with settings. A missing connection, a failed request or any status other than
 * success ends the chain at that step, and no later step runs.
 */
package com.zaltefen.prepr.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.AchievementsFragment;
import com.zaltefen.prepr.fragment.Challenge.BrowseChallengeFragment;
import com.zaltefen.prepr.fragment.Challenge.FollowingChallengeFragment;
import com.zaltefen.prepr.fragment.Labs.MyLabsFragment;
import com.zaltefen.prepr.fragment.Labs.PopularLabsFragment;
import com.zaltefen.prepr.fragment.NewsFeedFragment;
import com.zaltefen.prepr.fragment.NotificationFragment;
import com.zaltefen.prepr.fragment.Organization.AllOrgFragment;
import com.zaltefen.prepr.fragment.Organization.FollowingOrgFragment;
import com.zaltefen.prepr.fragment.Projects.InviteProjectFragment;
import com.zaltefen.prepr.fragment.Projects.MyProjectFragment;
import com.zaltefen.prepr.fragment.ResourceFragment;
import com.zaltefen.prepr.fragment.SettingFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChatModule.MyChatResponse;
import com.zaltefen.prepr.newmodel.ExplorerModule.AllExplorerResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OfflineDataService extends Service {
    private String TAG = OfflineDataService.class.getName();
    MessageUtil messageUtil;
    /**
     * Holds the list from whichever explore step last succeeded; each step replaces it before
     * saving, so it never accumulates lists across slugs.
     */
    private List<AllExplorerResponse.Data> allexploreList;
    /**
     * Static, so it is shared by every instance; only the MessageUtil constructor assigns it.
     */
    public static FastSave fastSave;
    public OfflineDataService() {

    }

    /**
     * Assigned only by a successful chats response that has at least one entry; otherwise it keeps
     * its previous value.
     */
    ArrayList<MyChatResponse.Datum> inboxArrayList;



    @Override
    public void onCreate() {
    }

    /**
     * Returning null means the service cannot be bound and is driven only through start commands.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
    /**
     * Keeps the given MessageUtil; the no-argument constructor above sets neither this field nor
     * the static one.
     */
    public OfflineDataService(MessageUtil messageUtil)
    {
        this.messageUtil = messageUtil;
        fastSave = FastSave.getInstance();
    }
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // The Handler attaches to the looper of the thread calling onStartCommand, which for a
        // started service is the main thread, so the chain begins there after 30000 ms. Each start
        // command posts its own delayed run, so two starts within 30 seconds produce two full
        // chains.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAllExploreOffline(1,"first");
            }
        },30000);



        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent; the intent is never read here, and
        // the recreated service repeats the whole chain after the delay.
        return START_STICKY;
    }
    @Override
    public void onDestroy() {

        super.onDestroy();

    }
    /**
     * First link: with no connection it returns at once and nothing further runs; on success it
     * saves the list for the all slug under allExplorerList and starts the challenge step.
     */
    public void  getAllExploreOffline(int count, final String tag) {
        VLogger.infoLog("****>OFFLINE");
        if (Utility.checkInternetConnection(OfflineDataService.this)) {
            Map<String, String> map = new HashMap<>();
            // Only the first page (0) of each slug is fetched and cached.
            map.put("slug", "all");
            map.put("page", "0");

            RetrofitClient.getInstance()
                    .getmRestClient()
                    .getOfflineAllExplore(map, new Callback<AllExplorerResponse>() {
                        @Override
                        public void success(AllExplorerResponse allExplorerResponse, Response response) {
                            // A fail status is dropped without a message, and any status other
                            // than fail or success also ends the chain here.
                            if (allExplorerResponse.getStatus().equalsIgnoreCase("fail")) {
                            } else if (allExplorerResponse.getStatus().equalsIgnoreCase("success")) {

                                allexploreList = new ArrayList<>();
                                allexploreList = allExplorerResponse.getData();

                                FastSave.getInstance().saveObjectsList("allExplorerList", allexploreList);
                                getAllChallangeOffline(1, "first");
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Transport and HTTP errors arrive here; only a toast is shown,
                            // nothing is saved and the chain stops.
                            Toast.makeText(OfflineDataService.this, "failure", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
    List<AllExplorerResponse.Data> explorerList;

    /**
     * Follows the pattern of the first step with the challenge slug, except that a fail status
     * shows a toast before the chain stops.
     */
    public void getAllChallangeOffline(int count, final String tag) {
        VLogger.infoLog("-->GET CHALLANGE EXPLORE<--");

        if (Utility.checkInternetConnection(OfflineDataService.this)) {
            Map<String, String> map = new HashMap<>();
            map.put("slug", "challenge");
            map.put("page", "0");

            RetrofitClient.getInstance()
                    .getmRestClient()
                    .getOfflineAllExplore(map, new Callback<AllExplorerResponse>() {
                        @Override
                        public void success(AllExplorerResponse allExplorerResponse, Response response) {
                            if (allExplorerResponse.getStatus().equalsIgnoreCase("fail")) {
                                Toast.makeText(OfflineDataService.this, "Fetch Error Data", Toast.LENGTH_LONG).show();
                            } else if (allExplorerResponse.getStatus().equalsIgnoreCase("success")) {

                                allexploreList = new ArrayList<>();
                                allexploreList = allExplorerResponse.getData();

                                // These key strings must match wherever the cached lists are read
                                // back, including the challangeExplorerList spelling.
                                FastSave.getInstance().saveObjectsList("challangeExplorerList", allexploreList);

                                getAllLabsOffline(1, "first");



                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Toast.makeText(OfflineDataService.this, "failure", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
    /**
     * Labs step: a fail status shows a toast and stops the chain, while a network failure stops it
     * silently. Example: if this request returns fail, allExplorerList and challangeExplorerList
     * already hold fresh data, but labsExplorerList, projectsExplorerList and inboxList keep their
     * earlier stored values and no fragment loader is called.
     */
    public void getAllLabsOffline(int count, final String tag) {
        VLogger.infoLog("-->GET LABS EXPLORE<--");

        if (Utility.checkInternetConnection(OfflineDataService.this)) {
            Map<String, String> map = new HashMap<>();
            map.put("slug", "labs");
            map.put("page", "0");

            RetrofitClient.getInstance()
                    .getmRestClient()
                    .getOfflineAllExplore(map, new Callback<AllExplorerResponse>() {
                        @Override
                        public void success(AllExplorerResponse allExplorerResponse, Response response) {
                            if (allExplorerResponse.getStatus().equalsIgnoreCase("fail")) {
                                Toast.makeText(OfflineDataService.this, "Fetch Error Data", Toast.LENGTH_LONG).show();
                            } else if (allExplorerResponse.getStatus().equalsIgnoreCase("success")) {

                                allexploreList = new ArrayList<>();
                                allexploreList = allExplorerResponse.getData();

                                FastSave.getInstance().saveObjectsList("labsExplorerList", allexploreList);

                                getAllProjectsOffline(1, "first");



                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
        }
    }
    /**
     * Last explore step; on success it moves on to the chats request, which sends no slug or page
     * map.
     */
    public void getAllProjectsOffline(int count, final String tag) {
        VLogger.infoLog("-->GET PROJECTS EXPLORE<--");

        if (Utility.checkInternetConnection(OfflineDataService.this)) {
            Map<String, String> map = new HashMap<>();
            map.put("slug", "projects");
            map.put("page", "0");

            RetrofitClient.getInstance()
                    .getmRestClient()
                    .getOfflineAllExplore(map, new Callback<AllExplorerResponse>() {
                        @Override
                        public void success(AllExplorerResponse allExplorerResponse, Response response) {
                            if (allExplorerResponse.getStatus().equalsIgnoreCase("fail")) {
                                Toast.makeText(OfflineDataService.this, "Fetch Error Data", Toast.LENGTH_LONG).show();
                            } else if (allExplorerResponse.getStatus().equalsIgnoreCase("success")) {

                                allexploreList = new ArrayList<>();
                                allexploreList = allExplorerResponse.getData();

                                FastSave.getInstance().saveObjectsList("projectsExplorerList", allexploreList);
                                Log.d("****>OFFLINE", "EXPLORE");
                                getMyChats();


                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
        }
    }
    public void getMyChats() {
        VLogger.infoLog("-->GET MY CHATS<--");
        if(Utility.checkInternetConnection(OfflineDataService.this)) {


            RetrofitClient.getInstance()
                    .getmRestClient()
                    .getMyChats(new Callback<MyChatResponse>() {
                        @Override
                        public void success(MyChatResponse myChatResponse, Response response) {
                            // A fail status, any unrecognized status and the empty failure handler
                            // below all stop the chain at the chats step.
                            if (myChatResponse.getStatus().equalsIgnoreCase("fail")) {

                            } else if (myChatResponse.getStatus().equalsIgnoreCase("success")) {

                                // An empty inbox is not saved, but the chain goes on to the
                                // fragment loaders below either way.
                                if (myChatResponse.getData().size() > 0) {
                                    inboxArrayList = new ArrayList<>();
                                    // The cast requires getData to return an ArrayList instance.
                                    inboxArrayList = (ArrayList<MyChatResponse.Datum>) myChatResponse.getData();

                                    FastSave.getInstance().saveObjectsList("inboxList", inboxArrayList);
                                    Log.d("****>OFFLINE", "CHAT");

                                }
                                getMyProjectOfflineData();

                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
        }
    }
    /**
     * From here on, each method calls one or more static fragment loaders and then calls the next
     * method directly. The sequence moves on as soon as each static call returns and does not wait
     * for any work those loaders start. The order is my projects, profile, invites, lab
     * categories, my labs, popular labs, all challenges, followed challenges, resources, news
     * feed, organizations and notifications, then settings.
     */
    public void  getMyProjectOfflineData() {
        MyProjectFragment.getMyProjectOffline(0,"first");
        getProfile();
        // This log prints only after getProfile returns, which happens after every later step down
        // to settings has run. The tags therefore appear as EXPLORE, CHAT, PROJECTS, LABS,
        // SETTTING, NEWSFEED and, last, PROFILE.
        Log.d("****>OFFLINE", "PROFILE");
    }

    public void getProfile() {
        AchievementsFragment.getProfileOffline();
        getInviteMyProjectOfflineData();
    }

    public void  getInviteMyProjectOfflineData() {
        InviteProjectFragment.getMyInviteProjectOffline(0, "first");
        // Logged before the lab steps start, so PROJECTS comes ahead of LABS in the output.
        Log.d("****>OFFLINE", "PROJECTS");
        getPopularLabCategory();
    }

    public void getPopularLabCategory() {
        MyLabsFragment.getPopularCategoriesOffline();
        getMyLabsOffli();
    }

    public void getMyLabsOffli() {
        MyLabsFragment.getMyLabsOffline(0,"first");
        getMyPopLabListOffline();
    }


    public void getMyPopLabListOffline() {
        PopularLabsFragment.getPopularLabsOffline(0,"first");
        Log.d("****>OFFLINE", "LABS");

        getALLChallegne();

    }

    public void getALLChallegne() {
        BrowseChallengeFragment.getAllChallengesOffline();
        getMyChallegne();
    }

    public void getMyChallegne() {
        FollowingChallengeFragment.getMyChallengesOffline();
        getALLResource();
    }

    public void getALLResource() {
        ResourceFragment.getAllResounceOffline();
        getNewsFeed();
        // Like the PROFILE log, this prints only after the news feed, organization, notification
        // and settings steps have all returned.
        Log.d("****>OFFLINE", "NEWSFEED");

    }

    public void getNewsFeed() {
        NewsFeedFragment.getNewsFeedOffline();
        getBothNotification();
    }

    /**
     * Calls three loaders, all organizations, then followed organizations, then notifications,
     * before the settings step.
     */
    public void getBothNotification() {
        AllOrgFragment.getAllOrgOffline();
        FollowingOrgFragment.getFollowinfOrgOffline();
        NotificationFragment.getNotificationOffline();
        getSettingData();
    }

    /**
     * End of the chain: the settings loader runs last, and control then returns up through every
     * caller above.
     */
    public void getSettingData() {
        Log.d("****>OFFLINE", "SETTTING");

        SettingFragment.getSettingOffline();
    }





}
