/*
 * Lists the quizzes of one resource and launches the quiz screen with the quiz id and resource id
 * as string extras. A tap on the row launches it with a plain startActivity. Retake launches the
 * same screen for a result with request code 1, so the hosting activity's onActivityResult
 * receives what comes back. A per-quiz flag decides whether the retake link and score are shown.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Quiz.QuizActivity_;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceDetailsResponse;

import java.util.List;

public class ResourceDetailsQuizAdapter extends RecyclerView.Adapter<ResourceDetailsQuizAdapter.ViewHolder> {
    /**
     * The resource id is passed unchanged with every quiz launch from this list.
     */
    String res_id;
    private final Context mContext;
    private final List<ResourceDetailsResponse.Data.ResourceQuizName> quizList;

    public ResourceDetailsQuizAdapter(Context context,
                                      List<ResourceDetailsResponse.Data.ResourceQuizName> quizList,String res_id) {
        this.mContext = context;
        this.quizList = quizList;
        this.res_id = res_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_resource_quiz,parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txtQuizName.setText(quizList.get(position).getResTitle());
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, QuizActivity_.class);
                // Concatenating with "" sends the id as a String extra, which the quiz screen must
                // read as a String.
                intent.putExtra("quiz_id",quizList.get(position).getId()+"");
                intent.putExtra("res_id",res_id);
                mContext.startActivity(intent);
            }
        });
        holder.txtRetake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike a row tap, this casts the context to Activity for startActivityForResult,
                // so the adapter must be built with an Activity context or this throws
                // ClassCastException.
                Intent intent = new Intent(mContext, QuizActivity_.class);
                intent.putExtra("quiz_id",quizList.get(position).getId()+"");
                intent.putExtra("res_id",res_id);
                ((Activity)mContext).startActivityForResult(intent,1);
            }
        });
        // Retake and percentage are only made visible when the flag equals "1", ignoring case.
        // With any other value they are hidden.
        if(quizList.get(position).getIsAlready().equalsIgnoreCase("1")){
            holder.txtRetake.setVisibility(View.VISIBLE);
            holder.txtPErcentage.setVisibility(View.VISIBLE);
            // The score is shown with " %" appended, for example a percentage of 80 shows as "80
            // %".
            holder.txtPErcentage.setText(quizList.get(position).getPercentage()+" %");

        } else {
            holder.txtRetake.setVisibility(View.GONE);
            holder.txtPErcentage.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return quizList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rowView;
        TextView txtQuizName,txtRetake,txtPErcentage;

        private ViewHolder(View itemView) {
            super(itemView);

            rowView = itemView.findViewById(R.id.rowView);
            txtQuizName = itemView.findViewById(R.id.txtQuizName);
            txtRetake = itemView.findViewById(R.id.txtRetake);
            txtPErcentage = itemView.findViewById(R.id.txtPercentage);
        }
    }

    /**
     * Empties the list passed to the constructor by removing the head once per element, then
     * notifies one removed range covering every old position.
     */
    public void clearData() {
        int size = this.quizList.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                this.quizList.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }
}
