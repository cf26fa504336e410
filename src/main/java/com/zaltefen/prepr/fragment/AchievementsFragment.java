/*
 * Shows the user's rank, a points arc and a new-trophy counter, plus buttons that open achievement
 * detail screens. On creation an online device calls getProfile, which saves five profile values
 * as strings in FastSave and then draws the screen from that cache; offline, offlineAchievement
 * draws from whatever FastSave already holds. Both paths parse the cached points into VALUE and
 * TOTAL_POINTS before animateProgress, which reads TOTAL_POINTS and the cached remaining points
 * itself. Each detail button checks the connection when tapped and shows a toast instead of
 * navigating while offline. The static getProfileOffline refreshes the same cache without touching
 * any view.
 */
package com.zaltefen.prepr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Achievement.AchEarnActivity_;
import com.zaltefen.prepr.activity.Achievement.AchMedalActivity_;
import com.zaltefen.prepr.activity.Achievement.AchRedeemActivity_;
import com.zaltefen.prepr.activity.Achievement.AchTrophiesActivity_;
import com.zaltefen.prepr.activity.Trophies.AllTrophiesActivity_;
import com.zaltefen.prepr.activity.Trophies.TrophiesRedemptionActivity_;
import com.zaltefen.prepr.activity.Trophies.YourAchievementsActivity_;
import com.zaltefen.prepr.custom.ArcProgress;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AchievementsFragment extends BaseFragment {

    private TextView txtRank, txtEarn, txtRedeem, txtMedal, txtTrophies;
    private TextView txtAllTrophies, txtYourAchievements, txtTrophyRedemption;
    private ArcProgress arc_progress;

    /**
     * Both are filled from the cache just before each animateProgress call: VALUE is the current
     * points and TOTAL_POINTS becomes the arc's maximum.
     */
    private Long TOTAL_POINTS, VALUE;

    private static final String SHOWCASE_ID = "seq_9";

    /**
     * This field hides BaseFragment's public messageUtil of the same name, so BaseFragment's own
     * methods such as getMessageUtil work with the base field, not this one.
     */
    MessageUtil messageUtil;

    /**
     * Read once in onCreateView; getProfile sends this value as user_id.
     */
    private String userID;
    private TextView txtEarnTrophyCounter;
    private RelativeLayout rlComments, rlCommentsPoints;
    private TextView txtChangeCatalyst,txtNeeded;
    private ImageView imgChangeCatalystlco,imgLeaf,imgCancle;

    public AchievementsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of AchievementsFragment.
     */
    public static AchievementsFragment newInstance(String title) {
        return new AchievementsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_achievements, container, false);
        fastSave = FastSave.getInstance();
        // Shows the Intercom messenger launcher whenever this screen builds its view.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        arc_progress = (ArcProgress) view.findViewById(R.id.arc_progress);
        txtRank = (TextView) view.findViewById(R.id.txtRank);

        fastSave = FastSave.getInstance();
        // The user id is cached as a long and sent as its decimal text, so 42 becomes "42".
        userID = String.valueOf(fastSave.getLong(Constant.USERID));
        messageUtil = new MessageUtil(getActivity());

        txtMedal = (TextView) view.findViewById(R.id.txtMedal);
        txtTrophies = (TextView) view.findViewById(R.id.txtTrophies);
        txtEarn = (TextView) view.findViewById(R.id.txtEarn);
        txtRedeem = (TextView) view.findViewById(R.id.txtRedeem);
        txtEarnTrophyCounter = (TextView) view.findViewById(R.id.txtEarnTrophyCounter);
        txtAllTrophies = (TextView) view.findViewById(R.id.txtAllTrophies);
        txtYourAchievements = (TextView) view.findViewById(R.id.txtYourAchievements);
        txtTrophyRedemption = (TextView) view.findViewById(R.id.txtTrophyRedemption);

        // getProfile repeats the connection check and falls back to offlineAchievement itself, so
        // this branch only decides which path runs first.
        if (Utility.checkInternetConnection(getActivity())) {
            getProfile();
        } else {
            offlineAchievement();
        }

        // Like the other detail buttons below, this checks the connection at tap time, not when
        // the listener is set.
        txtEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), AchEarnActivity_.class);
                    startActivity(intent);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

        txtRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utility.checkInternetConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), AchRedeemActivity_.class);
                    startActivity(intent);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }

            }
        });

        txtMedal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(getActivity())) {
                    // The medal button sets the cached trophy count to "0" and hides the counter
                    // whether or not it can navigate, so the counter stays hidden until the next
                    // getProfile stores the server's count.
                    fastSave.saveString(Constant.EARN_TROPHY, String.valueOf(0));
                    txtEarnTrophyCounter.setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), AchMedalActivity_.class);
                    startActivity(intent);
                } else {
                    fastSave.saveString(Constant.EARN_TROPHY, String.valueOf(0));
                    txtEarnTrophyCounter.setVisibility(View.GONE);
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

        txtTrophies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), AchTrophiesActivity_.class);
                    startActivity(intent);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });
        txtAllTrophies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), AllTrophiesActivity_.class);
                    startActivity(intent);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

        txtYourAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), YourAchievementsActivity_.class);
                    startActivity(intent);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

        txtTrophyRedemption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.checkInternetConnection(getActivity())) {
                    Intent intent = new Intent(getActivity(), TrophiesRedemptionActivity_.class);
                    startActivity(intent);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });
        // Runs after arc_progress has been found, because the single showcase item points at that
        // view.
        presentShowcaseSequence();
        return view;
    }

    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), SHOWCASE_ID);

        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });

        sequence.setConfig(config);

        // The sequence has one item, which circles the points arc and shows the text about earning
        // points.
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(arc_progress)
                        .setDismissText("CONTINUE")
                        .setContentText("Create projects and submit challenges to earn medals, trophies, and redeemable prizes. Increase your points to stand out in the Prepr community.")
                        .withCircleShape()
                        .build()
        );


        sequence.start();
    }



    /**
     * The bottom label comes from the cached REMAINING_POINTS string, not from the argument. For
     * example, with 120 current points, a maximum of 500 and "380" remaining, the arc animates
     * from 0 to 120 out of 500 above the text "Need 380 PTS".
     */
    private void animateProgress(Long progress) {
        arc_progress.setBottomText("Need " + fastSave.getString(Constant.REMAINING_POINTS) + " PTS");
        arc_progress.setTextSize(40);
        arc_progress.setBottomTextSize(18);
        // TOTAL_POINTS has to be assigned before this method is called; both callers set it on the
        // line just before the call.
        arc_progress.setMax(TOTAL_POINTS);
        arc_progress.animateProgressTo(0, progress, 500, new ArcProgress.ProgressAnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationProgress(int progress) {
            }

            @Override
            public void onAnimationFinish() {

            }
        });
    }



    /**
     * Sends the user id, caches the returned profile values on success and then redraws the rank,
     * the arc and the counter from the cache, so the screen and FastSave always agree after a
     * success.
     */
    public void getProfile() {



            VLogger.infoLog("-->ProfileDetail<--");

            if (Utility.checkInternetConnection(getActivity())) {

                // Hidden again in every branch of both callbacks.
                messageUtil.showProgressDialog(getActivity());


                String userId = String.valueOf(fastSave.getLong(Constant.USERID));

                Map<String, String> map = new HashMap<>();

                // Sends the userID field captured in onCreateView; the local userId above does not
                // go into the map.
                map.put("user_id", userID);


                RetrofitClient.getInstance().getmRestClient().getProfileDetail(map, new Callback<ProfileResponse>() {
                    @Override
                    public void success(ProfileResponse dynamicResponse, Response response) {
                        messageUtil.hideProgressDialog();

                        if (dynamicResponse.getStatus().equalsIgnoreCase("success")) {
                            messageUtil.hideProgressDialog();
                            fastSave.saveString(Constant.RANK, String.valueOf(dynamicResponse.getData().getRank()));
                            // CURR_POINTS takes the response's total points, while TOTAL_POINTS
                            // below takes its point value, which becomes the arc's maximum.
                            fastSave.saveString(Constant.CURR_POINTS, dynamicResponse.getData().getTotalPoints());
                            fastSave.saveString(Constant.TOTAL_POINTS, String.valueOf(dynamicResponse.getData().getPoint()));
                            fastSave.saveString(Constant.REMAINING_POINTS, String.valueOf(dynamicResponse.getData().getRemainingPoints()));
                            fastSave.saveString(Constant.EARN_TROPHY,String.valueOf(dynamicResponse.getData().getEarnTrophy()));

                            Log.d("=======>",fastSave.getString(Constant.RANK));
                            // These log lines parse both point strings as int, so from here on
                            // both must hold whole numbers within int range, or the rest of this
                            // branch is skipped by the exception.
                            Log.d("=======>", String.valueOf(Integer.parseInt(fastSave.getString(Constant.CURR_POINTS))));
                            Log.d("=======>", String.valueOf(Integer.parseInt(fastSave.getString(Constant.TOTAL_POINTS))));

                            // The online label reads, for example, "Learn Rank : 7", while
                            // offlineAchievement writes "Rank 7".
                            txtRank.setText("Learn Rank : " +fastSave.getString(Constant.RANK));


                            VALUE = Long.parseLong(fastSave.getString(Constant.CURR_POINTS));
                            TOTAL_POINTS = Long.valueOf(fastSave.getString(Constant.TOTAL_POINTS));
                            animateProgress(VALUE);

                            // The counter is hidden when the cached count is exactly "0" and shown
                            // otherwise, and its text is set in both cases.
                            if (fastSave.getString(Constant.EARN_TROPHY)!=null){
                                if (fastSave.getString(Constant.EARN_TROPHY).equals("0")){
                                    txtEarnTrophyCounter.setVisibility(View.GONE);
                                } else {
                                    txtEarnTrophyCounter.setVisibility(View.VISIBLE);
                                }
                                txtEarnTrophyCounter.setText(fastSave.getString(Constant.EARN_TROPHY));
                            }

                        }
                        // A status that is neither "success" nor "fail" only hides the progress
                        // dialog and leaves the screen unchanged.
                        if (dynamicResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast(dynamicResponse.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A network failure only logs and hides the progress dialog; it does not
                        // fall back to offlineAchievement, so the arc and rank stay unset.
                        Log.d("TAG", "failure: " + error.getLocalizedMessage());
                        Log.d("TAG", "failure: " + error.getCause());
                        Log.d("TAG", "failure: " + error.getUrl());
                        Log.d("TAG", "failure: " + error.getBody());
                        messageUtil.hideProgressDialog();
                    }
                });
            } else {
                offlineAchievement();
            }
        }

        /**
         * Draws the screen from cached values only. Long.parseLong throws NumberFormatException
         * unless CURR_POINTS and TOTAL_POINTS already hold decimal numbers from an earlier
         * successful fetch.
         */
        public void offlineAchievement(){

            txtRank.setText("Rank " + FastSave.getInstance().getString(Constant.RANK));

            VALUE = Long.parseLong(FastSave.getInstance().getString(Constant.CURR_POINTS));
            TOTAL_POINTS = Long.valueOf(FastSave.getInstance().getString(Constant.TOTAL_POINTS));
            animateProgress(VALUE);


            if (FastSave.getInstance().getString(Constant.EARN_TROPHY)!=null){
                if (FastSave.getInstance().getString(Constant.EARN_TROPHY).equals("0")){
                    txtEarnTrophyCounter.setVisibility(View.GONE);
                } else {
                    txtEarnTrophyCounter.setVisibility(View.VISIBLE);
                }
                txtEarnTrophyCounter.setText(FastSave.getInstance().getString(Constant.EARN_TROPHY));
            }
        }

        /**
         * Being static, this can refresh the cache without a fragment or view. It shows no
         * progress dialog and ignores "fail" and network failures. It also stores the whole
         * response under "profile_data_all", and the next getProfile or offlineAchievement draws
         * from these values.
         */
        public static void getProfileOffline() {

        VLogger.infoLog("-->ProfileDetail<--");

        // Reads the user id from FastSave on each call instead of from an instance field, which a
        // static method cannot use.
        String userId = String.valueOf(FastSave.getInstance().getLong(Constant.USERID));

        Map<String, String> map = new HashMap<>();

        map.put("user_id",userId);


        RetrofitClient.getInstance().getmRestClient().getProfileDetail(map, new Callback<ProfileResponse>() {
            @Override
            public void success(ProfileResponse dynamicResponse, Response response) {

                if (dynamicResponse.getStatus().equalsIgnoreCase("success")) {
                   FastSave.getInstance().saveString(Constant.RANK,String.valueOf(dynamicResponse.getData().getRank()));
                   FastSave.getInstance().saveString(Constant.CURR_POINTS,dynamicResponse.getData().getTotalPoints());
                   FastSave.getInstance().saveString(Constant.TOTAL_POINTS,String.valueOf(dynamicResponse.getData().getPoint()));
                   FastSave.getInstance().saveString(Constant.REMAINING_POINTS,String.valueOf(dynamicResponse.getData().getRemainingPoints()));
                   FastSave.getInstance().saveString(Constant.EARN_TROPHY,String.valueOf(dynamicResponse.getData().getEarnTrophy()));
                   FastSave.getInstance().saveObject("profile_data_all",dynamicResponse);

                }
                if (dynamicResponse.getStatus().equalsIgnoreCase("fail")) {
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
