/*
 * Turns a list of project history entries into RecyclerView rows, all inflated from one layout
 * that holds every detail section. Each bind reads one entry and shows its deletion time, or else
 * its creation time, converted from UTC to the device's zone. It then loads the causer's avatar,
 * hides every section and shows only the ones matching the entry's type and subject. Member
 * changes and pitch edits are listed through nested RecyclerViews with their own adapters, while
 * file, image and video events show one string from the entry's properties.
 */
package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.custom.CustomCircleImageView;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectHistoryResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Extends the raw RecyclerView.Adapter type, so the create and bind callbacks use the base holder
 * class and the bind step casts back to the inner ViewHolder.
 */
public class ProjectLogAdapter extends RecyclerView.Adapter {

    Context mContext;
    private MessageUtil messageUtil;
    /**
     * One entry per row, indexed by adapter position; the list is kept by reference, not copied,
     * so binds and counts see the caller's current contents.
     */
    private ArrayList<ProjectHistoryResponse.Datum> datumArrayList;
    MessageRefressListner messageRefressListner;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private long mLastClickTime = 0;


    /**
     * The context must be an Activity because it is cast for MessageUtil; an application context
     * throws ClassCastException here.
     */
    public ProjectLogAdapter(Context context, ArrayList<ProjectHistoryResponse.Datum> datumArrayList, MessageRefressListner messageRefressListner) {
        this.mContext = context;
        messageUtil = new MessageUtil((Activity) context);
        this.datumArrayList = datumArrayList;
        this.messageRefressListner = messageRefressListner;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * viewType is ignored: every row uses the same layout, and which sections appear is decided
     * only at bind time.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        v = inflater.inflate(R.layout.raw_project_log_item, parent, false);
        viewHolder = new ProjectLogAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        // Every field is read once up front; strType and strSubjectWhat pick the branch further
        // down, and strCauser is placed inside bold tags in every headline.
        final String strCauser = datumArrayList.get(position).getCauser();
        String strCreatedAt = datumArrayList.get(position).getCreatedAt();
        String strDeletedAt = datumArrayList.get(position).getDeletedAt();
        String strCauserImage = datumArrayList.get(position).getCauserImage();
        String strType = datumArrayList.get(position).getType();
        String strSubjectWhat = datumArrayList.get(position).getWhat();
        // server timestamps are in UTC
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");
        // Has no zone set, so it prints in the device's default zone; with spf reading UTC, 14:07
        // UTC shows as 4:07 PM on a device two hours ahead.
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMMM dd, yyyy, h:mm a");
        // Without this the server time would be read as device-local and the shown hour would be
        // off by the device's UTC offset.
        spf.setTimeZone(TimeZone.getTimeZone("GMT"));

        // When there is no deletion time, the creation time is shown instead, formatted the same
        // way. An entry with neither shows no date.
        String strShownAt = strDeletedAt == null ? strCreatedAt : strDeletedAt;
        if (strShownAt == null) {
            viewHolder.txtDate.setText("");
        } else {
            Date newDate = null;
            // falls back to the raw value if it can't be parsed
            String date = strShownAt;
            try {
                // spf reads all fractional digits as one millisecond count, so the regex keeps
                // only the first three: ".123456Z" becomes ".123Z" and parses as 123 ms, while the
                // untrimmed value would add 123456 ms, about two minutes. A fraction of three
                // digits or fewer does not match and passes through unchanged.
                newDate = spf.parse(strShownAt.replaceAll("(\\.\\d{3})\\d+", "$1"));
                date = displayFormat.format(newDate);
            } catch (ParseException e) {
                // Only the stack trace is logged; the row still gets the unparsed string held in
                // date.
                e.printStackTrace();
            }
            viewHolder.txtDate.setText(date);
        }

        if (strCauserImage != null) {
            Picasso.get().load(strCauserImage).error(R.drawable.ic_temp_user).into(viewHolder.imgUser);
        } else {
            // The holder may come from a row whose avatar was still loading; cancelling stops that
            // older load from finishing later and covering the placeholder.
            Picasso.get().cancelRequest(viewHolder.imgUser);
            viewHolder.imgUser.setImageResource(R.drawable.ic_temp_user);
        }

        // A recycled holder keeps the visibility set for its previous entry, so every section is
        // reset to GONE before the branch below shows what this entry needs.
        viewHolder.rlLogMemberAdd.setVisibility(View.GONE);
        viewHolder.rlLogMemberRemoved.setVisibility(View.GONE);
        viewHolder.txtMemberRemove.setVisibility(View.GONE);
        viewHolder.rlLogTemplateChange.setVisibility(View.GONE);
        viewHolder.rlLogTextChange.setVisibility(View.GONE);
        viewHolder.rlLogFiles.setVisibility(View.GONE);

        // project created
        if (strType.equals("create")) {
            // Html.fromHtml turns the <b> tags into bold spans; every headline below is built and
            // rendered the same way.
            String string = "<b>" + strCauser + "</b>" + " created the " + "<b>" + "Project" + "</b>";
            viewHolder.txtLogActivity.setText(Html.fromHtml(string));

        } else {
            // changed data
            switch (strSubjectWhat) {
                // Each non-empty member list first gets its headline and nested list, then the
                // three-way check after them decides which sections and headlines are shown.
                case "update_project": //add or remove project members

                    String strAdd = "";
                    String strRemove = "";

                    // add member
                    if (!datumArrayList.get(position).getMembersAdded().isEmpty()) {
                        strAdd = "<b>" + strCauser + "</b>" + " added new " + "<b>" + "Project Members" + "</b>";
                        // A new ArrayList holding the same member objects, so the nested adapter
                        // gets its own list rather than the entry's.
                        ArrayList memberAdds = new ArrayList<>(datumArrayList.get(position).getMembersAdded());
                        ProjectMemberLogAdapter projectMemberLogAdapter = new ProjectMemberLogAdapter(mContext, memberAdds);
                        // A fresh layout manager and adapter are set on every bind, replacing
                        // whatever the recycled holder carried from an earlier entry.
                        viewHolder.rvMemberAdd.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        viewHolder.rvMemberAdd.setAdapter(projectMemberLogAdapter);
                    }

                    //remove member
                    if (!datumArrayList.get(position).getMembersRemoved().isEmpty()) {
                        strRemove = "<b>" + strCauser + "</b>" + " removed " + "<b>" + "Project Members" + "</b>";
                        ArrayList memberRemoves = new ArrayList<>(datumArrayList.get(position).getMembersRemoved());
                        ProjectMemberLogAdapter projectMemberLogAdapter = new ProjectMemberLogAdapter(mContext, memberRemoves);
                        viewHolder.rvMemberRemove.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        viewHolder.rvMemberRemove.setAdapter(projectMemberLogAdapter);
                    }

                    // Re-tests the same two lists: added alone shows the add section with strAdd,
                    // removed alone shows the remove section with strRemove, and the last branch
                    // shows both.
                    if (!(datumArrayList.get(position).getMembersAdded().isEmpty()) && (datumArrayList.get(position).getMembersRemoved().isEmpty())) { // only added
                        viewHolder.rlLogMemberAdd.setVisibility(View.VISIBLE);
                        viewHolder.txtLogActivity.setText(Html.fromHtml(strAdd));

                    } else if ((datumArrayList.get(position).getMembersAdded().isEmpty()) && !(datumArrayList.get(position).getMembersRemoved().isEmpty())) { // only removed
                        viewHolder.rlLogMemberRemoved.setVisibility(View.VISIBLE);
                        viewHolder.txtLogActivity.setText(Html.fromHtml(strRemove));

                    } else { // otherwise show both
                        viewHolder.rlLogMemberAdd.setVisibility(View.VISIBLE);
                        viewHolder.rlLogMemberRemoved.setVisibility(View.VISIBLE);
                        // With both lists filled, strAdd takes the main headline and strRemove
                        // goes in the separate txtMemberRemove line, which the reset above
                        // otherwise keeps hidden.
                        viewHolder.txtLogActivity.setText(Html.fromHtml(strAdd));
                        viewHolder.txtMemberRemove.setVisibility(View.VISIBLE);
                        viewHolder.txtMemberRemove.setText(Html.fromHtml(strRemove));
                    }

                    break;

                case "update_pitch_template":
                    String strTemplate = "<b>" + strCauser + "</b>" + " updated the " + "<b>" + "Pitch" + "</b>" + " template";
                    viewHolder.txtLogActivity.setText(Html.fromHtml(strTemplate));
                    viewHolder.rlLogTemplateChange.setVisibility(View.VISIBLE);
                    // getProperties returns an object whose runtime type depends on the subject;
                    // here it must be a PropertiesClass whose old and new lists each hold at least
                    // one PitchTemplateUpdate, and only index 0 of each is read. Any other shape
                    // throws ClassCastException or IndexOutOfBoundsException.
                    ProjectHistoryResponse.PitchTemplateUpdate pitchOld = (ProjectHistoryResponse.PitchTemplateUpdate) ((ProjectHistoryResponse.PropertiesClass) datumArrayList.get(position).getProperties()).getOld().get(0);
                    ProjectHistoryResponse.PitchTemplateUpdate pitchNew = (ProjectHistoryResponse.PitchTemplateUpdate) ((ProjectHistoryResponse.PropertiesClass) datumArrayList.get(position).getProperties()).getPropertiesNew().get(0);
                    // Only the titles are shown, old beside new, in the template section.
                    viewHolder.txtTemplateOld.setText(pitchOld.getTitle());
                    viewHolder.txtTemplateNew.setText(pitchNew.getTitle());
                    break;

                case "update_pitch":
                    String strTextChange = "<b>" + strCauser + "</b>" + " updated the " + "<b>" + "Pitch" + "</b>";
                    viewHolder.txtLogActivity.setText(Html.fromHtml(strTextChange));
                    viewHolder.rlLogTextChange.setVisibility(View.VISIBLE);
                    // For pitch edits the properties object is itself a list, handed to
                    // ProjectPitchLogAdapter as is rather than copied.
                    ArrayList pitchTextUpdates = (ArrayList) datumArrayList.get(position).getProperties();
                    ProjectPitchLogAdapter projectTextLogAdapter = new ProjectPitchLogAdapter(mContext, pitchTextUpdates);

                    viewHolder.rvPitchUpdates.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    viewHolder.rvPitchUpdates.setAdapter(projectTextLogAdapter);
                    break;

                // This case and the five after it share the files section and its single txtFile
                // line, differing only in headline wording.
                case "update_file":
                    String strFile = "<b>" + strCauser + "</b>" + " added a file to " + "<b>" + "Files" + "</b>";
                    viewHolder.txtLogActivity.setText(Html.fromHtml(strFile));
                    viewHolder.rlLogFiles.setVisibility(View.VISIBLE);
                    // For file, image and video events the properties must be a String, shown
                    // exactly as received; null shows as empty text.
                    String strPitchFile = (String) datumArrayList.get(position).getProperties();
                    viewHolder.txtFile.setText(strPitchFile);
                    break;

                case "delete_file":
                    String strFileDelete = "<b>" + strCauser + "</b>" + " removed a file from " + "<b>" + "Files" + "</b>";
                    viewHolder.txtLogActivity.setText(Html.fromHtml(strFileDelete));
                    viewHolder.rlLogFiles.setVisibility(View.VISIBLE);
                    String strPitchFileDelete = (String) datumArrayList.get(position).getProperties();
                    viewHolder.txtFile.setText(strPitchFileDelete);
                    break;

                case "update_gallery":
                    String strGallery = "<b>" + strCauser + "</b>" + " added an image to " + "<b>" + "Gallery" + "</b>";
                    viewHolder.txtLogActivity.setText(Html.fromHtml(strGallery));
                    viewHolder.rlLogFiles.setVisibility(View.VISIBLE);
                    String strPitchGallery = (String) datumArrayList.get(position).getProperties();
                    viewHolder.txtFile.setText(strPitchGallery);
                    break;

                case "update_video":
                    // Videos get a Gallery headline but use the same files section as every other
                    // media event.
                    String strVideo = "<b>" + strCauser + "</b>" + " added a video to " + "<b>" + "Gallery" + "</b>";
                    viewHolder.txtLogActivity.setText(Html.fromHtml(strVideo));
                    viewHolder.rlLogFiles.setVisibility(View.VISIBLE);
                    String strPitchVideo = (String) datumArrayList.get(position).getProperties();
                    viewHolder.txtFile.setText(strPitchVideo);
                    break;

                case "delete_gallery":
                    String strGalleryDelete = "<b>" + strCauser + "</b>" + " removed an image from " + "<b>" + "Gallery" + "</b>";
                    viewHolder.txtLogActivity.setText(Html.fromHtml(strGalleryDelete));
                    viewHolder.rlLogFiles.setVisibility(View.VISIBLE);
                    String strPitchGalleryDelete = (String) datumArrayList.get(position).getProperties();
                    viewHolder.txtFile.setText(strPitchGalleryDelete);
                    break;

                case "delete_gallery_video":
                    String strGalleryVideoDelete = "<b>" + strCauser + "</b>" + " removed a video from " + "<b>" + "Gallery" + "</b>";
                    viewHolder.txtLogActivity.setText(Html.fromHtml(strGalleryVideoDelete));
                    viewHolder.rlLogFiles.setVisibility(View.VISIBLE);
                    String strPitchGalleryVideoDelete = (String) datumArrayList.get(position).getProperties();
                    viewHolder.txtFile.setText(strPitchGalleryVideoDelete);
                    break;

                default:
                    // Any subject not matched above shows this fixed text, with every detail
                    // section left hidden by the reset.
                    viewHolder.txtLogActivity.setText("Couldn't retrieve event!");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so the row count follows whatever the caller has put in
        // it.
        return datumArrayList.size();
    }

    /**
     * Finds every view once per inflated row; binding then only fills these references and toggles
     * their visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtLogActivity;
        TextView txtDate;
        TextView txtFile;
        TextView txtTemplateOld;
        TextView txtTemplateNew;
        TextView txtMemberRemove;
        RelativeLayout rlLogTextChange;
        RelativeLayout rlLogFiles;
        RelativeLayout rlLogMemberAdd;
        RelativeLayout rlLogMemberRemoved;
        RelativeLayout rlLogTemplateChange;
        CustomCircleImageView imgUser;
        RecyclerView rvMemberAdd;
        RecyclerView rvMemberRemove;
        RecyclerView rvPitchUpdates;

        public ViewHolder(View itemView) {
            super(itemView);
            txtLogActivity = itemView.findViewById(R.id.txtLogActivity);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtFile = itemView.findViewById(R.id.txtFile);
            txtTemplateOld = itemView.findViewById(R.id.txtTemplateOld);
            txtTemplateNew = itemView.findViewById(R.id.txtTemplateNew);
            // Field and id names differ here: txtMemberRemove reads txtMemberRemoved, and below
            // rlLogFiles reads rlLogFile and rlLogMemberRemoved reads rlLogMemberRemove.
            txtMemberRemove = itemView.findViewById(R.id.txtMemberRemoved);
            rlLogTextChange = itemView.findViewById(R.id.rlLogTextChange);
            rlLogFiles = itemView.findViewById(R.id.rlLogFile);
            rlLogMemberAdd = itemView.findViewById(R.id.rlLogMemberAdd);
            rlLogMemberRemoved = itemView.findViewById(R.id.rlLogMemberRemove);
            rlLogTemplateChange = itemView.findViewById(R.id.rlLogTemplateChange);
            imgUser = itemView.findViewById(R.id.imgUser);
            rvMemberAdd = itemView.findViewById(R.id.rvMemberAdd);
            rvMemberRemove = itemView.findViewById(R.id.rvMemberRemove);
            rvPitchUpdates = itemView.findViewById(R.id.rvPitchUpdates);

        }
    }
}
