/*
 * Gives the app's fragments shared helpers: a lazily built MessageUtil and VApp, several
 * MaterialDialog pickers, and a no-internet snackbar that is built in onResume and destroyed in
 * onPause. For settings, the four-argument showCommonDialog stores the updateSetting listener and
 * shows a single-choice list. A pick then goes through updateData, which maps the dialog's header
 * title to a setting key and passes the key and the chosen text to that listener.
 */
package com.zaltefen.prepr.fragment;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.updateSetting;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.VApp;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetSnackbar;

public class BaseFragment extends Fragment {

    /**
     * Rebuilt on each resume and destroyed on each pause, so only the one from the latest onResume
     * is alive.
     */
    private NoInternetSnackbar noInternetSnackbar;

    public BaseFragment() {
        // Required empty public constructor
    }

    /**
     * These fields are public, so subclasses assign them directly, as AchievementsFragment and
     * ChallengeFragment do with fastSave.
     */
    public VApp application;
    public MessageUtil messageUtil;
    public FastSave fastSave;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * No selection callback is attached, so choosing an item has no effect in this class.
     */
    public void showCommonDialog(int arrayId, String headerTitle) {
        new MaterialDialog.Builder(getActivity())
                .title("Select " + headerTitle)
                .items(getResources().getStringArray(arrayId))
                .show();
    }

    public void showCommonDialog(int arrayId, String headerTitle, updateSetting updateSetting, int itemPreSelection) {

        // The listener is stored before the dialog is shown, because the selection callback
        // reaches it through updateData.
        this.updateSettingLisntner = updateSetting;

        new MaterialDialog.Builder(getActivity())
                .title("Select " + headerTitle)
                .items(getResources().getStringArray(arrayId))
                .itemsCallbackSingleChoice(itemPreSelection, (dialog, itemView, which, text) -> {
                    // headerTitle is passed through unchanged, so it must equal one of
                    // updateData's case labels to have any effect; the chosen text is trimmed.
                    // Returning true accepts the choice.
                    updateData(headerTitle, text.toString().trim());
                    return true;
                })
                .show();

    }

    public void showCommonDialog() {
        new MaterialDialog.Builder(getActivity())
                .title("Select Option")
                .items(R.array.item_name)
                .show();

    }
    public void showCommonDialogChallenge() {
        new MaterialDialog.Builder(getActivity())
                .title("Select Option")
                .items(R.array.challenge_name)
                .show();

    }

    /**
     * Created on first use against the activity attached at that moment and reused afterwards.
     */
    protected MessageUtil getMessageUtil() {
        if (messageUtil == null) {
            messageUtil = new MessageUtil(getActivity());
        }
        return messageUtil;
    }

    /**
     * The cast requires the app's Application class to be VApp. fastSave is set again on every
     * call, not only the first.
     */
    protected VApp getApplication() {
        if (application == null) {
            this.application = (VApp) getActivity().getApplication();
        }
        fastSave = FastSave.getInstance();
        return application;
    }

    // listener notified when a setting is chosen in the dialog
    updateSetting updateSettingLisntner;

    /**
     * Maps a header title to a setting key: for example "News Feed" with the text "Public" calls
     * updateSetting("newsfeed", "Public"). An unmatched title does nothing. A matched title needs
     * the listener that only the four-argument showCommonDialog sets.
     */
    public void updateData(String headerTitle, String text) {
        switch (headerTitle) {
            case "My Profile":
                updateSettingLisntner.updateSetting("profile", text);
                break;
            case "News Feed":
                updateSettingLisntner.updateSetting("newsfeed", text);
                break;
            case "Follow":
                updateSettingLisntner.updateSetting("follow", text);
                break;
            case "Friend Accept":
                updateSettingLisntner.updateSetting("fr_accept", text);
                break;
            case "Friend Request":
                updateSettingLisntner.updateSetting("fr_request", text);
                break;
            case "Challenge Accept":
                updateSettingLisntner.updateSetting("ch_accept", text);
                break;
            case "Account Status":
                updateSettingLisntner.updateSetting("account", text);
                break;
            case "Project Privacy":
                updateSettingLisntner.updateSetting("project_privacy", text);
                break;
            case "Email Notification":
                updateSettingLisntner.updateSetting("email_subscribe", text);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The snackbar is attached to the activity's root content view, so this runs only while
        // the fragment has an activity.
        NoInternetSnackbar.Builder builder = new NoInternetSnackbar.Builder((Activity) getActivity(), (ViewGroup) getActivity().findViewById(android.R.id.content));

        builder.setConnectionCallback(new ConnectionCallback() { // Optional
            @Override
            public void hasActiveConnection(boolean hasActiveConnection) {
            }
        });

        builder.setNoInternetConnectionMessage("No active Internet connection!");
        builder.setOnAirplaneModeMessage("You have turned on the airplane mode!");
        builder.setSnackbarActionText("Settings");
        // The snackbar stays up without a timeout and without a dismiss action, and the "Settings"
        // action text is used instead.
        builder.setShowActionToDismiss(false);
        builder.setSnackbarDismissActionText("OK");
        builder.setIndefinite(true);

        noInternetSnackbar = builder.build();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Destroys the snackbar built in the matching onResume before the next resume builds a new
        // one.
        if (noInternetSnackbar != null) {
            noInternetSnackbar.destroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
