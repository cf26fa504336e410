/*
 * Turns a chat's message list into rows, choosing one of two row layouts by comparing each
 * message's user id with the id saved under Constant.USERID. The constructor replaces null inputs
 * with empty lists and reads the cached member and lab lists from FastSave once; those caches are
 * used only later, when a tapped mention is turned back into an id. Binding fills the name and
 * picture only where the row layout has them, then the text with mention spans, then the
 * attachment, then the date. Every bind sets or clears each listener and visibility, so a recycled
 * row never keeps a previous message's content or tap action.
 */
package com.zaltefen.prepr.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.ImageViewer.ImageEnlargeActivity_;
import com.zaltefen.prepr.activity.Labs.LabDetailsActivity_;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.ChatModule.ChatDetailsResponse;
import com.zaltefen.prepr.utills.Constant;
import com.zaltefen.prepr.utills.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one chat, oldest first. The signed-in user's messages are drawn on the right
 * (raw_chat_message_mine), everyone else's on the left with their picture and name
 * (raw_chat_message_other). An attachment shows as a picture that opens enlarged, or as its file
 * name that opens in another app. "@user" and "#lab" mentions from the two given lists are
 * highlighted and open that profile or lab.
 */
public class ChatDetailAdapter extends RecyclerView.Adapter<ChatDetailAdapter.ViewHolder> {

    /**
     * Returned by getItemViewType and handed back to onCreateViewHolder, which picks the row
     * layout from it.
     */
    private static final int TYPE_MINE = 0;
    private static final int TYPE_OTHER = 1;

    private final Context mContext;
    /**
     * The caller's own list: messages it appends later are shown once it notifies or the list is
     * laid out again.
     */
    private final List<ChatDetailsResponse.Datum> messagesList;
    /**
     * Never null after the constructor, so markMentions can loop without checks.
     */
    private final ArrayList<String> copyAlluserList;
    private final ArrayList<String> copyAllLabList;
    private final FastSave fastSave;
    /**
     * Read once in the constructor; members or labs cached afterwards are not seen by the lookups.
     */
    private ArrayList<BasicMemberResponse.Datum> membersList;
    private ArrayList<BasicLabResponse.Datum> labsList;

    /**
     * copyAlluserList holds "@username" entries and copyAllLabList "#lab name" entries; either may
     * be null, which means no mentions of that kind are highlighted.
     */
    public ChatDetailAdapter(Context mContext, ArrayList<ChatDetailsResponse.Datum> messagesList, ArrayList<String> copyAlluserList,
                             ArrayList<String> copyAllLabList, FastSave fastSave) {
        this.mContext = mContext;
        this.messagesList = messagesList;
        this.copyAlluserList = copyAlluserList != null ? copyAlluserList : new ArrayList<String>();
        this.copyAllLabList = copyAllLabList != null ? copyAllLabList : new ArrayList<String>();
        // A null FastSave falls back to the shared instance, which the view type check and
        // openProfile also read.
        this.fastSave = fastSave != null ? fastSave : FastSave.getInstance();
        // The cached lists turn a tapped mention back into a user or lab id.
        membersList = (ArrayList<BasicMemberResponse.Datum>) this.fastSave.getObjectsList("all_prepr_memberss", BasicMemberResponse.Datum.class);
        labsList = (ArrayList<BasicLabResponse.Datum>) this.fastSave.getObjectsList("all_prepr_lab_list", BasicLabResponse.Datum.class);
        // A missing cache entry becomes an empty list, so getUserId and getLabID return "" rather
        // than failing.
        if (membersList == null) {
            membersList = new ArrayList<>();
        }
        if (labsList == null) {
            labsList = new ArrayList<>();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null user id is always drawn as someone else's. Otherwise the id is compared as a long
        // with the saved one: message user 42 with saved id 42 gives TYPE_MINE.
        Integer userId = messagesList.get(position).getUserId();
        if (userId != null && userId.longValue() == fastSave.getLong(Constant.USERID)) {
            return TYPE_MINE;
        }
        return TYPE_OTHER;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MINE ? R.layout.raw_chat_message_mine : R.layout.raw_chat_message_other;
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ChatDetailsResponse.Datum message = messagesList.get(position);

        // Only the other side's rows have a picture and a name.
        if (holder.txtChatUsername != null) {
            String name = message.getName();
            // A blank name falls back to the username; if that is null too, the label is left
            // empty.
            if (name == null || name.trim().isEmpty()) {
                name = message.getUsername();
            }
            holder.txtChatUsername.setText(name == null ? "" : name);
            holder.txtChatUsername.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same target as the picture below; openProfile decides between the own and
                    // the other profile.
                    openProfile(String.valueOf(message.getUserId()));
                }
            });
        }
        if (holder.imgChatUser != null) {
            Utility.setUserProfile(mContext, message.getProfileImage(), holder.imgChatUser);
            holder.imgChatUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(String.valueOf(message.getUserId()));
                }
            });
        }

        String text = message.getMessage();
        if (text == null || text.isEmpty()) {
            // The text is cleared as well as hidden, so a recycled row cannot show an old message.
            holder.txtChatMessage.setVisibility(View.GONE);
            holder.txtChatMessage.setText("");
        } else {
            holder.txtChatMessage.setVisibility(View.VISIBLE);
            holder.txtChatMessage.setText(markMentions(text));
            // Without LinkMovementMethod, taps on a MentionSpan would not be delivered.
            holder.txtChatMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Bound on every row, including rows with no text.
        bindAttachment(holder, message.getAttachment());

        // A null date shows as empty rather than as stale text.
        holder.txtChatDate.setText(message.getCreatedDate() == null ? "" : message.getCreatedDate());
    }

    /**
     * Pictures (png, jpg, jpeg in any case) are loaded into the row and open enlarged; any other
     * file shows its name after the last '/' and opens through ACTION_VIEW on its URL.
     */
    private void bindAttachment(ViewHolder holder, final String attachment) {
        if (attachment == null || attachment.trim().isEmpty()) {
            // Listeners are cleared too, so a recycled row cannot open a previous message's
            // attachment.
            holder.imgChatAttachment.setVisibility(View.GONE);
            holder.txtChatFile.setVisibility(View.GONE);
            holder.imgChatAttachment.setOnClickListener(null);
            holder.txtChatFile.setOnClickListener(null);
            return;
        }
        // Chosen by file extension only; see isImage.
        if (isImage(attachment)) {
            holder.txtChatFile.setVisibility(View.GONE);
            holder.txtChatFile.setOnClickListener(null);
            holder.imgChatAttachment.setVisibility(View.VISIBLE);
            // The same placeholder shows while loading and on error; fit() waits for the view's
            // size before decoding.
            Picasso.get().load(attachment).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)
                    .fit().centerCrop().into(holder.imgChatAttachment);
            holder.imgChatAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImageEnlargeActivity_.class);
                    intent.putExtra("img_link", attachment);
                    intent.putExtra("from", "Chat");
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.imgChatAttachment.setVisibility(View.GONE);
            holder.imgChatAttachment.setOnClickListener(null);
            holder.txtChatFile.setVisibility(View.VISIBLE);
            // Example: ".../docs/report.pdf" shows "report.pdf". With no '/', lastIndexOf gives
            // -1, and the whole string is shown.
            holder.txtChatFile.setText(attachment.substring(attachment.lastIndexOf("/") + 1));
            holder.txtChatFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(attachment));
                    // ACTION_VIEW throws ActivityNotFoundException when no installed app handles
                    // the URL; a toast is shown instead of a crash.
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext, "No app found to open this file", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private boolean isImage(String attachment) {
        int dot = attachment.lastIndexOf(".");
        if (dot < 0) {
            return false;
        }
        String extension = attachment.substring(dot);
        return extension.equalsIgnoreCase(".png") || extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg");
    }

    /**
     * Colours every occurrence of each listed "@user" and "#lab" and makes it tappable. Example:
     * "hi @ann, see #Robotics" with "@ann" and "#Robotics" listed gets two spans.
     */
    private SpannableString markMentions(String text) {
        SpannableString spannable = new SpannableString(text);
        // A text without the marker character cannot hold that kind of mention, so the loop is
        // skipped.
        if (text.contains("@")) {
            for (int i = 0; i < copyAlluserList.size(); i++) {
                addMentionSpans(spannable, text, copyAlluserList.get(i), false);
            }
        }
        if (text.contains("#")) {
            for (int i = 0; i < copyAllLabList.size(); i++) {
                addMentionSpans(spannable, text, copyAllLabList.get(i), true);
            }
        }
        return spannable;
    }

    private void addMentionSpans(SpannableString spannable, String text, String mention, boolean isLab) {
        // An entry of one character is only the marker; skipping it keeps indexOf from matching at
        // every marker and leaves a non-empty name for substring(1).
        if (mention == null || mention.length() < 2) {
            return;
        }
        // Each search resumes at the end of the last match, so the loop ends and one entry's
        // matches never overlap each other.
        int start = text.indexOf(mention);
        while (start >= 0) {
            int end = start + mention.length();
            // A longer name that starts with this one (e.g. "@ann" inside "@anna") is not a match.
            boolean wholeWord = end == text.length() || !Character.isLetterOrDigit(text.charAt(end));
            // A range already covered by a MentionSpan from an earlier entry is not marked again,
            // so one tap opens one target.
            if (wholeWord && spannable.getSpans(start, end, MentionSpan.class).length == 0) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA841")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The marker is dropped: "#Robotics" stores "Robotics", the form getLabID compares
                // with cached lab names.
                spannable.setSpan(new MentionSpan(mention.substring(1), isLab), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = text.indexOf(mention, end);
        }
    }

    private void openProfile(String userId) {
        Intent intent = new Intent(mContext, ProfileActivity_.class);
        // Both ids are compared as decimal text: the own id gives from="my", any other id gives
        // "other".
        String myId = String.valueOf(fastSave.getLong(Constant.USERID));
        intent.putExtra("from", userId.equals(myId) ? "my" : "other");
        intent.putExtra("showFriends", false);
        intent.putExtra("id", userId);
        mContext.startActivity(intent);
    }

    /**
     * Exact, case-sensitive username lookup in the cached members; "" when none matches.
     */
    public String getUserId(String username) {
        // The first match wins; the scan is linear over the whole cache on each tap.
        for (int i = 0; i < membersList.size(); i++) {
            if (username.equals(membersList.get(i).getUsername())) {
                return String.valueOf(membersList.get(i).getId());
            }
        }
        return "";
    }

    /**
     * Exact lab name lookup in the cached labs; "" when none matches.
     */
    public String getLabID(String labName) {
        // Case-sensitive like getUserId: "robotics" does not find "Robotics".
        for (int i = 0; i < labsList.size(); i++) {
            if (labName.equals(labsList.get(i).getName())) {
                return String.valueOf(labsList.get(i).getId());
            }
        }
        return "";
    }

    /**
     * A tapped "@user" opens that member's profile, a tapped "#lab" that lab's details.
     */
    public class MentionSpan extends ClickableSpan {
        /**
         * Username or lab name without its leading '@' or '#'.
         */
        private final String name;
        private final boolean isLab;

        MentionSpan(String name, boolean isLab) {
            this.name = name;
            this.isLab = isLab;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The id is looked up only now, at tap time; an unknown name passes "" as the extra.
            if (isLab) {
                Intent intent = new Intent(mContext, LabDetailsActivity_.class);
                intent.putExtra("from", "inbox");
                intent.putExtra("data", getLabID(name));
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                intent.putExtra("from", "other");
                intent.putExtra("showFriends", true);
                intent.putExtra("id", getUserId(name));
                mContext.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the link colour and underline; both are then replaced, so mentions
            // draw orange with no underline.
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(R.color.orange));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public int getItemCount() {
        // Read live from the caller's list on each call.
        return messagesList.size();
    }

    /**
     * findViewById leaves a field null when the inflated layout lacks that id; only the picture
     * and name are checked for null in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /** Null in the signed-in user's own rows. */
        ImageView imgChatUser;
        /** Null in the signed-in user's own rows. */
        TextView txtChatUsername;
        TextView txtChatMessage;
        ImageView imgChatAttachment;
        TextView txtChatFile;
        TextView txtChatDate;

        public ViewHolder(View itemView) {
            super(itemView);
            imgChatUser = (ImageView) itemView.findViewById(R.id.imgChatUser);
            txtChatUsername = (TextView) itemView.findViewById(R.id.txtChatUsername);
            txtChatMessage = (TextView) itemView.findViewById(R.id.txtChatMessage);
            imgChatAttachment = (ImageView) itemView.findViewById(R.id.imgChatAttachment);
            txtChatFile = (TextView) itemView.findViewById(R.id.txtChatFile);
            txtChatDate = (TextView) itemView.findViewById(R.id.txtChatDate);
        }
    }
}
