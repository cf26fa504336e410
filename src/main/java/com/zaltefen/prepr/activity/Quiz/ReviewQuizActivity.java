/*
 * Shows and reports the result of a finished quiz. It reads the answer list passed as "data_a" and
 * lists each answer in a vertical list with dividers. It shows the "correct/total" line and a
 * two-decimal percentage. It then posts the counts and a whole-number percentage for the "quiz_id"
 * extra to the quiz result endpoint. Leaving by the toolbar back image or by system back sets
 * result code 1, finishes, and calls the static submitQuizListner on ResourceDetailsActivity.
 */
package com.zaltefen.prepr.activity.Quiz;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.activity.Resource.ResourceDetailsActivity;
import com.zaltefen.prepr.adapter.ReviewQuesAnsAdapter;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ResourceModule.QuizAnswerResponse;
import com.zaltefen.prepr.newmodel.ResourceModule.QuizResultResponse;
import com.zaltefen.prepr.utills.Utility;

import io.intercom.android.sdk.Intercom;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_review_quiz)
public class ReviewQuizActivity extends BaseActivity {
    @ViewById(R.id.txtTitle)
    TextView txtTitle;
    @ViewById(R.id.txtQuestionRight)
    TextView txtQuestionRight;
    @ViewById(R.id.txtPercentage)
    TextView txtPercentage;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.rvQuestionAns)
    RecyclerView rvQuestionAns;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Every count and percentage on this screen is derived from this list.
     */
    private ArrayList<QuizAnswerResponse> quizAnswers;
    private ReviewQuesAnsAdapter reviewQuesAnsAdapter;

    @AfterViews
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.quiz));
        // Must fill quizAnswers before updateQuizResult reads its size and answers.
        getIntentData();
        rvQuestionAns.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(ReviewQuizActivity.this);
        // Adds a divider between rows; the layout manager is attached right after, and the adapter
        // was already set in getIntentData.
        rvQuestionAns.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvQuestionAns.setLayoutManager(layoutManager);

        updateQuizResult();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // The unchecked cast relies on QuizActivity putting an ArrayList<QuizAnswerResponse>
            // under "data_a".
            quizAnswers = (ArrayList<QuizAnswerResponse>) getIntent().getSerializableExtra("data_a");
            reviewQuesAnsAdapter = new ReviewQuesAnsAdapter(ReviewQuizActivity.this, quizAnswers);
            rvQuestionAns.setAdapter(reviewQuesAnsAdapter);
            // With 3 correct out of 4 this reads " -3/4 correct".
            txtQuestionRight.setText(" -" + getCorrectQuestions() + "/" + quizAnswers.size() + " correct");
            txtPercentage.setText(getPersentage(getCorrectQuestions()));
        }
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent();
                setResult(1);
                finish();
                ResourceDetailsActivity.submitQuizListner.submitQuiz();

            }
        });
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);

        }
    }


    /**
     * Counts answers that are both given and correct, so an unanswered question counts as wrong.
     * For example, flags (given, correct) of (yes, yes), (no, yes) and (yes, no) count 1.
     */
    public int getCorrectQuestions() {
        int correctQuestion = 0;
        for (int i = 0; i < quizAnswers.size(); i++) {
            if (quizAnswers.get(i).isGivenAnswer() && quizAnswers.get(i).isGivenCorrectAnswer()) {
                correctQuestion++;
            }
        }
        return correctQuestion;
    }

    public String getPersentage(int correctQuestion) {
        // Uses floating division and then formats with "0.00", so 2 of 3 gives 66.666… and shows
        // as "66.67%".
        Double persentage = correctQuestion * 100.0 / quizAnswers.size();
        DecimalFormat f = new DecimalFormat("0.00");
        String persentage_2digit = f.format(persentage);
        return persentage_2digit + "%";
    }

    public void updateQuizResult() {
        // Without a connection the result is not sent and no message is shown, but the local
        // result still displays.
        if (Utility.checkInternetConnection(ReviewQuizActivity.this)) {
            messageUtil.showProgressDialog(ReviewQuizActivity.this);
            Map<String, String> data = new HashMap<>();
            data.put("quiz_id", getIntent().getStringExtra("quiz_id"));
            // total_point and total_correct_answer both carry the same correct count.
            data.put("total_point", String.valueOf(getCorrectQuestions()));
            data.put("total_quetion", String.valueOf(quizAnswers.size()));
            data.put("total_correct_answer", String.valueOf(getCorrectQuestions()));
            // Integer division truncates, unlike the displayed value: 2 of 3 sends "66" while the
            // screen shows "66.67%". An empty list sends 0.
            data.put("result_percentage", String.valueOf(quizAnswers.isEmpty() ? 0 : getCorrectQuestions() * 100 / quizAnswers.size()));

            RetrofitClient.getInstance().getmRestClient().sendQuizResult(data, new Callback<QuizResultResponse>() {
                @Override
                public void success(QuizResultResponse quizResultResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Only a "success" status shows the server message; any other status just
                    // closes the dialog.
                    if (quizResultResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(quizResultResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A request error only closes the dialog, with no message.
                    messageUtil.hideProgressDialog();
                }
            });

        }

    }

    @Override
    public void onBackPressed() {
        Intent intent =new Intent();
        setResult(1);
        finish();
        // The static listener must already be set by ResourceDetailsActivity when this runs, since
        // it is called directly.
        ResourceDetailsActivity.submitQuizListner.submitQuiz();
    }
}
