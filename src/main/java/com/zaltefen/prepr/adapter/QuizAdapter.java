/*
 * Builds the pages of a quiz ViewPager. Each page shows one question with four options, and a tap
 * on an option is recorded in a per-question QuizAnswerResponse. The constructor fills the static
 * quizAnswers list with one unanswered entry per question. instantiateItem reads that entry to
 * redraw a page that was already answered, and its click listeners write to the same entry. A tap
 * is judged correct by comparing the option's text, ignoring case, with the question's answer
 * title. Because quizAnswers is static and replaced on every construction, building a new adapter
 * drops answers recorded through an earlier one.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.ResourceModule.QuizAnswerResponse;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceQuizResponse;

import java.util.ArrayList;

/**
 * Pager with one page per quiz question, each showing four answer options. Answer state lives in
 * the static quizAnswers at the page's position, so a page the pager destroys and rebuilds
 * shows the same state again.
 */
public class QuizAdapter extends PagerAdapter {
    private Context context;

    private ArrayList<ResourceQuizResponse.Data.QuizQuestionsOption> quizQuestionsOptionArrayList = new ArrayList<>();
    /**
     * Public and static so code outside the adapter can read the results. Index i matches question
     * i. setBlankTemp assigns a new list object, so anyone still holding the old reference sees
     * the old entries.
     */
    public static ArrayList<QuizAnswerResponse> quizAnswers = new ArrayList<>();

    public QuizAdapter(Context context, ArrayList<ResourceQuizResponse.Data.QuizQuestionsOption> quizQuestionsOptionArrayList) {
        this.context = context;
        this.quizQuestionsOptionArrayList = quizQuestionsOptionArrayList;

        // Must run before any page is instantiated, because instantiateItem reads
        // quizAnswers.get(position). The list gets exactly one entry per question.
        setBlankTemp();
    }

    @Override
    public int getCount() {
        // The page count equals the question count, and after construction quizAnswers has the
        // same size, so every position given to instantiateItem has an entry.
        return quizQuestionsOptionArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so a reference
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly at the end
        // of this method.
        final ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.raw_pager_item_quiz, container, false);

        final TextView txtQuestion, txtAns1, txtAns2, txtAns3, txtAns4;

        txtQuestion = view.findViewById(R.id.txtQuestion);
        txtAns1 = view.findViewById(R.id.txtAns1);
        txtAns2 = view.findViewById(R.id.txtAns2);
        txtAns3 = view.findViewById(R.id.txtAns3);
        txtAns4 = view.findViewById(R.id.txtAns4);

        txtQuestion.setText(quizQuestionsOptionArrayList.get(position).getQuestion().getTitle());
        // Each question needs at least four options, since get(3) throws for fewer; any options
        // beyond the fourth are not shown.
        txtAns1.setText(quizQuestionsOptionArrayList.get(position).getOptions().get(0).getTitle());
        txtAns2.setText(quizQuestionsOptionArrayList.get(position).getOptions().get(1).getTitle());
        txtAns3.setText(quizQuestionsOptionArrayList.get(position).getOptions().get(2).getTitle());
        txtAns4.setText(quizQuestionsOptionArrayList.get(position).getOptions().get(3).getTitle());

        // Redraws a page the pager rebuilt after it scrolled away. All four options are disabled
        // so the recorded answer cannot change, then one option is highlighted. Example: an entry
        // with givenAnswer true, givenCorrectAnswer false and givenAnswerPos 2 colours txtAns3 red
        // with the wrong icon, and in that branch no option is marked as correct.
        if(quizAnswers.get(position).isGivenAnswer()) {
            txtAns1.setEnabled(false);
            txtAns2.setEnabled(false);
            txtAns3.setEnabled(false);
            txtAns4.setEnabled(false);
            if(quizAnswers.get(position).isGivenCorrectAnswer()) {

                // correctAnserPos is written only by a click listener when the tapped option
                // matches, so here it holds the index, 0 to 3, of that tapped option.
                switch (quizAnswers.get(position).getCorrectAnserPos()) {
                    case 0:
                        txtAns1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        txtAns1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_quiz, 0);
                        break;
                    case 1:
                        txtAns2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        txtAns2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_quiz, 0);

                        break;
                    case 2:
                        txtAns3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        txtAns3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_quiz, 0);

                        break;
                    case 3:
                        txtAns4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        txtAns4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_quiz, 0);
                        break;
                }
            } else {


                // givenAnswerPos holds the index, 0 to 3, of the non-matching option that was
                // tapped.
                switch (quizAnswers.get(position).getGivenAnswerPos()) {
                    case 0:
                        txtAns1.setTextColor(context.getResources().getColor(R.color.app_red));
                        txtAns1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_quiz, 0);
                        break;
                    case 1:
                        txtAns2.setTextColor(context.getResources().getColor(R.color.app_red));
                        txtAns2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_quiz, 0);

                        break;
                    case 2:
                        txtAns3.setTextColor(context.getResources().getColor(R.color.app_red));
                        txtAns3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_quiz, 0);

                        break;
                    case 3:
                        txtAns4.setTextColor(context.getResources().getColor(R.color.app_red));
                        txtAns4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_quiz, 0);
                        break;
                }

            }


        }


        // All four listeners follow the same steps and differ only in their index, 0 to 3, and the
        // view they highlight. Each disables the other three options, marks the entry answered,
        // then compares text and records either correctAnserPos or givenAnswerPos together with
        // the tapped text. The tapped option itself stays enabled, so tapping it again repeats the
        // same evaluation.
        txtAns1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAns2.setEnabled(false);
                txtAns3.setEnabled(false);
                txtAns4.setEnabled(false);

                quizAnswers.get(position).setGivenAnswer(true);

                // Matching uses the displayed text, not an option id, so any option whose title
                // equals the answer title, ignoring case, counts as correct.
                if(quizQuestionsOptionArrayList.get(position).getAnswer().getTitle().equalsIgnoreCase(txtAns1.getText().toString())){
                    quizAnswers.get(position).setGivenCorrectAnswer(true);
                    quizAnswers.get(position).setCorrectAnserPos(0);
                    txtAns1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    txtAns1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_quiz, 0);

                }else{
                    quizAnswers.get(position).setGivenCorrectAnswer(false);
                    quizAnswers.get(position).setGivenAnswerPos(0);
                    // The text of the wrong option is stored as falseAnswer. When the page is
                    // redrawn, only the position is used.
                    quizAnswers.get(position).setFalseAnswer(txtAns1.getText().toString());
                    // wrong answer
                    txtAns1.setTextColor(context.getResources().getColor(R.color.app_red));
                    txtAns1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_quiz, 0);
                }
            }
        });


        // Same flow as the first option's listener, using index 1.
        txtAns2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAns1.setEnabled(false);
                txtAns3.setEnabled(false);
                txtAns4.setEnabled(false);

                quizAnswers.get(position).setGivenAnswer(true);
                if(quizQuestionsOptionArrayList.get(position).getAnswer().getTitle().equalsIgnoreCase(txtAns2.getText().toString())){
                    quizAnswers.get(position).setGivenCorrectAnswer(true);
                    quizAnswers.get(position).setCorrectAnserPos(1);

                    txtAns2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    txtAns2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_quiz, 0);

                }else{
                    // wrong answer

                    quizAnswers.get(position).setGivenAnswerPos(1);
                    quizAnswers.get(position).setGivenCorrectAnswer(false);
                    quizAnswers.get(position).setFalseAnswer(txtAns2.getText().toString());
                    txtAns2.setTextColor(context.getResources().getColor(R.color.app_red));
                    txtAns2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_quiz, 0);

                }
            }
        });


        // Same flow, using index 2.
        txtAns3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAns2.setEnabled(false);
                txtAns1.setEnabled(false);
                txtAns4.setEnabled(false);

                quizAnswers.get(position).setGivenAnswer(true);
                if(quizQuestionsOptionArrayList.get(position).getAnswer().getTitle().equalsIgnoreCase(txtAns3.getText().toString())){
                    quizAnswers.get(position).setGivenCorrectAnswer(true);
                    quizAnswers.get(position).setCorrectAnserPos(2);

                    txtAns3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    txtAns3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_quiz, 0);

                }else{
                    // wrong answer
                    quizAnswers.get(position).setGivenAnswerPos(2);

                    quizAnswers.get(position).setGivenCorrectAnswer(false);
                    quizAnswers.get(position).setFalseAnswer(txtAns3.getText().toString());
                    txtAns3.setTextColor(context.getResources().getColor(R.color.app_red));
                    txtAns3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_quiz, 0);

                }
            }
        });


        // Same flow, using index 3.
        txtAns4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAns2.setEnabled(false);
                txtAns3.setEnabled(false);
                txtAns1.setEnabled(false);

                quizAnswers.get(position).setGivenAnswer(true);
                if(quizQuestionsOptionArrayList.get(position).getAnswer().getTitle().equalsIgnoreCase(txtAns4.getText().toString())){
                    quizAnswers.get(position).setGivenCorrectAnswer(true);
                    quizAnswers.get(position).setCorrectAnserPos(3);

                    txtAns4.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    txtAns4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_quiz, 0);

                }else{
                    // wrong answer
                    quizAnswers.get(position).setGivenAnswerPos(3);

                    quizAnswers.get(position).setGivenCorrectAnswer(false);
                    quizAnswers.get(position).setFalseAnswer(txtAns4.getText().toString());
                    txtAns4.setTextColor(context.getResources().getColor(R.color.app_red));
                    txtAns4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_quiz, 0);

                }
            }
        });



        // The page must be added to the container here. The same view is returned as the key that
        // isViewFromObject checks and that destroyItem later removes.
        container.addView(view);
        return view;
    }

    /**
     * Only the view is removed; the answer state stays in quizAnswers, so the next instantiateItem
     * for this position redraws it. The cast requires the container to be a ViewPager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Rebuilds quizAnswers with one fresh entry per question, holding the question title and the
     * answer title. Calling it again after answers have been given discards them.
     */
    public void setBlankTemp() {
        quizAnswers = new ArrayList<>();

        for(int i = 0; i<quizQuestionsOptionArrayList.size(); i++){
            quizAnswers.add(new QuizAnswerResponse(quizQuestionsOptionArrayList.get(i).getQuestion().getTitle(), false, quizQuestionsOptionArrayList.get(i).getAnswer().getTitle(), "", false, -1, -1));
        }
    }
}
