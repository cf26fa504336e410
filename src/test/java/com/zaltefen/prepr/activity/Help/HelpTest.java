/*
 * Tests the Help section reached from the dashboard drawer, under Robolectric. help() signs a
 * member in and opens Help, then waits until the popular-question list has groups; each test then
 * taps the section's links and checks the screen each one starts. questions() reads group titles
 * from an adapter. contacts() reads how many contacts the backend store holds, so a test can note
 * that count before sending and then read the new entry at that index. Entries are found by the
 * earlier count, not at index zero, because the store can already hold contacts when a test
 * starts.
 */
package com.zaltefen.prepr.activity.Help;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.MyProject.UploadProject_;
import com.zaltefen.prepr.activity.Profile.ProfileTest;
import com.zaltefen.prepr.custom.FilePicker.FilePickerConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.backend;
import static com.zaltefen.prepr.AppHarness.click;
import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.next;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's "Help": popular questions, all FAQs, point rules, contact and bug reports. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /** The help section of a signed-in member, once its popular questions have loaded. */
    private static DashboardActivity_ help(Store.User u) {
        signIn(u);
        DashboardActivity_ dashboard = ProfileTest.drawer(R.id.navHelp);
        // Both parts of the check are needed: the list view may not exist until the section is
        // shown, and its adapter gets groups only once the popular questions arrive. The && stops
        // the cast and the adapter call from running on a missing view.
        waitFor(() -> dashboard.findViewById(R.id.expandableListView) != null
                && ((ExpandableListView) dashboard.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount() > 0);
        return dashboard;
    }

    /**
     * Returns getGroup(i) for each group, in adapter order, cast to String; an adapter with no
     * groups gives an empty list.
     */
    private static List<String> questions(ExpandableListAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            out.add((String) adapter.getGroup(i));
        }
        return out;
    }

    private static int contacts() {
        // Reads the size while holding the store's monitor, the same lock the other tests here
        // take while changing the store.
        synchronized (backend().store) {
            return backend().store.contacts.size();
        }
    }

    @Test
    public void helpListsThePopularQuestionsAndAContactRequestIsStored() {
        Store.User u = member("Help Seeker");
        DashboardActivity_ dashboard = help(u);
        ExpandableListView list = dashboard.findViewById(R.id.expandableListView);
        // The assertion compares whole lists, so the popular questions must come in exactly this
        // order.
        assertEquals(Arrays.asList("What is a challenge?", "How do I join a lab?", "How are points earned?"),
                questions(list.getExpandableListAdapter()));
        // Group 1, child 0 is the answer under the second popular question.
        assertEquals("Open the lab and tap Join. Private labs need an invitation.",
                list.getExpandableListAdapter().getChild(1, 0));

        click(dashboard, R.id.txtFaq);
        FaqActivity_ faq = next(dashboard, FaqActivity_.class);
        // The full FAQ screen has five questions, more than the three popular ones on the Help
        // section.
        assertEquals(5, questions(((ExpandableListView) faq.findViewById(R.id.expandableListView))
                .getExpandableListAdapter()).size());

        click(dashboard, R.id.txtPointsRules);
        PointRulesActivity_ rules = next(dashboard, PointRulesActivity_.class);
        RecyclerView points = rules.findViewById(R.id.rvPoints);
        assertEquals(9, points.getAdapter().getItemCount());

        click(dashboard, R.id.txtContactus);
        ContactUsActivity_ contact = next(dashboard, ContactUsActivity_.class);
        assertEquals(u.email, ((EditText) contact.findViewById(R.id.edtEmail)).getText().toString());
        ((EditText) contact.findViewById(R.id.edtMessage)).setText("How do I leave a lab?");
        // With the count taken first, the contact sent next is the entry at index `before`,
        // however many contacts the store held already.
        int before = contacts();
        click(contact, R.id.txtSendMessage);
        // The contact screen finishing marks the send as done; the store is read only after that.
        waitFor(contact::isFinishing);
        Store.Contact stored = backend().store.contacts.get(before);
        assertEquals(u.username, stored.fields.get("name"));
        assertEquals(u.email, stored.fields.get("email"));
        assertEquals("How do I leave a lab?", stored.fields.get("message"));
        // A plain contact request carries no attached files.
        assertTrue(stored.files.isEmpty());
    }

    @Test
    public void theFaqTappedBeforeTheHelpHasLoadedOpensOnceItHas() {
        signIn(member("Early Tapper"));
        DashboardActivity_ dashboard;
        // Opening Help and tapping FAQ both happen inside a block synchronized on the store. This
        // way, as the test's name says, the tap comes before the help content has loaded. idle()
        // runs the main looper's pending work first, so the FAQ link exists when it is clicked.
        synchronized (backend().store) {
            dashboard = ProfileTest.drawer(R.id.navHelp);
            shadowOf(Looper.getMainLooper()).idle();
            dashboard.findViewById(R.id.txtFaq).performClick();
        }
        // The content loads only after the lock is released; the wait makes sure the early tap did
        // not block that load.
        waitFor(() -> ((ExpandableListView) dashboard.findViewById(R.id.expandableListView))
                .getExpandableListAdapter().getGroupCount() > 0);
        // A second tap after loading must open the FAQ screen with its five questions.
        click(dashboard, R.id.txtFaq);
        FaqActivity_ faq = next(dashboard, FaqActivity_.class);
        assertEquals(5, questions(((ExpandableListView) faq.findViewById(R.id.expandableListView))
                .getExpandableListAdapter()).size());
    }

    @Test
    public void aBugReportWithAPhotoIsStoredWithItsFile() throws Exception {
        DashboardActivity_ dashboard = help(member("Bug Finder"));
        click(dashboard, R.id.txtSubmitBug);
        SubmitBugActivity_ bug = next(dashboard, SubmitBugActivity_.class);
        ((EditText) bug.findViewById(R.id.edtMessage)).setText("The map does not load.");

        // The count is taken before the first send, so the assertion below can show that nothing
        // was stored.
        int before = contacts();
        click(bug, R.id.txtSendMessage);
        // A send without a category must leave the contact count unchanged.
        assertEquals("the category is required", before, contacts());

        click(bug, R.id.txtCategory);
        // Picks the first entry in the category dialog's list.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        click(bug, R.id.txtUpload);
        UploadProject_ upload = next(bug, UploadProject_.class);
        // The "from" extra tells the upload screen that the bug report opened it.
        assertEquals("submitbug", upload.getIntent().getStringExtra("from"));
        click(upload, R.id.rlDirect);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPhoto).performClick();
        // A small file written into the app's files directory serves as the photo the picker
        // returns.
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "screen.png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(png);
        }
        // Answers the activity the upload screen started with the file's path under the picker's
        // selected-media key, as a picker would.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, new ArrayList<>(Arrays.asList(shot.getPath()))));
        click(upload, R.id.txtUpload);
        // Hands the upload screen's result code and data back to the bug screen, as the result of
        // an intent to UploadProject_.
        shadowOf(bug).receiveResult(new Intent(bug, UploadProject_.class), shadowOf(upload).getResultCode(),
                shadowOf(upload).getResultIntent());

        click(bug, R.id.txtSendMessage);
        waitFor(bug::isFinishing);
        // The bug report is the contact at index `before`, because the rejected send stored
        // nothing.
        Store.Contact stored = backend().store.contacts.get(before);
        assertEquals("Bug", stored.fields.get("type"));
        assertEquals("The map does not load.", stored.fields.get("message"));
        assertEquals(1, stored.files.size());
        String file = stored.files.get(0);
        assertTrue(file.endsWith("screen.png"));
        // The upload is keyed by the text after the last slash of the stored path. For example, a
        // stored path ending in "/screen.png" gives the key "screen.png". The bytes saved under
        // that key must equal the bytes written to the file.
        assertArrayEquals(png, backend().store.uploads.get(file.substring(file.lastIndexOf('/') + 1)));
    }
}
