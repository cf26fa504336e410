/*
 * Composes a new chat: the user picks recipients as chips from a locally cached member list,
 * optionally enters a group name, and adds either a text message or one attachment, then posts it
 * to the server. init builds the chip adapter from the cache and may pre-fill one recipient from
 * intent extras. The token callbacks keep selectedMembers in step with the chips and show the
 * group-name row once two or more recipients are picked. Attachments come back through picker
 * activities into onActivityResult and collect in photoPath. isImageSelected then decides at send
 * time between the text-only request (createChat) and the multipart upload (createChatWithImage).
 * Both requests broadcast "inbox_refresh" locally and close the screen when the server reports
 * success.
 */
package com.zaltefen.prepr.activity.Inbox;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.custom.Chip.FilteredArrayAdapter;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextViewForChat;
import com.zaltefen.prepr.custom.ContactsCompletionView;
import com.zaltefen.prepr.custom.ContactsCompletionViewForChat;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.FilePicker.FilePickerBuilder;
import com.zaltefen.prepr.custom.FilePicker.models.sort.SortingTypes;
import com.zaltefen.prepr.custom.FilePicker.utils.Orientation;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.ChatModule.CreateChatResponse;
import com.zaltefen.prepr.newmodel.CommonModule.PersonNew;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.SqliteOpenHalper;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registers itself with serchView in init, so chip additions and removals are reported back
 * through the three TokenListener callbacks below.
 */
public class NewChatActivity extends BaseActivity implements TokenCompleteTextViewForChat.TokenListener<PersonNew> {

    /**
     * Holds the same filtering adapter that init hands to serchView.
     */
    ArrayAdapter<PersonNew> adapter;
    @BindView(R.id.txtSend)
    TextView txtSend;
    /**
     * Set to true only by setImage and back to false only by deleteImage; txtSend reads it to
     * choose the multipart path. Document and video picks add to photoPath without changing it, so
     * those sends take the text path.
     */
    boolean isImageSelected = false;
    @BindView(R.id.rlImage)
    RelativeLayout rlImage;
    @BindView(R.id.rlGroup)
    RelativeLayout rlGroup;
    @BindView(R.id.etxtGroupName)
    EditText etxtGroupName;
    @BindView(R.id.edtMessage)
    EditText edtMessage;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.imgMessage)
    ImageView imgMessage;
    /**
     * Number of filled slots in the pns array built in init; it counts only members that pass the
     * filters there.
     */
    int count = 0;
    /**
     * Recipient ids as strings, in the order their chips were added; this list, not the chip text,
     * drives findSelectedMembersId and the group-name rule.
     */
    ArrayList<String> selectedMembers = new ArrayList<>();
    /**
     * Used directly by init, getIntentData and txtSend, so it must be non-null before init runs.
     */
    ContactsCompletionViewForChat serchView;
    ContactsCompletionView completionView;
    PersonNew[] people;
    /**
     * Passed as the already-selected list to the media picker; the direct-source branches refuse
     * to open the picker while it holds one entry.
     */
    ArrayList<String> filePath = new ArrayList<>();
    /**
     * Paths of the pending attachment(s); createChatWithImage turns every entry into an
     * "attachment" part. It is replaced with an empty list on an oversize pick, on delete and
     * after a successful upload.
     */
    ArrayList<String> photoPath = new ArrayList<>();
    SqliteOpenHalper db;
    /**
     * Cached member directory; init reads it to build the suggestions and findSelectedMembersId
     * reads it to map chips back to ids.
     */
    private ArrayList<BasicMemberResponse.Datum> allMembers;
    private Toolbar toolbar;
    private TextView txtTitle;
    private ImageView imgBack;

    /**
     * The order matters: the toolbar views are looked up before setupToolbar uses them, and the
     * token listener is attached before getIntentData, so a pre-filled recipient also passes
     * through onTokenAdded into selectedMembers.
     */
    public void init() {
        // Hides the Intercom launcher while this screen is shown.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        db = new SqliteOpenHalper(this);
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txtTitle);
        imgBack = findViewById(R.id.imgBack);
        setupToolbar(getString(R.string.toolCompose));
        allMembers = new ArrayList<>();
        // Replaces the empty list just created with the cached list; the raw cast is unchecked.
        allMembers = (ArrayList) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        // Sized for every cached member, so skipped members leave null slots at the end. For
        // example, with 5 members where one is the current user and one has a null username, count
        // ends at 3 and pns[3] and pns[4] stay null.
        PersonNew[] pns = new PersonNew[allMembers.size()];
        for (int i = 0; i < allMembers.size(); i++) {
            // Excludes the signed-in user, so a user cannot pick themselves as a recipient.
            if (allMembers.get(i).getId() != fastSave.getLong(Constant.USERID)) {
                // Skips usernames that are null or the literal text "null".
                if (allMembers.get(i).getUsername() != null && !allMembers.get(i).getUsername().equals("null")) {
                    // The username goes into both the name and email slots, so keepObject's email
                    // test also matches on the username.
                    pns[count] = new PersonNew("" + allMembers.get(i).getId(), "" + allMembers.get(i).getUsername(), allMembers.get(i).getUsername());
                    count++;
                }
            }
        }
        FilteredArrayAdapter<PersonNew> pnsAdapter = new FilteredArrayAdapter<PersonNew>(this, android.R.layout.simple_list_item_1, pns) {
            @Override
            protected boolean keepObject(PersonNew person, String mask) {
                // The filter is a case-insensitive prefix match: the mask "Jo" matches "john" but
                // not "ajo".
                mask = mask.toLowerCase();
                // The null check is needed because the trailing slots of pns can be null.
                return person != null && (person.getName().toLowerCase().startsWith(mask) || person.getEmail().toLowerCase().startsWith(mask));
            }

        };
        adapter = pnsAdapter;
        serchView.setAdapter(pnsAdapter);
        serchView.setTokenClickStyle(TokenCompleteTextViewForChat.TokenClickStyle.Select);
        serchView.setTokenListener(this);


        getIntentData();
    }

    /**
     * Both "profile" and "project" pre-fill one chip from the "id", "name" and "email" extras; any
     * other "from" value adds no one.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("from").equals("profile")) {
                PersonNew pn = new PersonNew(getIntent().getStringExtra("id"), getIntent().getStringExtra("name"), getIntent().getStringExtra("email"));
                serchView.addObject(pn);
            }
            if (getIntent().getStringExtra("from").equals("project")) {
                PersonNew pn = new PersonNew(getIntent().getStringExtra("id"), getIntent().getStringExtra("name"), getIntent().getStringExtra("email"));
                serchView.addObject(pn);
            }
        }
    }

    private void updateTokenConfirmation() {
        StringBuilder sb = new StringBuilder("Current tokens:\n");
        for (Object token : completionView.getObjects()) {
            sb.append(token.toString());
            sb.append("\n");
        }
    }

    /**
     * The layout's own title TextView and back image stand in for the action bar's title and home
     * button, which are blanked and disabled below.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    /**
     * The group-name row appears when a second recipient is added; for example, adding "12" and
     * then "40" makes the size 2 and shows rlGroup.
     */
    @Override
    public void onTokenAdded(PersonNew token) {
        selectedMembers.add(token.getId().toString());
        if (selectedMembers.size() > 1) {
            rlGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTokenRemoved(PersonNew token) {
        // remove(Object) drops only the first equal id string; once one or zero recipients remain,
        // the group-name row is hidden again.
        selectedMembers.remove(token.getId().toString());
        if (selectedMembers.size() < 2) {
            rlGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDuplicateRemoved(PersonNew duplicate) {

    }


    /**
     * Builds the comma-separated id list sent as "member", for example "12,40,7". Ids come out in
     * allMembers order, not in the order they were selected. Only ids present in the cached member
     * list are included, so a member pre-filled from the intent but missing from the cache is
     * dropped. An id held twice in selectedMembers is emitted twice. The result is an empty string
     * when nothing matches.
     */
    public String findSelectedMembersId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < allMembers.size(); i++) {
            for (int j = 0; j < selectedMembers.size(); j++) {
                if (String.valueOf(allMembers.get(i).getId()).equalsIgnoreCase(selectedMembers.get(j))) {
                    if (sb.length() == 0) {
                        sb.append(allMembers.get(i).getId());
                    } else {
                        sb.append("," + allMembers.get(i).getId());

                    }
                }
            }
        }
        return sb.toString();
    }

    @OnClick(R.id.txtSend)
    public void txtSend() {
        bounceAnimView(txtSend);
        if (!serchView.getText().toString().isEmpty()) {
            if (isImageSelected) {
                createChatWithImage();
            } else {
                if (!edtMessage.getText().toString().isEmpty()) {
                    createChat(edtMessage.getText().toString().trim());
                } else {
                    messageUtil.showErrorToast("Please enter message");
                }
            }
        } else {
            messageUtil.showErrorToast("Please add member");
        }
    }

    /**
     * Does nothing, and shows nothing, when checkInternetConnection reports no connection.
     */
    public void createChat(String message) {
        VLogger.infoLog("-->CREATE CHATS<--");
        if (Utility.checkInternetConnection(this)) {
            // The progress dialog is shown before the group-name check, so that early return has
            // to hide it again.
            messageUtil.showProgressDialog(this);
            Map<String, Object> jsonParams = new HashMap<>();
            jsonParams.put("message", message);
            jsonParams.put("member", findSelectedMembersId());
            // A group name is required only for two or more recipients; a one-to-one chat sends
            // just "message" and "member".
            if (selectedMembers.size() > 1) {
                if (etxtGroupName.getText().toString().isEmpty()) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Enter group name");
                    return;
                } else {
                    jsonParams.put("group_name", etxtGroupName.getText().toString().trim());
                }
            }
            RestClient mRestClient = RetrofitClient.getInstance().getmRestClient();
            // Uses the shared Retrofit 1 client, whose callback runs success or failure.
            mRestClient.createChat(jsonParams, new retrofit.Callback<CreateChatResponse>() {
                @Override
                public void success(CreateChatResponse createChatResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // The status is compared ignoring case. "error" shows the server message in a
                    // dialog, and "success" shows a toast, broadcasts and finishes. Any other
                    // status only hides the progress dialog and leaves the screen open.
                    if (createChatResponse.getStatus().equalsIgnoreCase("error")) {
                        messageUtil.showMessageDialog(createChatResponse.getMessage());
                    } else {
                        if (createChatResponse.getStatus().equalsIgnoreCase("success")) {
                            messageUtil.showSuccessToast(createChatResponse.getMessage());
                            // A receiver registered for the local "inbox_refresh" action can
                            // reload the conversation list before this screen closes.
                            LocalBroadcastManager.getInstance(NewChatActivity.this).sendBroadcast(new Intent("inbox_refresh"));
                            finish();
                        }

                    }
                }

                // On a network or HTTP failure the progress dialog is hidden and the user stays on
                // the form with the input intact.
                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();

                }
            });

        }
    }

    /**
     * Request codes for the cloud pickers; onActivityResult switches on them to tell the source
     * and content type apart.
     */
    public static final int RC_DROP_IMAGE_REQ = 1;
    public static final int RC_DRIVE_IMAGE_REQ = 2;
    public static final int RC_DROP_DOC_REQ = 3;
    public static final int RC_DRIVE_DOC_REQ = 4;
    public static final int RC_DROP_VIDEO_REQ = 5;
    public static final int RC_DRIVE_VIDEO_REQ = 6;
    public static final int RC_PHOTO_PICKER_PERM = 123;
    /**
     * Serves both as the storage-permission request code and as the result code of the document
     * picker opened by onPickDoc.
     */
    public static final int RC_FILE_PICKER_PERM = 321;
    /**
     * Result code for the in-app media picker opened from showDocPopup.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;


    @OnClick(R.id.imgAttachment)
    public void imgAttachment() {
        showUploadDialog();

    }

    /**
     * Cloud results carry a content Uri, which Utility.getFilePathFromURI turns into a path. A
     * file under the size limit is appended to photoPath, while an oversize file clears the whole
     * list, earlier picks included. Only the two image codes also call setImage to preview the
     * file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case RC_DROP_IMAGE_REQ:
                // Only the presence of data is checked for the cloud codes, not resultCode.
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        photoPath.add(Utility.getFilePathFromURI(this, data.getData()));
                        setImage(Utility.getFilePathFromURI(this, data.getData()));
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        photoPath = new ArrayList<>();
                    }
                }
                break;

            case RC_DRIVE_IMAGE_REQ:
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        photoPath.add(Utility.getFilePathFromURI(this, data.getData()));
                        setImage(Utility.getFilePathFromURI(this, data.getData()));
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        photoPath = new ArrayList<>();
                    }
                }
                break;

            // Document and video picks are appended without a preview and leave isImageSelected
            // unchanged.
            case RC_DROP_DOC_REQ:
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        photoPath.add(Utility.getFilePathFromURI(this, data.getData()));
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        photoPath = new ArrayList<>();
                    }
                }
                break;

            case RC_DRIVE_DOC_REQ:
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        photoPath.add(Utility.getFilePathFromURI(this, data.getData()));
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        photoPath = new ArrayList<>();
                    }
                }
                break;

            case RC_DROP_VIDEO_REQ:
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        photoPath.add(Utility.getFilePathFromURI(this, data.getData()));
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        photoPath = new ArrayList<>();
                    }
                }

                break;
            case RC_DRIVE_VIDEO_REQ:
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        photoPath.add(Utility.getFilePathFromURI(this, data.getData()));
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        photoPath = new ArrayList<>();
                    }
                }
                break;

            // The media picker replaces photoPath with the paths it returns under
            // "SELECTED_PHOTOS".
            case CUSTOM_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    photoPath = new ArrayList<>();
                    photoPath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    // A preview is shown only when exactly one path comes back; an empty result
                    // leaves photoPath empty with nothing shown.
                    if (photoPath.size() == 1) {
                        if (Utility.isFileLessthan5Mb(photoPath.get(0))) {
                            setImage(photoPath.get(0));
                        } else {
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                            photoPath = new ArrayList<>();
                        }
                    }
                }
                break;
            case RC_FILE_PICKER_PERM:
                if (resultCode == RESULT_OK && data != null) {
                    // The document picker replaces photoPath with the paths it returns under
                    // "SELECTED_DOCS".
                    photoPath = new ArrayList<>();
                    photoPath.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    if (filePath.size() == 1) {
                        if (Utility.isFileLessthan5Mb(filePath.get(0))) {
                            Toast.makeText(this, "Upload File", Toast.LENGTH_SHORT).show();

                        } else {
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                            photoPath = new ArrayList<>();
                        }
                    }

                }
                break;

        }
    }


    /**
     * Offers three sources, each of which dismisses this dialog and opens showDocPopup tagged
     * "direct", "drive" or "dropbox". The two cloud sources are offered only when their app
     * package is installed.
     */
    public void showUploadDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_choose_file_platform);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // A transparent background and full-width layout let the dialog's own layout draw its
        // frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        dialog.show();
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        RelativeLayout rlDirect = dialog.findViewById(R.id.rlDirect);
        RelativeLayout rlDrive = dialog.findViewById(R.id.rlDrive);
        RelativeLayout rlDropbox = dialog.findViewById(R.id.rlDropbox);

        rlDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDocPopup("direct");
            }
        });
        rlDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens the type popup for the drive source only when the app with this package is
                // installed; otherwise a hint toast is shown.
                if (Utility.isAppInstalled(NewChatActivity.this, "com.google.android.apps.docs")) {
                    if (Utility.isAppInstalled(NewChatActivity.this, "com.google.android.apps.docs")) {
                        // Any exception thrown while building the popup is caught and ignored,
                        // leaving no dialog on screen.
                        try {
                            showDocPopup("drive");
                        } catch (Exception e) {

                        }
                    } else {
                        messageUtil.showInformationToast("Please Install Google Drive");
                    }
                } else {
                    messageUtil.showInformationToast("Please Install Google Drive");
                }
            }
        });
        rlDropbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same gate as the drive source, but for the package checked here.
                if (Utility.isAppInstalled(NewChatActivity.this, "com.dropbox.android")) {
                    if (Utility.isAppInstalled(NewChatActivity.this, "com.dropbox.android")) {
                        try {
                            showDocPopup("dropbox");
                        } catch (Exception e) {

                        }
                    } else {
                        messageUtil.showInformationToast("Please Install Dropbox");
                    }
                } else {
                    messageUtil.showInformationToast("Please Install Dropbox");
                }
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * type must be "direct", "drive" or "dropbox"; any other value makes every option do nothing
     * after dismissing the dialog. For the cloud sources each option sends an ACTION_GET_CONTENT
     * intent limited by setPackage to that app, with its own request code so onActivityResult can
     * tell the replies apart.
     */
    public void showDocPopup(final String type) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_select_doc);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView txtPhoto = (TextView) dialog.findViewById(R.id.txtPhoto);
        TextView txtDoc = (TextView) dialog.findViewById(R.id.txtDoc);
        TextView txtVideo = (TextView) dialog.findViewById(R.id.txtVideo);
        TextView txtCancle = (TextView) dialog.findViewById(R.id.txtCancel);
        dialogTitle.setText("Select Type");
        txtPhoto.setText("Image");
        // txtDoc is labelled "Video" and txtVideo "Document", and both are hidden, so only the
        // image option is visible; their listeners are still attached below.
        txtDoc.setVisibility(View.GONE);
        txtDoc.setText("Video");
        txtVideo.setVisibility(View.GONE);
        txtVideo.setText("Document");
        txtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (type) {
                    case "direct":
                        // Refuses to open the picker while filePath already holds one item,
                        // matching the limit of one selection.
                        if (filePath.size() == 1) {
                            Toast.makeText(NewChatActivity.this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
                        } else {
                            // The in-app picker allows one image with camera capture, and its
                            // result returns under CUSTOM_REQUEST_CODE.
                            FilePickerBuilder.getInstance().setMaxCount(1)
                                    .setSelectedFiles(filePath)
                                    .setActivityTheme(R.style.FilePickerTheme)
                                    .setActivityTitle("Please select media")
                                    .enableVideoPicker(false)
                                    .enableCameraSupport(true)
                                    .showGifs(true)
                                    .showFolderView(false)
                                    .enableSelectAll(true)
                                    .enableImagePicker(true)
                                    .setCameraPlaceholder(R.drawable.custom_camera)
                                    .withOrientation(Orientation.UNSPECIFIED)
                                    .pickPhoto(NewChatActivity.this, CUSTOM_REQUEST_CODE);
                        }
                        break;
                    case "dropbox":
                        if (Utility.isAppInstalled(NewChatActivity.this, "com.dropbox.android")) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setPackage("com.dropbox.android");
                            // Restricts the picker to images; the reply is handled under
                            // RC_DROP_IMAGE_REQ, which also previews the file.
                            intent.setType("image/*");
                            startActivityForResult(intent, RC_DROP_IMAGE_REQ);
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "drive":
                        if (Utility.isAppInstalled(NewChatActivity.this, "com.google.android.apps.docs")) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setPackage("com.google.android.apps.docs");
                            intent.setType("image/*");
                            startActivityForResult(intent, RC_DRIVE_IMAGE_REQ);

                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;
                }
            }
        });
        txtDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (type) {
                    case "direct":
                        if (filePath.size() == 1) {
                            Toast.makeText(NewChatActivity.this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
                        } else {
                            FilePickerBuilder.getInstance().setMaxCount(1)
                                    .setSelectedFiles(filePath)
                                    .setActivityTheme(R.style.FilePickerTheme)
                                    .setActivityTitle("Please select media")
                                    .enableVideoPicker(true)
                                    .enableCameraSupport(true)
                                    .showGifs(true)
                                    .showFolderView(false)
                                    .enableSelectAll(true)
                                    .enableImagePicker(false)
                                    .setCameraPlaceholder(R.drawable.custom_camera)
                                    .withOrientation(Orientation.UNSPECIFIED)
                                    .pickPhoto(NewChatActivity.this, CUSTOM_REQUEST_CODE);
                        }
                        break;
                    case "dropbox":
                        if (Utility.isAppInstalled(NewChatActivity.this, "com.dropbox.android")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setPackage("com.dropbox.android");
                                intent.setType("video/*");
                                startActivityForResult(intent, RC_DROP_VIDEO_REQ);
                            } catch (Exception e) {

                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "drive":
                        if (Utility.isAppInstalled(NewChatActivity.this, "com.google.android.apps.docs")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setPackage("com.google.android.apps.docs");
                                intent.setType("video/*");
                                startActivityForResult(intent, RC_DRIVE_VIDEO_REQ);

                            } catch (Exception e) {

                            }

                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;
                }
            }
        });
        // The document option: the direct source needs write-storage permission first. Without it,
        // EasyPermissions asks for it under RC_FILE_PICKER_PERM; with it, a size hint toast is
        // shown before the document picker opens.
        txtVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (type) {
                    case "direct":
                        if (EasyPermissions.hasPermissions(NewChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                            onPickDoc();
                        } else {
                            EasyPermissions.requestPermissions(NewChatActivity.this, getString(R.string.rationale_doc_picker),
                                    RC_FILE_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }

                        break;
                    case "dropbox":
                        if (Utility.isAppInstalled(NewChatActivity.this, "com.dropbox.android")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setPackage("com.dropbox.android");
                                intent.setType("application/pdf/msword/ms-excel");
                                startActivityForResult(intent, RC_DROP_DOC_REQ);
                            } catch (Exception e) {

                            }

                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "drive":
                        if (Utility.isAppInstalled(NewChatActivity.this, "com.google.android.apps.docs")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setPackage("com.google.android.apps.docs");
                                intent.setType("application/pdf/msword/ms-excel");
                                startActivityForResult(intent, RC_DRIVE_DOC_REQ);

                            } catch (Exception e) {

                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;
                }
            }
        });
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Allows one document: it refuses while photoPath already holds an entry, otherwise it opens a
     * file picker limited to the PDF, XLS and DOC extension groups, sorted by name. The result
     * returns under RC_FILE_PICKER_PERM.
     */
    public void onPickDoc() {
        String[] zip = {".zip", ".rar"};
        String[] pdf = {".pdf"};
        String[] xls = {".xls", ".xlsx"};
        String[] doc = {".doc", ".docx"};
        if (photoPath.size() == 1) {
            Toast.makeText(NewChatActivity.this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
        } else {
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setSelectedFiles(photoPath)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select doc")
                    .addFileSupport("PDF", pdf)
                    .addFileSupport("XLS", xls)
                    .addFileSupport("DOC", doc)
                    .enableDocSupport(false)
                    .enableSelectAll(true)
                    .sortDocumentsBy(SortingTypes.name)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickFile(this, RC_FILE_PICKER_PERM);
        }
    }

    /**
     * Shows the preview and hides the message box, so an image is sent without text. Picasso loads
     * the local file into imgMessage asynchronously.
     */
    public void setImage(String url) {

        rlImage.setVisibility(View.VISIBLE);
        edtMessage.setVisibility(View.GONE);
        Picasso.get()
                .load(new File(url))
                .into(imgMessage);
        isImageSelected = true;
    }


    /**
     * Bound to imgClose and also called from imgCancle; it clears every pending attachment, not
     * just the preview, and puts the message box back.
     */
    @OnClick(R.id.imgClose)
    public void deleteImage() {
        rlImage.setVisibility(View.GONE);
        edtMessage.setVisibility(View.VISIBLE);
        photoPath = new ArrayList<>();
        isImageSelected = false;

    }

    @OnClick(R.id.imgCancle)
    public void imgCancle() {
        deleteImage();

    }

    /**
     * Replaces the inherited messageUtil with a new one. It then builds a dedicated OkHttp client
     * and a Retrofit 2 instance for this one multipart call instead of using the shared client.
     */
    public void createChatWithImage() {
        messageUtil = new MessageUtil(this);
        VLogger.infoLog("-->CREATE CHAT WITH IMAGE<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            // The token is read from FastSave each time a request passes through,
                            // and header() replaces any Authorization value already present.
                            Request newRequest = chain.request().newBuilder()
                                    .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN))
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    })
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(VApp.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            // The form fields are sent as text/plain parts; no "message" part is added, which
            // matches the message box being hidden while an image is shown.
            Map<String, RequestBody> jsonParams = new HashMap<>();
            jsonParams.put("member", RequestBody.create(MediaType.parse("text/plain"), findSelectedMembersId()));
            if (selectedMembers.size() > 1) {
                if (etxtGroupName.getText().toString().isEmpty()) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast("Enter group name");
                    return;
                } else {
                    jsonParams.put("group_name", RequestBody.create(MediaType.parse("text/plain"), etxtGroupName.getText().toString().trim()));
                }
            }

            // Each path becomes its own part under the same name "attachment"; an empty photoPath
            // sends the request with no file parts.
            ArrayList<MultipartBody.Part> photoParts = new ArrayList<>();
            for (int i = 0; i < photoPath.size(); i++) {
                photoParts.add(prepareFilePart("attachment", photoPath.get(i)));
            }

            RestClient apiService = retrofit.create(RestClient.class);
            Call<CreateChatResponse> call = apiService.createChatWithImage(photoParts, jsonParams);
            call.enqueue(new retrofit2.Callback<CreateChatResponse>() {
                @Override
                public void onResponse(Call<CreateChatResponse> call, retrofit2.Response<CreateChatResponse> response) {
                    messageUtil.hideProgressDialog();
                    // Retrofit 2 gives a null body for non-2xx responses, so those responses only
                    // hide the progress dialog.
                    if (response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            // photoPath is cleared before the broadcast and finish so the sent
                            // file is not kept as pending.
                            photoPath = new ArrayList<>();
                            LocalBroadcastManager.getInstance(NewChatActivity.this).sendBroadcast(new Intent("inbox_refresh"));
                            finish();
                        }
                        if (response.body().getStatus().equalsIgnoreCase("error")) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast(response.body().getMessage());
                        }
                    }

                }

                @Override
                public void onFailure(Call<CreateChatResponse> call, Throwable t) {
                    messageUtil.hideProgressDialog();
                }
            });
        }

    }

    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, String filePath) {
        File file = new File(filePath);
        Uri photoURI = FileProvider.getUriForFile(NewChatActivity.this,
                VApp.APP_PACKAGE_NAME + ".provider", file);
        RequestBody requestFile = RequestBody.create(
                MediaType.parse(getContentResolver().getType(photoURI)), file);
        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

}
