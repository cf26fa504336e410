/*
 * Edits a list of social links, each row showing a social type label, its icon, a text field for
 * the link and a delete button. The rows live in the static tempSocials list, which the
 * constructor replaces with the caller's list, so every instance shares the same rows. Tapping a
 * label opens a dialog listing the socialLink types through SocialDataAdapter. The chosen type
 * comes back through socialMedia, which updates that row and closes the dialog. Typing writes the
 * text back through a watcher held by each holder, and the delete button drops the row through
 * remove.
 */
package com.zaltefen.prepr.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.interfaces.selectSocial;
import com.zaltefen.prepr.newmodel.CommonModule.TempSocial;
import com.zaltefen.prepr.newmodel.ProjectModule.SocialLinkResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SocialLinkAdapter extends RecyclerView.Adapter implements selectSocial {
    /**
     * Static, so it outlives the adapter; the constructor and remove both replace it wholesale.
     */
    public static ArrayList<TempSocial> tempSocials = new ArrayList<>();
    /**
     * Set on each bind, so it refers to whichever holder was bound last, not to any particular
     * row.
     */
    viewHolder holder;
    Dialog projectDataDialog;
    private Context context;
    private ArrayList<SocialLinkResponse.Datum> socialLink = new ArrayList<>();
    SocialLinkResponse.Datum currentDatum = null;
    /**
     * Row index and type from the latest dialog choice; they are -1 and null until socialMedia
     * first runs.
     */
    int currentPos = -1;
    private MessageUtil messageUtil;

    public SocialLinkAdapter(List<TempSocial> studioLinkList, Context context, ArrayList<SocialLinkResponse.Datum> socialLink, ArrayList<TempSocial> tempSocials, MessageUtil messageUtil) {
        this.context = context;
        this.socialLink = socialLink;
        SocialLinkAdapter.tempSocials = tempSocials;
        this.messageUtil = messageUtil;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(context).inflate(R.layout.raw_project_links, parent, false), new MyEditTextListener());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        viewHolder viewHolder = (SocialLinkAdapter.viewHolder) holder;
        this.holder = viewHolder;
        this.holder.txtSocialLink.setText(tempSocials.get(position).getSocialType());
        // The position must be updated before the setText below. setText fires the watcher, which
        // writes the text back to tempSocials at the watcher's position, so a stale position would
        // copy this row's link into another row.
        this.holder.myEditTextListener.updatePosition(this.holder.getAdapterPosition());
        // Setting the text also triggers afterTextChanged, which stores the same link again and
        // shows the delete button.
        this.holder.edtLink.setText(tempSocials.get(position).getLink());
        // An empty icon link clears the image, since a recycled holder may still show an earlier
        // row's icon. getIcon_link must not return null.
        if (!tempSocials.get(position).getIcon_link().equalsIgnoreCase(""))
            Picasso.get().load(tempSocials.get(position).getIcon_link()).into(this.holder.imgSocial);
        else
            this.holder.imgSocial.setImageDrawable(null);
        this.holder.txtSocialLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showsocialPopup(position);
            }
        });
    }

    /**
     * Copies every row except position into a new list and points tempSocials at it, so the list
     * given to the constructor still holds the removed row. A position outside the list, such as
     * -1, copies all rows. The whole list is redrawn because the rows after the removed one shift
     * down.
     */
    public void remove(int position) {
        ArrayList<TempSocial> arrayList = new ArrayList<>();
        for (int i = 0; i < tempSocials.size(); i++) {
            if (i != position)
                arrayList.add(tempSocials.get(i));
        }
        tempSocials = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Inserts into the current list, shifting later rows up by one. position must be between 0 and
     * the list size.
     */
    public void addItem(int position, TempSocial tempSocial) {
        tempSocials.add(position, tempSocial);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return tempSocials.size();
    }

    @Override
    public void socialMedia(int position, String socialLink, SocialLinkResponse.Datum social) {
        currentPos = position;
        currentDatum = social;
        projectDataDialog.dismiss();
        tempSocials.get(position).setSocialType(socialLink);
        tempSocials.get(position).setId(String.valueOf(social.getId()));
        tempSocials.get(position).setIcon_link(social.getLinkIcon());
        notifyDataSetChanged();

    }

    /**
     * Builds a new dialog on every tap and stores it in projectDataDialog, which socialMedia later
     * dismisses. Passing this as the listener and position as parentPosition links the choice back
     * to the tapped row.
     */
    public void showsocialPopup(final int position) {
        projectDataDialog = new Dialog(context);
        projectDataDialog.setContentView(R.layout.dialog_project_data);
        projectDataDialog.setCanceledOnTouchOutside(true);
        projectDataDialog.setCancelable(true);
        projectDataDialog.show();
        projectDataDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        projectDataDialog.show();
        projectDataDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView title = (TextView) projectDataDialog.findViewById(R.id.txtTitle);
        ImageView imgCancle = (ImageView) projectDataDialog.findViewById(R.id.imgCancle);
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDataDialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) projectDataDialog.findViewById(R.id.rvPRojectData);
        SocialDataAdapter privacyDataAdapter = new SocialDataAdapter(context, socialLink, this, position);
        recyclerView.setAdapter(privacyDataAdapter);
        title.setText("Select Social Type");
        projectDataDialog.show();
        // Same view id as imgCancle, so this listener replaces the earlier one; both only dismiss
        // the dialog.
        ImageView imgCross = (ImageView) projectDataDialog.findViewById(R.id.imgCancle);
        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectDataDialog.dismiss();
            }
        });
    }

    /**
     * One watcher per holder, created with it in onCreateViewHolder. Its position is reset on each
     * bind, and owner is set by the holder's constructor.
     */
    private class MyEditTextListener implements TextWatcher {
        private int position;
        private viewHolder owner;

        void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is written back too, so clearing the field clears the link in
            // tempSocials. added is set only when text is present.
            tempSocials.get(position).setLink(s.toString());
            if (s.length() > 0) {
                tempSocials.get(position).setAdded(true);
            }
            // Uses the holder that owns this watcher.
            owner.imgDelete.setVisibility(View.VISIBLE);
        }
    }

    public class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgDelete, imgSocial;
        TextView txtSocialLink;
        EditText edtLink;
        MyEditTextListener myEditTextListener;

        public viewHolder(@NonNull View itemView, MyEditTextListener myEditTextListener) {
            super(itemView);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            txtSocialLink = itemView.findViewById(R.id.txtSocialLink);
            edtLink = itemView.findViewById(R.id.edtLink);
            imgSocial = itemView.findViewById(R.id.imgSocial);
            this.myEditTextListener = myEditTextListener;
            myEditTextListener.owner = this;
            edtLink.addTextChangedListener(myEditTextListener);
            imgDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the live adapter position rather than one captured at bind time, so the right
            // row is removed after earlier rows have shifted.
            SocialLinkAdapter.this.remove(getAdapterPosition());
        }
    }
}
