/*
 * Shows a title-less dialog where the user types a description and reports one item, named by
 * ref_id and ref_type, to the server. The three-argument constructor stores both values in the
 * fragment arguments, and onCreateDialog reads them back, builds the window, finds the views and
 * binds the two buttons. OK with any text starts ReportAbuse and dismisses the dialog at once, and
 * Cancel only dismisses. The server's answer arrives later through a Retrofit callback, which
 * hides the progress dialog and may show a toast through MessageUtil.
 */
package com.zaltefen.prepr.dialogFragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Suppresses Android lint's rule that fragments should use only the no-argument constructor, since
 * this class also declares constructors with arguments.
 */
@SuppressLint("ValidFragment")
public class ReportAbuseDialog extends DialogFragment {

    private Context context;
    String ref_id, ref_type;

    EditText etxtDesc;
    TextView txtOk, txtCancel;
    MessageUtil messageUtil;
    View v;



    private String message;

    /**
     * The context must be an Activity, because MessageUtil is built from it with a cast. Pass this
     * constructor's ref_id and ref_type exactly as the reportAbuse call should send them. They
     * are kept in the arguments, so a dialog re-created after rotation reports the same item.
     */
    public ReportAbuseDialog(Context context, String ref_id, String ref_type) {
        this.context = context;
        this.ref_id = ref_id;
        this.ref_type = ref_type;
        messageUtil = new MessageUtil((Activity) context);
        Bundle args = new Bundle();
        args.putString("ref_id", ref_id);
        args.putString("ref_type", ref_type);
        setArguments(args);

    }

    /** The framework re-creates the dialog with this constructor, then onCreateDialog restores it. */
    public ReportAbuseDialog() {
    }

    /**
     * This constructor leaves ref_id and ref_type unset. Only the three-argument constructor
     * prepares what the OK button and ReportAbuse send.
     */
    public ReportAbuseDialog(Context context) {
        // messageUtil is left null here; onCreateDialog creates it before either button can be
        // pressed.
        this.context = context;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A re-created dialog takes its context and messages from the new hosting activity.
        context = getActivity();
        messageUtil = new MessageUtil(getActivity());
        if (getArguments() != null) {
            ref_id = getArguments().getString("ref_id");
            ref_type = getArguments().getString("ref_type");
        }
        // The title feature has to be requested before setContentView on the next line, because
        // Android rejects feature requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report_abuse);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        // findViews must run before bindEvents, since bindEvents sets listeners on the fields that
        // findViews fills.
        findViews(dialog);
        bindEvents();
        return dialog;
    }

    /**
     * Looks the views up in the dialog's content view, because the layout is set on the Dialog
     * itself and this fragment inflates no view of its own.
     */
    private void findViews(Dialog dialog) {
        txtOk = dialog.findViewById(R.id.txtOK);
        txtCancel = dialog.findViewById(R.id.txtCancel);
        etxtDesc = dialog.findViewById(R.id.etxtDesc);

    }

    private void bindEvents() {

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counts the characters as typed; the text is trimmed only when ReportAbuse builds
                // its request map.
                if (etxtDesc.length() > 0) {
                    ReportAbuse();
                    // Dismissing right after ReportAbuse still sends the text, because ReportAbuse
                    // copies it into the map before it returns; the toast appears later, from the
                    // callback.
                    dismiss();
                } else {
                    messageUtil.showErrorToast("Please enter description");
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void ReportAbuse() {

        // With no connection nothing is sent and no message is shown, and the OK handler still
        // dismisses the dialog.
        if (Utility.checkInternetConnection(context)) {
            messageUtil.showProgressDialog(context);
            Map<String, String> map = new HashMap<>();

            map.put("ref_id", ref_id);
            map.put("ref_type", ref_type);
            map.put("description", etxtDesc.getText().toString().trim());

            // On success a status of "fail" shows the server's message as an error and "success"
            // shows it as a success toast; any other status only hides the progress dialog. A
            // failure only hides the progress dialog.
            RetrofitClient.getInstance().getmRestClient().reportAbuse(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse dynamicResponse, Response response) {
                    messageUtil.hideProgressDialog();

                    if (dynamicResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(dynamicResponse.getMessage());
                    } else if (dynamicResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(dynamicResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
