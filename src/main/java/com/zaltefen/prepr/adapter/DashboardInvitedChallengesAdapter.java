/*
 * Feeds a RecyclerView with invitation rows, one view type, drawing each row from the nested
 * challenge of an InvitedChallengeDatum: title, HTML description, member count, status, creator
 * name and photo, formatted deadline and cover image. A row tap opens ChallengeDetailsActivity_
 * with the challenge id, and Accept or Decline goes through acceptRejectConfirmationDialog and
 * then acceptDeclineInvite, which posts the answer and broadcasts "dash_refresh" on success. Every
 * row shares mLastClickTime, the two date formats and the single MessageUtil, and every click
 * reads the list at the position captured when the row was bound.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity_;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.DashboardModule.Challenge.Challange;
import com.zaltefen.prepr.newmodel.DashboardModule.Challenge.InvitedChallengeDatum;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Rows of the challenges the member is invited to on the dashboard, each with Accept and Decline
 * buttons that answer the invitation through updateInvitationStatus. The list passed in is held
 * directly, not copied.
 */
public class DashboardInvitedChallengesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity. It serves layout inflation for dialogs, the connectivity check,
     * starting the detail screen and the local broadcast.
     */
    private final Context mContext;
    /**
     * Read at tap time as well as bind time, so changing the list without notifying the adapter
     * makes a tap act on whatever now sits at that index.
     */
    private final List<InvitedChallengeDatum> dummyNotificationList;
    /**
     * Must not be null, because every bind calls equalsIgnoreCase on it.
     */
    private String isInviteProject;
    MessageUtil messageUtil;
    /**
     * Shared by every row, so the two-second guard also blocks a tap on another row.
     */
    private long mLastClickTime = 0;
    /**
     * Deadlines are parsed with the first pattern and shown with the second.
     */
    private SimpleDateFormat simpleDateFormatI = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /**
     * The month is abbreviated in the default locale and there is no space after the comma.
     */
    private SimpleDateFormat simpleDateFormatO = new SimpleDateFormat("MMM dd,yyyy");

    /**
     * The context must be an Activity, because it is cast for MessageUtil. isInviteProject "1"
     * hides the info and delete icons of the row layout; isMyProject is taken for symmetry with
     * the other dashboard adapters and changes nothing, since an invitation is never the
     * member's own challenge.
     */
    public DashboardInvitedChallengesAdapter(Context context, List<InvitedChallengeDatum> list, String isMyProject, String isInviteProject) {
        this.mContext = context;
        this.dummyNotificationList = list;
        this.isInviteProject = isInviteProject;
        // Built once, so every progress dialog and toast of this adapter goes through the same
        // Activity.
        this.messageUtil = new MessageUtil((Activity) mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_invited_dashboard_challenges, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // When the nested challenge is null, the row's text and images are not touched, and a
        // recycled holder keeps what it showed for an earlier row.
        Challange challange = dummyNotificationList.get(position).getChallange();

        if (challange != null) {
            viewHolder.txtProjectTitle.setText(challange.getTitle());
            // Html.fromHtml turns markup in the description into styled text. A null description
            // shows nothing.
            viewHolder.txtProjectSummary.setText(challange.getDescription() != null ? Html.fromHtml(challange.getDescription()) : "");
            // Appending "" makes the count a string, since setText with a bare int would look it
            // up as a string resource id.
            viewHolder.txtMemberCount.setText((challange.getMember() != null ? challange.getMember().size() : 0) + "");
            viewHolder.txtProjectStatus.setText(challange.getStatus());
            if (challange.getCreatorInfo() != null) {
                viewHolder.txtSolver.setText(challange.getCreatorInfo().getName());
                // An empty or missing profile image shows the default user drawable.
                if (challange.getCreatorInfo().getProfileImage() == null || challange.getCreatorInfo().getProfileImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).into(viewHolder.imgInvited);
                } else {
                    // A URL that fails to load falls back to ic_placeholder, not the default user
                    // drawable.
                    Picasso.get().load(challange.getCreatorInfo().getProfileImage()).error(R.drawable.ic_placeholder).into(viewHolder.imgInvited);
                }
            } else {
                viewHolder.txtSolver.setText("");
                Picasso.get().load(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).into(viewHolder.imgInvited);
            }
            try {
                // A null deadline throws NullPointerException and text in another pattern throws
                // ParseException, and the catch below handles both.
                viewHolder.txtDate.setText(simpleDateFormatO.format(simpleDateFormatI.parse(challange.getDeadline())));
            } catch (Exception e) {
                // an unparsable or missing deadline leaves the date empty
                viewHolder.txtDate.setText("");
            }
            // A missing or empty cover shows the placeholder without a network request.
            if (challange.getCoverImage() == null || challange.getCoverImage().equalsIgnoreCase("")) {
                Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(viewHolder.imgProject);
            } else {
                Picasso.get().load(challange.getCoverImage()).error(R.drawable.ic_placeholder).into(viewHolder.imgProject);
            }
        }

        // The row layout keeps the icons' space, so INVISIBLE rather than GONE.
        if (isInviteProject.equalsIgnoreCase("1")) {
            // Nothing sets these back to VISIBLE, so with any other value the icons keep the
            // visibility the row layout gives them.
            viewHolder.imgInfo.setVisibility(View.INVISIBLE);
            viewHolder.txtDeleteProject.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on every bind, so a recycled row always acts on its current
        // position.
        viewHolder.rlProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within two seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Offline, the tap still counts toward the two-second guard, and only a toast
                // shows.
                if (Utility.checkInternetConnection(mContext)) {
                    // The detail screen gets the challenge id, not the invitation id, as a string.
                    Intent intent = new Intent(mContext, ChallengeDetailsActivity_.class);
                    intent.putExtra("id", dummyNotificationList.get(position).getChallangeId() + "");
                    mContext.startActivity(intent);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

        // Both buttons pass the bind-time position and the exact status string the server
        // receives.
        viewHolder.txtAccept.setOnClickListener(view -> acceptRejectConfirmationDialog(position, "accepted"));
        viewHolder.txtDecline.setOnClickListener(view -> acceptRejectConfirmationDialog(position, "rejected"));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return dummyNotificationList == null ? 0 : dummyNotificationList.size();
    }

    /**
     * Asks before answering; the challenge id is read from the list when Ok is tapped, using the
     * position captured at bind time.
     */
    private void acceptRejectConfirmationDialog(final int posi, final String type) {
        // The translucent theme without a title bar lets dialog_confirm draw its own frame over
        // the screen.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        // Back closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = dialog.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        TextView txtOk1 = dialog.findViewById(R.id.txtOk1);
        dialogTitle.setText("Prepr");
        // Any other type leaves the message text as the layout defines it.
        if (type.equalsIgnoreCase("accepted")) {
            txtDialogMessage.setText("Are you sure, you want to accept this challenge invitation?");
        } else if (type.equalsIgnoreCase("rejected")) {
            txtDialogMessage.setText("Are you sure, you want to reject this challenge invitation?");
        }
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txtOk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so the progress dialog from acceptDeclineInvite
                // is not stacked under it.
                dialog.dismiss();
                // The id is looked up now, not when the dialog opened, so it reflects the list at
                // this moment.
                acceptDeclineInvite(posi, String.valueOf(dummyNotificationList.get(posi).getChallangeId()), type);
            }
        });
        dialog.show();
    }

    /**
     * Sends module "challenge", the status ("accepted" or "rejected") and the challenge id. On
     * success the dashboard reloads its challenges through the "dash_refresh" broadcast. Does
     * nothing when offline.
     */
    public void acceptDeclineInvite(int posi, String challengeId, String status) {
        // posi is accepted but never read here. The request carries only the challenge id.
        VLogger.infoLog("-->JoinChallenge<--");
        // Offline, nothing is sent and no message is shown.
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("module", "challenge");
            map.put("status", status);
            map.put("module_id", challengeId);
            // Retrofit 1 delivers this callback on the main thread, so it can touch dialogs and
            // toasts directly.
            RetrofitClient.getInstance().getmRestClient().updateInvitationStatus(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status is compared case-insensitively. Any value other than "success" or
                    // "fail" only hides the progress dialog.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // The "challenge" type extra tells the receiver which dashboard section to
                        // reload.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("dash_refresh").putExtra("type", "challenge"));
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                        // On "fail", the server message is shown and also passed to
                        // Utility.isTokenExpired with the context.
                        Utility.isTokenExpired(mContext, successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or HTTP error hides the progress dialog and shows a fixed message
                    // instead of the server's.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Could not update the invitation. Please try again.");
                }
            });
        }
    }

    /**
     * Looks up its views once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlProject;
        /**
         * imgInfo and txtDeleteProject are hidden only when isInviteProject is "1".
         */
        private ImageView imgProject, imgInvited, imgInfo, txtDeleteProject;
        private TextView txtProjectTitle, txtProjectSummary, txtSolver, txtMemberCount, txtDate, txtProjectStatus;
        /**
         * Accept and Decline are rebound on every bind, like the row click.
         */
        private TextView txtAccept, txtDecline;

        private ViewHolder(View v) {
            super(v);
            rlProject = v.findViewById(R.id.rlProject);
            imgProject = v.findViewById(R.id.imgProject);
            imgInvited = v.findViewById(R.id.imgInvited);
            imgInfo = v.findViewById(R.id.imgInfo);
            txtDeleteProject = v.findViewById(R.id.txtDeleteProject);
            txtProjectTitle = v.findViewById(R.id.txtProjectTitle);
            txtProjectSummary = v.findViewById(R.id.txtProjectSummary);
            txtSolver = v.findViewById(R.id.txtSolver);
            txtMemberCount = v.findViewById(R.id.txtMemberCount);
            txtDate = v.findViewById(R.id.txtDate);
            txtProjectStatus = v.findViewById(R.id.txtProjectStatus);
            txtAccept = v.findViewById(R.id.txtAccept);
            txtDecline = v.findViewById(R.id.txtDecline);
        }
    }
}
