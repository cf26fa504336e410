/*
 * Shows a list of trophies, each row with an image, a name and a "+ N POINTS" label, plus a lock
 * icon while the trophy is not won. Tapping a row opens a detail dialog that lists, for each
 * activity category, the points the user has earned against the points the trophy requires.
 * Categories that require no points are hidden. The dialog's Share control closes it and opens a
 * second dialog: getLinks fills that dialog with a link fetched from the server, the link can be
 * copied to the clipboard, and tapping it opens it in the in-app browser. The adapter holds the
 * caller's list directly, so clearData empties that same list.
 */
package com.zaltefen.prepr.adapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.Challenge.InAppBrowserActivity_;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.TrophiesResponse;
import com.zaltefen.prepr.newmodel.CommonModule.ShareLinkResponseNew;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AchMedalCommunityAdapter extends RecyclerView.Adapter<AchMedalCommunityAdapter.ViewHolder> {

    private final Context mContext;
    private final List<TrophiesResponse.Datum> dummyNotificationList;
    /**
     * Holds the user points of the row tapped most recently. Each tap overwrites it before the
     * detail dialog is filled, and the dialog reads it for the earned values.
     */
    TrophiesResponse.Datum.UserPoints userPoints;
    /**
     * These three fields are reassigned each time a detail dialog opens, so after a tap they refer
     * to the views of the newest dialog.
     */
    private ImageView imgCancle;
    private ImageView imgChangeCatalystl;
    private TextView txtChangeCatalyst;

    /**
     * The list is stored by reference rather than copied. Changes made by the caller or by
     * clearData are shared both ways.
     */
    public AchMedalCommunityAdapter(Context context, List<TrophiesResponse.Datum> dummyNotificationList) {
        this.mContext = context;
        this.dummyNotificationList = dummyNotificationList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        v = LayoutInflater.from(mContext).inflate(R.layout.raw_ach_medal, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txtComments.setText(dummyNotificationList.get(position).getName());
        // The points value is converted with toString, so a row whose points are null fails here
        // with a NullPointerException.
        holder.txtFacebookPoints.setText("+ " + dummyNotificationList.get(position).getPoints().toString() + " POINTS");

        // An empty image string, in any case, falls back to the bundled placeholder. Any other
        // value is handed to Picasso as the image path or URL.
        if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgComments);
        } else {
            Picasso.get().load(dummyNotificationList.get(position).getImage()).into(holder.imgComments);

        }

        // Only the exact string "1" (case-insensitive) counts as won. A won row hides the lock and
        // makes the points label INVISIBLE, which keeps its space, whereas GONE would collapse it;
        // every other value shows both.
        if (dummyNotificationList.get(position).getIsWin().equalsIgnoreCase("1")) {
            holder.imgLock.setVisibility(View.GONE);
            holder.txtFacebookPoints.setVisibility(View.INVISIBLE);
        } else {
            holder.imgLock.setVisibility(View.VISIBLE);
            holder.txtFacebookPoints.setVisibility(View.VISIBLE);
        }

        // The listener keeps the position from bind time and reads the list again on each tap. The
        // dialog therefore reflects whatever item sits at that index when the row is tapped.
        holder.rlCommunity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                userPoints = dummyNotificationList.get(position).getUserPoints();

                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.dialog_challenge_detail);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                // The width and height are set after show(), so the dialog spans the screen width
                // and wraps its content height.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                imgCancle = dialog.findViewById(R.id.imgCancle);
                ImageView imgChangeCatalyst = dialog.findViewById(R.id.imgChangeCatalystl);
                TextView txtShare = dialog.findViewById(R.id.txtShare);
                TextView txtFbPointGreen = dialog.findViewById(R.id.txtFbPointGreen);
                TextView txtFbPoint = dialog.findViewById(R.id.txtFbPoint);
                TextView txtFb = dialog.findViewById(R.id.txtFb);
                TextView txtGooglePointGreen = dialog.findViewById(R.id.txtGooglePointGreen);
                TextView txtGooglePoint = dialog.findViewById(R.id.txtGooglePoint);
                TextView txtGoogle = dialog.findViewById(R.id.txtGoogle);
                TextView txtLinkedinPointGreen = dialog.findViewById(R.id.txtLinkedinPointGreen);
                TextView txtLinkedinPoint = dialog.findViewById(R.id.txtLinkedinPoint);
                TextView txtLinkedin = dialog.findViewById(R.id.txtLinkedin);
                TextView txtLoginPointGreen = dialog.findViewById(R.id.txtLoginPointGreen);
                TextView txtLoginPoint = dialog.findViewById(R.id.txtLoginPoint);
                TextView txtLogin = dialog.findViewById(R.id.txtLogin);
                TextView txtCreateProjectPointGreen = dialog.findViewById(R.id.txtCreateProjectPointGreen);
                TextView txtCreateProjectPoint = dialog.findViewById(R.id.txtCreateProjectPoint);
                TextView txtCreateProject = dialog.findViewById(R.id.txtCreateProject);
                TextView txtJoinLabGreen = dialog.findViewById(R.id.txtJoinLabGreen);
                TextView txtJoinLabPoint = dialog.findViewById(R.id.txtJoinLabPoint);
                TextView txtJoinLab = dialog.findViewById(R.id.txtJoinLab);
                TextView txtSubmitProjectPointGreen = dialog.findViewById(R.id.txtSubmitProjectPointGreen);
                TextView txtSubmitProjectPoint = dialog.findViewById(R.id.txtSubmitProjectPoint);
                TextView txtSubmitProject = dialog.findViewById(R.id.txtSubmitProject);
                TextView txtSuccefullProjectGreen = dialog.findViewById(R.id.txtSuccefullProjectGreen);
                TextView txtSucessfullProjectPoint = dialog.findViewById(R.id.txtSucessfullProjectPoint);
                TextView txtSubmitSuccessfullProject = dialog.findViewById(R.id.txtSubmitSuccessfullProject);
                TextView txtAddMemberGreen = dialog.findViewById(R.id.txtAddMemberGreen);
                TextView txtAddMemberPoint = dialog.findViewById(R.id.txtAddMemberPoint);
                TextView txtAddMember = dialog.findViewById(R.id.txtAddMember);
                TextView txtVoteProjectGreen = dialog.findViewById(R.id.txtVoteProjectGreen);
                TextView txtVoteProjectPoint = dialog.findViewById(R.id.txtVoteProjectPoint);
                TextView txtVoteProject = dialog.findViewById(R.id.txtVoteProject);
                TextView txtReplyChatGreen = dialog.findViewById(R.id.txtReplyChatGreen);
                TextView txtReplyChatPoint = dialog.findViewById(R.id.txtReplyChatPoint);
                TextView txtReplyChat = dialog.findViewById(R.id.txtReplyChat);
                TextView txtCreatChatGreen = dialog.findViewById(R.id.txtCreatChatGreen);
                TextView txtCreatChatPoint = dialog.findViewById(R.id.txtCreatChatPoint);
                TextView txtCreateChat = dialog.findViewById(R.id.txtCreateChat);
                txtChangeCatalyst = dialog.findViewById(R.id.txtChangeCatalyst);

                //set data
                if (dummyNotificationList.get(position).getFbPoint() > 0) {

                    txtFbPointGreen.setText(userPoints.getFbPoint());
                    txtFbPoint.setText("/"+dummyNotificationList.get(position).getFbPoint());
                } else {

                    txtFbPointGreen.setVisibility(View.GONE);
                    txtFbPoint.setVisibility(View.GONE);
                    txtFb.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getGooglePoint() > 0) {

                    txtGooglePointGreen.setText(userPoints.getGooglePoint());
                    txtGooglePoint.setText("/"+dummyNotificationList.get(position).getGooglePoint());
                } else {

                    txtGooglePoint.setVisibility(View.GONE);
                    txtGooglePointGreen.setVisibility(View.GONE);
                    txtGoogle.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getLinkedPoint() > 0) {

                    txtLinkedinPointGreen.setText(userPoints.getLinkedPoint() + "");
                    txtLinkedinPoint.setText("/"+dummyNotificationList.get(position).getLinkedPoint());
                } else {

                    txtLinkedinPointGreen.setVisibility(View.GONE);
                    txtLinkedin.setVisibility(View.GONE);
                    txtLinkedinPoint.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getLoginPoint() > 0) {

                    txtLoginPointGreen.setText(userPoints.getLoginPoint() + "");
                    txtLoginPoint.setText("/"+dummyNotificationList.get(position).getLoginPoint());
                } else {

                    txtLoginPointGreen.setVisibility(View.GONE);
                    txtLogin.setVisibility(View.GONE);
                    txtLoginPoint.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getCreateProjectPoint() > 0) {

                    txtCreateProjectPointGreen.setText(userPoints.getCreateProjectPoint() + "");
                    txtCreateProjectPoint.setText("/"+dummyNotificationList.get(position).getCreateProjectPoint());
                } else {

                    txtCreateProjectPointGreen.setVisibility(View.GONE);
                    txtCreateProjectPoint.setVisibility(View.GONE);
                    txtCreateProject.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getJoinLabPoint() > 0) {

                    txtJoinLabGreen.setText(userPoints.getJoinLabPoint());
                    txtJoinLabPoint.setText("/"+dummyNotificationList.get(position).getJoinLabPoint());
                } else {

                    txtJoinLabGreen.setVisibility(View.GONE);
                    txtJoinLabPoint.setVisibility(View.GONE);
                    txtJoinLab.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getSubmitProjectPoint() > 0) {

                    txtSubmitProjectPointGreen.setText(userPoints.getSubmitProjectPoint());
                    txtSubmitProjectPoint.setText("/"+dummyNotificationList.get(position).getSubmitProjectPoint());
                } else {

                    txtSubmitProjectPointGreen.setVisibility(View.GONE);
                    txtSubmitProjectPoint.setVisibility(View.GONE);
                    txtSubmitProject.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getSuccessSubmitProjectPoint() > 0) {

                    txtSuccefullProjectGreen.setText(userPoints.getSuccessSubmitProjectPoint());
                    txtSucessfullProjectPoint.setText("/"+dummyNotificationList.get(position).getSuccessSubmitProjectPoint());
                } else {

                    txtSuccefullProjectGreen.setVisibility(View.GONE);
                    txtSucessfullProjectPoint.setVisibility(View.GONE);
                    txtSubmitSuccessfullProject.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getAddMemberPoint() > 0) {

                    txtAddMemberGreen.setText("" + userPoints.getAddMemberPoint());
                    txtAddMemberPoint.setText("/"+dummyNotificationList.get(position).getAddMemberPoint());
                } else {

                    txtAddMemberGreen.setVisibility(View.GONE);
                    txtAddMemberPoint.setVisibility(View.GONE);
                    txtAddMember.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getVoteProjectPoint() > 0) {

                    txtVoteProjectGreen.setText("" + userPoints.getVoteProjectPoint());
                    txtVoteProjectPoint.setText("/"+dummyNotificationList.get(position).getVoteProjectPoint());
                } else {

                    txtVoteProjectGreen.setVisibility(View.GONE);
                    txtVoteProjectPoint.setVisibility(View.GONE);
                    txtVoteProject.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getReplyChatPoint() > 0) {

                    txtReplyChatGreen.setText("" + userPoints.getReplyChatPoint());
                    txtReplyChatPoint.setText("/"+dummyNotificationList.get(position).getReplyChatPoint());
                } else {

                    txtReplyChatGreen.setVisibility(View.GONE);
                    txtReplyChatPoint.setVisibility(View.GONE);
                    txtReplyChat.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getCreateChatPoint() > 0) {

                    txtCreatChatGreen.setText("" + userPoints.getCreateChatPoint());
                    txtCreatChatPoint.setText("/"+dummyNotificationList.get(position).getCreateChatPoint());
                } else {

                    txtCreatChatGreen.setVisibility(View.GONE);
                    txtCreatChatPoint.setVisibility(View.GONE);
                    txtCreateChat.setVisibility(View.GONE);
                }

                txtChangeCatalyst.setText(dummyNotificationList.get(position).getName().toString());

                // This uses the same placeholder rule as the row image in onBindViewHolder.
                if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_placeholder).into(imgChangeCatalyst);
                } else {
                    Picasso.get().load(dummyNotificationList.get(position).getImage()).into(imgChangeCatalyst);

                }

                txtChangeCatalyst.setText(dummyNotificationList.get(position).getName());

                // The close icon only dismisses the dialog. Cancelling by the back button or by a
                // tap outside was already enabled above.
                imgCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                txtShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail dialog is dismissed before the share dialog is built. The
                        // local dialog declared next shadows it, so the listeners below act on the
                        // share dialog only.
                        dialog.dismiss();
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.dialog_share_link);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        TextView txtLinks = dialog.findViewById(R.id.txtLinks);
                        TextView txtShareLinks = dialog.findViewById(R.id.txtShare);

                        // The request is asynchronous, so txtLinks keeps its layout text until the
                        // response arrives. If the request does not succeed, it keeps that text
                        // permanently.
                        getLinks("skill", String.valueOf(dummyNotificationList.get(position).getId()), txtLinks);

                        // The copy reads txtLinks at tap time. A tap before getLinks has filled it
                        // copies the layout text instead of a link.
                        txtShareLinks.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Log.e("onClick", "Copy Url");
                                dialog.dismiss();
                                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("label", txtLinks.getText().toString());
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(mContext, "Link Copied", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Fetches a share link for the given type and id and writes it into txtData. A tap on txtData
     * then opens that link in the in-app browser. With no connection, a "fail" status, any other
     * status or a network failure, txtData is left unchanged; a network failure also shows an
     * error.
     */
    public void getLinks(String getType, String id, TextView txtData) {

        VLogger.infoLog("-->getLinks<--");

        if (Utility.checkInternetConnection(mContext)) {
            Map<String, String> options = new HashMap<String, String>();
            options.put("type", getType);
            options.put("id", id);
            RetrofitClient.getInstance().getmRestClient().getShareURLNew(options, new Callback<ShareLinkResponseNew>() {
                @Override
                public void success(final ShareLinkResponseNew successResponse, Response response) {
                    // Only a "success" status (case-insensitive) fills the view. Any other status
                    // leaves the view unchanged and attaches no click handler.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {

                        txtData.setText(successResponse.getData().getLink());
                        txtData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Log.e("onClick", "Link");
                                Intent mIntent = new Intent(mContext, InAppBrowserActivity_.class);
                                // The link is read from the response again when tapped and is
                                // passed to the browser under the "LINKS" extra.
                                mIntent.putExtra("LINKS", successResponse.getData().getLink());
                                mContext.startActivity(mIntent);
                            }
                        });
                    } else if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // The error toast goes through the static messageUtil on BaseActivity, not
                    // through mContext.
                    BaseActivity.messageUtil.showErrorToast(retrofitError.getMessage());
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return dummyNotificationList.size();
    }


    /**
     * Removes the items from the front one at a time, using the size captured before the loop,
     * then sends a single range-removed notification. An empty list sends no notification.
     */
    public void clearData() {
        int size = this.dummyNotificationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.dummyNotificationList.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Only five views are looked up. The other holder fields stay null and onBindViewHolder never
     * reads them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlComments, rlCommentsPoints, rlCommunity;
        private TextView txtComments = null, txtFacebookPoints = null;
        private ImageView imgCancle, imgChangeCatalystl;
        private TextView txtChangeCatalyst = null;
        private TextView txtNeeded = null;
        private ImageView imgComments, imgLock;
        private ViewHolder(View itemView) {
            super(itemView);
            imgLock = itemView.findViewById(R.id.imgLock);
            imgComments = itemView.findViewById(R.id.imgComments);
            // The row's name view has the id txtFb in raw_ach_medal.
            txtComments = itemView.findViewById(R.id.txtFb);
            txtFacebookPoints = itemView.findViewById(R.id.txtFacebookPoints);
            rlCommunity = itemView.findViewById(R.id.rlCommunity);
        }
    }


}
