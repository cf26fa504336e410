/*
 * Shows one quiz question with four answer labels. Tapping an answer disables the other three and
 * styles the tapped one as right or wrong. The third answer is the only one styled right, with the
 * primary colour and the right icon; the others turn red with the wrong icon. Next bounces its
 * label and opens the quiz review screen, and Back only bounces.
 */
package com.zaltefen.prepr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Quiz.ReviewQuizActivity_;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.utills.Utility;

import io.intercom.android.sdk.Intercom;

/**
 * All views are found in onCreateView, and the click handlers read them through instance fields.
 */
public class QuizFragment extends BaseFragment {

    private TextView txtQuestion, txtAns1, txtAns2, txtAns3, txtAns4;
    private TextView txtCountQuestion, txtBack, txtNext;

    public static QuizFragment newInstance(String param1) {
        return new QuizFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        fastSave = FastSave.getInstance();
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
        txtQuestion = (TextView) view.findViewById(R.id.txtQuestion);
        txtAns1 = (TextView) view.findViewById(R.id.txtAns1);
        txtAns2 = (TextView) view.findViewById(R.id.txtAns2);
        txtAns3 = (TextView) view.findViewById(R.id.txtAns3);
        txtAns4 = (TextView) view.findViewById(R.id.txtAns4);
        txtCountQuestion = (TextView) view.findViewById(R.id.txtCountQuestion);
        txtBack = (TextView) view.findViewById(R.id.txtBack);
        txtNext = (TextView) view.findViewById(R.id.txtNext);

        // Each answer handler disables only the other three labels. The tapped one stays enabled,
        // so tapping it again reapplies the same style, and a second answer cannot be chosen.
        txtAns1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAns2.setEnabled(false);
                txtAns3.setEnabled(false);
                txtAns4.setEnabled(false);
                txtAns1.setTextColor(getResources().getColor(R.color.app_red));
                // The four arguments are the left, top, right and bottom drawable ids, where 0
                // means no drawable, so the icon appears only at the end of the text.
                txtAns1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_quiz, 0);
            }
        });
        txtAns2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAns1.setEnabled(false);
                txtAns3.setEnabled(false);
                txtAns4.setEnabled(false);
                txtAns2.setTextColor(getResources().getColor(R.color.app_red));
                txtAns2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_quiz, 0);
            }
        });
        txtAns3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAns2.setEnabled(false);
                txtAns1.setEnabled(false);
                txtAns4.setEnabled(false);
                // The only handler using the primary colour and the right icon; the other three
                // use app_red and the wrong icon.
                txtAns3.setTextColor(getResources().getColor(R.color.colorPrimary));
                txtAns3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_quiz, 0);
            }
        });
        txtAns4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAns2.setEnabled(false);
                txtAns3.setEnabled(false);
                txtAns1.setEnabled(false);
                txtAns4.setTextColor(getResources().getColor(R.color.app_red));
                txtAns4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_quiz, 0);
            }
        });
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation is started and the activity launched straight after, without
                // waiting for the animation to finish.
                Utility.bounceAnimView(txtNext);
                Intent i = new Intent(getActivity(), ReviewQuizActivity_.class);
                startActivity(i);
            }
        });
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only animates the label; it starts no navigation.
                Utility.bounceAnimView(txtBack);
            }
        });
        return view;
    }
}
