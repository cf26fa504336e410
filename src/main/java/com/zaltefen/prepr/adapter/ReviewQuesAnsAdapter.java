/*
 * Shows the review of a finished quiz, one row per question with its correct answer and, when the
 * question was missed, what was chosen. onBindViewHolder chooses among three cases using
 * isGivenAnswer and isGivenCorrectAnswer. It shows or hides the wrong-choice and chapter views to
 * match the case.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.newmodel.ResourceModule.QuizAnswerResponse;

import java.util.List;

public class ReviewQuesAnsAdapter extends RecyclerView.Adapter<ReviewQuesAnsAdapter.ViewHolder> {
    private final Context mContext;
    private final List<QuizAnswerResponse> resultList;

    public ReviewQuesAnsAdapter(Context context, List<QuizAnswerResponse> resultList) {
        this.mContext = context;
        this.resultList = resultList;
    }

    @NonNull
    @Override
    public ReviewQuesAnsAdapter.ViewHolder onCreateViewHolder( @NonNull final ViewGroup parent, final int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.raw_review_quiz,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ReviewQuesAnsAdapter.ViewHolder holder, final int i) {
        holder.txtQue.setText(resultList.get(i).getQuestion());
        // Both views are made visible before the cases are checked, because a recycled holder may
        // still have them hidden from a correctly answered question.
        holder.txtWrongSelect.setVisibility(View.VISIBLE);
        holder.txtWhichChapter.setVisibility(View.VISIBLE);
        // A correct answer shows only the right answer. A wrong answer shows the right answer plus
        // the chosen one. An unanswered question shows the right answer plus "Not given Answer".
        if (resultList.get(i).isGivenAnswer()){
            if (resultList.get(i).isGivenCorrectAnswer()){
                holder.txtWrongSelect.setVisibility(View.GONE);
                holder.txtWhichChapter.setVisibility(View.GONE);
                holder.txtRightAns.setText(resultList.get(i).getTrueAnswer());
            }else {
                holder.txtRightAns.setText(resultList.get(i).getTrueAnswer());
                holder.txtWrongSelect.setText(resultList.get(i).getFalseAnswer());
            }
        }else{
            holder.txtRightAns.setText(resultList.get(i).getTrueAnswer());
            holder.txtWrongSelect.setText("Not given Answer");
        }

    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomCircleImageView userImage;
        private TextView txtQue,txtWrongSelect,txtRightAns,txtWhichChapter;
        private RelativeLayout rlInbox;

        /**
         * Looks up the question, chosen-answer, correct-answer and chapter text views from
         * raw_review_quiz.
         */
        private ViewHolder(@NonNull final View itemView) {
            super(itemView);
            txtQue=itemView.findViewById(R.id.txtQue);
            txtWrongSelect=itemView.findViewById(R.id.txtWrongSelect);
            txtRightAns=itemView.findViewById(R.id.txtRightAns);
            txtWhichChapter=itemView.findViewById(R.id.txtWhichChapter);
        }
    }
}
