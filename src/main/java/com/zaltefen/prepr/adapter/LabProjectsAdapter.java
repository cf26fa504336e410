/*
 * Shows a lab's associated projects as RecyclerView cards with a title, a cover image and a
 * description. Tapping a card opens the project details screen with the project's ID, and a
 * 2-second debounce is shared across all cards. The list given to the constructor is read directly
 * on every bind.
 */
package com.zaltefen.prepr.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.MyProject.ProjectDetailsActivity_;
import com.zaltefen.prepr.interfaces.MessageRefressListner;
import com.zaltefen.prepr.newmodel.LabsModule.AssociatedProjectsResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class LabProjectsAdapter extends RecyclerView.Adapter {
    Context mContext;
    MessageRefressListner messageRefressListner;
    private ArrayList<AssociatedProjectsResponse.Datum> datumArrayList;
    /**
     * One timestamp is shared by all rows, so a tap on any card blocks taps on every card for 2000
     * ms.
     */
    private long mLastClickTime = 0;

    public LabProjectsAdapter(Context context, ArrayList<AssociatedProjectsResponse.Datum> datumArrayList, MessageRefressListner messageRefressListner) {
        this.mContext = context;
        this.datumArrayList = datumArrayList;
        this.messageRefressListner = messageRefressListner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.raw_associated_project, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtProjectTitle.setText(datumArrayList.get(position).getTitle());

        // getImage must not be null. An empty string shows the bundled placeholder and skips the
        // image loader.
        if (!datumArrayList.get(position).getImage().isEmpty()) {
            setCoverImage(viewHolder.imgProject, datumArrayList.get(position).getImage());
        } else {
            viewHolder.imgProject.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_placeholder));
        }

        viewHolder.rlProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // elapsedRealtime is monotonic, so a wall-clock change cannot block or release
                // taps. A tap 1500 ms after the last accepted one is dropped.
                long currentClickTime = SystemClock.elapsedRealtime();
                long elapsedTime = currentClickTime - mLastClickTime;
                // Do nothing if clicked within 2s
                if (elapsedTime < 2000)
                    return;
                mLastClickTime = currentClickTime;
                Intent intent = new Intent(mContext, ProjectDetailsActivity_.class);
                // The details screen receives the project id as a String extra under the
                // upper-case key "ID".
                intent.putExtra("ID", "" + datumArrayList.get(position).getID());
                mContext.startActivity(intent);
            }
        });
        // The "" + concatenation makes the description text whatever its getter returns; a null
        // description shows as "null".
        viewHolder.txtProjectSummary.setText("" + datumArrayList.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return datumArrayList.size();
    }

    /**
     * Loads a cover image with Universal Image Loader. The placeholder covers the loading,
     * empty-URI and failure cases, results are cached in memory and on disk, and RGB_565 halves
     * bitmap memory compared with ARGB_8888. EXACTLY scales the image to the target view size.
     */
    public void setCoverImage(ImageView imgData, String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_placeholder)
                .showImageForEmptyUri(R.drawable.ic_placeholder)
                .showImageOnFail(R.drawable.ic_placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // The loader must be initialized before displayImage; this runs the default-configuration
        // init before each display.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
        ImageLoader.getInstance().displayImage(url, imgData, options);
    }

    /**
     * Holds the views of one raw_associated_project row so that binding does not look them up each
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlProject;
        ImageView imgProject, imgMedal;
        TextView txtProjectTitle, txtProjectSummary;

        public ViewHolder(View itemView) {
            super(itemView);
            rlProject = (RelativeLayout) itemView.findViewById(R.id.rlProject);
            imgProject = (ImageView) itemView.findViewById(R.id.imgProject);
            imgMedal = (ImageView) itemView.findViewById(R.id.imgProjectMedal);
            txtProjectTitle = (TextView) itemView.findViewById(R.id.txtProjectTitle);
            txtProjectSummary = (TextView) itemView.findViewById(R.id.txtProjectSummary);
        }
    }
}
