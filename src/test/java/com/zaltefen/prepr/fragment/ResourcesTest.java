/*
 * Robolectric tests of the resources section and a resource's detail page, run against the Store
 * that AppHarness serves. They cover searching the list and rating a resource, starting audio
 * without holding the main thread, and taking a quiz through to its review and saved score. They
 * also cover opening a tag's resources and reading the list again from its cached copy with the
 * network down. Each test signs in a new member, opens the section from the drawer or a detail
 * activity directly with an ID extra, and polls bound rows with waitFor. answer finds a quiz
 * option by its text across the pager's pages.
 */
package com.zaltefen.prepr.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.willy.ratingbar.ScaleRatingBar;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileTest;
import com.zaltefen.prepr.activity.Quiz.QuizActivity_;
import com.zaltefen.prepr.activity.Quiz.ReviewQuizActivity_;
import com.zaltefen.prepr.activity.Resource.ResourceDetailsActivity_;
import com.zaltefen.prepr.activity.Resource.ResourceTagDetailActivity_;
import com.zaltefen.prepr.adapter.ResourceDetailsAudioAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.click;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.next;
import static com.zaltefen.prepr.AppHarness.open;
import static com.zaltefen.prepr.AppHarness.settle;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.text;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static com.zaltefen.prepr.fragment.NotificationsTest.row;
import static com.zaltefen.prepr.fragment.NotificationsTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The resources section, a resource's page with its rating, documents, audio, video and quizzes. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Opens the resources section from the drawer and lets its load settle.
     */
    private static DashboardActivity_ resources() {
        DashboardActivity_ dashboard = ProfileTest.drawer(R.id.navResources);
        settle();
        return dashboard;
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, so waitFor can poll before the data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aResourceFoundBySearchIsRatedAndTheAverageShows() {
        Store.User other = member("Rita Rater");
        // Another member's rating of resource 2, the only one before this test rates, so the
        // average starts at 2.
        other.ratings.put(2L, 2.0);
        Store.User u = member("Rob Rater");
        signIn(u);
        DashboardActivity_ dashboard = resources();
        RecyclerView list = dashboard.findViewById(R.id.rvResource);
        waitFor(() -> count(list) == 4);
        ((EditText) dashboard.findViewById(R.id.edtSearch)).setText("triage");
        // settle lets the text change filter the list, leaving only the resource that matches
        // 'triage'.
        settle();
        assertEquals(1, count(list));
        assertEquals("Triage Scales Explained", rowText(list, 0, R.id.txtUsername));
        // The row shows the average of the existing ratings, here the other member's 2.0 alone.
        assertEquals(2f, ((ScaleRatingBar) row(list, 0).findViewById(R.id.ratingFeedback)).getRating(), 0f);

        row(list, 0).findViewById(R.id.rlResources).performClick();
        // Tapping rlResources opens the details of resource 2, which load its documents, audio,
        // video and quizzes.
        ResourceDetailsActivity_ details = next(dashboard, ResourceDetailsActivity_.class);
        waitFor(() -> text(details, R.id.txtUsername).equals("Triage Scales Explained"));
        assertEquals("Triage scale summary", rowText(details.findViewById(R.id.rvResourceList), 0, R.id.txtResourceList));
        assertEquals("Interview with a triage nurse", rowText(details.findViewById(R.id.rvAudio), 0, R.id.txtPlayAudioName));
        assertEquals(1, count(details.findViewById(R.id.rvVideo)));
        assertEquals("Triage quiz", rowText(details.findViewById(R.id.rvResourceQuiz), 0, R.id.txtQuizName));

        ScaleRatingBar rating = details.findViewById(R.id.ratingFeedback);
        // Setting the bar sends this member's rating of 4 to the backend.
        rating.setRating(4f);
        waitFor(() -> u.ratings.containsKey(2L));
        assertEquals(4.0, u.ratings.get(2L), 0);
        // The bar then shows the new average, (2 + 4) / 2 = 3.
        waitFor(() -> rating.getRating() == 3f);
    }

    @Test
    public void playingAnAudioLeavesTheScreenFreeWhileItsSourcePrepares() {
        signIn(member("Paula Player"));
        ResourceDetailsActivity_ details = open(ResourceDetailsActivity_.class, new Intent().putExtra("ID", "2"));
        RecyclerView audio = details.findViewById(R.id.rvAudio);
        waitFor(() -> rowText(audio, 0, R.id.txtPlayAudioName).equals("Interview with a triage nurse"));
        // a remote clip of 12:40 that takes two seconds to prepare
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(760_000, 2_000));
        // Clock time is measured across the tap; if preparing ran on the main thread, the clock
        // would move on by the full two seconds of preparation.
        long tapped = SystemClock.uptimeMillis();
        row(audio, 0).findViewById(R.id.imgPlay).performClick();
        assertTrue("the tap held the main thread", SystemClock.uptimeMillis() - tapped < 2_000);
        // mp is the adapter's static player, and it plays only after its preparation has finished
        // off the tap.
        waitFor(() -> ResourceDetailsAudioAdapter.mp.isPlaying());
    }

    @Test
    public void aQuizWithOneWrongAnswerScoresTwoOfThree() {
        Store.User u = member("Quinn Quiz");
        signIn(u);
        // Resource 1 holds the quiz, and its ID extra is passed as a string.
        ResourceDetailsActivity_ details = open(ResourceDetailsActivity_.class, new Intent().putExtra("ID", "1"));
        RecyclerView quizzes = details.findViewById(R.id.rvResourceQuiz);
        waitFor(() -> rowText(quizzes, 0, R.id.txtQuizName).equals("Waste audit quiz"));
        // With no result saved yet, the retake view is hidden.
        assertTrue(!row(quizzes, 0).findViewById(R.id.txtRetake).isShown());
        row(quizzes, 0).performClick();
        QuizActivity_ quiz = next(details, QuizActivity_.class);
        waitFor(() -> text(quiz, R.id.txtCountQuestion).equals("1 of 3"));

        // One of these three answers is wrong, which gives the 2 of 3 that the review shows.
        answer(quiz, "Plan the audit");
        click(quiz, R.id.txtNext);
        assertEquals("2 of 3", text(quiz, R.id.txtCountQuestion));
        answer(quiz, "Recycling");
        click(quiz, R.id.txtNext);
        answer(quiz, "Every year");
        click(quiz, R.id.txtNext);

        ReviewQuizActivity_ review = next(quiz, ReviewQuizActivity_.class);
        // 2 of 3 shows as 66.67% here, while the list row later shows the whole part only, '66 %'.
        assertEquals(" -2/3 correct", text(review, R.id.txtQuestionRight));
        assertEquals("66.67%", text(review, R.id.txtPercentage));
        waitFor(() -> u.quizResults.containsKey(1L));
        // quizResults holds [correct, total] for quiz 1, as saved by the backend.
        assertEquals(2, u.quizResults.get(1L)[0]);
        assertEquals(3, u.quizResults.get(1L)[1]);

        // Going back returns to the details screen, whose quiz row reloads with the saved result
        // and shows Retake.
        review.onBackPressed();
        waitFor(() -> rowText(quizzes, 0, R.id.txtPercentage).equals("66 %"));
        assertTrue(row(quizzes, 0).findViewById(R.id.txtRetake).isShown());
    }

    /** Picks the option with that text; the options of the quiz's questions differ. */
    private static void answer(QuizActivity_ quiz, String option) {
        ViewPager pager = quiz.findViewById(R.id.viewPager);
        int[] options = {R.id.txtAns1, R.id.txtAns2, R.id.txtAns3, R.id.txtAns4};
        // Every page the pager has created is searched, since the current question need not be its
        // first child, and the first option with equal text is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            for (int id : options) {
                TextView view = pager.getChildAt(i).findViewById(id);
                if (view.getText().toString().equals(option)) {
                    view.performClick();
                    return;
                }
            }
        }
        // Reached only when no option on any created page has that text.
        throw new AssertionError("no option " + option);
    }

    @Test
    public void aTagOpensItsResourcesAndOfflineTheListComesFromTheCopy() {
        signIn(member("Tess Tagger"));
        DashboardActivity_ dashboard = resources();
        RecyclerView list = dashboard.findViewById(R.id.rvResource);
        waitFor(() -> count(list) == 4);
        // The tag list inside the first resource's row.
        RecyclerView tags = row(list, 0).findViewById(R.id.rvTags);
        // A tag takes a tap at least two seconds after the clock's start (or the tap before).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((TextView) row(tags, 0).findViewById(R.id.txtTag)).performClick();
        // The tag screen lists the resources carrying that tag, here exactly one.
        ResourceTagDetailActivity_ tag = next(dashboard, ResourceTagDetailActivity_.class);
        RecyclerView tagged = tag.findViewById(R.id.rvWorkshopChallenges);
        waitFor(() -> rowText(tagged, 0, R.id.txtSubmissionName).equals("Waste Audit Basics"));
        assertEquals(1, count(tagged));
        assertEquals("Sustainability Resources", text(tag, R.id.txtRequirement));

        ConnectivityManager cm = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi network in the DISCONNECTED state makes the app treat itself as offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        // Opened again offline, the section must fill from the copy saved during the online load,
        // with the same four resources in the same order.
        DashboardActivity_ offline = resources();
        RecyclerView cached = offline.findViewById(R.id.rvResource);
        waitFor(() -> count(cached) == 4);
        assertEquals("Waste Audit Basics", rowText(cached, 0, R.id.txtUsername));
    }
}
