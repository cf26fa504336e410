/*
 * Shows a challenge's tags as tappable items from the raw_challenge_tag layout. Tapping one opens
 * the tag detail screen with the tag's id and text, an empty type, and the challenge id given to
 * the constructor. A tap is ignored if it comes less than two seconds after the last accepted tap.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Challenge.ChallengeTagDetailActivity_;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;

import java.util.List;

public class ChallengeTagAdapter extends RecyclerView.Adapter<ChallengeTagAdapter.ViewHolder> {
    private Context context;
    private final List<ChallengeDetailsResponse.Data.ChallengeTag> popularCategoryDatumList;
    /**
     * Challenge id forwarded unchanged as the "CH_ID" extra on every tap.
     */
    private String ch_id;
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds. It is shared by all rows, so
     * a tap on any tag blocks taps on every tag for 2000 ms.
     */
    private long mLastClickTime = 0;

    public ChallengeTagAdapter(Context context, List<ChallengeDetailsResponse.Data.ChallengeTag> popularCategoryDatumList, String ch_id) {
        this.context = context;
        this.popularCategoryDatumList = popularCategoryDatumList;
        this.ch_id = ch_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_challenge_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.txtTag.setText(popularCategoryDatumList.get(position).getTag());

        viewHolder.txtTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // elapsedRealtime is monotonic, so wall-clock changes do not affect the window.
                // For example, with an accepted tap at 10000, a tap at 11500 gives 1500 and is
                // ignored, while one at 12000 gives 2000 and is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                // The time is updated only on accepted taps, so ignored taps do not extend the
                // window.
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(context, ChallengeTagDetailActivity_.class);
                // The "" prefix turns the id into a String extra; a null value would become the
                // text "null".
                intent.putExtra("ID", "" + popularCategoryDatumList.get(position).getId());
                intent.putExtra("TAG", "" + popularCategoryDatumList.get(position).getTag());
                // TYPE is always sent as an empty string from this list.
                intent.putExtra("TYPE", "");
                intent.putExtra("CH_ID", ch_id);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return popularCategoryDatumList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTag;

        public ViewHolder(View view) {
            super(view);
            txtTag = (TextView) view.findViewById(R.id.txtTag);
        }
    }


}
