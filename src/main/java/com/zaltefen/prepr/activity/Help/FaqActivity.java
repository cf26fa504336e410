package com.zaltefen.prepr.activity.Help;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.FAQListAdapter;
import com.zaltefen.prepr.newmodel.HelpModule.HelpResponse;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Full FAQ list. The help screen passes the questions in the "data" extra; each question expands
 * to its answer, and only one stays open at a time. FaqActivity_ binds the views and then calls
 * init().
 */
public class FaqActivity extends BaseActivity {
    TextView txtTitle;
    ImageView imgBack;
    Toolbar toolbar;
    ExpandableListView expandableListView;
    TextView txtNoFaq;
    private FAQListAdapter faqListAdapter;
    private List<String> expandableListTitle = new ArrayList<>();
    private HashMap<String, List<String>> expandableListDetail = new HashMap<>();
    /**
     * -1 means no group has been expanded yet.
     */
    private int previousGroup = -1;

    // Called by the generated subclass once the views are bound.
    public void init() {
        setupToolbar(getString(R.string.toolfaq));
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        List<HelpResponse.Data.Faq> faqList = new ArrayList<>();
        Object data = getIntent().getSerializableExtra("data");
        if (data instanceof List) {
            faqList = (List<HelpResponse.Data.Faq>) data;
        }
        setupData(faqList);

        // Only one group stays open: expanding a group collapses the one expanded before it.
        previousGroup = -1;
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (previousGroup != -1 && groupPosition != previousGroup) {
                    expandableListView.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;
            }
        });
    }

    /**
     * Each FAQ becomes one group titled by its question, with its description as the only child.
     * Details are keyed by question text, as in the help screen. An empty list shows txtNoFaq.
     */
    private void setupData(List<HelpResponse.Data.Faq> faqList) {
        expandableListTitle = new ArrayList<>();
        expandableListDetail = new HashMap<>();
        for (HelpResponse.Data.Faq faq : faqList) {
            String question = faq.getQuestion() == null ? "" : faq.getQuestion();
            expandableListTitle.add(question);
            List<String> answer = new ArrayList<>();
            answer.add(faq.getDescription() == null ? "" : faq.getDescription());
            expandableListDetail.put(question, answer);
        }
        faqListAdapter = new FAQListAdapter(this, expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(faqListAdapter);

        if (expandableListTitle.isEmpty()) {
            txtNoFaq.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
        } else {
            txtNoFaq.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The action bar title is blanked and home/up is disabled, leaving imgBack as the only back
     * control.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }
}
