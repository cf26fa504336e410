/*
 * Runs a resource quiz one question per page. After the views bind, it reads "quiz_id" and
 * "res_id" from the intent and posts them as quiz_name_id and res_id. A "success" status fills the
 * pager through QuizAdapter. The Back and Next text buttons move currentQuestion, which drives
 * both the pager and the "n of m" label. Back on the first question closes the screen, and Next on
 * the last opens ReviewQuizActivity_ with QuizAdapter's static answer list and finishes. An empty
 * question list or a request error closes the quiz with a toast.
 */
package com.zaltefen.prepr.activity.Quiz;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.QuizAdapter;
import com.zaltefen.prepr.custom.CustomViewPager;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceQuizResponse;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_quiz)
public class QuizActivity extends BaseActivity {
    @ViewById(R.id.txtTitle)
    TextView txtTitle;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.viewPager)
    CustomViewPager viewPager;
    @ViewById(R.id.txtCountQuestion)
    TextView txtCountQuestion;
    @ViewById(R.id.txtBack)
    TextView txtBack;
    @ViewById(R.id.txtNext)
    TextView txtNext;

    QuizAdapter quizAdapter;

    /**
     * Holds the questions from the last successful load and is empty until then.
     */
    ArrayList<ResourceQuizResponse.Data.QuizQuestionsOption> quizQuestionsOptionArrayList = new ArrayList<>();
    String quizID;
    /**
     * The empty default is overwritten by getIntentData with the "res_id" extra, which may be
     * null.
     */
    private String resID = "";

    /**
     * totalQuestions holds the last index, not the count: with 5 questions it is 4, so Next
     * advances while currentQuestion is below 4 and opens the review on index 4. Both stay 0 until
     * data loads, so Next then goes straight to review and Back finishes.
     */
    int totalQuestions, currentQuestion;

    @AfterViews
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        setupToolbar(getString(R.string.quiz));
        // Must run before getResourceQuiz, which puts quizID and resID into the request.
        getIntentData();
        getResourceQuiz();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            quizID = getIntent().getStringExtra("quiz_id");
            resID = getIntent().getStringExtra("res_id");
        }
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuizActivity.this.onBackPressed();
            }
        });
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);

        }
    }

    public void getResourceQuiz() {
        VLogger.infoLog("-->GET RESOURCE QUIZ<--");


        // Without a connection nothing is sent and no message is shown, so the pager stays empty.
        if (Utility.checkInternetConnection(QuizActivity.this)) {
            messageUtil.showProgressDialog(QuizActivity.this);

            Map<String, String> data = new HashMap<>();
            data.put("res_id", resID);
            data.put("quiz_name_id", quizID);


            RetrofitClient.getInstance().getmRestClient().getResourceQuiz(data, new Callback<ResourceQuizResponse>() {
                @Override
                public void success(ResourceQuizResponse resourceQuizResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Only "fail" shows a message. Other statuses just close the dialog and leave
                    // the pager empty; request failures show a message and close the quiz.
                    if (resourceQuizResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(resourceQuizResponse.getMessage());
                    } else if (resourceQuizResponse.getStatus().equalsIgnoreCase("success")) {

                        setUpData(resourceQuizResponse);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Could not load quiz");
                    finish();
                }
            });

        }

    }

    private void setUpData(ResourceQuizResponse resourceQuizResponse) {
        // An empty question list ends the quiz here instead of showing an empty pager.
        if (resourceQuizResponse.getData().getQuizQuestionsOptions().size() > 0) {
            // The cast does not copy anything, so this activity and the adapter share the list
            // object from the response.
            quizQuestionsOptionArrayList = (ArrayList) resourceQuizResponse.getData().getQuizQuestionsOptions();
            quizAdapter = new QuizAdapter(QuizActivity.this, quizQuestionsOptionArrayList);
            viewPager.setAdapter(quizAdapter);
            // currentQuestion changes only in txtBack and txtNext, so the counter and label stay
            // in step with the pager only while it cannot move by itself.
            viewPager.disableScroll(true);
            totalQuestions = quizQuestionsOptionArrayList.size() - 1;
            currentQuestion = 0;
            // The label is the pager position plus one over the count, so the first of 5 questions
            // reads "1 of 5".
            txtCountQuestion.setText(viewPager.getCurrentItem() + 1 + " of " + quizQuestionsOptionArrayList.size());
        } else {
            messageUtil.showErrorToast("No Questions found");
            finish();
        }
    }

    @Click
    public void txtBack() {
        Utility.bounceAnimView(txtBack);
        if (currentQuestion > 0) {
            // Pre-decrement moves and records the page in one step: from index 2 it shows index 1,
            // and the label reads "2 of 5".
            viewPager.setCurrentItem(--currentQuestion);
            txtCountQuestion.setText(viewPager.getCurrentItem() + 1 + " of " + quizQuestionsOptionArrayList.size());
        } else {
            finish();
        }
    }

    @Click
    public void txtNext() {
        Utility.bounceAnimView(txtNext);
        // Once currentQuestion reaches totalQuestions, Next goes to the review screen instead of
        // advancing.
        if (currentQuestion < totalQuestions) {
            viewPager.setCurrentItem(++currentQuestion);
            txtCountQuestion.setText(viewPager.getCurrentItem() + 1 + " of " + quizQuestionsOptionArrayList.size());
        } else {
            Intent intent = new Intent(QuizActivity.this, ReviewQuizActivity_.class);
            // Passes QuizAdapter's static quizAnswers. ReviewQuizActivity reads it with
            // getSerializableExtra as ArrayList<QuizAnswerResponse>.
            intent.putExtra("data_a", QuizAdapter.quizAnswers);
            // The quiz id is forwarded so the review screen can post the result for this same
            // quiz.
            intent.putExtra("quiz_id", quizID);
            startActivityForResult(intent, 1);
            // The quiz closes at once, so leaving the review screen does not come back here.
            finish();
        }
    }


}
