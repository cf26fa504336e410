/*
 * Shows the help screen: when a user ID is stored it registers that user, with name and email,
 * with Intercom, then fetches help content from the server and lists its popular FAQs as an
 * expandable list where only one group stays open. The fetch is asynchronous: onCreateView first
 * binds an adapter over empty lists, and on a success status the callback stores the whole
 * response in helpResponse and rebuilds the list through setupData. Four text links open contact,
 * bug report, FAQ and point-rule screens, each only while a connection is available; the FAQ and
 * point-rule links also need helpResponse, since they pass parts of it along. A one-item showcase
 * points at the popular-questions heading.
 */
package com.zaltefen.prepr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Help.ContactUsActivity_;
import com.zaltefen.prepr.activity.Help.FaqActivity_;
import com.zaltefen.prepr.activity.Help.PointRulesActivity_;
import com.zaltefen.prepr.activity.Help.SubmitBugActivity_;
import com.zaltefen.prepr.adapter.FAQListAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseSequence;
import com.zaltefen.prepr.custom.IntroDetails.MaterialShowcaseView;
import com.zaltefen.prepr.custom.IntroDetails.ShowcaseConfig;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.HelpModule.HelpResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HelpFragment extends BaseFragment {

    private FastSave fastSave;
    MessageUtil messageUtil;
    HelpResponse helpResponse;
    TextView txtContactus, txtSubmitBug, txtFaq, txtPointsRules;
    private TextView PopularQustion;
    /**
     * Sequence ID for this screen's showcase, separate from the one the explore screen uses.
     */
    private static final String SHOWCASE_ID = "seq_11";


    private ExpandableListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    private List<String> expandableListTitle = new ArrayList<>();
    /**
     * Titles and details start empty so the first adapter has lists to read before the server
     * answers; setupData replaces both objects rather than clearing them.
     */
    private HashMap<String, List<String>> expandableListDetail = new HashMap<>();


    public static HelpFragment newInstance(String text) {
        return new HelpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_help, container, false);
        fastSave = FastSave.getInstance();
        // A stored user ID of 0 is treated as no signed-in user, and the whole Intercom
        // registration is skipped.
        if (fastSave.getLong(Constant.USERID) != 0) {

            // The numeric ID is sent as its decimal string, e.g. 42 becomes "42".
            Registration registration = Registration.create().withUserId(String.valueOf(fastSave.getLong(Constant.USERID)));
            Intercom.client().registerIdentifiedUser(registration);

            UserAttributes userAttributes = new UserAttributes.Builder()
                    .withName(fastSave.getString(Constant.FULL_NAME))
                    .withEmail(fastSave.getString(Constant.EMAIL))
                    .build();

            Intercom.client().updateUser(userAttributes);
            // The launcher is made visible only inside this branch, so with no stored ID its
            // visibility is left as it was.
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);



        }
        txtContactus = (TextView) rootView.findViewById(R.id.txtContactus);
        txtSubmitBug = (TextView) rootView.findViewById(R.id.txtSubmitBug);
        PopularQustion = (TextView) rootView.findViewById(R.id.PopularQustion);
        txtFaq = (TextView) rootView.findViewById(R.id.txtFaq);
        txtPointsRules = (TextView) rootView.findViewById(R.id.txtPointsRules);
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.expandableListView);

        // Created before getHelpQuestions, which uses it to show and hide the progress dialog.
        messageUtil = new MessageUtil(getActivity());

        presentShowcaseSequence();

        // Starts the request; its result comes back through a callback, so the adapter below is
        // first built over the still-empty lists.
        getHelpQuestions();


        expandableListAdapter = new FAQListAdapter(getContext(), expandableListTitle,
                expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);

        expandableListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: opening group 2 while group 0 is open collapses 0
                // and records 2, and reopening the same group skips the collapse.
                if (groupPosition != previousGroup)
                    expandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });

        txtContactus.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                // Each link checks the connection at tap time, so going offline after the screen
                // loads shows the toast instead of opening the screen.
                if (Utility.checkInternetConnection(getActivity())) {

                    Intent intent = new Intent(getActivity(), ContactUsActivity_.class);
                    startActivity(intent);
                } else {
                    getMessageUtil().showToast("Please Turn on Internet to go to detail page.");

                }

            }
        });

        txtSubmitBug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkInternetConnection(getActivity())) {

                    Intent intent = new Intent(getActivity(), SubmitBugActivity_.class);
                    startActivity(intent);
                } else {
                    getMessageUtil().showToast("Please Turn on Internet to go to detail page.");

                }

            }
        });
        txtFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkInternetConnection(getActivity())) {

                    // Taps do nothing until a successful response has been stored: while loading,
                    // after an error status or after a failed request they are ignored.
                    if (helpResponse == null) {
                        return;
                    }
                    // The cast requires the FAQ list object to implement Serializable at run time,
                    // otherwise it throws ClassCastException.
                    Intent intent = new Intent(getActivity(), FaqActivity_.class).
                            putExtra("data", (Serializable) helpResponse.getData().getFaq());
                    startActivity(intent);
                } else {
                    getMessageUtil().showToast("Please Turn on Internet to go to detail page.");

                }

            }
        });
        txtPointsRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkInternetConnection(getActivity())) {

                    if (helpResponse == null) {
                        return;
                    }
                    // Same rule as the FAQ link, with the point-rule data sent as the extra under
                    // the key "data".
                    Intent intent = new Intent(getActivity(), PointRulesActivity_.class).
                            putExtra("data", (Serializable) helpResponse.getData().getPointRules());
                    startActivity(intent);
                } else {
                    getMessageUtil().showToast("Please Turn on Internet to go to detail page.");

                }

            }
        });

        return rootView;
    }


    /**
     * -1 means no group has been opened yet; only the expand listener changes it.
     */
    private int previousGroup = -1;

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

        // A single item with a circle outline around the popular-questions heading; this tour has
        // no second step.
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                .setTarget(PopularQustion)
                .setDismissText("CONTINUE")
                .setContentText("If you want more information, or need further assistance using the app, visit our Help Center where you can contact us, or talk to the Prepr Bot.")
                .withCircleShape()
                .build());

        sequence.start();
    }


    /**
     * Offline, the method returns without any dialog or message, and helpResponse stays null.
     */
    public void getHelpQuestions() {
        VLogger.infoLog("-->HELP QUESTIONS<--");
        if (Utility.checkInternetConnection(getActivity())) {
            messageUtil.showProgressDialog(getActivity());
            HashMap<String, String> params = new HashMap<>();
            RetrofitClient.getInstance().getmRestClient().getHelpQuestions(new Callback<HelpResponse>() {
                @Override
                public void success(HelpResponse helpResponse, Response response) {
                    // The progress dialog is hidden on every answer, success or failure, before
                    // the status is read.
                    messageUtil.hideProgressDialog();
                    if (helpResponse.getStatus().equalsIgnoreCase("success")) {
                        // The qualified name is needed because the callback parameter has the same
                        // name as the field.
                        HelpFragment.this.helpResponse = helpResponse;
                        setupData(helpResponse);
                    } else if (helpResponse.getStatus().equalsIgnoreCase("error")) {
                        messageUtil.showErrorToast(helpResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // Transport or HTTP failures are shown as a dialog, not as a toast.
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Builds one group per popular FAQ: the question is both the group title and the map key, and
     * its single child is the description.
     */
    private void setupData(HelpResponse helpResponse) {

        expandableListTitle = new ArrayList<>();
        // New objects rather than cleared ones; a new adapter is built below to read them.
        expandableListDetail = new HashMap<>();


        List<String> list2 = new ArrayList<>();

        // With duplicate questions both titles are added, but the map keeps only the last
        // description under that question; an empty popular list leaves an empty list view.
        for (int i = 0; i < helpResponse.getData().getPopularFaq().size(); i++) {

            expandableListTitle.add(helpResponse.getData().getPopularFaq().get(i).getQuestion());
            List<String> list = new ArrayList<>();
            list.add(helpResponse.getData().getPopularFaq().get(i).getDescription());
            expandableListDetail.put(helpResponse.getData().getPopularFaq().get(i).getQuestion(), list);

        }

        expandableListAdapter = new FAQListAdapter(getContext(), expandableListTitle,
                expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);

    }


}
