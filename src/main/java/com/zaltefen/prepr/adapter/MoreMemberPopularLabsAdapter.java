/*
 * Lists the members of a popular lab in rows that show a username, a delete label and a tappable
 * body. Rows are inflated and their views cached in onCreateViewHolder, then filled from
 * memberList by position in onBindViewHolder. A tap on the body starts ProfileActivity_ for that
 * member, and a tap on delete calls shoeDeleteMemberPopup to ask for confirmation.
 */
package com.zaltefen.prepr.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Profile.ProfileActivity_;
import com.zaltefen.prepr.newmodel.LabsModule.MyLabResponse;

import java.util.List;

public class MoreMemberPopularLabsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The caller's list is stored as is; changing it later needs a notify call on this adapter
     * before rows reflect it.
     */
    private List<MyLabResponse.Datum.Member> memberList;

    public MoreMemberPopularLabsAdapter(Context mContext, List<MyLabResponse.Datum.Member> memberList) {
        this.mContext = mContext;
        this.memberList = memberList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row get proper layout params while
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_more_member, viewGroup, false);
        MoreMemberPopularLabsAdapter.ViewHolder viewHolder = new MoreMemberPopularLabsAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.txtMemberName.setText(memberList.get(position).getUsername());

        // position here is the index from this bind, held by the listener until the row is
        // rebound.
        viewHolder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shoeDeleteMemberPopup(position);
            }
        });

        viewHolder.layView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends "from" as "other" and the member's id converted to a String.
                Intent intent = new Intent(mContext, ProfileActivity_.class);
                intent.putExtra("from","other");
                intent.putExtra("id",String.valueOf(memberList.get(position).getId()));
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    /**
     * Creates a fresh translucent, untitled dialog each time it is called, using the
     * dialog_confirm layout with a fixed title and message.
     */
    public void shoeDeleteMemberPopup(final int position) {
        final Dialog dialog_wifi = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);

        dialog_wifi.setContentView(R.layout.dialog_confirm);

        // Back dismisses the dialog; the following call stops a tap outside it from doing so.
        dialog_wifi.setCancelable(true);

        dialog_wifi.setCanceledOnTouchOutside(false);

        // These lookups need setContentView to have run already, because the views exist only
        // inside the dialog's content.
        TextView dialogTitle = (TextView) dialog_wifi.findViewById(R.id.dialogTitle);
        TextView txtDialogMessage = (TextView) dialog_wifi.findViewById(R.id.txtDialogMessage);
        TextView txtCancel = (TextView) dialog_wifi.findViewById(R.id.txtCancel);
        TextView txtOk = (TextView) dialog_wifi.findViewById(R.id.txtOk1);

        dialogTitle.setText("Prepr");
        txtDialogMessage.setText("Are you sure want delete this member?");

        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_wifi.dismiss();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm button dismisses the dialog before showing a short toast.
                dialog_wifi.dismiss();
                Toast.makeText(mContext, "delete member", Toast.LENGTH_SHORT).show();
            }
        });
        dialog_wifi.show();
    }

    /**
     * Holds the name, delete and container views found once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtMemberName, txtDelete;
        LinearLayout layView;

        public ViewHolder(View itemView) {
            super(itemView);
            txtMemberName = (TextView) itemView.findViewById(R.id.txtMemberName);
            txtDelete = (TextView) itemView.findViewById(R.id.txtDelete);
            layView = (LinearLayout) itemView.findViewById(R.id.layView);
        }
    }
}
