/*
 * Shows and edits the settings of a chat fetched from the server by its chat slug. A group chat
 * shows the member list and an editable name. A one-to-one chat shows the other user's name and
 * picture. init reads the intent extras, prepares the member list and starts the fetch. It also
 * builds a member autocomplete from the cached member list, whose chips are mirrored into
 * addMembers. The save and add buttons send the chosen member IDs, the group name and the
 * notification flag. On success they relaunch this screen with the same extras.
 * groupDetailResponse is assigned only by a successful fetch, and setupToolbar and the click
 * handlers read it.
 */
package com.zaltefen.prepr.activity.Inbox;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.BaseActivity;
import com.zaltefen.prepr.adapter.GropDetailAttachmentAdapter;
import com.zaltefen.prepr.adapter.GroupMemberAdapter;
import com.zaltefen.prepr.custom.Chip.FilteredArrayAdapter;
import com.zaltefen.prepr.custom.Chip.TokenCompleteTextViewForInbox;
import com.zaltefen.prepr.custom.ContactsCompletionView;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.ChatModule.GroupDetailsResponse;
import com.zaltefen.prepr.newmodel.CommonModule.Person;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.SqliteOpenHalper;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.squareup.picasso.Picasso;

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

/**
 * The annotation binds the layout to this activity. It also receives chip add and remove events
 * and refresh requests as the listener passed to GroupMemberAdapter.
 */
@EActivity(R.layout.activity_chat_group_details)
public class ChatGroupDetailsActivity extends BaseActivity implements TokenCompleteTextViewForInbox.TokenListener<Person>, MessageRefressListner {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.txtTitle)
    TextView txtTitle;
    @ViewById(R.id.txtGroupMember)
    TextView txtGroupMember;
    @ViewById(R.id.rvMemberList)
    RecyclerView rvMemberList;
    @ViewById(R.id.edtMemberName)
    ContactsCompletionView edtMemberName;
    @ViewById(R.id.etxtGroupNAme)
    EditText etxtGroupNAme;
    @ViewById(R.id.txtSave)
    TextView txtSave;
    @ViewById(R.id.scrollView)
    ScrollView scrollView;
    @ViewById(R.id.swNotification)
    Switch swNotification;
    @ViewById(R.id.imgUser)
    CustomCircleImageView imgUser;
    @ViewById(R.id.txtUsername)
    TextView txtUsername;
    @ViewById(R.id.rlGroup)
    RelativeLayout rlGroup;

    @ViewById(R.id.rlNormalUser)
    RelativeLayout rlNormalUser;
    @ViewById(R.id.gvAttachments)
    GridView gvAttachments;
    @ViewById(R.id.imgAdd)
    ImageView imgAdd;

    /**
     * Taken from the "NAME" extra. It is only passed back when the screen relaunches itself.
     */
    private String groupName;
    /**
     * The "CHAT_ID" extra. It is sent as chat_slug when fetching details and is passed on
     * relaunch.
     */
    private String chat_id;
    private String group_id;
    SqliteOpenHalper db;

    ArrayList<GroupDetailsResponse.Data.Member> memberArrayList = new ArrayList<>();

    /**
     * These lists are public and static, so their contents outlive a single instance. A successful
     * group fetch appends every member ID to selectedMembersList.
     */
    public static ArrayList<Long> selectedMembersList = new ArrayList<>();
    public static ArrayList<Long> removedMembersList = new ArrayList<>();

    private ArrayList<BasicMemberResponse.Datum> allMembers;
    private GroupMemberAdapter groupMemberAdapter;
    private FilteredArrayAdapter<Person> adapter;
    public ArrayList<Person> addMembers = new ArrayList<>();
    GroupDetailsResponse groupDetailResponse;
    /**
     * Static value read from the "ID" extra. editGroupDetail sends it as chat_id.
     */
    public static String id;
    private RecyclerView.LayoutManager layoutManager;
    private GroupDetailsResponse.Data.Member member;
    GropDetailAttachmentAdapter gropDetailAttachmentAdapter;

    /**
     * The details request is asynchronous, so setMemberList runs before any response arrives.
     */
    @AfterViews
    public void init() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
        db = new SqliteOpenHalper(ChatGroupDetailsActivity.this);
        groupName = getIntent().getStringExtra("NAME");
        chat_id = getIntent().getStringExtra("CHAT_ID");
        id = getIntent().getStringExtra("ID");
        // Scrolls the form to its top on open.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        rvMemberList.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(ChatGroupDetailsActivity.this);
        // Adds a vertical divider between member rows.
        rvMemberList.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(ChatGroupDetailsActivity.this, DividerItemDecoration.VERTICAL));
        rvMemberList.setLayoutManager(layoutManager);
        getGroupDetails(chat_id);
        setMemberList();
    }

    /**
     * Sets the title and the subtitle line, and makes the back image finish the screen. It
     * dereferences groupDetailResponse, so it is called only after the success handler has
     * assigned that field.
     */
    private void setupToolbar(String name, String new_name) {
        setSupportActionBar(toolbar);
        txtTitle.setText(name);
        txtGroupMember.setText(new_name);

        if (groupDetailResponse.getData().getIsGroup().equalsIgnoreCase("0")) {
            txtGroupMember.setVisibility(View.GONE);
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Clears the action bar's own title and disables its home button, so only txtTitle and
            // imgBack show.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    /**
     * Does nothing, and shows no message, when there is no connection. Otherwise it posts the chat
     * slug under "chat_slug".
     */
    public void getGroupDetails(final String chat_id) {
        VLogger.infoLog("-->GroupDetails CHATS<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ChatGroupDetailsActivity.this);
            Map<String, String> map = new HashMap<>();
            map.put("chat_slug", chat_id);

            RetrofitClient.getInstance().getmRestClient().getGroupDetails(map, new Callback<GroupDetailsResponse>() {
                @Override
                public void success(GroupDetailsResponse groupDetailResponse, Response response) {
                    messageUtil.hideProgressDialog();

                    // Only a "success" status updates the screen. Any other status just dismisses
                    // the progress dialog.
                    if (groupDetailResponse.getStatus().equalsIgnoreCase("success")) {
                        ChatGroupDetailsActivity.this.groupDetailResponse = groupDetailResponse;

                        // Made visible here but hidden again for group chats below, so only
                        // one-to-one chats keep the save button.
                        txtSave.setVisibility(View.VISIBLE);

                        // Only "1" turns the switch on; any other value turns it off.
                        if (groupDetailResponse.getData().getIsNotification().equalsIgnoreCase("1")) {
                            swNotification.setChecked(true);
                        } else {
                            swNotification.setChecked(false);
                        }

                        // Switches between the group layout and the single-user layout.
                        if (groupDetailResponse.getData().getIsGroup().equalsIgnoreCase("1")) {
                            rlNormalUser.setVisibility(View.GONE);
                            rlGroup.setVisibility(View.VISIBLE);
                            txtSave.setVisibility(View.GONE);
                        } else {
                            rlNormalUser.setVisibility(View.VISIBLE);
                            rlGroup.setVisibility(View.GONE);
                            txtUsername.setText(groupDetailResponse.getData().getGroupName());

                            // Uses the first member image. An empty string loads the placeholder
                            // drawable, and an empty list leaves imgUser unchanged.
                            if (groupDetailResponse.getData().getMemberImages().size() > 0) {
                                if (groupDetailResponse.getData().getMemberImages().get(0).equalsIgnoreCase("")) {
                                    Picasso.get().load(R.drawable.ic_temp_user).into(imgUser);
                                } else {
                                    Picasso.get().load(groupDetailResponse.getData().getMemberImages().get(0)).into(imgUser);
                                }
                            }
                            setupToolbar(groupDetailResponse.getData().getGroupName(), "");
                        }

                        // Group chats fill the name field and members, and append each member ID
                        // to the static selectedMembersList.
                        if (groupDetailResponse.getData().getIsGroup().equalsIgnoreCase("1")) {
                            etxtGroupNAme.setText(groupDetailResponse.getData().getGName());
                            for (int i = 0; i < groupDetailResponse.getData().getMember().size(); i++) {
                                selectedMembersList.add(groupDetailResponse.getData().getMember().get(i).getId());
                            }
                            txtGroupMember.setText(groupDetailResponse.getData().getGroupName());
                            txtTitle.setText(groupDetailResponse.getData().getGroupName());
                            if (groupDetailResponse.getData().getMember().size() > 0) {
                                // Keeps the response's member list as memberArrayList. The new
                                // adapter receives that same list, and addMember removes rows from
                                // it by position.
                                memberArrayList = (ArrayList<GroupDetailsResponse.Data.Member>) groupDetailResponse.getData().getMember();

                                groupMemberAdapter = new GroupMemberAdapter(ChatGroupDetailsActivity.this, memberArrayList, messageUtil, ChatGroupDetailsActivity.this);
                                rvMemberList.setAdapter(groupMemberAdapter);
                            }
                            // The toolbar title is the group's name, and getNew_name() becomes the
                            // subtitle line.
                            setupToolbar(groupDetailResponse.getData().getGName(), groupDetailResponse.getData().getNew_name());
                        } else {
                            txtGroupMember.setVisibility(View.GONE);
                            txtTitle.setText(groupDetailResponse.getData().getGroupName());
                        }

                        // Attachments are cast to ArrayList<String> and shown in the grid with the
                        // raw_attachment row layout.
                        gropDetailAttachmentAdapter = new GropDetailAttachmentAdapter(ChatGroupDetailsActivity.this,
                                R.layout.raw_attachment, (ArrayList<String>) groupDetailResponse.getData().getAttachment());
                        gvAttachments.setAdapter(gropDetailAttachmentAdapter);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    // On a network or HTTP error, the error's localized message is shown in a
                    // dialog.
                    messageUtil.showMessageDialog(error.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Builds the autocomplete source from the cached "all_prepr_memberss" list. It skips the
     * signed-in user, found by matching Constant.USERID. It also skips members whose username is
     * null or the text "null". j counts only the entries that are kept.
     */
    public void setMemberList() {
        allMembers = (ArrayList<BasicMemberResponse.Datum>) fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);

        Person[] contacts = new Person[allMembers.size()];

        int j = 0;
        for (int i = 0; i < allMembers.size(); i++) {
            if (allMembers.get(i).getId() != fastSave.getLong(Constant.USERID)) {
                if (allMembers.get(i).getUsername() != null && !allMembers.get(i).getUsername().equals("null")) {
                    // The username fills both the name and the email of the Person.
                    contacts[j] = new Person(allMembers.get(i).getUsername(), allMembers.get(i).getUsername());
                    j++;
                }
            }
        }

        adapter = new FilteredArrayAdapter<Person>(ChatGroupDetailsActivity.this, android.R.layout.simple_list_item_1, contacts) {

            @Override
            protected boolean keepObject(Person person, String mask) {
                mask = mask.toLowerCase();
                return person.getName().toLowerCase().startsWith(mask) || person.getEmail().toLowerCase().startsWith(mask);
            }
        };
        edtMemberName.setAdapter(adapter);
        // With the Select style, clicking a chip selects it.
        edtMemberName.setTokenClickStyle(TokenCompleteTextViewForInbox.TokenClickStyle.Select);
        edtMemberName.setTokenListener(this);
    }

    @Override
    public void onTokenAdded(Person person) {
        // Chip events keep addMembers in step with the chips shown in the field.
        addMembers.add(person);
    }

    @Override
    public void onTokenRemoved(Person person) {
        addMembers.remove(person);
    }

    /**
     * Maps the chosen chips back to member IDs by comparing usernames, ignoring case. It returns
     * them as a comma-separated string, in allMembers order rather than chip order. For example,
     * chips "bob" and "Alice", with Alice id 7 first in allMembers and Bob id 12, give "7,12". An
     * empty selection gives "".
     */
    public String findSelcetedMembersId() {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < allMembers.size(); i++) {
            for (int j = 0; j < addMembers.size(); j++) {
                if (addMembers.get(j).getName().equalsIgnoreCase(allMembers.get(i).getUsername())) {
                    if (builder.length() == 0) {
                        if (!builder.toString().contains("" + allMembers.get(i).getId())) {
                            builder.append(allMembers.get(i).getId());
                        }
                    } else {
                        // Both sides are wrapped in commas, so id 2 is not treated as present
                        // inside ",12,".
                        if (!("," + builder + ",").contains("," + allMembers.get(i).getId() + ",")) {
                            builder.append("," + allMembers.get(i).getId());
                        }
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Sends the edit request, using the static id as chat_id. A "fail" status shows the server
     * message and stops. Any other status shows a toast and reloads the screen. Without a
     * connection, nothing is sent.
     */
    public void editGroupDetail(boolean isGroupChat) {
        VLogger.infoLog("-->ShareChallenge<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ChatGroupDetailsActivity.this);
            Map map = new HashMap();
            map.put("chat_id", "" + id);

            // Members and group name are sent only when isGroupChat is true. The notification setting is
            // always sent.
            if (isGroupChat) {
                map.put("member", findSelcetedMembersId());
                map.put("group_name", etxtGroupNAme.getText().toString().trim());
            }
            // "1" if the switch is on, "0" if it is off.
            map.put("is_notification", (swNotification.isChecked()) ? "1" : "0");
            RetrofitClient.getInstance().getmRestClient().editGroup(map, new Callback<SuccessResponse>() {
                @Override
                public void success(final SuccessResponse responseBean, Response response) {
                    messageUtil.hideProgressDialog();
                    if (responseBean.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(responseBean.getMessage());
                        return;
                    }
                    messageUtil.showSuccessToast(responseBean.getMessage());

                    // Restarts this screen with the same three extras and then finishes the
                    // current one, so the details are fetched fresh.
                    Intent intent = new Intent(getApplicationContext(), ChatGroupDetailsActivity_.class);
                    intent.putExtra("NAME", groupName);
                    intent.putExtra("CHAT_ID", chat_id);
                    intent.putExtra("ID", id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    // The transition is overridden after startActivity and again after finish,
                    // which removes both the opening and the closing animation.
                    overridePendingTransition(0, 0);
                    finish();
                    overridePendingTransition(0, 0);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showMessageDialog(retrofitError.getLocalizedMessage());
                }
            });
        }
    }

    @Override
    public void onDuplicateRemoved(Person person) {

    }

    @Click({R.id.imgAdd})
    public void imgAdd() {
        // isGroupChat is true only for group chats, which adds the member and name fields to the request.
        editGroupDetail(groupDetailResponse.getData().getIsGroup().equalsIgnoreCase("1"));
    }

    /**
     * Sends the same request as imgAdd. It reads groupDetailResponse, which is set only after a
     * successful fetch.
     */
    @Click(R.id.txtSave)
    public void txtSave() {
        editGroupDetail(groupDetailResponse.getData().getIsGroup().equalsIgnoreCase("1"));
    }

    /**
     * Called through MessageRefressListner, which this activity passes to GroupMemberAdapter. It
     * refetches the details using the chat slug.
     */
    @Override
    public void refreshMessage() {
        getGroupDetails(chat_id);
    }

    /**
     * Posts the given chat_id and member id. On "success" it removes the row at position from
     * memberArrayList and refetches. A successful refetch of a group chat replaces the list and
     * the adapter. On a network failure it only dismisses the dialog.
     */
    public void addMember(String chat_id, String id, final int position) {
        VLogger.infoLog("-->Add Member<--");
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(ChatGroupDetailsActivity.this);
            Map<String, String> map = new HashMap<>();
            map.put("chat_id", chat_id);
            map.put("member", id);

            RetrofitClient.getInstance().getmRestClient().addMember(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse responseBean, Response response) {
                    messageUtil.hideProgressDialog();
                    if (responseBean.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(responseBean.getMessage());
                    } else if (responseBean.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(responseBean.getMessage());
                        memberArrayList.remove(position);
                        getGroupDetails(chat_id);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }
}
