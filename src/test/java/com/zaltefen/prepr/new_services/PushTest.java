package com.zaltefen.prepr.new_services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.DashboardActivity_;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.fragment.Sections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.Store;

import static com.zaltefen.prepr.AppHarness.member;
import static com.zaltefen.prepr.AppHarness.next;
import static com.zaltefen.prepr.AppHarness.open;
import static com.zaltefen.prepr.AppHarness.signIn;
import static com.zaltefen.prepr.AppHarness.text;
import static com.zaltefen.prepr.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push message from FCM becomes a notification that opens the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Each call builds and creates a new service instance; create() runs onCreate before the test
     * calls the service directly.
     */
    private static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensTheDashboard() {
        signIn(member("Push Reader"));
        // The data map carries the type, a JSON "data" string holding the target id, and the
        // message used as the notification text.
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setMessageId("m-1")
                .addData("type", "follow")
                .addData("data", "{\"id\":\"77\"}")
                .addData("message", "Ann started following you")
                .build();
        service().onMessageReceived(message);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected.
        assertEquals(1, posted.size());
        assertEquals("Ann started following you", shadowOf(posted.get(0)).getContentText().toString());
        // The PendingIntent's shadow gives the Intent it was created with.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(DashboardActivity_.class.getName(), opens.getComponent().getClassName());

        DashboardActivity_ dashboard = open(DashboardActivity_.class, opens);
        // The extras checked are come_from, type, and the id taken out of the "data" JSON.
        assertEquals("notification", dashboard.getIntent().getStringExtra("come_from"));
        assertEquals("follow", dashboard.getIntent().getStringExtra("type"));
        assertEquals("77", dashboard.getIntent().getStringExtra("id"));
    }

    @Test
    public void aTappedProjectNotificationOpensThatProject() {
        Store.User owner = member("Vera Voted");
        signIn(owner);
        // A project with no skills, owned by the signed-in member, whose id goes into the message.
        Store.Project p = Sections.project(owner, "Voted Project " + owner.id, Store.now());
        service().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-2")
                .addData("type", "vote_project").addData("data", "{\"id\":\"" + p.id + "\"}")
                .addData("message", "Ann voted for your project").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opens = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The dashboard opened with the notification's intent is expected to start
        // ProjectDetailsActivity_ for that project.
        ProjectDetailsActivity_ details = next(open(DashboardActivity_.class, opens), ProjectDetailsActivity_.class);
        // The test waits until the details screen shows the project's title, which it loads for
        // that id.
        waitFor(() -> p.title.equals(text(details, R.id.edtProjectName)));
    }

    @Test
    public void eachOfTwoUntappedNotificationsOpensItsOwnTarget() {
        signIn(member("Two Pushes"));
        // Two messages with different ids but the same type. Android treats PendingIntents whose
        // intents differ only in extras as the same one, so this checks that each notification
        // still carries its own id.
        for (String id : new String[]{"41", "42"}) {
            service().onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m-" + id)
                    .addData("type", "follow").addData("data", "{\"id\":\"" + id + "\"}")
                    .addData("message", "Follower " + id).build());
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // The id is read back from the content text by dropping the "Follower " prefix.
            String id = shadowOf(n).getContentText().toString().substring("Follower ".length());
            assertEquals(id, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("id"));
        }
        // The count is checked after the loop, because an empty list would pass the loop without
        // checking anything.
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aNewTokenIsSentToTheServer() {
        Store.User u = member("Token Holder");
        signIn(u);
        service().onNewToken("device-token-1");
        // The test waits until the token from onNewToken is on the member's record.
        waitFor(() -> "device-token-1".equals(u.deviceToken));
    }
}
