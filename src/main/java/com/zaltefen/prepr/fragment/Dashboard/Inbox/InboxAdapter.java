/*
 * Fills the dashboard's inbox rows. Each row shows the conversation's group name, the date of its
 * last message, a preview of that message and a combined picture made from member images. The
 * preview is the message text; when the text is empty and an attachment is present, it is a
 * "Document" or "Image" label chosen from the attachment's file extension. Member images are
 * fetched synchronously with Universal Image Loader during binding, with the ic_temp_user drawable
 * as fallback, and the whole list is passed to the row's CircularImageView. Tapping reply opens
 * ChatDetailsActivity_ for that conversation when a connection is available.
 */
package com.zaltefen.prepr.fragment.Dashboard.Inbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Inbox.ChatDetailsActivity_;
import com.zaltefen.prepr.custom.circularavtar.CircularImageView;
import com.zaltefen.prepr.newmodel.DashboardModule.Inbox.Inbox;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class InboxAdapter extends RecyclerView.Adapter {

    /**
     * These options are shared by every synchronous load. Results are cached in memory and on
     * disk, EXIF orientation is applied, and RGB_565 stores 2 bytes per pixel instead of the 4
     * used by ARGB_8888.
     */
    DisplayImageOptions options;
    private MessageUtil messageUtil;
    private ArrayList<Inbox> inboxArrayList = new ArrayList<>();
    /**
     * The list is rebuilt on each bind and handed to the bound row's image view; it is not kept
     * per position.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private Context context;


    public InboxAdapter(Context context, ArrayList<Inbox> inboxArrayList) {
        this.context = context;
        this.inboxArrayList = inboxArrayList;
        // The context must be an Activity, because it is cast to one for MessageUtil.
        this.messageUtil = new MessageUtil((Activity) context);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_dashboard_my_inbox, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        holder.txtUsername.setText(inboxArrayList.get(i).getGroupName());
        holder.txtDate.setText(inboxArrayList.get(i).getLastmessage().getCreatedDate());

        // The attachment branch needs getMessage() to be exactly empty and getAttachment() to be
        // non-null and non-empty. A message that has text is shown as text even when a file is
        // attached.
        if (inboxArrayList.get(i).getLastmessage().getMessage().equals("")
                && inboxArrayList.get(i).getLastmessage().getAttachment().length() > 0) {
                holder.txtComment.setVisibility(View.VISIBLE);
                // The extension is taken from the last '.', dot included: "files/report.PDF" gives
                // ".PDF". With no '.', the whole attachment is taken.
                String typeOfImageUrl = inboxArrayList.get(i).getLastmessage().getAttachment().substring(Math.max(0, inboxArrayList.get(i).getLastmessage().getAttachment().lastIndexOf(".")));


                // equalsIgnoreCase matches any casing, so ".Pdf" matches too. Attachments ending
                // in pdf, doc, docx, xls, xlsx or txt are all labelled "Document".
                if (typeOfImageUrl.equalsIgnoreCase(".pdf") || typeOfImageUrl.equalsIgnoreCase(".PDF")) {
                    holder.txtComment.setText("Document");
                    holder.txtComment.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_document), null, null, null);

                } else if (typeOfImageUrl.equalsIgnoreCase(".doc") || typeOfImageUrl.equalsIgnoreCase(".DOC")) {
                    holder.txtComment.setText("Document");
                    holder.txtComment.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_document), null, null, null);
                } else if (typeOfImageUrl.equalsIgnoreCase(".docx") || typeOfImageUrl.equalsIgnoreCase(".DOCX")) {
                    holder.txtComment.setText("Document");
                    holder.txtComment.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_document), null, null, null);
                } else if (typeOfImageUrl.equalsIgnoreCase(".xls") || typeOfImageUrl.equalsIgnoreCase(".XLS")) {
                    holder.txtComment.setText("Document");
                    holder.txtComment.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_document), null, null, null);
                } else if (typeOfImageUrl.equalsIgnoreCase(".xlsx") || typeOfImageUrl.equalsIgnoreCase(".XLSX")) {
                    holder.txtComment.setText("Document");
                    holder.txtComment.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_document), null, null, null);
                } else if (typeOfImageUrl.equalsIgnoreCase(".txt") || typeOfImageUrl.equalsIgnoreCase(".TXT")) {
                    holder.txtComment.setText("Document");
                    holder.txtComment.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_document), null, null, null);
                } else {

                    // Every other case lands here. For example, "photo.jpeg" gives ".jpeg", and
                    // "scan", which has no dot, gives "scan"; both are labelled "Image".
                    holder.txtComment.setText("Image");
                    holder.txtComment.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_image), null, null, null);
                }

        } else {
            holder.txtComment.setText(inboxArrayList.get(i).getLastmessage().getMessage());
            // Clearing the compound drawables removes a Document or Image icon that an earlier
            // bind left on this recycled row.
            holder.txtComment.setCompoundDrawables(null, null, null, null);
        }

        holder.txtReply.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {

            }
        });

        // A new list is made on each bind, so bitmaps from earlier rows are not carried over.
        bitmaps = new ArrayList<>();

        // One bitmap is added per member image, in order, with the placeholder for empty entries
        // and failed loads. For example, ["a.jpg", "", "b.png"] gives three bitmaps with the
        // placeholder second. A conversation with no member images gets a single placeholder.
        if (inboxArrayList.get(i).getMemberImages().size() > 0) {
            bitmaps = new ArrayList<>();


            for (int j = 0; j < inboxArrayList.get(i).getMemberImages().size(); j++) {
                if (!inboxArrayList.get(i).getMemberImages().get(j).equals("")) {

                    if (inboxArrayList.get(i).getMemberImages().get(j) != null && !inboxArrayList.get(i).getMemberImages().get(j).equals("")) {
                        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));

                        // loadImageSync blocks the calling thread. This policy turns off
                        // StrictMode checks for that thread before the load, and they stay off
                        // afterwards.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);

                        Bitmap bitmap = null;
                        // Any exception from the load is caught and leaves bitmap null, so the
                        // placeholder is used instead.
                        try {
                            bitmap = ImageLoader.getInstance().loadImageSync(inboxArrayList.get(i).getMemberImages().get(j), options);
                        } catch (Exception e) {

                        }

                        if (bitmap != null) {
                            bitmaps.add(bitmap);

                        } else {
                            // Each fallback decodes the placeholder drawable again through the
                            // instrumented decodeResource wrapper.
                            bitmaps.add(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_temp_user));

                        }


                    }

                } else {

                    bitmaps.add(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_temp_user));

                }

            }


        } else {
            bitmaps.add(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.ic_temp_user));

        }
        if (bitmaps != null)
            holder.imgUser.setImageBitmaps(bitmaps);


        // This listener replaces the empty one set above, because a view holds only one click
        // listener.
        holder.txtReply.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {

                // When offline, only a toast is shown and no screen opens.
                if (Utility.checkInternetConnection(context)) {
                    Intent intent = new Intent(context, ChatDetailsActivity_.class);
                    // The chat screen receives the slug as CHAT_ID, the numeric id converted to
                    // text as ID, the group name as NAME and the status as TYPE. The index i is
                    // the position at bind time.
                    intent.putExtra("CHAT_ID", inboxArrayList.get(i).getSlug());
                    intent.putExtra("ID", "" + inboxArrayList.get(i).getId());
                    intent.putExtra("NAME", inboxArrayList.get(i).getGroupName());
                    intent.putExtra("TYPE", inboxArrayList.get(i).getStatus());
                    context.startActivity(intent);

                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return inboxArrayList.size();

    }

    /**
     * Caches the row's views from raw_dashboard_my_inbox so that each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtUsername;
        CircularImageView imgUser;
        TextView txtReply;
        TextView txtDate;
        RelativeLayout rlInbox;
        TextView txtComment;

        public ViewHolder(View itemView) {
            super(itemView);

            imgUser = (CircularImageView) itemView.findViewById(R.id.imgUser);
            txtUsername = (TextView) itemView.findViewById(R.id.txtUsername);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtReply = (TextView) itemView.findViewById(R.id.txtReply);
            rlInbox = (RelativeLayout) itemView.findViewById(R.id.rlInbox);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
        }
    }

}
