package com.zaltefen.prepr.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.interfaces.OnSelectEnroll;
import com.zaltefen.prepr.utills.MessageUtil;

/**
 * Base of every screen: the shared store, the message helper of the screen in front, the press
 * animation and the selection dialogs.
 */
public class BaseActivity extends AppCompatActivity {

    public static FastSave fastSave;
    /** Belongs to the screen created or restarted last, which may make a new one as it opens or takes a result. */
    public static MessageUtil messageUtil;
    /** This screen's helper, given back to it when it comes to the front again, before its result. */
    private MessageUtil ownMessageUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fastSave = FastSave.getInstance();
        ownMessageUtil = new MessageUtil(this);
        messageUtil = ownMessageUtil;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        messageUtil = ownMessageUtil;
    }

    /** Shrinks the view a little and lets it spring back, as a press feedback. */
    public void bounceAnimView(View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(100).start())
                .start();
    }

    public void showCommonDialog() {
        new MaterialDialog.Builder(this)
                .title("Select Option")
                .items(R.array.item_name)
                .show();
    }

    public void showCommonDialog(int arrayId, String headerTitle) {
        new MaterialDialog.Builder(this)
                .title("Select " + headerTitle)
                .items(getResources().getStringArray(arrayId))
                .show();
    }

    /**
     * The choice goes back as onSelectEnroll.selectEnroll(headerTitle, choice).
     */
    public void showCommonDialog(int arrayId, String headerTitle, OnSelectEnroll onSelectEnroll, int itemPreSelection) {
        new MaterialDialog.Builder(this)
                .title("Select " + headerTitle)
                .items(getResources().getStringArray(arrayId))
                .itemsCallbackSingleChoice(itemPreSelection, (dialog, itemView, which, text) -> {
                    onSelectEnroll.selectEnroll(headerTitle, text.toString().trim());
                    return true;
                })
                .show();
    }
}
