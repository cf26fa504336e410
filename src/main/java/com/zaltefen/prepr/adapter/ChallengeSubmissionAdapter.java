/*
 * Binds a challenge's submitted projects into rows of the raw_challenge_submission layout and
 * collapses any entry with an empty project id to zero size. Each view holder records the row
 * container's inflated size, and binding restores it so that recycled holders that were collapsed
 * earlier reappear. A medal is shown only on winning projects. Tapping a row opens the project
 * details screen either directly or, for non-public lists, only when the saved user id appears in
 * the project's comma-separated member list.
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

public class ChallengeSubmissionAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing list, held as given; it is indexed directly by adapter position.
     */
    ArrayList<ChallengeDetailsResponse.Data.Project> arrayProjects;
    private long mLastClickTime = 0;
    private FastSave fastSave;
    /**
     * Set from the constructor's isQuick argument; when true, taps skip the membership check.
     */
    private boolean isPublic;

    public ChallengeSubmissionAdapter(Context context, ArrayList<ChallengeDetailsResponse.Data.Project> categoriesList, FastSave fastSave, boolean isQuick) {
        this.context = context;
        this.arrayProjects = categoriesList;
        // The preferences object stored here is the one FastSave.getInstance() returns.
        this.fastSave = FastSave.getInstance();
        this.isPublic = isQuick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row while the parent still
        // provides its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_challenge_submission, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The project id, not getId, decides whether the row is a placeholder, and a placeholder
        // row is collapsed rather than removed.
        if (!(arrayProjects.get(position).getProjectId().equals(""))) {
            // Put back the inflated size, since this holder may have been shrunk to 0x0 when it
            // last showed a placeholder.
            viewHolder.rlSubmission.getLayoutParams().width = viewHolder.rlSubmissionWidth;
            viewHolder.rlSubmission.getLayoutParams().height = viewHolder.rlSubmissionHeight;
            // Editing LayoutParams in place does not trigger layout, so requestLayout applies the
            // new size.
            viewHolder.rlSubmission.requestLayout();
            // A null title clears the text, so a recycled row does not keep the previous project's
            // name.
            if(arrayProjects.get(position).getTitle()!=null) {
                viewHolder.txtSubmissionName.setText(arrayProjects.get(position).getTitle());
            } else {
                viewHolder.txtSubmissionName.setText("");
            }
            // An empty image string shows the placeholder, and a failed URL load falls back to it
            // through error(). getImage must not be null here.
            if (arrayProjects.get(position).getImage().equalsIgnoreCase("")) {
                Picasso.get().load(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(viewHolder.imgSubmission);
            } else {
                Picasso.get().load(arrayProjects.get(position).getImage()).error(R.drawable.ic_placeholder).into(viewHolder.imgSubmission);
            }
            viewHolder.txtSubmissionDetail.setText(arrayProjects.get(position).getDescription());
            // The listener is replaced on every bind and uses the position from that bind.
            viewHolder.rlSubmission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isPublic) {
                        Intent intent = new Intent(context, ProjectDetailsActivity_.class);
                        intent.putExtra("ID", "" + arrayProjects.get(position).getProjectId());
                        context.startActivity(intent);
                    } else {
                        // The user id becomes a decimal string and must equal one split entry
                        // exactly. For example, 42 matches members "5,42" but not "5, 42", because
                        // the entries keep their spaces.
                        String id = String.valueOf(fastSave.getLong(Constant.USERID));
                        Log.d("=======>", arrayProjects.get(position).getMember());
                        if (Arrays.asList(arrayProjects.get(position).getMember().split(",")).contains(id)) {
                            Intent intent = new Intent(context, ProjectDetailsActivity_.class);
                            intent.putExtra("ID", "" + arrayProjects.get(position).getProjectId());
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "Only project member can seen project details.", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });
            // The medal shows only when isWin is exactly "1"; null, "0" or any other text hide it.
            // Both hiding branches are needed so a recycled holder does not keep a medal from an
            // earlier winning row.
            if (arrayProjects.get(position).getIsWin() != null) {
                if (arrayProjects.get(position).getIsWin().equals("1") ) {
                    viewHolder.imgProjectMedal.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imgProjectMedal.setVisibility(View.GONE);
                }
            } else {
                viewHolder.imgProjectMedal.setVisibility(View.GONE);
            }
        } else {
            // A collapsed row keeps its earlier content and medal state, which are not drawn at
            // zero size.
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
        int rlSubmissionWidth;
        int rlSubmissionHeight;

        public ViewHolder(View item) {
            super(item);
            rlSubmission = (RelativeLayout) item.findViewById(R.id.rlSubmission);
            // Captured right after inflation, these are the layout file's declared values, which
            // may be MATCH_PARENT or WRAP_CONTENT constants, and binding restores them.
            rlSubmissionWidth = rlSubmission.getLayoutParams().width;
            rlSubmissionHeight = rlSubmission.getLayoutParams().height;
            imgSubmission = (ImageView) item.findViewById(R.id.imgSubmission);
            txtSubmissionName = (TextView) item.findViewById(R.id.txtSubmissionName);
            txtSubmissionDetail = (TextView) item.findViewById(R.id.txtSubmissionDetail);
            imgProjectMedal = (ImageView) item.findViewById(R.id.imgProjectMedal);
        }
    }


}
