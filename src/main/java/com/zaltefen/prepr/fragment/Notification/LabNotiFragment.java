/*
 * Shows the lab section of the user's notifications in a vertical list, preferring live data and
 * falling back to a saved copy. init sets up the list, loads from the server or from FastSave
 * depending on connectivity, and adds swipe-to-refresh, which fetches only when online. A
 * successful non-empty fetch saves the lab list under lab_notification and binds it, while an
 * empty one detaches the adapter and shows the empty text. The offline branch and a Retrofit
 * failure both call getOfflineNoti, which binds whatever was last saved under that key.
 */
package com.zaltefen.prepr.fragment.Notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.prepr.R;
import com.zaltefen.prepr.adapter.LabsNotificationAdapter;
import com.zaltefen.prepr.custom.FastSave;
import com.zaltefen.prepr.fragment.BaseFragment;
import com.zaltefen.prepr.net.RetrofitClient;
import com.zaltefen.prepr.newmodel.NotificationResponse.NotificationResponse;
import com.zaltefen.prepr.utills.MessageUtil;
import com.zaltefen.prepr.utills.Utility;
import com.zaltefen.prepr.utills.VLogger;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LabNotiFragment extends BaseFragment {
        View v;
        RecyclerView rvLabNotification;
        MessageUtil messageUtil;
        TextView txtNoNoti;
        SwipeRefreshLayout srlLabNoti;
        private LinearLayoutManager layoutManager;
        /**
         * Replaced wholesale by each non-empty fetch or cache read, never appended to.
         */
        private ArrayList<NotificationResponse.Data.Lab> labNotificationArrayList = new ArrayList<>();
        private LabsNotificationAdapter labsNotificationAdapter;
        public static LabNotiFragment createFragment(String text) {
            return new LabNotiFragment();
        }
        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            // Uses fragment_lab_noti, the same layout as the challenge and project tabs, so the
            // view ids looked up in init are shared with them.
            v = inflater.inflate(R.layout.fragment_lab_noti, container, false);
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
            init(v);
            return v;
        }
        private void init(View v){
            messageUtil = new MessageUtil(getActivity());
            rvLabNotification = (RecyclerView) v.findViewById(R.id.rvLabNotification);
            srlLabNoti = (SwipeRefreshLayout) v.findViewById(R.id.srlLabNoti);
            rvLabNotification.setHasFixedSize(false);
            txtNoNoti = (TextView) v.findViewById(R.id.txtNoNoti);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

            rvLabNotification.addItemDecoration(
                    new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

            rvLabNotification.setLayoutManager(layoutManager);
            // Startup picks cache or network once; a failed request still reaches the cache
            // through the failure callback.
            if(Utility.checkInternetConnection(getActivity())){
                getNotification();
            }
            else{
                getOfflineNoti();
            }
            srlLabNoti.setColorSchemeColors(getActivity().getResources().getColor(R.color.app_green));
            srlLabNoti.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Offline, a pull only stops the spinner and keeps the current rows.
                            // Online, it refetches and stops the spinner without waiting for the
                            // callback.
                            if(Utility.checkInternetConnection(getActivity())){
                                getNotification();
                                srlLabNoti.setRefreshing(false);
                            }
                            else {
                                srlLabNoti.setRefreshing(false);
                            }
                        }
                    });
        }
        public void getNotification() {
            VLogger.infoLog("-->get Notification<--");
            // Repeated here so that callers of this public method also get the cache fallback when
            // offline.
            if (Utility.checkInternetConnection(getActivity())) {
                RetrofitClient.getInstance().getmRestClient().getNotification(new Callback<NotificationResponse>() {
                    @Override
                    public void success(NotificationResponse response, Response response2) {
                        if (response.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(response.getMessage());
                        } else if (response.getStatus().equalsIgnoreCase("success")) {
                            // Example: two lab items are saved, bound and the empty text hidden.
                            // Zero items detach the adapter and show the empty text, and the saved
                            // copy still holds the last non-empty list.
                            if (response.getData().getLab().size()>0) {
                                labNotificationArrayList = (ArrayList<NotificationResponse.Data.Lab>) response.getData().getLab();
                                // Saved before binding, under the key that getOfflineNoti reads.
                                FastSave.getInstance().saveObjectsList("lab_notification",labNotificationArrayList);
                                labsNotificationAdapter = new LabsNotificationAdapter(getActivity(), labNotificationArrayList);
                                rvLabNotification.setAdapter(labsNotificationAdapter);
                                txtNoNoti.setVisibility(View.GONE);
                            }
                            else {
                                rvLabNotification.setAdapter(null);
                                txtNoNoti.setVisibility(View.VISIBLE);
                                txtNoNoti.setText("You haven't got any labs notifications yet");
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Any Retrofit error, network or conversion, shows the saved list instead
                        // of an error message.
                        getOfflineNoti();
                    }
                });
            } else {
              getOfflineNoti();
            }
        }
        public void getOfflineNoti(){
            // Leaves txtNoNoti untouched, so its visibility stays as the last fetch left it. The
            // cast requires FastSave to return an ArrayList.
            labNotificationArrayList = (ArrayList<NotificationResponse.Data.Lab>) FastSave.getInstance().getObjectsList("lab_notification", NotificationResponse.Data.Lab.class);
            labsNotificationAdapter = new LabsNotificationAdapter(getActivity(), labNotificationArrayList);
            rvLabNotification.setAdapter(labsNotificationAdapter);
        }
    }
