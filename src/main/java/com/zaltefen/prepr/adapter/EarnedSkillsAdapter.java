/*
 * Binds a list of skill entries to medal rows in a RecyclerView and, when a row is tapped, opens a
 * detail dialog built from the tapped entry. Each row shows the entry's name and image. The lock
 * icon and the points label show only while the entry's win flag is not "1". The dialog lists each
 * point category the skill requires, pairing the user's progress with the required amount and
 * hiding categories whose requirement is zero or less. For the user's own profile, a share action
 * replaces the detail dialog with a link dialog whose text getLinks fills from a network request.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.InAppBrowserActivity_;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.AchievementModule.EarnTrophiesResponse;
import com.zaltefen.prepr.newmodel.CommonModule.ShareLinkResponseNew;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EarnedSkillsAdapter extends RecyclerView.Adapter<EarnedSkillsAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's list is kept by reference, so clearData empties the caller's list as well. The
     * list passed in must support remove.
     */
    private final List<EarnTrophiesResponse.Data.Skill> dummyNotificationList;
    /**
     * Overwritten with the tapped entry's progress on each row click. It is shared by all rows, so
     * it holds the values for whichever dialog was filled most recently.
     */
    EarnTrophiesResponse.Data.Skill.UserPoints userPoints;
    /**
     * Reassigned to views of whichever detail dialog opened last.
     */
    private ImageView imgCancle, imgChangeCatalystl;
    private TextView txtChangeCatalyst;
    /**
     * Set by the caller; true makes the share action visible in the detail dialog.
     */
    private boolean isOwn;
    /**
     * Used by getLinks to show server and network errors as toasts.
     */
    private MessageUtil messageUtil;

    public EarnedSkillsAdapter(Context mContext, List<EarnTrophiesResponse.Data.Skill> dummyNotificationList, MessageUtil messageUtil, boolean isOwn) {
        this.mContext = mContext;
        this.dummyNotificationList = dummyNotificationList;
        this.messageUtil = messageUtil;
        this.isOwn = isOwn;
    }

    /**
     * Inflates one medal row without attaching it, because RecyclerView adds the view to the
     * parent itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.raw_ach_medal, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Each bind reads the entry at this position again and replaces the row's click listener, so a
     * recycled holder does not keep the previous entry's listener.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.txtComments.setText(dummyNotificationList.get(position).getName());
        // With points 10 the label reads "+ 10 POINTS". The value goes through toString, so a null
        // points value throws here.
        holder.txtFacebookPoints.setText("+ " + dummyNotificationList.get(position).getPoints().toString() + " POINTS");
        // An empty image string falls back to the bundled placeholder drawable instead of a remote
        // load.
        if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
            Picasso.get().load(R.drawable.ic_placeholder).into(holder.imgComments);
        } else {
            Picasso.get().load(dummyNotificationList.get(position).getImage()).into(holder.imgComments);
        }
        // Only the string "1", compared ignoring case, counts as won. Any other value shows the
        // lock and the required points.
        if (dummyNotificationList.get(position).getIsWin().equalsIgnoreCase("1")) {
            // when user earn trophy
            holder.imgLock.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the label's space, so won and locked rows lay out
            // alike.
            holder.txtFacebookPoints.setVisibility(View.INVISIBLE);

        } else {
            // when user does not earn trophy
            holder.imgLock.setVisibility(View.VISIBLE);
            holder.txtFacebookPoints.setVisibility(View.VISIBLE);
        }

        holder.rlCommunity.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Progress is read when the row is tapped, so it reflects the list entry as it
                // stands at that moment, not when the row was bound.
                userPoints = dummyNotificationList.get(position).getUserPoints();
                // A fresh dialog is built on every tap; no views are carried over from an earlier
                // one.
                Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.dialog_challenge_detail);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // A transparent window background leaves only the layout's own background visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                Window window = dialog.getWindow();
                // Sizing is set after show(): the dialog takes the full width and wraps its
                // content in height.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                imgCancle = (ImageView) dialog.findViewById(R.id.imgCancle);
                ImageView imgChangeCatalystl = (ImageView) dialog.findViewById(R.id.imgChangeCatalystl);

                // Each point category uses three views: the user's progress in green, the
                // "/required" label and the category title. All three are hidden together when the
                // skill does not require that category.
                TextView txtFbPointGreen = (TextView) dialog.findViewById(R.id.txtFbPointGreen);
                TextView txtFbPoint = (TextView) dialog.findViewById(R.id.txtFbPoint);
                TextView txtFb = (TextView) dialog.findViewById(R.id.txtFb);
                TextView txtShare = (TextView) dialog.findViewById(R.id.txtShare);

                TextView txtGooglePointGreen = (TextView) dialog.findViewById(R.id.txtGooglePointGreen);
                TextView txtGooglePoint = (TextView) dialog.findViewById(R.id.txtGooglePoint);
                TextView txtGoogle = (TextView) dialog.findViewById(R.id.txtGoogle);

                TextView txtLinkedinPointGreen = (TextView) dialog.findViewById(R.id.txtLinkedinPointGreen);
                TextView txtLinkedinPoint = (TextView) dialog.findViewById(R.id.txtLinkedinPoint);
                TextView txtLinkedin = (TextView) dialog.findViewById(R.id.txtLinkedin);

                TextView txtLoginPointGreen = (TextView) dialog.findViewById(R.id.txtLoginPointGreen);
                TextView txtLoginPoint = (TextView) dialog.findViewById(R.id.txtLoginPoint);
                TextView txtLogin = (TextView) dialog.findViewById(R.id.txtLogin);

                TextView txtCreateProjectPointGreen = (TextView) dialog.findViewById(R.id.txtCreateProjectPointGreen);
                TextView txtCreateProjectPoint = (TextView) dialog.findViewById(R.id.txtCreateProjectPoint);
                TextView txtCreateProject = (TextView) dialog.findViewById(R.id.txtCreateProject);

                TextView txtJoinLabGreen = (TextView) dialog.findViewById(R.id.txtJoinLabGreen);
                TextView txtJoinLabPoint = (TextView) dialog.findViewById(R.id.txtJoinLabPoint);
                TextView txtJoinLab = (TextView) dialog.findViewById(R.id.txtJoinLab);

                TextView txtSubmitProjectPointGreen = (TextView) dialog.findViewById(R.id.txtSubmitProjectPointGreen);
                TextView txtSubmitProjectPoint = (TextView) dialog.findViewById(R.id.txtSubmitProjectPoint);
                TextView txtSubmitProject = (TextView) dialog.findViewById(R.id.txtSubmitProject);

                TextView txtSuccefullProjectGreen = (TextView) dialog.findViewById(R.id.txtSuccefullProjectGreen);
                TextView txtSucessfullProjectPoint = (TextView) dialog.findViewById(R.id.txtSucessfullProjectPoint);
                TextView txtSubmitSuccessfullProject = (TextView) dialog.findViewById(R.id.txtSubmitSuccessfullProject);

                TextView txtAddMemberGreen = (TextView) dialog.findViewById(R.id.txtAddMemberGreen);
                TextView txtAddMemberPoint = (TextView) dialog.findViewById(R.id.txtAddMemberPoint);
                TextView txtAddMember = (TextView) dialog.findViewById(R.id.txtAddMember);

                TextView txtVoteProjectGreen = (TextView) dialog.findViewById(R.id.txtVoteProjectGreen);
                TextView txtVoteProjectPoint = (TextView) dialog.findViewById(R.id.txtVoteProjectPoint);
                TextView txtVoteProject = (TextView) dialog.findViewById(R.id.txtVoteProject);

                TextView txtReplyChatGreen = (TextView) dialog.findViewById(R.id.txtReplyChatGreen);
                TextView txtReplyChatPoint = (TextView) dialog.findViewById(R.id.txtReplyChatPoint);
                TextView txtReplyChat = (TextView) dialog.findViewById(R.id.txtReplyChat);

                TextView txtCreatChatGreen = (TextView) dialog.findViewById(R.id.txtCreatChatGreen);
                TextView txtCreatChatPoint = (TextView) dialog.findViewById(R.id.txtCreatChatPoint);
                TextView txtCreateChat = (TextView) dialog.findViewById(R.id.txtCreateChat);

                // Only the owner sees the share action, so others cannot reach getLinks from this
                // dialog.
                if (isOwn){
                    txtShare.setVisibility(View.VISIBLE);
                }else {
                    txtShare.setVisibility(View.GONE);
                }

                txtShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the detail dialog before the share dialog opens, so only one
                        // dialog is on screen. The local named dialog declared next shadows the
                        // outer one from here on.
                        dialog.dismiss();
                        Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.dialog_share_link);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        TextView txtLinks = dialog.findViewById(R.id.txtLinks);
                        TextView txtShare = dialog.findViewById(R.id.txtShare);
                        // Sends type "skill" and the entry id as text. txtLinks is filled later,
                        // when the request returns.
                        getLinks("skill", String.valueOf(dummyNotificationList.get(position).getId()), txtLinks);
                        txtShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("onClick", "Copy Url");
                                dialog.dismiss();
                                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies whatever txtLinks holds at the moment of the tap. Tapping
                                // before the response arrives copies the layout's initial text.
                                ClipData clip = ClipData.newPlainText("label", txtLinks.getText().toString());
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(mContext, "Link Copied", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });

                txtChangeCatalyst = (TextView) dialog.findViewById(R.id.txtChangeCatalyst);
                // A requirement of 0 or below hides the whole Facebook row. Above zero, the user's
                // progress goes in the green view and the requirement follows a slash.
                if (dummyNotificationList.get(position).getFbPoint() > 0) {
                    txtFbPointGreen.setText(userPoints.getFbPoint());
                    txtFbPoint.setText("/" + dummyNotificationList.get(position).getFbPoint());
                } else {
                    txtFbPointGreen.setVisibility(View.GONE);
                    txtFbPoint.setVisibility(View.GONE);
                    txtFb.setVisibility(View.GONE);
                }
                if (dummyNotificationList.get(position).getGooglePoint() > 0) {
                    txtGooglePointGreen.setText(userPoints.getGooglePoint());
                    txtGooglePoint.setText("/" + dummyNotificationList.get(position).getGooglePoint());
                } else {
                    txtGooglePoint.setVisibility(View.GONE);
                    txtGooglePointGreen.setVisibility(View.GONE);
                    txtGoogle.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getLinkedPoint() > 0) {

                    // With 5 required and progress 2, this shows "2" in green next to "/5".
                    // Appending "" turns the value into text.
                    txtLinkedinPointGreen.setText(userPoints.getLinkedPoint() + "");
                    txtLinkedinPoint.setText("/" + dummyNotificationList.get(position).getLinkedPoint());
                } else {
                    txtLinkedinPointGreen.setVisibility(View.GONE);
                    txtLinkedin.setVisibility(View.GONE);
                    txtLinkedinPoint.setVisibility(View.GONE);
                }


                if (dummyNotificationList.get(position).getLoginPoint() > 0) {

                    txtLoginPointGreen.setText(userPoints.getLoginPoint() + "");
                    txtLoginPoint.setText("/" + dummyNotificationList.get(position).getLoginPoint());
                } else {
                    txtLoginPointGreen.setVisibility(View.GONE);
                    txtLogin.setVisibility(View.GONE);
                    txtLoginPoint.setVisibility(View.GONE);
                }
                // The remaining categories follow the same rule: a positive requirement fills the
                // progress and "/required" pair, and otherwise all three views of that category
                // are hidden.
                if (dummyNotificationList.get(position).getCreateProjectPoint() > 0) {

                    txtCreateProjectPointGreen.setText(userPoints.getCreateProjectPoint() + "");
                    txtCreateProjectPoint.setText("/" + dummyNotificationList.get(position).getCreateProjectPoint());
                } else {
                    txtCreateProjectPointGreen.setVisibility(View.GONE);
                    txtCreateProjectPoint.setVisibility(View.GONE);
                    txtCreateProject.setVisibility(View.GONE);
                }
                if (dummyNotificationList.get(position).getJoinLabPoint() > 0) {
                    txtJoinLabGreen.setText(userPoints.getJoinLabPoint());
                    txtJoinLabPoint.setText("/" + dummyNotificationList.get(position).getJoinLabPoint());
                } else {
                    txtJoinLabGreen.setVisibility(View.GONE);
                    txtJoinLabPoint.setVisibility(View.GONE);
                    txtJoinLab.setVisibility(View.GONE);
                }
                if (dummyNotificationList.get(position).getSubmitProjectPoint() > 0) {
                    txtSubmitProjectPointGreen.setText(userPoints.getSubmitProjectPoint());
                    txtSubmitProjectPoint.setText("/" + dummyNotificationList.get(position).getSubmitProjectPoint());
                } else {
                    txtSubmitProjectPointGreen.setVisibility(View.GONE);
                    txtSubmitProjectPoint.setVisibility(View.GONE);
                    txtSubmitProject.setVisibility(View.GONE);
                }
                if (dummyNotificationList.get(position).getSuccessSubmitProjectPoint() > 0) {
                    txtSuccefullProjectGreen.setText(userPoints.getSuccessSubmitProjectPoint());
                    txtSucessfullProjectPoint.setText("/" + dummyNotificationList.get(position).getSuccessSubmitProjectPoint());
                } else {
                    txtSuccefullProjectGreen.setVisibility(View.GONE);
                    txtSucessfullProjectPoint.setVisibility(View.GONE);
                    txtSubmitSuccessfullProject.setVisibility(View.GONE);
                }
                if (dummyNotificationList.get(position).getAddMemberPoint() > 0) {
                    txtAddMemberGreen.setText(userPoints.getAddMemberPoint() + "");
                    txtAddMemberPoint.setText("/" + dummyNotificationList.get(position).getAddMemberPoint());
                } else {
                    txtAddMemberGreen.setVisibility(View.GONE);
                    txtAddMemberPoint.setVisibility(View.GONE);
                    txtAddMember.setVisibility(View.GONE);
                }
                if (dummyNotificationList.get(position).getVoteProjectPoint() > 0) {
                    txtVoteProjectGreen.setText(userPoints.getVoteProjectPoint() + "");
                    txtVoteProjectPoint.setText("/" + dummyNotificationList.get(position).getVoteProjectPoint() + "");
                } else {
                    txtVoteProjectGreen.setVisibility(View.GONE);
                    txtVoteProjectPoint.setVisibility(View.GONE);
                    txtVoteProject.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getReplyChatPoint() > 0) {
                    txtReplyChatGreen.setText(userPoints.getReplyChatPoint() + "");
                    txtReplyChatPoint.setText("/" + dummyNotificationList.get(position).getReplyChatPoint());
                } else {
                    txtReplyChatGreen.setVisibility(View.GONE);
                    txtReplyChatPoint.setVisibility(View.GONE);
                    txtReplyChat.setVisibility(View.GONE);
                }

                if (dummyNotificationList.get(position).getCreateChatPoint() > 0) {
                    txtCreatChatGreen.setText(userPoints.getCreateChatPoint() + "");
                    txtCreatChatPoint.setText("/" + dummyNotificationList.get(position).getCreateChatPoint());
                } else {
                    txtCreatChatGreen.setVisibility(View.GONE);
                    txtCreatChatPoint.setVisibility(View.GONE);
                    txtCreateChat.setVisibility(View.GONE);
                }
                // The dialog header repeats the row's name and image, using the same empty-string
                // placeholder rule for the image.
                txtChangeCatalyst.setText(dummyNotificationList.get(position).getName().toString());


                if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_placeholder).into(imgChangeCatalystl);
                } else {
                    Picasso.get().load(dummyNotificationList.get(position).getImage()).into(imgChangeCatalystl);
                }
                txtChangeCatalyst.setText(dummyNotificationList.get(position).getName());
                // The close icon only dismisses the dialog. Back press and outside touches also
                // cancel it, as enabled above.
                imgCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
    }


    /**
     * Counts the backing list directly, so whoever changes that list must send a matching notify
     * call.
     */
    @Override
    public int getItemCount() {
        return dummyNotificationList.size();
    }

    /**
     * Removes index 0 once per original element, so the list ends empty. It then sends a single
     * range-removal notice covering all size rows. An already empty list sends no notice.
     */
    public void clearData() {
        int size = dummyNotificationList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dummyNotificationList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    //===================== View Holders ===========================//

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtComments = null;
        private TextView txtFacebookPoints = null;
        private TextView txtChangeCatalyst = null;
        private TextView txtNeeded = null;
        private ImageView imgCancle, imgChangeCatalystl;
        private ImageView imgComments;
        private ImageView imgLock;
        private RelativeLayout rlCommunity, rlComments, rlCommentsPoints;

        /**
         * Looks up the row's views once, so binding does not search the layout every time.
         */
        private ViewHolder(View view) {
            super(view);

            imgLock = (ImageView) view.findViewById(R.id.imgLock);
            imgComments = (ImageView) view.findViewById(R.id.imgComments);
            // The row's name label is the view with id txtFb in raw_ach_medal.
            txtComments = (TextView) view.findViewById(R.id.txtFb);
            txtFacebookPoints = (TextView) view.findViewById(R.id.txtFacebookPoints);
            rlCommunity = (RelativeLayout) view.findViewById(R.id.rlCommunity);

        }
    }

    /**
     * Requests a share link for the given type and id. On success it writes the link into txtData
     * and makes a tap on it open the in-app browser. When Utility.checkInternetConnection reports
     * no connection, nothing is sent and no message is shown.
     */
    public void getLinks(String type, String id, TextView txtData) {
        VLogger.infoLog("-->getLinks<--");
        if (Utility.checkInternetConnection(mContext)) {

            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("id", id);

            // Retrofit 1 delivers this callback on Android's main thread, so it can update txtData
            // directly.
            RetrofitClient.getInstance().getmRestClient().getShareURLNew(map, new Callback<ShareLinkResponseNew>() {
                @Override
                public void success(ShareLinkResponseNew successResponse, Response response) {
                    // Status is matched ignoring case. A status that is neither "success" nor
                    // "fail" leaves the text unchanged and shows nothing.
                    if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        txtData.setText(successResponse.getData().getLink());
                        txtData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("onClick", "Link");
                                Intent intent = new Intent(mContext, InAppBrowserActivity_.class);
                                // The link travels to the browser activity under the "LINKS" extra
                                // key.
                                intent.putExtra("LINKS", successResponse.getData().getLink());
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network failure is logged and shown as an error, and the link text stays
                    // unchanged.
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    messageUtil.showErrorToast(error.getMessage());
                }
            });
        }
    }
}
