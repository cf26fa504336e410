/*
 * Shows mixed search results (projects, challenges, user profiles and labs) in one paged list with
 * an optional loading footer row. Each AllExplorerResponse.Data is bound by its PType, which
 * decides the labels, which views are hidden and which detail activity a tap opens. Paging callers
 * append pages with addAll, show progress with addLoadingFooter and take it away with
 * removeLoadingFooter. The footer is an empty Data object kept as the last list element and
 * flagged by isLoadingAdded. The context must be an Activity, since the constructor casts it to
 * read display metrics and to build a MessageUtil.
 */
package com.zaltefen.prepr.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.newmodel.ExplorerModule.AllExplorerResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {
    /**
     * View type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Context context;
    private ArrayList<AllExplorerResponse.Data> objectArrayList = new ArrayList<>();
    /**
     * True while the last element of objectArrayList is the footer placeholder. getItemViewType
     * reads it to draw that element as a progress row instead of a result.
     */
    private boolean isLoadingAdded = false;
    int height;
    int width;
    MessageUtil messageUtil;

    /**
     * The given list is held directly, so add, remove and clear also change the caller's list.
     * Screen height and width are read from the Activity's default display.
     */
    public SearchResultAdapter(Context context, ArrayList<AllExplorerResponse.Data> objectArrayList) {
        this.context = context;
        this.objectArrayList = objectArrayList;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        messageUtil = new MessageUtil((Activity) context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any viewType other than ITEM or LOADING; getItemViewType produces only
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View view = inflater.inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case ITEM:
                final ViewHolder viewHolder = (ViewHolder) holder;
                // An empty image string loads the local placeholder drawable instead of a URL. The
                // image must be non-null, since equalsIgnoreCase is called on it directly.
                if (objectArrayList.get(position).getImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(viewHolder.imgPoster);
                } else
                    Picasso.get().load(objectArrayList.get(position).getImage()).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(viewHolder.imgPoster);
                viewHolder.txtUserName.setText(objectArrayList.get(position).getCreatorName());
                viewHolder.txtTitle.setText(objectArrayList.get(position).getTitle());
                viewHolder.txtStatus.setText(objectArrayList.get(position).getStatus());

                if (objectArrayList.get(position).getCreatorProfileImage().equalsIgnoreCase("")) {
                    Picasso.get().load(R.drawable.ic_temp_user).error(R.drawable.ic_temp_user).into(viewHolder.imgUser);
                } else
                    Picasso.get().load(objectArrayList.get(position).getCreatorProfileImage()).error(R.drawable.ic_temp_user).into(viewHolder.imgUser);
                // Views are reset to VISIBLE before the type switch because rows are recycled. A
                // row last bound as a lab has txtUserName and imgUser set to GONE, and without
                // this reset they would stay hidden when the row is rebound as a challenge.
                viewHolder.imgUser.setVisibility(View.VISIBLE);
                viewHolder.txtUserName.setVisibility(View.VISIBLE);
                viewHolder.txtMainTitle.setVisibility(View.VISIBLE);

                // Replaces the generic texts set above for each result type. A PType other than
                // the four cases keeps the generic title, creator name and status. A project shows
                // texts such as "12 votes" and "3 comments". A user hides the main title and shows
                // points and rank instead.
                switch (objectArrayList.get(position).getPType()) {
                    case "projects": {
                        viewHolder.txtMainTitle.setText(objectArrayList.get(position).getTitle());
                        viewHolder.txtMainTitle.setVisibility(View.VISIBLE);
                        viewHolder.imgUser.setVisibility(View.GONE);
                        viewHolder.txtUserName.setText(objectArrayList.get(position).getCreatorName());
                        viewHolder.txtAction.setText("Vote");
                        viewHolder.txtType.setText("Project");
                        viewHolder.txtTitle.setText("");
                        viewHolder.txtOtherData.setText(objectArrayList.get(position).getVote() + " votes");
                        viewHolder.txtStatus.setText(objectArrayList.get(position).getComment() + " comments");
                        break;
                    }
                    case "challenges": {
                        viewHolder.txtMainTitle.setText(objectArrayList.get(position).getTitle());
                        viewHolder.txtUserName.setText(objectArrayList.get(position).getCreatorName());
                        viewHolder.txtOtherData.setText(objectArrayList.get(position).getLastActiveDate());
                        viewHolder.txtAction.setText("Submit");
                        viewHolder.txtStatus.setText(objectArrayList.get(position).getCategory());
                        viewHolder.txtType.setText("Challenge");
                        break;
                    }
                    case "user": {
                        viewHolder.txtUserName.setText(objectArrayList.get(position).getUsername());
                        viewHolder.txtUserName.setVisibility(View.VISIBLE);
                        viewHolder.txtMainTitle.setVisibility(View.GONE);
                        viewHolder.txtTitle.setText(objectArrayList.get(position).getTotalPoint() + " points");
                        viewHolder.txtOtherData.setText(objectArrayList.get(position).getRank() + " Rank");
                        viewHolder.txtAction.setText("");
                        viewHolder.txtType.setText("Profile");
                        break;
                    }

                    case "labs": {
                        viewHolder.txtMainTitle.setText(objectArrayList.get(position).getTitle());
                        viewHolder.txtMainTitle.setVisibility(View.VISIBLE);
                        viewHolder.txtUserName.setVisibility(View.GONE);
                        viewHolder.imgUser.setVisibility(View.GONE);
                        viewHolder.txtTitle.setText(objectArrayList.get(position).getMember() + " members");
                        viewHolder.txtStatus.setText(objectArrayList.get(position).getPrivacy());
                        viewHolder.txtOtherData.setText(objectArrayList.get(position).getLastActiveDate());
                        viewHolder.txtAction.setText("Join");
                        viewHolder.txtType.setText("Lab");
                        break;
                    }

                }
                // Checks connectivity first and shows a toast when offline. Each type opens its
                // own detail screen with its own extra keys: labs send "data" plus from=explore,
                // challenges send "id", projects send "ID", and users send "id" plus from=other.
                // The id becomes a String by concatenation with "". A type matching none of these
                // does nothing on tap.
                viewHolder.layView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utility.checkInternetConnection(context)) {
                            if (objectArrayList.get(position).getPType().equalsIgnoreCase("labs")) {

                                Intent intent = new Intent(context, LabDetailsActivity_.class).putExtra("from", "explore").putExtra("data", objectArrayList.get(position).getId() + "");
                                context.startActivity(intent);
                            } else if (objectArrayList.get(position).getPType().equalsIgnoreCase("challenges")) {
                                Intent intent = new Intent(context, ChallengeDetailsActivity_.class);
                                intent.putExtra("id", objectArrayList.get(position).getId() + "");
                                context.startActivity(intent);
                            } else if (objectArrayList.get(position).getPType().equalsIgnoreCase("projects")) {
                                Intent intent = new Intent(context, ProjectDetailsActivity_.class);
                                intent.putExtra("ID", objectArrayList.get(position).getId() + "");
                                context.startActivity(intent);
                            } else if (objectArrayList.get(position).getPType().equalsIgnoreCase("user")) {
                                Intent intent = new Intent(context, ProfileActivity_.class);
                                intent.putExtra("from", "other");
                                intent.putExtra("id", objectArrayList.get(position).getId() + "");
                                context.startActivity(intent);
                            }
                        } else {
                            messageUtil.showToast("Please Turn on Internet to go to detail page.");
                        }
                    }
                });
                break;

            case LOADING:
//                Do nothing
                break;
        }
    }

    /**
     * Inflates the view for a search result item.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.raw_search_result, parent, false);
        viewHolder = new ViewHolder(v1);
        return viewHolder;
    }

    /**
     * Holder for the loading footer
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the footer placeholder as well, since it is stored in the list; a null list gives
        // 0.
        return objectArrayList == null ? 0 : objectArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while isLoadingAdded is set. With 10
        // stored elements and the flag on, position 9 is LOADING and positions 0 to 8 are ITEM.
        return (position == objectArrayList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Notifies only the new last position, so rows already shown are not rebound.
     */
    public void add(AllExplorerResponse.Data object) {
        objectArrayList.add(object);
        notifyItemInserted(objectArrayList.size() - 1);
    }

    /**
     * Calls add once per element, which sends one insert notification per item instead of a single
     * range notification.
     */
    public void addAll(List<AllExplorerResponse.Data> businessSearchResponses) {
        for (AllExplorerResponse.Data businessSearchResponse : businessSearchResponses) {
            add(businessSearchResponse);
        }
    }

    /**
     * indexOf uses equals, so the first equal element is removed. An element not in the list is
     * ignored and nothing is notified.
     */
    public void remove(AllExplorerResponse.Data object) {
        int position = objectArrayList.indexOf(object);
        if (position > -1) {
            objectArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the footer flag, then removes the head element over and over, notifying each removal,
     * until getItemCount reaches 0.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The flag is set before appending, so when add notifies the insert, getItemViewType already
     * reports the new last row as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new AllExplorerResponse.Data());
    }

    /**
     * Clears the flag, then removes the last element with its notification. An empty list is left
     * untouched because position is -1.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = objectArrayList.size() - 1;

        if (position != -1 && getItem(position) != null) {
            objectArrayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Used by clear for the head element and by removeLoadingFooter for the last element.
     */
    public AllExplorerResponse.Data getItem(int position) {
        AllExplorerResponse.Data data = null;
        try {
            data = objectArrayList.get(position);
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * Holds the views of a search result item
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPoster;
        TextView txtTitle, txtStatus, txtAction, txtType, txtUserName, txtOtherData, txtMainTitle;
        CustomCircleImageView imgUser;
        LinearLayout layView;


        /**
         * Looks up every child view once per holder, so binding does not repeat findViewById for
         * each row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtMainTitle = itemView.findViewById(R.id.txtMainTitle);
            imgPoster = itemView.findViewById(R.id.imgPoster);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtAction = itemView.findViewById(R.id.txtAction);
            txtType = itemView.findViewById(R.id.txtType);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            imgUser = itemView.findViewById(R.id.imgUser);
            txtUserName = itemView.findViewById(R.id.txtUserName);
            txtOtherData = itemView.findViewById(R.id.txtOtherData);
            layView = itemView.findViewById(R.id.layView);
        }
    }
}
