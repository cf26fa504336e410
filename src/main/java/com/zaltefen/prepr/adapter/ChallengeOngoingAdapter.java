/*
 * Binds challenge projects into rows of the raw_challenge_submission layout and collapses any row
 * whose project id is empty to zero size. Each view holder records the row container's inflated
 * width and height, and binding puts them back so that a recycled holder that was collapsed
 * earlier shows again. Tapping a visible row opens the project details screen with that project's
 * id. When the list is public the screen opens directly. Otherwise it opens only if the saved user
 * id appears in the project's comma-separated member list, and a short toast is shown when it does
 * not.
 */
package com.zaltefen.prepr.adapter;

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
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.zaltefen.prepr.utills.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

public class ChallengeOngoingAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list, held as given; the item count and every bind read it directly by position.
     */
    ArrayList<ChallengeDetailsResponse.Data.Project> arrayProjects;
    private long mLastClickTime = 0;
    private FastSave fastSave;
    /**
     * When true any visible row opens its project; when false only listed members may open it.
     */
    private boolean isPublic;

    public ChallengeOngoingAdapter(Context context, ArrayList<ChallengeDetailsResponse.Data.Project> categoriesList, FastSave fastSave, boolean isPublic) {
        this.context = context;
        this.arrayProjects = categoriesList;
        // The preferences object stored here is the one FastSave.getInstance() returns.
        this.fastSave = FastSave.getInstance();
        this.isPublic = isPublic;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the right layout params type.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_challenge_submission, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // An empty id marks a placeholder entry, and the else branch shrinks its row to 0x0
        // instead of removing it. The adapter positions therefore stay equal to the list indices.
        if (!(arrayProjects.get(position).getId().equals(""))) {
            // Restore the size captured in the ViewHolder, because this holder may have been
            // collapsed to 0x0 by an earlier bind to a placeholder.
            viewHolder.rlSubmission.getLayoutParams().width = viewHolder.rlWidth;
            viewHolder.rlSubmission.getLayoutParams().height = viewHolder.rlHeight;
            // Changing LayoutParams fields in place does not schedule a layout pass by itself, so
            // the new size only applies after requestLayout.
            viewHolder.rlSubmission.requestLayout();
            // A null title sets empty text, so a recycled row does not keep the previous project's
            // name.
            if (arrayProjects.get(position).getTitle() != null) {
                viewHolder.txtSubmissionName.setText(arrayProjects.get(position).getTitle());
            } else {
                viewHolder.txtSubmissionName.setText("");
            }
            // An empty image string loads the bundled placeholder. A URL that fails to load also
            // ends on the placeholder through error(). getImage must not return null here.
            if (arrayProjects.get(position).getImage().equalsIgnoreCase("")) {
                Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(viewHolder.imgSubmission);
            } else {
                Picasso.get().load(arrayProjects.get(position).getImage()).error(R.drawable.ic_placeholder).into(viewHolder.imgSubmission);
            }
            viewHolder.txtSubmissionDetail.setText(arrayProjects.get(position).getDescription());
            // The listener captures the position from this bind, and each bind replaces the
            // earlier listener.
            viewHolder.rlSubmission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isPublic) {
                        Intent intent = new Intent(context, ProjectDetailsActivity_.class);
                        intent.putExtra("ID", ""+arrayProjects.get(position).getId().toString());
                        context.startActivity(intent);
                    } else {
                        // The user id is compared as its decimal string against the split member
                        // entries. For example, user 42 with members "17,42,9" splits to
                        // ["17","42","9"] and matches, while "17, 42" yields " 42" and does not
                        // match, since the entries are not trimmed.
                        String id = String.valueOf(fastSave.getLong(Constant.USERID));
                        Log.d("=======>", arrayProjects.get(position).getMember());
                        if (Arrays.asList(arrayProjects.get(position).getMember().split(",")).contains(id)) {
                            Intent intent = new Intent(context, ProjectDetailsActivity_.class);
                            intent.putExtra("ID", ""+arrayProjects.get(position).getId().toString());
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "Only project member can seen project details.", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

            // The medal is hidden for every visible row in this list, whatever the project holds.
            viewHolder.imgProjectMedal.setVisibility(View.GONE);
        } else {
            // A collapsed row keeps the text, image and listener from its earlier bind; they are
            // not drawn at zero size.
            viewHolder.rlSubmission.getLayoutParams().width = 0;
            viewHolder.rlSubmission.getLayoutParams().height = 0;
            viewHolder.rlSubmission.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return arrayProjects.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlSubmission;
        ImageView imgSubmission;
        TextView txtSubmissionName;
        TextView txtSubmissionDetail;
        ImageView imgProjectMedal;
        int rlWidth;
        int rlHeight;

        public ViewHolder(View item) {
            super(item);
            rlSubmission = (RelativeLayout) item.findViewById(R.id.rlSubmission);
            // Read right after inflation, these are the sizes declared in the layout file, which
            // may be MATCH_PARENT or WRAP_CONTENT constants rather than pixels. Binding restores
            // exactly these values.
            rlWidth = rlSubmission.getLayoutParams().width;
            rlHeight = rlSubmission.getLayoutParams().height;
            imgSubmission = (ImageView) item.findViewById(R.id.imgSubmission);
            txtSubmissionName = (TextView) item.findViewById(R.id.txtSubmissionName);
            txtSubmissionDetail = (TextView) item.findViewById(R.id.txtSubmissionDetail);
            imgProjectMedal = (ImageView) item.findViewById(R.id.imgProjectMedal);
        }
    }


}
