/*
 * Shows one chat's messages, sends text with @member and #lab autocomplete, and uploads a single
 * attachment picked from the device, the Drive app or the Dropbox app. init reads the launching
 * intent, loads cached members and labs from fastSave, and calls getChatDetail, which either
 * rebuilds the whole list or, when isMessageByID is true, appends the messages returned for
 * chat_ref_id = lastMessageId. Local broadcasts ("message_refresh", "pushNotification") and the
 * InboxUtil job trigger refetches. Sending text or starting a pick stops that job; the text-send
 * callbacks and getChatDetailForMessage schedule it again. Attachments go from showUploadDialog to
 * showDocPopup, then to a picker, back through onActivityResult, and on to sendMessageWithImage,
 * which posts a multipart request on its own Retrofit 2 client.
 */
package com.zaltefen.prepr.activity.Inbox;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.ChatDetailAdapter;
import com.zaltefen.prepr.adapter.LabNameAdapter;
import com.zaltefen.prepr.adapter.UserNameAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.custom.FilePicker.FilePickerBuilder;
import com.zaltefen.prepr.custom.FilePicker.models.sort.SortingTypes;
import com.zaltefen.prepr.custom.FilePicker.utils.Orientation;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RestClient;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.ChatModule.ChatDetailsResponse;
import com.zaltefen.prepr.newmodel.ChatModule.CreateChatResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.InboxUtil;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.SqliteOpenHalper;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VApp;
import com.zaltefen.prepr.utills.VLogger;

import butterknife.BindView;
import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements MessageRefressListner so that refreshMessage can trigger an incremental fetch. The
 * fields carry state between network callbacks, picker results and UI listeners, so changing one
 * path usually affects the others.
 */
public class ChatDetailsActivity extends BaseActivity implements MessageRefressListner {

    /**
     * Starts as "Temp" until getIntentData or txtTitle copies the "NAME" extra into it.
     */
    String groupName = "Temp";
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.rvChats)
    RecyclerView rvChats;
    @BindView(R.id.edtWriteMessage)
    MultiAutoCompleteTextView edtWriteMessage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgSend)
    ImageView imgSend;

    @BindView(R.id.imgAttachment)
    ImageView imgAttachment;
    /**
     * Hidden and shown together with the input controls, depending on the chat type.
     */
    @BindView(R.id.view)
    View view;
    /**
     * Static, so all instances share it. getIntentData and txtTitle overwrite it from the intent.
     * Requests read currentChatId, which each instance keeps for its own chat.
     */
    public static String chatID;
    /**
     * Copied from the intent once in getIntentData. It is the chat_id sent by every request here,
     * so it is not changed when another screen rewrites the static chatID.
     */
    private String currentChatId;
    /**
     * Created in init and registered in onResume, so init has to run before the first resume. It
     * triggers a full reload, not an incremental one.
     */
    private BroadcastReceiver mReceiveNotification;
    /**
     * Holds the attachment path(s) for the pending upload. The pickers receive it as their
     * preselection, and their "size() == 1" checks refuse a second pick while it holds one path.
     * It is reset by imgAttachment, by any size rejection and after a successful upload.
     */
    ArrayList<String> filePath = new ArrayList<>();
    ArrayList<String> photoPath = new ArrayList<>();
    /**
     * Id of the last message in messagesArrayList, sent as chat_ref_id by incremental fetches. It
     * stays "" until a fetch returns at least one message.
     */
    String lastMessageId = "";

    SqliteOpenHalper db;
    String group_id;
    /**
     * Only the value "Announcement" (any case) changes behaviour: it makes the chat read-only.
     */
    private String chatType;
    /**
     * Layout manager state captured by mRefreshReceiver just before an incremental fetch and
     * restored once data arrives. It stays null until the first refresh broadcast.
     */
    private Parcelable recyclerViewState;
    private ArrayList<BasicMemberResponse.Datum> membersList;
    /**
     * The adapter is constructed with this exact list object. A full reload therefore swaps in a
     * new list, and a new adapter is needed to display it.
     */
    private ArrayList<ChatDetailsResponse.Datum> messagesArrayList;
    ChatDetailAdapter chatDetailAdapter;
    private long timeInMilliseconds = 0;
    UserNameAdapter userNameAdapter;
    LabNameAdapter labNameAdapter;
    private ArrayList<String> copyAlluserList;
    /**
     * "#name" strings for lab suggestions. They are built only inside setMemberList, so this stays
     * null when no members are cached.
     */
    private ArrayList<String> copyAllLabList;
    private ArrayList<HashMap<String, String>> userList;
    private SimpleAdapter Adapter;
    private ArrayList<BasicLabResponse.Datum> userLabsList;

    /**
     * getIntentData runs first and already starts the first full fetch. Resetting the two lists
     * afterwards is harmless: the fetch callback reads the messagesArrayList field when it runs
     * and fills the list created here, and setMemberList has already copied the members into
     * copyAlluserList.
     */
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        db = new SqliteOpenHalper(this);
        getIntentData();
        mReceiveNotification = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Passing false clears the list, so each push-notification broadcast reloads the
                // whole chat.
                getChatDetail(false);
            }
        };
        edtWriteMessage.setSaveFromParentEnabled(false);
        edtWriteMessage.setSaveEnabled(true);
        edtWriteMessage.setLinksClickable(true);
        membersList = new ArrayList<>();
        messagesArrayList = new ArrayList<>();
    }

    /**
     * Opens the group details screen, forwarding NAME, CHAT_ID and ID from the launching intent.
     * It also rewrites the shared static chatID and groupName from that same intent.
     */
    public void txtTitle() {
        Intent intent = new Intent(ChatDetailsActivity.this, ChatGroupDetailsActivity_.class);
        groupName = getIntent().getStringExtra("NAME");
        chatID = getIntent().getStringExtra("CHAT_ID");
        intent.putExtra("NAME", groupName);
        intent.putExtra("CHAT_ID", chatID);
        intent.putExtra("ID", getIntent().getStringExtra("ID"));
        startActivity(intent);
    }

    /**
     * After the intent block, the first full fetch and the job scheduling run whether or not an
     * intent is present.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            chatID = getIntent().getStringExtra("CHAT_ID");
            currentChatId = chatID;
            // Members come from the fastSave cache, not the network. An empty cache skips
            // setMemberList below.
            membersList = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
            groupName = getIntent().getStringExtra("NAME");
            chatType = getIntent().getStringExtra("TYPE");

            // Read-only chats hide the divider, input field, attachment button and send button.
            // Every other type shows them again.
            if (chatType.equalsIgnoreCase("Announcement")) {
                view.setVisibility(View.GONE);
                edtWriteMessage.setVisibility(View.GONE);
                imgAttachment.setVisibility(View.GONE);
                imgSend.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                edtWriteMessage.setVisibility(View.VISIBLE);
                imgAttachment.setVisibility(View.VISIBLE);
                imgSend.setVisibility(View.VISIBLE);
            }
            setupToolbar(groupName);
            group_id = getIntent().getStringExtra("GROUP_ID");
            userLabsList = (ArrayList<BasicLabResponse.Datum>) fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
            // With no cached members, setMemberList never runs, so neither @ nor # suggestions are
            // set up, even when labs are cached.
            if (membersList.size() > 0) {
                setMemberList();
            } else {
                membersList = new ArrayList<>();
                userList = new ArrayList<>();
                copyAlluserList = new ArrayList<>();
            }
        }
        getChatDetail(false);
        InboxUtil.scheduleJob(ChatDetailsActivity.this);
    }

    /**
     * The layout's own title TextView and back image are used instead. The action bar title is
     * blanked and its home/up button disabled so nothing is shown twice.
     */
    private void setupToolbar(String groupName) {
        setSupportActionBar(toolbar);
        txtTitle.setText(groupName);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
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
     * With false, only chat_id is sent, and the reply rebuilds the list and the adapter. With
     * true, chat_ref_id = lastMessageId is added, and the reply is appended to the current list
     * and the existing adapter is notified. With no connection, no request is made and nothing
     * changes. A "fail" status, a transport error or an empty data array leaves the list and
     * lastMessageId untouched.
     */
    public void getChatDetail(final boolean isMessageByID) {
        VLogger.infoLog("-->DETAIL CHATS<--");
        if (Utility.checkInternetConnection(this)) {
            Map<String, String> map = new HashMap<>();
            map.put("chat_id", currentChatId);
            if (isMessageByID) {
                map.put("chat_ref_id", lastMessageId);
            } else {
                // The field is replaced before the request, but the old adapter still holds the
                // old list object. The screen keeps showing the old messages until the reply
                // installs a new adapter.
                messagesArrayList = new ArrayList<>();
            }
            RetrofitClient.getInstance().getmRestClient().getChatDetail(map, new Callback<ChatDetailsResponse>() {
                @Override
                public void success(ChatDetailsResponse chatDetailsResponse, Response response) {
                    if (chatDetailsResponse.getStatus().equalsIgnoreCase("fail")) {
                        return;
                    } else if (chatDetailsResponse.getStatus().equalsIgnoreCase("success")) {
                        if (chatDetailsResponse.getData().size() > 0) {
                            messagesArrayList.addAll(chatDetailsResponse.getData());
                            // A new adapter is needed after a full reload, because the list object
                            // changed, or when none exists yet.
                            if (!isMessageByID || chatDetailAdapter == null) {
                                chatDetailAdapter = new ChatDetailAdapter(ChatDetailsActivity.this, messagesArrayList, copyAlluserList, copyAllLabList, fastSave);
                                rvChats.setAdapter(chatDetailAdapter);
                            } else {
                                chatDetailAdapter.notifyDataSetChanged();
                            }
                            // When isMessageByID is true and no adapter exists yet, one is
                            // created above.
                            rvChats.smoothScrollToPosition(chatDetailAdapter.getItemCount() - 1);
                            // The next incremental fetch continues from here. For example, if the
                            // last message has id 57, chat_ref_id "57" is sent next time.
                            lastMessageId = String.valueOf(messagesArrayList.get(messagesArrayList.size() - 1).getId());
                            // Runs after the smooth scroll has started and applies whatever state
                            // mRefreshReceiver last captured. On a push-notification reload, that
                            // may be an older snapshot or null.
                            rvChats.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    /**
     * Follows the same request shape as getChatDetail, with three differences. It never clears the
     * list, even with false, so the reply is always appended. It always notifies the adapter. It
     * schedules the InboxUtil job again on fail, on success and on transport failure, which ends
     * the pause begun by imgAttachment. With no connection, no request is made and the job stays
     * stopped.
     */
    public void getChatDetailForMessage(final boolean isMessageByID) {
        VLogger.infoLog("-->DETAIL CHATS<--");
        if (Utility.checkInternetConnection(this)) {
            Map<String, String> map = new HashMap<>();
            map.put("chat_id", currentChatId);
            if (isMessageByID) {
                map.put("chat_ref_id", lastMessageId);
            }

            RetrofitClient.getInstance().getmRestClient().getChatDetail(map, new Callback<ChatDetailsResponse>() {
                @Override
                public void success(ChatDetailsResponse chatDetailsResponse, Response response) {
                    if (chatDetailsResponse.getStatus().equalsIgnoreCase("fail")) {
                        // A fail status only restarts the job; the list is left as it was.
                        InboxUtil.scheduleJob(ChatDetailsActivity.this);
                    } else if (chatDetailsResponse.getStatus().equalsIgnoreCase("success")) {
                        if (chatDetailsResponse.getData().size() > 0) {
                            messagesArrayList.addAll(chatDetailsResponse.getData());
                            // With false, the appended data still gets a fresh adapter over the
                            // same list object.
                            if (!isMessageByID || chatDetailAdapter == null) {
                                chatDetailAdapter = new ChatDetailAdapter(ChatDetailsActivity.this, messagesArrayList, copyAlluserList, copyAllLabList, fastSave);
                                rvChats.setAdapter(chatDetailAdapter);
                            }
                            // The appended messages are laid out even when no scroll state was saved.
                            chatDetailAdapter.notifyDataSetChanged();
                            rvChats.smoothScrollToPosition(chatDetailAdapter.getItemCount() - 1);
                            lastMessageId = String.valueOf(messagesArrayList.get(messagesArrayList.size() - 1).getId());
                            rvChats.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                        }
                        // The job is restarted after a success status whether or not any messages
                        // came back.
                        InboxUtil.scheduleJob(ChatDetailsActivity.this);
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    InboxUtil.scheduleJob(ChatDetailsActivity.this);
                }
            });
        }
    }


    /**
     * Only a completely empty field is rejected. Whitespace-only text passes this check and
     * reaches sendMessage, which sends it trimmed.
     */
    @OnClick(R.id.imgSend)
    public void imgSend() {
        bounceAnimView(imgSend);
        if (!edtWriteMessage.getText().toString().isEmpty()) {
            // The job is stopped before sending, and sendMessage's callbacks start it again. If
            // sendMessage finds no connection, it makes no request and the job stays stopped.
            InboxUtil.stopScheduleJob(ChatDetailsActivity.this);
            sendMessage();
        } else {
            messageUtil.showErrorToast("please enter message");
        }

    }

    /**
     * Posts the trimmed text for currentChatId behind a progress dialog. The sent message is not
     * inserted into the list here; it appears only through a later fetch, such as a refresh
     * broadcast.
     */
    public void sendMessage() {
        VLogger.infoLog("-->SEND MESSAGE<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("chat_id", currentChatId);
            map.put("message", edtWriteMessage.getText().toString().trim());
            RetrofitClient.getInstance().getmRestClient().sendMessage(map, new Callback<CreateChatResponse>() {

                @Override
                public void success(CreateChatResponse createChatResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // After a fail status the job is restarted before returning.
                    if (createChatResponse.getStatus().equalsIgnoreCase("fail")) {
                        InboxUtil.scheduleJob(ChatDetailsActivity.this);
                        return;
                    } else if (createChatResponse.getStatus().equalsIgnoreCase("success")) {
                        // The field is cleared only on a success status. Any other non-fail status
                        // keeps the text so it can be sent again.
                        edtWriteMessage.setText("");
                    }
                    // Reached for success and for any status other than "fail".
                    InboxUtil.scheduleJob(ChatDetailsActivity.this);
                }

                @Override
                public void failure(RetrofitError error) {
                    InboxUtil.scheduleJob(ChatDetailsActivity.this);
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The job is stopped after super. onDestroy stops it again, so the stop call can run twice for
     * one exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InboxUtil.stopScheduleJob(ChatDetailsActivity.this);
    }

    /**
     * Does an incremental fetch like mRefreshReceiver but does not snapshot the scroll state
     * first. The restore step then reuses whatever recyclerViewState already holds.
     */
    @Override
    public void refreshMessage() {
        getChatDetail(true);
        Toast.makeText(this, "refresh", Toast.LENGTH_SHORT).show();
    }


    /**
     * On "message_refresh", the current scroll position is saved first so that the incremental
     * fetch can restore it after new messages are appended.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            recyclerViewState = rvChats.getLayoutManager().onSaveInstanceState();
            getChatDetail(true);
        }
    };

    /**
     * Both receivers are re-registered on every resume, replacing any earlier registration, and
     * unregistered only in onDestroy, so they stay active while the activity is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiveNotification);
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshReceiver,
                new IntentFilter("message_refresh"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiveNotification,
                new IntentFilter("pushNotification"));
    }

    /**
     * Stops the job and drops both receivers. Together with onResume, this means the receivers can
     * fire while the activity is paused but not after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        InboxUtil.stopScheduleJob(ChatDetailsActivity.this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiveNotification);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Emptying filePath lets the pickers' "size() == 1" guard pass. The job stays stopped while
     * picking; only a successful upload (through getChatDetailForMessage) or a text send restarts
     * it.
     */
    @OnClick(R.id.imgAttachment)
    public void imgAttachment() {
        filePath = new ArrayList<>();
        bounceAnimView(imgAttachment);
        InboxUtil.stopScheduleJob(ChatDetailsActivity.this);
        showUploadDialog();
    }

    /**
     * Request codes for Dropbox and Drive GET_CONTENT picks. All six are handled identically in
     * onActivityResult; the name only records which source and kind started the request.
     */
    public static final int RC_DROP_IMAGE_REQ = 1;
    public static final int RC_DROP_DOC_REQ = 3;
    public static final int RC_DRIVE_IMAGE_REQ = 2;
    public static final int RC_DRIVE_DOC_REQ = 4;
    public static final int RC_DROP_VIDEO_REQ = 5;
    public static final int RC_DRIVE_VIDEO_REQ = 6;

    /**
     * RC_FILE_PICKER_PERM serves both as a permission request code and as the result code of the
     * onPickDoc picker. CUSTOM_REQUEST_CODE receives the results of the direct photo and video
     * pickers.
     */
    public static final int RC_FILE_PICKER_PERM = 321;
    public static final int RC_PHOTO_PICKER_PERM = 123;
    private static final int CUSTOM_REQUEST_CODE = 532;

    /**
     * Only RC_PHOTO_PICKER_PERM reopens a picker, and grantResults is not inspected. A result for
     * RC_FILE_PICKER_PERM does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_PHOTO_PICKER_PERM) {
            onPickPhoto();
        }
    }

    /**
     * Opens the in-app picker for one image, with camera capture and without GIFs. Its result
     * arrives under CUSTOM_REQUEST_CODE.
     */
    public void onPickPhoto() {
        if (filePath.size() == 1) {
            Toast.makeText(this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
        } else {
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setSelectedFiles(filePath)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select media")
                    .enableVideoPicker(false)
                    .enableCameraSupport(true)
                    .showGifs(false)
                    .showFolderView(false)
                    .enableSelectAll(true)
                    .enableImagePicker(true)
                    .setCameraPlaceholder(R.drawable.custom_camera)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickPhoto(this, CUSTOM_REQUEST_CODE);
        }
    }

    /**
     * In-app picker results carry file paths in string-list extras. Drive and Dropbox results
     * carry a content URI, which Utility.getFilePathFromURI turns into a path. In every branch, a
     * file must pass Utility.isFileLessthan5Mb before sendMessageWithImage runs; otherwise a hint
     * toast is shown and filePath is emptied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CUSTOM_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // The list is replaced, so the picked path becomes its only entry. A result
                    // with zero paths or more than one path uploads nothing.
                    filePath = new ArrayList<>();
                    filePath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (filePath.size() == 1) {
                        if (Utility.isFileLessthan5Mb(filePath.get(0))) {
                            sendMessageWithImage();
                        } else {
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                            filePath = new ArrayList<>();
                        }
                    }
                }
                break;
            // This is the onPickDoc result; its paths arrive under "SELECTED_DOCS", not
            // "SELECTED_PHOTOS".
            case RC_FILE_PICKER_PERM:
                if (resultCode == RESULT_OK && data != null) {
                    filePath = new ArrayList<>();
                    filePath.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    Log.d("======>99", String.valueOf(filePath));
                    if (filePath.size() == 1) {
                        if (Utility.isFileLessthan5Mb(filePath.get(0))) {
                            Toast.makeText(this, "Upload File", Toast.LENGTH_SHORT).show();
                            sendMessageWithImage();
                        } else {
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                            filePath = new ArrayList<>();
                        }
                    }
                }
                break;
            // The six URI-based branches are identical. The path is resolved twice, once for the
            // size check and once to store it. It is appended rather than replacing the list,
            // which relies on imgAttachment having emptied filePath first.
            case RC_DROP_IMAGE_REQ:
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        filePath.add(Utility.getFilePathFromURI(this, data.getData()));
                        sendMessageWithImage();
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        filePath = new ArrayList<>();
                    }
                }
                break;
            case RC_DROP_DOC_REQ:
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        filePath.add(Utility.getFilePathFromURI(this, data.getData()));
                        sendMessageWithImage();
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        filePath = new ArrayList<>();
                    }
                }
                break;
            case RC_DRIVE_IMAGE_REQ:
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        filePath.add(Utility.getFilePathFromURI(this, data.getData()));
                        sendMessageWithImage();
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        filePath = new ArrayList<>();
                    }
                }
                break;
            case RC_DRIVE_DOC_REQ:
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        filePath.add(Utility.getFilePathFromURI(this, data.getData()));
                        sendMessageWithImage();
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        filePath = new ArrayList<>();
                    }
                }
                break;
            case RC_DROP_VIDEO_REQ:
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        filePath.add(Utility.getFilePathFromURI(this, data.getData()));
                        sendMessageWithImage();
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        filePath = new ArrayList<>();
                    }
                }
                break;
            case RC_DRIVE_VIDEO_REQ:
                if (data != null) {
                    if (Utility.isFileLessthan5Mb(Utility.getFilePathFromURI(this, data.getData()))) {
                        filePath.add(Utility.getFilePathFromURI(this, data.getData()));
                        sendMessageWithImage();
                    } else {
                        messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                        filePath = new ArrayList<>();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh OkHttp and Retrofit 2 client for each upload and sends chat_id as a text part
     * plus one "attachment" part per entry in filePath. On a success status, it clears filePath
     * and appends newer messages with getChatDetailForMessage(true). A null body, which is what
     * Retrofit 2 gives for non-2xx replies, only hides the dialog.
     */
    public void sendMessageWithImage() {
        // A new MessageUtil bound to this activity shows the dialog, and the callbacks hide it
        // through the same field.
        messageUtil = new MessageUtil(this);
        VLogger.infoLog("-->SEND MESSAGE<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);

            OkHttpClient mClient = new OkHttpClient().newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            // The token is read from FastSave on every request, not when the
                            // client is built. header() replaces any Authorization header already
                            // on the request.
                            Request request = chain.request()
                                    .newBuilder()
                                    .header("Authorization", "Bearer " + FastSave.getInstance().getString(Constant.TOKEN))
                                    .build();
                            return chain.proceed(request);
                        }
                    }).build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(VApp.BASE_URL).client(mClient).addConverterFactory(GsonConverterFactory.create()).build();

            Map<String, RequestBody> textMap = new HashMap<>();
            // The chat id travels as a text/plain form field next to the file parts.
            textMap.put("chat_id", RequestBody.create(MediaType.parse("text/plain"), currentChatId));
            ArrayList<MultipartBody.Part> list = new ArrayList<>();
            for (int i = 0; i < filePath.size(); i++) {
                list.add(prepareFilePart("attachment", filePath.get(i)));
            }

            RestClient mRestClient = retrofit.create(RestClient.class);
            mRestClient.sendMessageWithImage(list, textMap).enqueue(new retrofit2.Callback<CreateChatResponse>() {
                @Override
                public void onResponse(Call<CreateChatResponse> call, retrofit2.Response<CreateChatResponse> response) {
                    if (response.body() == null) {
                        messageUtil.hideProgressDialog();
                        return;
                    }
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        filePath = new ArrayList<>();
                        // Fetches only messages after lastMessageId so the uploaded attachment
                        // shows up without a full reload. This call also restarts the InboxUtil
                        // job.
                        getChatDetailForMessage(true);
                    }
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<CreateChatResponse> call, Throwable t) {
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }

    /**
     * The part's media type comes from the content resolver, for a FileProvider URI whose
     * authority is the app package plus ".provider". FileProvider.getUriForFile throws if the file
     * lies outside the provider's configured paths. The uploaded file name is the file's own name.
     */
    private MultipartBody.Part prepareFilePart(String partName, String s) {
        File file = new File(s);
        RequestBody reqBody =
                RequestBody.create(MediaType.parse(getContentResolver().getType(FileProvider.getUriForFile(this, VApp.APP_PACKAGE_NAME + ".provider", file))), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), reqBody);
    }

    public void setMemberList() {
        copyAlluserList = new ArrayList<>();
        for (int i = 0; i < membersList.size(); i++) {
            // Usernames are trimmed and prefixed with "@", so each getUsername value must be
            // non-null.
            copyAlluserList.add("@" + membersList.get(i).getUsername().trim());
        }
        Collections.sort(copyAlluserList, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                // Compares the names without their leading "@", after passing each through
                // Utility.uncap1stChar. For example, "@Bob" and "@alice" are ordered by comparing
                // uncap1stChar("Bob") with uncap1stChar("alice").
                return Utility.uncap1stChar(s.substring(1)).compareTo(Utility.uncap1stChar(t1.substring(1)));
            }
        });

        if (copyAlluserList != null) {
            userNameAdapter = new UserNameAdapter(this, android.R.layout.simple_list_item_1, copyAlluserList);
        }
        copyAllLabList = new ArrayList<>();
        // Lab names are prefixed with "#" but, unlike usernames, are not trimmed or sorted.
        if (userLabsList.size() > 0) {
            for (int i = 0; i < userLabsList.size(); i++) {
                copyAllLabList.add("#" + userLabsList.get(i).getName());
            }
        }
        if (copyAllLabList != null) {
            labNameAdapter = new LabNameAdapter(this, android.R.layout.simple_list_item_1, copyAllLabList);
        }

        // Member suggestions are the default, and threshold 0 allows the drop-down from the first
        // character.
        edtWriteMessage.setAdapter(userNameAdapter);
        edtWriteMessage.setThreshold(0);
        // The mode is chosen by whichever trigger appears later in the whole text. For "hi @bo
        // #la", lastIndexOf("@") is 3 and lastIndexOf("#") is 7, so lab mode filters with "#la".
        // If neither character is present, both indexes are -1, key stays "", and only the focus
        // and drop-down calls at the end run.
        edtWriteMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edtWriteMessage.getText().toString();
                String key = "";
                if (text.contains("@") || text.contains("#")) {
                    if (text.lastIndexOf("@") > text.lastIndexOf("#")) {
                        key += text.charAt(text.lastIndexOf("@"));
                    } else {
                        key += text.charAt(text.lastIndexOf("#"));
                    }
                }
                if (key.equals("@")) {
                    String[] from = new String[]{"userName"};
                    // The adapter is rebuilt on every change while in @ mode. It is filtered by
                    // everything from the last "@" to the end of the text, so "@jo hi" filters
                    // with "@jo hi", not just "@jo".
                    userNameAdapter = new UserNameAdapter(ChatDetailsActivity.this, android.R.layout.simple_list_item_1, copyAlluserList);
                    edtWriteMessage.showDropDown();
                    edtWriteMessage.setAdapter(userNameAdapter);
                    String lastWord = edtWriteMessage.getText().toString().substring(text.lastIndexOf("@"), edtWriteMessage.length());
                    userNameAdapter.getFilter().filter(lastWord);
                    // Each mode installs its own tokenizer, so completions replace the token the
                    // way that mode expects.
                    edtWriteMessage.setTokenizer(new Utility.SpaceTokenizer_user());
                } else if (key.equals("#")) {
                    String[] from = new String[]{"userName"};
                    labNameAdapter = new LabNameAdapter(ChatDetailsActivity.this, android.R.layout.simple_list_item_1, copyAllLabList);
                    edtWriteMessage.showDropDown();
                    edtWriteMessage.setAdapter(labNameAdapter);
                    String LastLab = edtWriteMessage.getText().toString().substring(text.lastIndexOf("#"), edtWriteMessage.length());
                    labNameAdapter.getFilter().filter(LastLab);
                    edtWriteMessage.setTokenizer(new Utility.SpaceTokenizer_Lab());
                }
                // These run after every change, whether or not a trigger character was found.
                edtWriteMessage.requestFocus();
                edtWriteMessage.showDropDown();
            }
        });
    }

    /**
     * Offers three sources. Direct goes straight to showDocPopup("direct"). Drive and Dropbox
     * first check that the app's package is installed and otherwise show an install hint.
     * Exceptions thrown by showDocPopup in those two branches are swallowed, leaving no dialog
     * open.
     */
    public void showUploadDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_choose_file_platform);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // A transparent window background and full width let the layout supply its own card shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        RelativeLayout rlDirect = (RelativeLayout) dialog.findViewById(R.id.rlDirect);
        RelativeLayout rlDrive = (RelativeLayout) dialog.findViewById(R.id.rlDrive);
        RelativeLayout rlDropbox = (RelativeLayout) dialog.findViewById(R.id.rlDropbox);
        rlDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showDocPopup("direct");
            }
        });
        rlDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (Utility.isAppInstalled(ChatDetailsActivity.this, "com.google.android.apps.docs")) {
                    if (Utility.isAppInstalled(ChatDetailsActivity.this, "com.google.android.apps.docs")) {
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
            public void onClick(View view) {
                dialog.dismiss();
                if (Utility.isAppInstalled(ChatDetailsActivity.this, "com.dropbox.android")) {
                    if (Utility.isAppInstalled(ChatDetailsActivity.this, "com.dropbox.android")) {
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
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The second step picks the kind of file. The type string decides the target: "drive" and
     * "dropbox" send ACTION_GET_CONTENT limited to that app's package with a MIME filter, and
     * "direct" uses the in-app picker. Image and Document are shown, while the Video row is set to
     * GONE, so its listener cannot be reached by tapping.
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
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        dialogTitle.setText("Select Type");
        txtPhoto.setText("Image");
        txtDoc.setVisibility(View.VISIBLE);
        txtDoc.setText("Document");
        txtVideo.setVisibility(View.GONE);
        txtVideo.setText("Video");
        txtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent getContent;
                switch (type) {
                    case "drive":
                        if (Utility.isAppInstalled(ChatDetailsActivity.this, "com.google.android.apps.docs")) {
                            getContent = new Intent(Intent.ACTION_GET_CONTENT);
                            getContent.setPackage("com.google.android.apps.docs");
                            getContent.setType("image/*");
                            startActivityForResult(getContent, RC_DRIVE_IMAGE_REQ);
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;
                    case "dropbox":
                        if (Utility.isAppInstalled(ChatDetailsActivity.this, "com.dropbox.android")) {
                            getContent = new Intent(Intent.ACTION_GET_CONTENT);
                            getContent.setPackage("com.dropbox.android");
                            getContent.setType("image/*");
                            startActivityForResult(getContent, RC_DROP_IMAGE_REQ);
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "direct":
                        // imgAttachment normally empties filePath beforehand, so this guard only
                        // triggers if a path is still pending.
                        if (filePath.size() == 1) {
                            Toast.makeText(ChatDetailsActivity.this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
                        } else {
                            // Same single-image setup as onPickPhoto, except that GIFs are shown.
                            // The result also returns under CUSTOM_REQUEST_CODE.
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
                                    .pickPhoto(ChatDetailsActivity.this, CUSTOM_REQUEST_CODE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        txtDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent getContent;
                switch (type) {
                    case "drive":
                        if (Utility.isAppInstalled(ChatDetailsActivity.this, "com.google.android.apps.docs")) {
                            // startActivityForResult throws ActivityNotFoundException when no
                            // activity accepts the intent. That exception is caught here and
                            // nothing opens.
                            try {
                                getContent = new Intent(Intent.ACTION_GET_CONTENT);
                                getContent.setPackage("com.google.android.apps.docs");
                                getContent.setType("application/*");
                                startActivityForResult(getContent, RC_DRIVE_DOC_REQ);
                            } catch (Exception e) {
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;
                    case "dropbox":
                        if (Utility.isAppInstalled(ChatDetailsActivity.this, "com.dropbox.android")) {
                            try {
                                getContent = new Intent(Intent.ACTION_GET_CONTENT);
                                getContent.setPackage("com.dropbox.android");
                                getContent.setType("application/*");
                                startActivityForResult(getContent, RC_DROP_DOC_REQ);
                            } catch (Exception e) {
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "direct":
                        Log.d("======>00", String.valueOf(filePath.size()));
                        if (filePath.size() == 1) {
                            Toast.makeText(ChatDetailsActivity.this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("======>00", String.valueOf(filePath.size()));
                            // Documents picked in-app come back under RC_FILE_PICKER_PERM and are
                            // read from "SELECTED_DOCS".
                            onPickDoc();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        txtVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent getContent;
                switch (type) {
                    case "drive":
                        if (Utility.isAppInstalled(ChatDetailsActivity.this, "com.google.android.apps.docs")) {
                            try {
                                getContent = new Intent(Intent.ACTION_GET_CONTENT);
                                getContent.setPackage("com.google.android.apps.docs");
                                // Drive and Dropbox video picks reuse the document request codes,
                                // so their results take the document branches.
                                getContent.setType("application/pdf/msword/ms-excel");
                                startActivityForResult(getContent, RC_DRIVE_DOC_REQ);
                            } catch (Exception e) {
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Google Drive");
                        }
                        break;
                    case "dropbox":
                        if (Utility.isAppInstalled(ChatDetailsActivity.this, "com.dropbox.android")) {
                            try {
                                getContent = new Intent(Intent.ACTION_GET_CONTENT);
                                getContent.setPackage("com.dropbox.android");
                                getContent.setType("application/pdf/msword/ms-excel");
                                startActivityForResult(getContent, RC_DROP_DOC_REQ);
                            } catch (Exception e) {
                            }
                        } else {
                            messageUtil.showInformationToast("Please Install Dropbox");
                        }
                        break;
                    case "direct":
                        // Checks storage permission before opening a video-only picker that
                        // returns under CUSTOM_REQUEST_CODE. Without the permission, it requests
                        // it with RC_FILE_PICKER_PERM, whose result onRequestPermissionsResult
                        // does not act on.
                        if (EasyPermissions.hasPermissions(ChatDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            messageUtil.showInformationToast(getResources().getString(R.string.file_size_hint));
                            FilePickerBuilder.getInstance().setMaxCount(1)
                                    .setSelectedFiles(filePath)
                                    .setActivityTheme(R.style.FilePickerTheme)
                                    .setActivityTitle("Please select media")
                                    .enableVideoPicker(true)
                                    .enableCameraSupport(false)
                                    .enableDocSupport(false)
                                    .showGifs(false)
                                    .showFolderView(false)
                                    .enableSelectAll(false)
                                    .enableImagePicker(false)
                                    .setCameraPlaceholder(R.drawable.custom_camera)
                                    .withOrientation(Orientation.UNSPECIFIED)
                                    .pickFile(ChatDetailsActivity.this, CUSTOM_REQUEST_CODE);
                        } else {
                            EasyPermissions.requestPermissions(ChatDetailsActivity.this, getString(R.string.rationale_doc_picker),
                                    RC_FILE_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the in-app picker for a single file limited to three extension groups (PDF, XLS, DOC),
     * sorted by name. The result arrives under RC_FILE_PICKER_PERM and is handled by the
     * "SELECTED_DOCS" branch of onActivityResult.
     */
    public void onPickDoc() {
        String[] pdfs = new String[]{".pdf"};
        String[] xls = new String[]{".xls", ".xlsx"};
        String[] docs = new String[]{".doc", ".docx"};
        if (filePath.size() == 1) {
            Toast.makeText(this, "Cannot select more than 1 items", Toast.LENGTH_SHORT).show();
        } else {
            FilePickerBuilder.getInstance().setMaxCount(1)
                    .setSelectedFiles(filePath)
                    .setActivityTheme(R.style.FilePickerTheme)
                    .setActivityTitle("Please select doc")
                    .addFileSupport("PDF", pdfs)
                    .addFileSupport("XLS", xls)
                    .addFileSupport("DOC", docs)
                    .enableDocSupport(false)
                    .enableSelectAll(true)
                    .sortDocumentsBy(SortingTypes.name)
                    .withOrientation(Orientation.UNSPECIFIED)
                    .pickFile(this, RC_FILE_PICKER_PERM);
        }
    }
}
