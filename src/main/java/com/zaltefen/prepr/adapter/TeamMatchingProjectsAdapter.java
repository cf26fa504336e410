/*
 * Shows team-matching entries in a RecyclerView, adds a progress row at the end while another page
 * loads, and filters the entries by title. The displayed list exploreDataList is static, so every
 * instance of this adapter shares it. The filter builds a new list from filterExploreData and
 * publishes it into exploreDataList, after which the two lists differ and addAll writes new pages
 * to both. The loading row is whatever sits last while isLoadingAdded is set, so
 * removeLoadingFooter must run before a page is appended. Tapping a row opens a detail screen
 * chosen by the entry's type.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeDetailsActivity_;
import com.zaltefen.prepr.activity.DashboardActivity;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.newmodel.TeamMatchingModule.TeamMatchingResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TeamMatchingProjectsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * View types returned by getItemViewType. LOADING can only be the last position, and only
     * while isLoadingAdded is true.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private final Activity mContext;

    /**
     * Every bind, count and mutation reads this field. The constructor and publishResults replace
     * it, and because it is static the replacement affects every live instance.
     */
    public static List<TeamMatchingResponse.Data> exploreDataList;
    /**
     * The unfiltered source list. The constructor points it at the same object as exploreDataList,
     * so add, remove and clear change both until a filter publishes a new list. addAll puts the
     * pages loaded while a filter is active into it as well.
     */
    private List<TeamMatchingResponse.Data> filterExploreData = new ArrayList<>();
    private ExploreAdapterListener listener;
    /**
     * True from addLoadingFooter until removeLoadingFooter or clear. While it is set, the last
     * entry is the empty placeholder Data and is bound as the progress row.
     */
    private boolean isLoadingAdded = false;
    MessageUtil messageUtil;
    /**
     * Time of the last accepted row tap on the elapsedRealtime clock, shared by all rows. It
     * starts at 0 so the first tap goes through.
     */
    private long mLastClickTime = 0;

    public interface ExploreAdapterListener {
        void onSelected(TeamMatchingResponse.Data data);
    }

    /**
     * Assigning the static field here also replaces the list shown by any other instance.
     * MessageUtil is built once, for the toast shown when a tap finds no connection.
     */
    public TeamMatchingProjectsAdapter(Activity mContext, List<TeamMatchingResponse.Data> exploreDataList,
                                       ExploreAdapterListener listener) {
        this.mContext = mContext;
        this.exploreDataList = exploreDataList;
        this.filterExploreData = exploreDataList;
        this.listener = listener;

        messageUtil = new MessageUtil(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A view type other than ITEM or LOADING would leave the holder null, but getItemViewType
        // returns only these two.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progressbar, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        DataViewHolder dataViewHolder;
        View view = inflater.inflate(R.layout.raw_team_match, parent, false);
        dataViewHolder = new DataViewHolder(view);
        return dataViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                final DataViewHolder dataViewHolder = (DataViewHolder) holder;
                // Everything below, including the click listener, is bound only when the entry's
                // type is non-null.
                if (exploreDataList.get(position).getPType()!=null) {

                    // Type matching ignores case: "challenges" gets the dark blue dot and every
                    // other type gets the primary dot.
                    if (exploreDataList.get(position).getPType().equalsIgnoreCase("challenges")) {
                        dataViewHolder.txtType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dark_blue_10dp,0,0,0);
                    }else{
                        dataViewHolder.txtType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_dark_primary_10dp,0,0,0);
                    }
                if (exploreDataList.get(position).getCreatorName() != null) {
                    dataViewHolder.txtUsername.setText(exploreDataList.get(position).getCreatorName());
                } else {
                    dataViewHolder.txtUsername.setText("");
                }

                    dataViewHolder.txtDate.setText(exploreDataList.get(position).getCreatedDate());
                    dataViewHolder.txtType.setText(exploreDataList.get(position).getPType());
                    dataViewHolder.txtTitleProject.setText(exploreDataList.get(position).getTitle());
                    dataViewHolder.txtTitleSub.setText(exploreDataList.get(position).getDescription());

                    // A null image or an empty string loads the placeholder explicitly.
                    if (exploreDataList.get(position).getImage() != null) {
                        if (exploreDataList.get(position).getImage().equalsIgnoreCase("")) {
                            Picasso.get().load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).into(dataViewHolder.imgData);
                        } else {
                            Picasso.get().load(exploreDataList.get(position).getImage()).placeholder(R.drawable.ic_placeholder).into(dataViewHolder.imgData);
                        }
                    } else {
                        Picasso.get().load(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder).into(dataViewHolder.imgData);
                    }

                    // A null creator image skips the load entirely, unlike the project image
                    // above, which falls back to a placeholder.
                    if (exploreDataList.get(position).getCreatorImage() != null) {
                        if (exploreDataList.get(position).getCreatorImage().equalsIgnoreCase("")) {
                            Picasso.get().load(R.drawable.ic_temp_user).placeholder(R.drawable.ic_temp_user).into(dataViewHolder.imgUser);
                        } else {
                            Picasso.get().load(exploreDataList.get(position).getCreatorImage()).placeholder(R.drawable.ic_temp_user).into(dataViewHolder.imgUser);
                        }
                    }


                    // The listener keeps the position from bind time and reads exploreDataList
                    // only when tapped, so it uses whichever list the filter has published by
                    // then.
                    dataViewHolder.rlExplore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Taps closer than 2000 ms to the last accepted tap are dropped. For
                            // example, with the last tap at 10000 ms, a tap at 11500 ms gives 1500
                            // < 2000 and returns. A tap at 12000 ms passes and becomes the new
                            // mark.
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                                return;
                            }

                            mLastClickTime = SystemClock.elapsedRealtime();
                            // A detail screen opens only when there is a connection; otherwise
                            // only a toast is shown.
                            if (Utility.checkInternetConnection(mContext)) {
                                // The type chooses the screen and the extra key. Labs sends "from"
                                // and "data", challenges sends "id", and projects sends "ID". The
                                // id becomes a string by concatenation with "". Any other type
                                // does nothing.
                                if (exploreDataList.get(position).getPType().equalsIgnoreCase("labs")) {
                                    Intent intentBlog = new Intent(mContext, LabDetailsActivity_.class)
                                            .putExtra("from", "explore")
                                            .putExtra("data", exploreDataList.get(position).getId() + "");
                                    mContext.startActivity(intentBlog);
                                } else if (exploreDataList.get(position).getPType().equalsIgnoreCase("challenges")) {
                                    Intent intentChallenges = new Intent(mContext, ChallengeDetailsActivity_.class);
                                    intentChallenges.putExtra("id", exploreDataList.get(position).getId() + "");
                                    mContext.startActivity(intentChallenges);
                                } else if (exploreDataList.get(position).getPType().equalsIgnoreCase("projects")) {
                                    Intent intentProject = new Intent(mContext, ProjectDetailsActivity_.class);
                                    intentProject.putExtra("ID", exploreDataList.get(position).getId() + "");
                                    mContext.startActivity(intentProject);
                                }
                            } else {
                                messageUtil.showToast("Please Turn on Internet to go to detail page.");
                            }
                        }
                    });
                // A static flag on DashboardActivity, read on every bind, decides whether the
                // skill name and date-time views are shown.
                if (DashboardActivity.isFromSkillRelatedChallenges) {
                    dataViewHolder.txtSkillName.setVisibility(View.VISIBLE);
                    dataViewHolder.txtDatetime.setVisibility(View.VISIBLE);
                } else {
                    dataViewHolder.txtSkillName.setVisibility(View.GONE);
                    dataViewHolder.txtDatetime.setVisibility(View.GONE);
                }

                List<TeamMatchingResponse.Data.Skill> skills = exploreDataList.get(position).getSkills();
                // Skills are comma-joined after the label. For example, skills Java and UI give
                // "Looking for: Java, UI". With a non-null but empty list, only the label is
                // shown.
                String msg2 = "<font color='#1CA965'><b>Looking for:</b></font>" + " ";
                if (skills != null) {
                    ArrayList<TeamMatchingResponse.Data.Skill> skillsList;
                    skillsList = new ArrayList<>();
                    // The skills are copied into a new list before joining. The same HTML text is
                    // set whether skills is null or not.
                    skillsList.addAll(exploreDataList.get(position).getSkills());
                    if (skillsList.size() > 0) {
                        for (int i = 0; i < skillsList.size(); i++) {

                            if (i > 0) {
                                msg2 += ", ";
                            }
                            msg2 += skillsList.get(i).getSkill();
                        }

                    }
                    dataViewHolder.txtLookingFor.setText(Html.fromHtml(msg2));

                } else {
                    dataViewHolder.txtLookingFor.setText(Html.fromHtml(msg2));

                }

                if (exploreDataList.get(position).getChallenge()!=null){
                    // The challenge text follows the label as is, so Html.fromHtml parses any
                    // markup it contains. A null challenge shows only the label.
                    String msg3="<font color='#1CA965'><b>Working on:</b></font>" + " "+exploreDataList.get(position).getChallenge() ;
                    dataViewHolder.txtWorkingOn.setText(Html.fromHtml(msg3));
                }else{
                    dataViewHolder.txtWorkingOn.setText(Html.fromHtml("<font color='#1CA965'><b>Working on:</b></font>"));
                }

                // Only a recruiting status of exactly 1 counts as recruiting. Any other value
                // shows "Not Currently Recruiting".
                if (exploreDataList.get(position).getRecruitingStatus()==1){
                    dataViewHolder.txtCurrentlyRecruiting.setText(Html.fromHtml("<font color='#FB4846'><b>Currently Recruiting</b></font>"));
                }else{
                    dataViewHolder.txtCurrentlyRecruiting.setText(Html.fromHtml("<font color='#FB4846'><b>Not Currently Recruiting</b></font>"));

                }
                }
                break;

            case LOADING:
//                Do nothing
                break;
        }
    }

    /**
     * Empties the current exploreDataList by removing index 0 size times, then sends one range
     * notification. For example, 4 entries give notifyItemRangeRemoved(0, 4). An empty list sends
     * nothing. Unlike clear, this does not reset isLoadingAdded.
     */
    public void clearData() {
        int size = exploreDataList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                exploreDataList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. Following android.widget.Filter, performFiltering runs
        // on a worker thread and publishResults runs on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charSting = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                // An empty query publishes the source list object itself. Afterwards
                // exploreDataList and filterExploreData are one list again, and addAll stops
                // adding each item twice.
                if (charSting.isEmpty()) {


                    filterResults.values = filterExploreData;
                    filterResults.count = filterExploreData.size();
                } else {

                    List<TeamMatchingResponse.Data> filterList = new ArrayList<>();
                    filterResults = new FilterResults();
                    // Matching is a case-insensitive substring test on the title. For example, the
                    // query "app" keeps "Mobile App" and drops any entry whose title is null.
                    for (TeamMatchingResponse.Data item : filterExploreData) {
                        if (item.getTitle() != null &&
                                item.getTitle().toLowerCase().contains(charSting.toLowerCase())) {
                            filterList.add(item);
                        }
                    }
                    filterResults.values = filterList;
                    filterResults.count = filterList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The results are always published, so zero matches show an empty list.
                if (filterResults.values != null) {
                    exploreDataList = new ArrayList<>();
                    // The published list replaces the static field, so every instance now shows
                    // it. A full refresh is sent because positions can change arbitrarily.
                    exploreDataList = (List<TeamMatchingResponse.Data>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (exploreDataList == null) ? 0 : exploreDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 10 real entries plus the footer, size is 11, so position 10 is LOADING
        // while the flag is set and positions 0 to 9 are ITEM.
        return (position == exploreDataList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends to the displayed list and notifies the new last position. When no filter is active,
     * this also grows the source list, because both are the same object.
     */
    public void add(TeamMatchingResponse.Data result) {
        exploreDataList.add(result);
        notifyItemInserted(exploreDataList.size() - 1);
    }

    /**
     * When a filter has published its own list, each item also goes into the source so that
     * clearing the query keeps it. When the lists are one object, the single add covers both.
     * Items are appended to the displayed list whether or not they match the current query.
     */
    public void addAll(List< TeamMatchingResponse.Data> result) {
        for (TeamMatchingResponse.Data categoryService : result) {
            if (exploreDataList != filterExploreData) {
                filterExploreData.add(categoryService);
            }
            add(categoryService);
        }
    }

    /**
     * The entry is found with indexOf, which compares using equals. An entry that is not present
     * gives -1 and is ignored.
     */
    public void remove(TeamMatchingResponse.Data result) {
        int position = exploreDataList.indexOf(result);
        if (position > -1) {
            exploreDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Resets the footer flag first, then removes entries one by one from the front, notifying each
     * removal, until the count reaches zero.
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
     * Appends an empty Data as the footer. It must stay last, because while the flag is set
     * getItemViewType treats whatever entry is last as the progress row.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new TeamMatchingResponse().new Data());
    }

    /**
     * Expects the footer to be the last entry and removes whatever sits at size - 1. On an empty
     * list that index is -1, and List.get throws.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = exploreDataList.size() - 1;
        TeamMatchingResponse.Data item = getItem(position);

        if (item != null) {
            exploreDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public TeamMatchingResponse.Data getItem(int position) {
        return exploreDataList.get(position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of one raw_team_match row, found once when the holder is created so that
     * binding needs no lookups.
     */
    private class DataViewHolder extends RecyclerView.ViewHolder {
        private CustomCircleImageView imgUser;
        private RelativeLayout rlExplore;
        private TextView txtUsername = null, txtDate = null, txtType = null,
                txtTitleProject = null, txtTitleSub = null, txtView = null,txtSkillName,
                txtDatetime,txtLookingFor,txtWorkingOn,txtCurrentlyRecruiting;
        private ImageView imgData;
        private DataViewHolder(View view) {
            super(view);
            rlExplore =  view.findViewById(R.id.rlExplore);
            txtUsername = view.findViewById(R.id.txtUsername);
            txtDate = view.findViewById(R.id.txtDate);
            txtType = view.findViewById(R.id.txtType);
            txtTitleProject = view.findViewById(R.id.txtTitleProject);
            txtTitleSub = view.findViewById(R.id.txtTitleSub);
            txtView = view.findViewById(R.id.txtView);
            imgUser = view.findViewById(R.id.imgUser);
            imgData = view.findViewById(R.id.imgData);
            txtSkillName = view.findViewById(R.id.txtSkillName);
            txtDatetime = view.findViewById(R.id.txtDateTime);
            txtLookingFor = view.findViewById(R.id.txtLookingFor);
            txtWorkingOn = view.findViewById(R.id.txtWorkingOn);
            txtCurrentlyRecruiting= view.findViewById(R.id.txtCurrentlyRecruiting);
        }
    }
}
