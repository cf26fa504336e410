package com.zaltefen.prepr.activity.Challenge;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.click;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.open;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.text;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

/** Jobs 10 and 23: a challenge's screen, its comments, submissions and report abuse. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeDetailsTest {

    @Test
    public void explore() {
        Store.User me = member("Commenter");
        synchronized (backend().store) {
            backend().store.challenge(1).members.add(me.id);
        }
        signIn(me);
        ChallengeDetailsActivity_ details = open(ChallengeDetailsActivity_.class, new Intent().putExtra("id", "1"));
        waitFor(() -> text(details, R.id.txtChallengeName).equals("Zero Waste Campus"));
        waitFor(() -> ((RecyclerView) details.findViewById(R.id.rvSponsors)).getAdapter() != null);
        dump(details.getWindow().getDecorView(), "");
        click(details, R.id.txtDiscussion);
        ((EditText) details.findViewById(R.id.etxtComment)).setText("Bins by every door");
        click(details, R.id.imgSend);
        RecyclerView list = details.findViewById(R.id.rvDisscusions);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    static void dump(View v, String indent) {
        String s = indent + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "")
                + (v.getVisibility() != View.VISIBLE ? " (hidden)" : "")
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
        System.out.println(s);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
