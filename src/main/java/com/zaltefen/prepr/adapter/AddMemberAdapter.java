/*
 * Backs an editable list of team-member rows kept in a static list that every instance shares, so
 * the constructor's list replaces whatever an earlier adapter stored. Each row binds an
 * auto-complete name field fed by the given suggestion adapter, a position field and a team-leader
 * radio button. Watchers set up in the holder write edits back into the list at the holder's
 * current adapter position. The leader click handler clears every member's flag before setting the
 * clicked one. Deleting a row rebuilds the list and redraws every row, while inserting announces
 * only the new row.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.CommonModule.TempMemberNew;
import com.zaltefen.prepr.utills.MessageUtil;

import java.util.ArrayList;

public class AddMemberAdapter extends RecyclerView.Adapter {
    private Context context;
    private AutoCompleteMemberAdapter adapter;
    private RadioButton selectedRadioButton;
    private MessageUtil messageUtil;
    /**
     * Holder bound most recently by onBindViewHolder; PositionTextListener shows the delete icon
     * through it rather than through its own row.
     */
    viewHolder holder;
    public static ArrayList<TempMemberNew> tempMembers = new ArrayList<>();

    public AddMemberAdapter(Context context, ArrayList<TempMemberNew> tempMembers, AutoCompleteMemberAdapter adapter, MessageUtil messageUtil) {
        this.context = context;
        this.tempMembers = tempMembers;
        this.adapter = adapter;
        this.messageUtil = messageUtil;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_member_add, parent, false);
        return new viewHolder(view);
    }

    int lastSelectedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewHolder viewHolder = (viewHolder) holder;
        this.holder = viewHolder;
        // Suggestions open after one typed character.
        viewHolder.edtMemberName.setThreshold(1);
        viewHolder.edtMemberName.setAdapter(adapter);
        viewHolder.edtMemberName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                BasicMemberResponse.Datum selectedMember = (BasicMemberResponse.Datum) parent.getAdapter().getItem(pos);

                // Setting the text fires EmailTextListener, which stores the name as both name and
                // email when it differs from the stored name; the next line then overwrites the
                // email with the picked member's own, so swapping the two lines would leave the
                // name as the email. Both writes use the position captured at bind time.
                viewHolder.edtMemberName.setText(selectedMember.getName());
                tempMembers.get(position).setEmail(selectedMember.getEmail());

            }
        });
        viewHolder.edtMemberName.setText(tempMembers.get(position).getName());
        viewHolder.edtPosition.setText(tempMembers.get(position).getPosition());
        // The checked state comes from the model on every bind, and a bound leader's button
        // becomes the one a later click unchecks.
        viewHolder.rbTeamLeader.setChecked(tempMembers.get(position).isTeamLeader());
        if (tempMembers.get(position).isTeamLeader()) {
            selectedRadioButton = viewHolder.rbTeamLeader;
        }
        viewHolder.rbTeamLeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // only one member can be the team leader
                for (TempMemberNew member:tempMembers) {
                    member.setTeamLeader(false);
                }
                tempMembers.get(position).setTeamLeader(true);

                // The button of the last bound or clicked leader is tracked; unchecking it keeps
                // one leader button checked on screen.
                if (selectedRadioButton != null) {
                    if (!view.equals(selectedRadioButton)) {
                        selectedRadioButton.setChecked(false);
                    }
                }
                RadioButton rb = (RadioButton) view;
                rb.setChecked(true);
                selectedRadioButton = rb;

            }
        });
    }

    /**
     * Copies every member except the one at position into a new list and swaps the static field to
     * it, so the list object passed to the constructor keeps the removed member. A position of -1
     * (no position) matches no index and copies everything. The full redraw rebinds every row, so
     * listeners that captured a bind-time position get the shifted indexes.
     */
    public void remove(int position) {
        ArrayList<TempMemberNew> tempArray = new ArrayList<>();
        for (int i = 0; i <tempMembers.size(); i++) {
            if (i != position) {
                tempArray.add(tempMembers.get(i));
            }
        }
        tempMembers = tempArray;
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current size, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public void addItem(int position, TempMemberNew tempMember) {
        tempMembers.add(position, tempMember);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return tempMembers.size();
    }

    /**
     * Views are found and watchers attached once per inflated row, so a recycled row keeps one of
     * each instead of gaining another on every bind; the watchers look up their member through
     * getAdapterPosition at edit time.
     */
    public class viewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgDelete;
        EditText edtPosition;
        AutoCompleteTextView edtMemberName;
        RadioButton rbTeamLeader;
        EditText edtMemberNameTemp;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
            edtPosition = (EditText) itemView.findViewById(R.id.edtPosition);
            edtMemberName = (AutoCompleteTextView) itemView.findViewById(R.id.edtMemberName);
            rbTeamLeader = (RadioButton) itemView.findViewById(R.id.rbTeamLeader);
            edtMemberNameTemp = (EditText) itemView.findViewById(R.id.edtMemberNameTemp);
            edtMemberName.addTextChangedListener(new EmailTextListener());

             edtPosition.addTextChangedListener(new TextWatcher() {
                 @Override
                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                 }

                 @Override
                 public void onTextChanged(CharSequence s, int start, int before, int count) {

                 }

                 @Override
                 public void afterTextChanged(Editable s) {
                     // Empty text leaves the stored position unchanged, so clearing the field
                     // keeps the last non-empty value in the model; the delete icon shows after
                     // any edit.
                     if (s.length() > 0) {
                         Log.e("afterTextChanged: ",getAdapterPosition()+"" );
                         tempMembers.get(getAdapterPosition()).setPosition(s.toString());
                     }
                     imgDelete.setVisibility(View.VISIBLE);

                 }
             });

            imgDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgDelete: {
                    // getAdapterPosition gives the row's index now, not the index it had when
                    // bound.
                    remove(getAdapterPosition());
                }
                break;
            }
        }
    /**
     * Writes non-empty text to the name and email of the member at the enclosing holder's adapter
     * position, so a rebind shows the text typed last. A rebind sets the text to that name, which
     * leaves the email as it is, such as a picked suggestion's.
     */
    public class EmailTextListener implements TextWatcher {

        private int position;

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
            if (s.length() > 0 && !s.toString().equals(tempMembers.get(getAdapterPosition()).getName())) {
               tempMembers.get(getAdapterPosition()).setName(s.toString());
               tempMembers.get(getAdapterPosition()).setEmail(s.toString());
            }
            imgDelete.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Makes the same write as the position watcher above, but shows the delete icon of the holder
     * bound last rather than this row's own.
     */
    public class PositionTextListener implements TextWatcher {

        private int position;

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
            if (s.length() > 0) {
                tempMembers.get(getAdapterPosition()).setPosition(s.toString());
            }
            holder.imgDelete.setVisibility(View.VISIBLE);
        }
    }

    }

}
