/*
 * Groups the user-feedback helpers for one Activity: dialogs titled with the app name or a given
 * title, toasts through Quicktoast, and a loading dialog that cannot be cancelled and plays an
 * animation. showMessage and handle post their work to the Activity's UI thread, so worker threads
 * can call them, while showMessageDialog builds its dialog on the calling thread. progressON and
 * progressOFF share the progressDialog field, so progressON builds a new dialog only when none is
 * showing.
 */
package com.zaltefen.prepr.utills;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.Quicktoast;
import com.kaopiz.kprogresshud.KProgressHUD;

public class MessageUtil {
    AppCompatDialog progressDialog;
    MaterialDialog dialog;
    Activity context;
    private KProgressHUD hud;
    private Quicktoast quicktoast;


    public MessageUtil(Activity context) {
        super();
        this.context = context;
        this.quicktoast = new Quicktoast(context);

    }

    //Dialog
    public void showMessageDialog(String content){
        new MaterialDialog.Builder(this.context)
                .title(R.string.app_name)
                .content(content)
                .positiveText("OK")
                .show();
    }
    public void showMessageDialog(String title,String content){
        new MaterialDialog.Builder(this.context)
                .title(title)
                .content(content)
                .positiveText("OK")
                .show();
    }

    //Toast
    public void showToast(String message){
        // Plain and error toasts both call lwarn, so they look the same.
        quicktoast.lwarn(message);
    }
    public void showSuccessToast(String message){
        quicktoast.stoast(message);
    }
    public void showErrorToast(String message){
        quicktoast.lwarn(message);
    }
    public void showInformationToast(String message){quicktoast.linfo(message);}

    //Progress dialog
    public void showProgressDialog(Context context){
       // The Context must be an Activity, or this cast throws ClassCastException outside
       // progressON's error handling.
       progressON((Activity) context,"");
    }
    public void hideProgressDialog(){
        progressOFF();
    }


    /**
     * Prints the stack trace and shows the exception's message as the dialog content on the UI
     * thread.
     */
    public void handle(final Exception e){

        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                e.printStackTrace();
                showMessageDialog(e.getMessage());
            }
        });

    }

    public void showMessage(final String content){

        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessageDialog(content);
            }
        });

    }

    public void showMessage(final String title,final String content){

        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessageDialog(title, content);
            }
        });

    }

    public void progressON(Activity activity, String message) {

        try {

            // Nothing is shown for a null or finishing Activity.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A loading dialog that is already showing is reused rather than stacked. Otherwise a
            // new one is built from progress_loading with a transparent window background, so only
            // the layout's own content is visible.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressSET(message);
            } else {
                progressDialog = new AppCompatDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progress_loading);
                progressDialog.show();
            }

            ImageView mFrameLoading=(ImageView)progressDialog.findViewById(R.id.iv_frame_loading);

            // Get the background, which has been compiled to an AnimationDrawable object.
            final AnimationDrawable frameAnimation = (AnimationDrawable) mFrameLoading.getBackground();
            // start is posted to the view's queue, so it runs after the current UI pass instead of
            // during show. Any error, such as a background that is not an AnimationDrawable, is
            // printed and ignored.
            mFrameLoading.post(new Runnable() {
                @Override
                public void run() {
                    frameAnimation.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void progressSET(String message) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void progressOFF() {
        try {
            // Only a dialog that is showing is dismissed. The field still holds it afterwards, and
            // the next progressON replaces it because it is no longer showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
