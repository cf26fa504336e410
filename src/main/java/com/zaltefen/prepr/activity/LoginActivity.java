package com.zaltefen.prepr.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.zaltefen.prepr.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Sign-in form: username or e-mail and password.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById
    EditText edtUsername, edtPassword;

    @ViewById
    TextView txtLogin, txtForgotPassword, txtSignUp;

    public void init() {
    }
}
