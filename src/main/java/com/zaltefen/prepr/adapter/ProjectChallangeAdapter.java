/*
 * Lists the user's projects so that one can be picked for a challenge, either submitted directly
 * or submitted late with a written reason, depending on the from string. Rows are project cards; a
 * blank item appended by addLoadingFooter is drawn as a progress row while its flag is set, and
 * the add, remove and clear methods keep the backing list and the RecyclerView notifications in
 * step. Submitting reads the challenge id from ChallengeDetailsActivity's static detail response,
 * posts through the shared Retrofit client and, on success, finishes the host activity. Only
 * projects whose completed status is "1" can be submitted.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity_;
import com.zaltefen.prepr.custom.Tooltip.Tooltip;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ProjectModule.MyProjectResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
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

public class ProjectChallangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants: ITEM for project cards and LOADING for the paging footer row.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final Context mContext;
    private final List<MyProjectResponse.Data> dummyNotificationList;
    MessageUtil messageUtil;
    /**
     * True while the last list element is the blank footer placeholder rather than a real project.
     */
    private boolean isLoadingAdded = false;
    private boolean isPitchSuccess = false;
    /**
     * Chooses what the submit button does: "submit" joins the challenge, "late" asks for a late
     * reason, and any other value makes the button do nothing.
     */
    private String from;

    /**
     * The context must be an Activity, since it is cast to one here and is later finished after a
     * successful submission.
     */
    public ProjectChallangeAdapter(Context mContext, List<MyProjectResponse.Data> dummyNotificationList, String from) {
        this.mContext = mContext;
        this.from = from;
        this.dummyNotificationList = dummyNotificationList;
        messageUtil = new MessageUtil((Activity) mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.raw_project_challange, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only ITEM rows are bound; the loading row has nothing to fill in.
        switch (getItemViewType(position)) {
            case ITEM:
                final ViewHolder itemHolder = (ViewHolder) holder;
                itemHolder.txtProjectTitle.setText(dummyNotificationList.get(position).getTitle());
                itemHolder.txtProjectDesc.setText(dummyNotificationList.get(position).getDescription());
                // Status "1" marks a completed project: its button becomes white text on a rounded
                // background and the help icon is hidden, while any other status gets grey styling
                // and shows the help icon. Both branches set the text, colour, background and help
                // visibility, so a recycled row never keeps the other state.
                if (dummyNotificationList.get(position).getProjectCompletedStatus().equalsIgnoreCase("1")) {
                    itemHolder.txtSubmit.setText("Submit this project");
                    itemHolder.txtSubmit.setClickable(true);
                    itemHolder.txtSubmit.setTextColor(mContext.getResources().getColor(R.color.white));
                    itemHolder.rlButton.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_green));
                    itemHolder.imgHelp.setVisibility(View.GONE);
                } else {
                    itemHolder.txtSubmit.setText("Incomplete project");
                    itemHolder.txtSubmit.setTextColor(mContext.getResources().getColor(R.color.app_dark_gray));
                    itemHolder.rlButton.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_gray_witout_borde));
                    itemHolder.imgHelp.setVisibility(View.VISIBLE);
                }

                itemHolder.imgHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Tooltip.Builder(v, R.style.Tooltip2)
                                .setCancelable(true)
                                .setDismissOnClick(false)
                                .setCornerRadius(20f)
                                .setMargin(10f)
                                .setArrowEnabled(true)
                                .setText("")
                                .show();
                    }
                });
                // An image string with no characters loads the placeholder resource; a URL that
                // fails to load also falls back to it through error().
                if (dummyNotificationList.get(position).getImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(itemHolder.imgProject);
                } else {
                    Picasso.get().load(dummyNotificationList.get(position).getImage()).error(R.drawable.ic_placeholder).into(itemHolder.imgProject);
                }
                itemHolder.txtSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows that are not completed still get this listener, so the status is
                        // checked again here and the tap is ignored for them.
                        if (!dummyNotificationList.get(position).getProjectCompletedStatus().equalsIgnoreCase("1")) return;
                        if (from.equalsIgnoreCase("submit")){
                            // The chosen project id is stored in a static field of
                            // ChallengeDetailsActivity before the request, and the challenge id is
                            // taken from that activity's static detail response, so that response
                            // must already be loaded.
                            ChallengeDetailsActivity.project_id = dummyNotificationList.get(position).getId() + "";
                            joinChallange(dummyNotificationList.get(position).getId() + "", ChallengeDetailsActivity.challengeDetailResponse.getData().getId() + "");
                        }else if (from.equalsIgnoreCase("late")){
                            reasonLateSubmission(position);
                        }
                    }
                });
        }
    }

    /**
     * Opens a translucent dialog asking why the submission is late; back dismisses it, but
     * touching outside does not. Submitting with an empty field shows an error on the field and
     * keeps the dialog open; any text, even only spaces, dismisses it and sends the request.
     */
    public void reasonLateSubmission(int position) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_late_submisison);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        EditText etxtDesc = (EditText) dialog.findViewById(R.id.etxtDesc);
        TextView cancelText = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView submitText = (TextView) dialog.findViewById(R.id.txtOK);
        cancelText.setText("Cancel");
        submitText.setText("Submit");
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etxtDesc.getText().toString().length() > 0) {
                    dialog.dismiss();
                    lateSubmission(dummyNotificationList.get(position).getId() + "", ChallengeDetailsActivity.challengeDetailResponse.getData().getId() + "", etxtDesc.getText().toString());
                } else {
                    etxtDesc.setError("Please enter late submission reason");
                }
            }
        });

        dialog.show();
    }

    /**
     * Posts the challenge id, project id and reason. Without a connection nothing happens and no
     * progress dialog appears. On "success" it reopens ChallengeDetailsActivity_ with the
     * challenge id as the "id" extra and finishes the current activity; on "fail" it shows the
     * server message; any other status only hides the progress dialog.
     */
    public void lateSubmission(String projectId, String challengeId, String description) {
        VLogger.infoLog("-->LateSubmit Project<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);

            Map<String, String> map = new HashMap<>();
            map.put("challenge_id", challengeId);
            map.put("project_id", projectId);
            map.put("description", description);

            RetrofitClient.getInstance().getmRestClient().lateSubmission(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, Response response2) {
                    messageUtil.hideProgressDialog();


                    if (response.getStatus().equalsIgnoreCase("success")) {

                        messageUtil.showSuccessToast("Project submitted successfully.");
                        Intent intent = new Intent(mContext, ChallengeDetailsActivity_.class);
                        intent.putExtra("id",  "" + challengeId);
                        mContext.startActivity(intent);
                        ((Activity)mContext).finish();
                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(response.getMessage().toString());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // A network or HTTP error hides the progress dialog and shows the error's
                    // message in a dialog.
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; the loading footer is a list element, so it is included
        // in the count.
        return (dummyNotificationList == null) ? 0 : dummyNotificationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while isLoadingAdded is set; with
        // five elements and the flag on, position 4 is LOADING.
        return (position == dummyNotificationList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(MyProjectResponse.Data project) {
        dummyNotificationList.add(project);
        // Each insert is notified at the new last index, so addAll sends one notification per
        // project.
        notifyItemInserted(dummyNotificationList.size() - 1);
    }

    public void addAll(List<MyProjectResponse.Data> projects) {
        for (MyProjectResponse.Data project : projects) {
            add(project);
        }
    }

    public void remove(MyProjectResponse.Data project) {
        // Removal goes through indexOf, so it finds the first equal element and does nothing when
        // the project is absent.
        int position = dummyNotificationList.indexOf(project);
        if (position > -1) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first, then element 0 is removed over and over, each removal notified
        // at position 0, until the list is empty.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is a blank Data object appended as the last element; getItemViewType treats
        // only the last element as the footer.
        add(new MyProjectResponse.Data());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes whatever element is last, taking it to be the footer; the list must not be
        // empty, since getItem(-1) throws on an empty list.
        int position = dummyNotificationList.size() - 1;
        MyProjectResponse.Data val = getItem(position);

        if (val != null) {
            dummyNotificationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public MyProjectResponse.Data getItem(int position) {
        return dummyNotificationList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtProjectTitle = null;
        private TextView txtProjectDesc = null;
        private TextView txtSubmit = null;
        private ImageView imgProject;
        private RelativeLayout rlProject;
        private RelativeLayout rlButton;
        private ImageView imgHelp;

        private ViewHolder(View view) {
            super(view);
            imgProject = (ImageView) view.findViewById(R.id.imgProject);
            rlProject = (RelativeLayout) view.findViewById(R.id.rlProject);
            txtProjectTitle = (TextView) view.findViewById(R.id.txtProjectTitle);
            txtProjectDesc = (TextView) view.findViewById(R.id.txtProjectDesc);
            rlButton = (RelativeLayout) view.findViewById(R.id.rlButton);
            imgHelp = (ImageView) view.findViewById(R.id.imgHelp);

            txtSubmit = (TextView) view.findViewById(R.id.txtSubmit);
        }
    }

    /**
     * Holder for the progress row; it binds nothing.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Joins the challenge with the chosen project, and sends no request without a connection. On
     * "success" it calls refreshMessage on ChallengeDetailsActivity's static listener, sends the
     * local broadcasts "chall_refresh" and "my_chall_refresh" and finishes the host activity; on
     * "fail" it shows the server message. A network error hides the progress dialog and shows the
     * error text.
     */
    public void joinChallange(String projectId, final String challengeId) {
        VLogger.infoLog("-->JoinChallange<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);

            Map<String, String> map = new HashMap<>();
            map.put("challange_id", challengeId);
            map.put("project_id", projectId);

            RetrofitClient.getInstance().getmRestClient().joinChallange(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse response, Response response2) {
                    messageUtil.hideProgressDialog();


                    if (response.getStatus().equalsIgnoreCase("success")) {

                        messageUtil.showSuccessToast("Project submitted successfully.");
                        ChallengeDetailsActivity.messageRefressListner.refreshMessage();
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("chall_refresh"));
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("my_chall_refresh"));
                        ((Activity) mContext).finish();
                    }
                    if (response.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(response.getMessage().toString());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }
}
