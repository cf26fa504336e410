/*
 * Shows a list of members passed in the launching Intent, with the adapter and layout chosen by
 * the "from" extra. init() expects the toolbar, title, back button and list views to be bound
 * already. It sets up the toolbar, then reads the extras and gives rvMoreMember one of four
 * adapters with a list or grid layout. The member data arrives as a Serializable extra and is
 * passed to the adapter as received.
 */
package com.zaltefen.prepr.activity.MoreMember;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.MoreMemberLabsAdapter;
import com.zaltefen.prepr.adapter.MoreMemberMyLabsAdapter;
import com.zaltefen.prepr.adapter.MoreMemberPopularLabsAdapter;
import com.zaltefen.prepr.adapter.MoreUserAdapter;
import com.zaltefen.prepr.newmodel.LabsModule.LabDetailsResponse;
import com.zaltefen.prepr.newmodel.LabsModule.MyLabResponse;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

public class MoreMemberActivity  extends BaseActivity {

    Toolbar toolbar;
    TextView txtTitle;
    ImageView imgBack;

    RecyclerView rvMoreMember;

    /**
     * Only the list for the branch taken in getIntentData is filled; the others stay null, except
     * labUsers, which starts as an empty list.
     */
    List<MyLabResponse.Datum.Member> memberListMyLab;
    List<MyLabResponse.Datum.Member> memberListPopuarLab;
    List<LabDetailsResponse.Data.LabUser> labUsers = new ArrayList<>();

    String from;

    MoreMemberMyLabsAdapter moreMemberMyLabAdapter;
    MoreMemberPopularLabsAdapter moreMemberPopularLabsAdapter;

    MoreMemberLabsAdapter moreMemberLabsAdapter;
    MoreUserAdapter moreUserAdapter;

    public void init() {
        // Makes the Intercom launcher visible when this screen starts.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        setupToolbar("Members");

        // Runs after setupToolbar; both use the bound views, so init() must not be called before
        // binding.
        getIntentData();
    }

    private void getIntentData() {

        if (getIntent() != null) {

            // from selects the adapter; a value that matches none of the four branches leaves the
            // list with no adapter or layout manager, so nothing is shown.
            from = getIntent().getStringExtra("from");

            // "mylab" shows the "member" extra as a vertical list with a divider between rows.
            if (from.equals("mylab")) {
                memberListMyLab = (List<MyLabResponse.Datum.Member>) getIntent().getSerializableExtra("member");

                moreMemberMyLabAdapter = new MoreMemberMyLabsAdapter(this, memberListMyLab);
                rvMoreMember.setLayoutManager(new LinearLayoutManager(this));
                rvMoreMember.setAdapter(moreMemberMyLabAdapter);
                // Item decorations add up on a RecyclerView, so each call here adds one more
                // divider.
                rvMoreMember.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            } else if (from.equals("lab_detail")) {
                // "lab_detail" reads the same "member" key, but as lab users, and shows them in a
                // three-column grid without dividers.
                labUsers = (List<LabDetailsResponse.Data.LabUser>) getIntent().getSerializableExtra("member");

                moreMemberLabsAdapter = new MoreMemberLabsAdapter(this, (ArrayList<LabDetailsResponse.Data.LabUser>) labUsers);
                rvMoreMember.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
                rvMoreMember.setAdapter(moreMemberLabsAdapter);
            } else if (from.equals("alllabs")) {
                // "alllabs" uses the same list and divider layout as "mylab", with a different
                // adapter.
                memberListPopuarLab = (List<MyLabResponse.Datum.Member>) getIntent().getSerializableExtra("member");

                moreMemberPopularLabsAdapter = new MoreMemberPopularLabsAdapter(this, memberListPopuarLab);
                rvMoreMember.setLayoutManager(new LinearLayoutManager(this));
                rvMoreMember.setAdapter(moreMemberPopularLabsAdapter);
                rvMoreMember.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            } else if (from.equals("project")) {
                // "project" is the only case that reads the "data" key; the raw ArrayList goes to
                // MoreUserAdapter in a three-column grid.
                ArrayList member = (ArrayList) getIntent().getSerializableExtra("data");

                moreUserAdapter = new MoreUserAdapter(this, member);
                rvMoreMember.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
                rvMoreMember.setAdapter(moreUserAdapter);
            }


        }

    }

    private void setupToolbar(String title) {
        // The bound Toolbar becomes the action bar, but its own title and home button are turned
        // off below so the txtTitle and imgBack views take their place.
        setSupportActionBar(toolbar);

        txtTitle.setText(title);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back image does the same as the system back button.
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
