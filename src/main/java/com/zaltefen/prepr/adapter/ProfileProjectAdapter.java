/*
 * Binds a list of profile projects into RecyclerView rows, each showing a title, a description, a
 * project image and up to five trophy badges with summaries. The adapter keeps the list reference
 * it was given: getItemCount and onBindViewHolder read it live, and clearData empties that same
 * list and then reports the removed range. onCreateViewHolder inflates the row layout, and the
 * ViewHolder looks up its views once. onBindViewHolder first clears state left by an earlier row,
 * then fills text and images through Picasso and sets badge visibility from the trophy count. A
 * row click adds a tagged image view that the next bind of that holder removes.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProfileProjectAdapter extends RecyclerView.Adapter<ProfileProjectAdapter.ViewHolder> {

    /**
     * The caller's list object itself, not a copy, since the constructor assigns the reference.
     * Changes the caller makes show up on the next bind or count, and clearData empties the
     * caller's list too.
     */
    private final List<ProfileResponse.Data.Myproject> myProjectList;
    /**
     * This Activity is the context for inflating rows, for the ImageViews created on click and for
     * reading drawables.
     */
    private final Activity mContext;
    private MessageUtil messageUtil;
    /** Marks the badge views that the row click handler adds to llBadge. */
    private static final Object ADDED_BADGE_TAG = new Object();

    /**
     * Both arguments are stored as given. Nothing is read from the list until the RecyclerView
     * asks for a count or a bind.
     */
    public ProfileProjectAdapter(Activity mContext, List<ProfileResponse.Data.Myproject> myProjectList) {
        this.mContext = mContext;
        this.myProjectList = myProjectList;
        messageUtil = new MessageUtil(mContext);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params. The
        // RecyclerView attaches the view itself, as it requires.
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_profile_my_project, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {


            // Runs from the last child down so each removal leaves the indices still to be checked
            // unchanged. With children [a, X, b, X], it removes index 3 and then index 1; a
            // forward loop would shift b into a checked slot. Only views carrying ADDED_BADGE_TAG
            // are removed, so the row's own layout children stay.
            for (int i = holder.llBadge.getChildCount() - 1; i >= 0; i--) {
                if (holder.llBadge.getChildAt(i).getTag() == ADDED_BADGE_TAG) {
                    holder.llBadge.removeViewAt(i);
                }
            }
            // A recycled holder can still show a previous row's summaries. Branches that skip a
            // summary, such as a missing challenge, then leave it blank instead of stale.
            holder.txtWinTrophiesSummary1.setText("");
            holder.txtWinTrophiesSummary2.setText("");
            holder.txtWinTrophiesSummary3.setText("");
            holder.txtWinTrophiesSummary4.setText("");
            holder.txtWinTrophiesSummary5.setText("");

            // Each getter is called on the item at this position on every use. The list is not
            // cached per bind, so all reads see the list as it is at bind time.
            holder.txtProjectTitle.setText(myProjectList.get(position).getTitle());
            holder.txtProjectSummary.setText(myProjectList.get(position).getDescription());


            // When the image string is empty, the placeholder drawable is loaded. Otherwise the
            // string is Picasso's load target, and the placeholder is used as the error image. A
            // null image string throws here, and the catch below ends the bind.
            if (myProjectList.get(position).getImage().equalsIgnoreCase("")) {
                Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(holder.imgProject);
            } else {
                Picasso.get().load(myProjectList.get(position).getImage()).error(R.drawable.ic_placeholder).into(holder.imgProject);
            }

            // The badge row, cup and first summary are shown only for a trophy list of 1 to 5.
            // Each branch below handles an exact count from 1 to 5 and shows that many images and
            // summaries, hiding the rest. Any other count hides the badge row, cup and summaries.
            if (myProjectList.get(position).getTrophyPic().size() > 0 && myProjectList.get(position).getTrophyPic().size() <= 5) {
                // These three are made visible for every count from 1 to 5. The per-count branch
                // then decides the individual images and the other summaries.
                holder.llBadge.setVisibility(View.VISIBLE);
                holder.imgWinCup.setVisibility(View.VISIBLE);
                holder.txtWinTrophiesSummary1.setVisibility(View.VISIBLE);

                if (myProjectList.get(position).getTrophyPic().size() == 1) {
                    // Visibility is set for all five images and all five summaries in every
                    // branch. A recycled holder that last showed a different count is therefore
                    // fully overwritten.
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.GONE);
                    holder.img3.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                    holder.img5.setVisibility(View.GONE);
                    holder.txtWinTrophiesSummary1.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary2.setVisibility(View.GONE);
                    holder.txtWinTrophiesSummary3.setVisibility(View.GONE);
                    holder.txtWinTrophiesSummary4.setVisibility(View.GONE);
                    holder.txtWinTrophiesSummary5.setVisibility(View.GONE);
                    // Trophy images are loaded without the error drawable that imgProject gets.
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(0).getTrophy()).into(holder.img1);


                    // In this branch a missing challenge leaves the first summary empty. The 2, 4
                    // and 5 branches build the text without this check.
                    if (myProjectList.get(position).getTrophyPic().get(0).getChallenge() != null) {
                        Spannable spannable = new SpannableString(myProjectList.get(position).getTrophyPic().get(0).getName() + " " + myProjectList.get(position).getTrophyPic().get(0).getChallenge().getTitle());
                        // The span runs from 0 to the length of the name, so only the name part is
                        // black. For a name "Gold" and title "Sprint", the text "Gold Sprint" has
                        // characters 0 to 3 in black, and the space and title keep the TextView's
                        // own colour.
                        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(0).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.txtWinTrophiesSummary1.setText(spannable);
                    }


                } else if (myProjectList.get(position).getTrophyPic().size() == 2) {
                    // Shows exactly the first two images and summaries.
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                    holder.img5.setVisibility(View.GONE);
                    holder.txtWinTrophiesSummary1.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary2.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary3.setVisibility(View.GONE);
                    holder.txtWinTrophiesSummary4.setVisibility(View.GONE);
                    holder.txtWinTrophiesSummary5.setVisibility(View.GONE);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(0).getTrophy()).into(holder.img1);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(1).getTrophy()).into(holder.img2);

                    // Text is the trophy name, a space, then the challenge title, with the name
                    // span coloured black as in the single-trophy case.
                    Spannable spannable = new SpannableString(myProjectList.get(position).getTrophyPic().get(0).getName() + " " + myProjectList.get(position).getTrophyPic().get(0).getChallenge().getTitle());
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(0).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtWinTrophiesSummary1.setText(spannable);

                    Spannable spannable1 = new SpannableString(myProjectList.get(position).getTrophyPic().get(1).getName() + " " + myProjectList.get(position).getTrophyPic().get(1).getChallenge().getTitle());
                    spannable1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(1).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtWinTrophiesSummary2.setText(spannable1);
                } else if (myProjectList.get(position).getTrophyPic().size() == 3) {
                    // Shows exactly three images and three summaries.
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.GONE);
                    holder.img5.setVisibility(View.GONE);
                    holder.txtWinTrophiesSummary1.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary2.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary3.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary4.setVisibility(View.GONE);
                    holder.txtWinTrophiesSummary5.setVisibility(View.GONE);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(0).getTrophy()).into(holder.img1);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(1).getTrophy()).into(holder.img2);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(2).getTrophy()).into(holder.img3);

                    // The second and third summaries are only filled when the first trophy has a challenge
                    if (!myProjectList.get(position).getTrophyPic().isEmpty()
                            && myProjectList.get(position).getTrophyPic().get(0).getChallenge() != null) {
                        Spannable spannableTab1 = new SpannableString(myProjectList.get(position).getTrophyPic().get(0).getName() + " " + myProjectList.get(position).getTrophyPic().get(0).getChallenge().getTitle());
                        spannableTab1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(0).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.txtWinTrophiesSummary1.setText(spannableTab1);
                        // Each of the second and third summaries also needs its own trophy's
                        // challenge. Without one, that summary keeps the empty text set at the
                        // start of the bind.
                        if (myProjectList.get(position).getTrophyPic().get(1).getChallenge() != null) {
                            Spannable spannableTab2 = new SpannableString(myProjectList.get(position).getTrophyPic().get(1).getName() + " " + myProjectList.get(position).getTrophyPic().get(1).getChallenge().getTitle());
                            spannableTab2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(1).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.txtWinTrophiesSummary2.setText(spannableTab2);
                        }
                        if (myProjectList.get(position).getTrophyPic().get(2).getChallenge() != null) {
                            Spannable spannableTab3 = new SpannableString(myProjectList.get(position).getTrophyPic().get(2).getName() + " " + myProjectList.get(position).getTrophyPic().get(2).getChallenge().getTitle());
                            spannableTab3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(2).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.txtWinTrophiesSummary3.setText(spannableTab3);
                        }

                    }

                } else if (myProjectList.get(position).getTrophyPic().size() == 4) {
                    // Shows four images and four summaries; only img5 and the fifth summary are
                    // hidden.
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);
                    holder.img5.setVisibility(View.GONE);
                    holder.txtWinTrophiesSummary1.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary2.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary3.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary4.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary5.setVisibility(View.GONE);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(0).getTrophy()).into(holder.img1);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(1).getTrophy()).into(holder.img2);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(2).getTrophy()).into(holder.img3);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(3).getTrophy()).into(holder.img4);

                    // spannableTab2 to spannableTab5 fill summaries 1 to 4, one index below their
                    // names. Each still reads the trophy at the matching list index, 0 to 3.
                    Spannable spannableTab2 = new SpannableString(myProjectList.get(position).getTrophyPic().get(0).getName() + " " + myProjectList.get(position).getTrophyPic().get(0).getChallenge().getTitle());
                    spannableTab2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(0).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtWinTrophiesSummary1.setText(spannableTab2);
                    Spannable spannableTab3 = new SpannableString(myProjectList.get(position).getTrophyPic().get(1).getName() + " " + myProjectList.get(position).getTrophyPic().get(1).getChallenge().getTitle());
                    spannableTab3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(1).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtWinTrophiesSummary2.setText(spannableTab3);
                    Spannable spannableTab4 = new SpannableString(myProjectList.get(position).getTrophyPic().get(2).getName() + " " + myProjectList.get(position).getTrophyPic().get(2).getChallenge().getTitle());
                    spannableTab4.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(2).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtWinTrophiesSummary3.setText(spannableTab4);
                    Spannable spannableTab5 = new SpannableString(myProjectList.get(position).getTrophyPic().get(3).getName() + " " + myProjectList.get(position).getTrophyPic().get(3).getChallenge().getTitle());
                    spannableTab5.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(3).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtWinTrophiesSummary4.setText(spannableTab5);

                } else if (myProjectList.get(position).getTrophyPic().size() == 5) {
                    // All five images and summaries are shown, and each reads the trophy at the
                    // same index, 0 to 4.
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);
                    holder.img5.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary1.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary2.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary3.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary4.setVisibility(View.VISIBLE);
                    holder.txtWinTrophiesSummary5.setVisibility(View.VISIBLE);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(0).getTrophy()).into(holder.img1);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(1).getTrophy()).into(holder.img2);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(2).getTrophy()).into(holder.img3);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(3).getTrophy()).into(holder.img4);
                    Picasso.get().load(myProjectList.get(position).getTrophyPic().get(4).getTrophy()).into(holder.img5);

                    // Same name-plus-title text and black name span as the other branches,
                    // repeated for each of the five trophies.
                    Spannable spannableTab1 = new SpannableString(myProjectList.get(position).getTrophyPic().get(0).getName() + " " + myProjectList.get(position).getTrophyPic().get(0).getChallenge().getTitle());
                    spannableTab1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(0).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtWinTrophiesSummary1.setText(spannableTab1);

                    Spannable spannableTab2 = new SpannableString(myProjectList.get(position).getTrophyPic().get(1).getName() + " " + myProjectList.get(position).getTrophyPic().get(1).getChallenge().getTitle());
                    spannableTab2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(1).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtWinTrophiesSummary2.setText(spannableTab2);

                    Spannable spannableTab3 = new SpannableString(myProjectList.get(position).getTrophyPic().get(2).getName() + " " + myProjectList.get(position).getTrophyPic().get(2).getChallenge().getTitle());
                    spannableTab3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(2).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtWinTrophiesSummary3.setText(spannableTab3);

                    Spannable spannableTab4 = new SpannableString(myProjectList.get(position).getTrophyPic().get(3).getName() + " " + myProjectList.get(position).getTrophyPic().get(3).getChallenge().getTitle());
                    spannableTab4.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(3).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtWinTrophiesSummary4.setText(spannableTab4);

                    Spannable spannableTab5 = new SpannableString(myProjectList.get(position).getTrophyPic().get(4).getName() + " " + myProjectList.get(position).getTrophyPic().get(4).getChallenge().getTitle());
                    spannableTab5.setSpan(new ForegroundColorSpan(Color.BLACK), 0, myProjectList.get(position).getTrophyPic().get(4).getName().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtWinTrophiesSummary5.setText(spannableTab5);
                }
            } else {
                // With no trophies, or more than five, every badge-related view is hidden. For
                // example, six trophies show no badges at all. Any click-added views were already
                // stripped by the loop at the start.
                holder.llBadge.setVisibility(View.GONE);
                holder.imgWinCup.setVisibility(View.GONE);
                holder.img1.setVisibility(View.GONE);
                holder.img2.setVisibility(View.GONE);
                holder.img3.setVisibility(View.GONE);
                holder.img4.setVisibility(View.GONE);
                holder.img5.setVisibility(View.GONE);
                holder.txtWinTrophiesSummary1.setVisibility(View.GONE);
                holder.txtWinTrophiesSummary2.setVisibility(View.GONE);
                holder.txtWinTrophiesSummary3.setVisibility(View.GONE);
                holder.txtWinTrophiesSummary4.setVisibility(View.GONE);
                holder.txtWinTrophiesSummary5.setVisibility(View.GONE);
            }

            // Each click adds one more ImageView to llBadge, placed below imgProject's id by the
            // RelativeLayout rule. Nothing here removes them, so repeated clicks stack further
            // views until the row is bound again.
            holder.rlProject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is built with the Activity as its context, the same context used
                    // for inflation.
                    ImageView imageView = new ImageView(mContext);
                    // The tag is what lets the removal loop in the next bind tell these views
                    // apart from the layout's own children.
                    imageView.setTag(ADDED_BADGE_TAG);
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_user_profile));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // RelativeLayout.BELOW anchors to the view whose id is given. The rule only
                    // positions the view when that id belongs to a sibling inside llBadge.
                    params.addRule(RelativeLayout.BELOW, holder.imgProject.getId());
                    imageView.setLayoutParams(params);
                    // setOnClickListener replaces any earlier listener on a rebind, so each bound
                    // row has one listener. That listener captures this holder, not the item.
                    holder.llBadge.addView(imageView);
                }
            });


        } catch (Exception e) {
            // Any exception during the bind is caught and printed. Views set before the throw keep
            // their new values, and later steps, including the click listener, are skipped for
            // that bind.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so it matches clearData's removals once notifyItemRangeRemoved
        // has been sent.
        return myProjectList.size();
    }

    /**
     * Empties the shared list and sends one range notification. An empty list sends no
     * notification.
     */
    public void clearData() {
        // The size is captured before removing, because myProjectList.size() shrinks on each
        // removal. It is used both as the loop count and as the notified range.
        int size = myProjectList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Always removes index 0, so each pass takes the current first item. With size 3,
                // three removals empty the list, then the range 0 to 2 is reported.
                myProjectList.remove(0);
            }
            // The notification follows the removals, so when the RecyclerView reacts, getItemCount
            // already returns 0.
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. It caches the
     * row's views, so binding does no id lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views come from raw_profile_my_project. Any id missing from that layout leaves its
         * field null, and the bind that uses it ends in the catch.
         */
        private ImageView imgProject, imgWinCup;
        private TextView txtWinTrophiesSummary1, txtWinTrophiesSummary2, txtWinTrophiesSummary3, txtWinTrophiesSummary4, txtWinTrophiesSummary5, txtProjectTitle = null, txtProjectSummary = null;
        private CustomCircleImageView img1, img2, img3, img4, img5;
        /**
         * llBadge is a RelativeLayout, which is why the click handler gives added views
         * RelativeLayout params. rlProject is the view that receives the row click.
         */
        private RelativeLayout llBadge, rlProject;

        /**
         * The constructor is private, but the enclosing adapter can still call it, and
         * onCreateViewHolder does. Each lookup runs once, when the row view is first inflated.
         */
        private ViewHolder(View v) {
            super(v);
            imgProject = v.findViewById(R.id.imgProject);
            imgWinCup = v.findViewById(R.id.imgWinCup);
            txtWinTrophiesSummary1 = v.findViewById(R.id.txtWinTrophiesSummary1);
            txtWinTrophiesSummary2 = v.findViewById(R.id.txtWinTrophiesSummary2);
            txtWinTrophiesSummary3 = v.findViewById(R.id.txtWinTrophiesSummary3);
            txtWinTrophiesSummary4 = v.findViewById(R.id.txtWinTrophiesSummary4);
            txtWinTrophiesSummary5 = v.findViewById(R.id.txtWinTrophiesSummary5);
            img1 = v.findViewById(R.id.img1);
            img2 = v.findViewById(R.id.img2);
            img3 = v.findViewById(R.id.img3);
            img4 = v.findViewById(R.id.img4);
            img5 = v.findViewById(R.id.img5);
            llBadge = v.findViewById(R.id.llBadge);
            rlProject = v.findViewById(R.id.rlProject);
            txtProjectTitle = v.findViewById(R.id.txtProjectTitle);
            txtProjectSummary = v.findViewById(R.id.txtProjectSummary);
        }
    }
}
