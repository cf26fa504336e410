package com.zaltefen.prepr.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.prepr.R;
import com.zaltefen.prepr.activity.Inbox.ChatDetailsActivity_;
import com.zaltefen.prepr.custom.SwipeRevealLayout.SwipeRevealLayout;
import com.zaltefen.prepr.custom.SwipeRevealLayout.ViewBinderHelper;
import com.zaltefen.prepr.custom.circularavtar.CircularImageView;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.ChatModule.ChatFunction;
import com.zaltefen.prepr.newmodel.ChatModule.MyChatResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InboxAdapter extends RecyclerView.Adapter {
    ArrayList<ChatFunction> chatFunctions;
    MessageUtil messageUtil;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private List<MyChatResponse.Datum> datumList = new ArrayList<>();
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private final Context mContext;

    public InboxAdapter(Context context, List<MyChatResponse.Datum> datumList) {
        this.mContext = context;
        this.datumList = datumList;
        bitmaps = new ArrayList<>();
        chatFunctions = Utility.setChatFunctionList(mContext);
        // The context must be an Activity; otherwise this cast throws ClassCastException.
        messageUtil = new MessageUtil((Activity) mContext);
    }

    @Override
    public InboxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_inbox, parent, false);
        return new InboxAdapter.ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.txtUserName.setText(datumList.get(position).getGroupName());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The last message is rendered as HTML, so markup in it is formatted rather than
            // shown. The flag form of fromHtml exists only from API 24 (N).
            viewHolder.txtNotiDetails.setText(Html.fromHtml(datumList.get(position).getLastmessage().getMessage(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            viewHolder.txtNotiDetails.setText(Html.fromHtml(datumList.get(position).getLastmessage().getMessage()));
        }

        // The attachment label replaces the preview only when the message text is empty. An
        // attachment name without a "." is taken whole, and gets no listed type.
        if (datumList.get(position).getLastmessage().getMessage().equals("")) {
            if (datumList.get(position).getLastmessage().getAttachment().length() > 0) {

                viewHolder.txtNotiDetails.setVisibility(View.GONE);
                viewHolder.txtImageDetails.setVisibility(View.VISIBLE);

                String fileExtension = datumList.get(position).getLastmessage().getAttachment()
                        .substring(Math.max(0, datumList.get(position).getLastmessage().getAttachment()
                                .lastIndexOf(".")));
                if (fileExtension.equalsIgnoreCase(".pdf") || fileExtension.equalsIgnoreCase(".PDF")) {
                    viewHolder.txtImageDetails.setText("Document");
                    viewHolder.txtImageDetails.setCompoundDrawables(mContext.getResources().getDrawable(R.drawable.ic_document), null, null, null);
                } else if (fileExtension.equalsIgnoreCase(".doc") || fileExtension.equalsIgnoreCase(".DOC")) {
                    viewHolder.txtImageDetails.setText("Document");
                    viewHolder.txtImageDetails.setCompoundDrawables(mContext.getResources().getDrawable(R.drawable.ic_document), null, null, null);
                } else if (fileExtension.equalsIgnoreCase(".docx") || fileExtension.equalsIgnoreCase(".DOCX")) {
                    viewHolder.txtImageDetails.setText("Document");
                    viewHolder.txtImageDetails.setCompoundDrawables(mContext.getResources().getDrawable(R.drawable.ic_document), null, null, null);
                } else if (fileExtension.equalsIgnoreCase(".xls") || fileExtension.equalsIgnoreCase(".XLS")) {
                    viewHolder.txtImageDetails.setText("Document");
                    viewHolder.txtImageDetails.setCompoundDrawables(mContext.getResources().getDrawable(R.drawable.ic_document), null, null, null);
                } else if (fileExtension.equalsIgnoreCase(".xlsx") || fileExtension.equalsIgnoreCase(".XLSX")) {
                    viewHolder.txtImageDetails.setText("Document");
                    viewHolder.txtImageDetails.setCompoundDrawables(mContext.getResources().getDrawable(R.drawable.ic_document), null, null, null);
                } else if (fileExtension.equalsIgnoreCase(".txt") || fileExtension.equalsIgnoreCase(".TXT")) {
                    viewHolder.txtImageDetails.setText("Document");
                    viewHolder.txtImageDetails.setCompoundDrawables(mContext.getResources().getDrawable(R.drawable.ic_document), null, null, null);
                }
            }
        }

        if (datumList.get(position).getUnreadCount() > 0) {
            // Concatenating with "" turns the count into text. Passing the int straight to setText
            // would treat it as a string resource ID.
            viewHolder.txtUnreadCounter.setText("" + datumList.get(position).getUnreadCount());
            viewHolder.txtUnreadCounter.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtUnreadCounter.setVisibility(View.GONE);
        }

        viewHolder.txtTime.setText(datumList.get(position).getLastmessage().getCreatedDate());

        // bitmaps is one field shared by all rows, so it is rebuilt on each bind and only ever
        // holds the avatars of the row bound last.
        bitmaps = new ArrayList<>();

        if (datumList.get(position).getMemberImages().size() > 0) {
            bitmaps = new ArrayList<>();
            for (int i = 0; i < datumList.get(position).getMemberImages().size(); i++) {

                // Each member entry adds exactly one bitmap: the loaded image, or the placeholder
                // avatar when the entry is empty or the load fails. For example, 3 members with
                // one empty URL give 2 loaded images and 1 placeholder.
                if (!datumList.get(position).getMemberImages().get(i).equals("")) {

                    if (datumList.get(position).getMemberImages().get(i) != null && !datumList.get(position).getMemberImages().get(i).equals("")) {

                        String imageUrl = datumList.get(position).getMemberImages().get(i);
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .considerExifParams(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .imageScaleType(ImageScaleType.EXACTLY)
                                .build();
                        // ImageLoader must be initialised before loadImageSync is used. Once it is
                        // set up, later init calls leave the first configuration in place, so
                        // repeating this on every bind adds no new setup.
                        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));

                        // The StrictMode thread policy is lifted here so the blocking
                        // loadImageSync call below can hit network and disk on the binding thread
                        // without a policy violation.
                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                        StrictMode.setThreadPolicy(policy);
                        Bitmap bitmap = null;
                        try {
                            bitmap = ImageLoader.getInstance().loadImageSync(datumList.get(position).getMemberImages().get(i), options);
                        } catch (Exception e) {

                        }
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        } else {
                            bitmaps.add(BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.ic_temp_user));
                        }
                    }
                } else {
                    bitmaps.add(BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.ic_temp_user));
                }
            }
        } else {
            // A chat with no member images still shows a single placeholder avatar.
            bitmaps.add(BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.ic_temp_user));
        }

        if (bitmaps != null) {
            viewHolder.userImage1.setImageBitmaps(bitmaps);
        }
        viewHolder.rlInbox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Utility.checkInternetConnection(mContext)) {
                    viewHolder.txtUnreadCounter.setVisibility(View.GONE);
                    Intent in = new Intent(mContext, ChatDetailsActivity_.class);
                    // These extra keys and value types are what the chat details screen reads; the
                    // ID is sent as a String.
                    in.putExtra("CHAT_ID", datumList.get(position).getSlug());
                    in.putExtra("ID", "" + datumList.get(position).getId());
                    in.putExtra("NAME", datumList.get(position).getGroupName());
                    in.putExtra("TYPE", datumList.get(position).getStatus());
                    mContext.startActivity(in);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });

        viewHolder.delete_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Utility.checkInternetConnection(mContext)) {
                    showConfirmToDeletePopup(position);
                } else {
                    messageUtil.showToast("Please Turn on Internet to go to detail page.");
                }
            }
        });
        // Bind the swipe layout only if the position is within the list
        if (null != datumList && position >= 0 && position < datumList.size()) {
            final String item = String.valueOf(position);
            binderHelper.bind(viewHolder.swipe_layout, item);
            binderHelper.setOpenOnlyOne(true);
        }

    }

    /**
     * Forwards the open or closed swipe states into the Bundle so restoreStates can reapply them
     * after the activity is recreated.
     */
    public void saveStates(Bundle outState) {
        binderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        binderHelper.restoreStates(inState);
    }

    public void showCommonDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .canceledOnTouchOutside(false)
                .items(R.array.chat_item)
                .show();

    }

    public void showFunctionDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_chat_function);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layDelete = (LinearLayout) dialog.findViewById(R.id.layDelete);
        LinearLayout layStar = (LinearLayout) dialog.findViewById(R.id.layStar);
        LinearLayout layArchieve = (LinearLayout) dialog.findViewById(R.id.layArchieve);
        layDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layArchieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return datumList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtUserName = null;
        private TextView txtNotiDetails = null;
        private TextView txtTime = null;
        private CircularImageView userImage1;
        private RelativeLayout rlInbox;
        SwipeRevealLayout swipe_layout;
        FrameLayout delete_layout;
        private TextView txtImageDetails;
        private TextView txtUnreadCounter;
        ImageView imgTemp;

        private ViewHolder(View view) {
            super(view);
            rlInbox = view.findViewById(R.id.rlInbox);
            txtUserName = view.findViewById(R.id.txtUserName);
            txtNotiDetails = view.findViewById(R.id.txtNotiDetails);
            txtTime = view.findViewById(R.id.txtTime);
            userImage1 = view.findViewById(R.id.userImage);
            swipe_layout = view.findViewById(R.id.swipe_layout);
            delete_layout = view.findViewById(R.id.delete_layout);
            txtImageDetails = view.findViewById(R.id.txtImageDetails);
            txtUnreadCounter = view.findViewById(R.id.txtUnreadCounter);
            imgTemp = view.findViewById(R.id.imgTemp);
        }
    }

    /**
     * Deletion starts only from the OK button. Cancel, back and outside touches leave the chat
     * untouched.
     */
    public void showConfirmToDeletePopup(final int position) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.txtDialogMessage);
        TextView cancelView = (TextView) dialog.findViewById(R.id.txtCancel);
        TextView okView = (TextView) dialog.findViewById(R.id.txtOk1);

        dialogTitle.setText("Prepr");
        dialogMessage.setText("Are you sure want to delete this chat?");

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteChat(datumList.get(position).getSlug(), position);
            }
        });
        dialog.show();
    }

    /**
     * Sends the chat slug as chat_id. A "success" status removes the row, and "fail" shows the
     * server message. Any other status or a network failure only hides the progress dialog.
     */
    public void deleteChat(String groupSlug, final int position) {
        VLogger.infoLog("-->Login<--");
        if (Utility.checkInternetConnection(mContext)) {
            messageUtil.showProgressDialog(mContext);
            Map<String, String> requestBody = new HashMap<String, String>();
            requestBody.put("chat_id", groupSlug);
            RetrofitClient.getInstance().getmRestClient().deleteChat(requestBody, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showMessageDialog(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // Swipe state is keyed by position, so the key is closed before the
                        // removal shifts later rows up. Otherwise the row that moves into this
                        // position would be rebound open.
                        binderHelper.closeLayout(String.valueOf(position));

                        datumList.remove(position);
                        // The whole list is refreshed because every row after the removed one
                        // changes position, and each rebind refreshes its click listeners and
                        // swipe key.
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        }
    }
}
