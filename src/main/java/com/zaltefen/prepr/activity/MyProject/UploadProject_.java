/*
 * Subclass of UploadProject that binds its views and click handlers once a layout is set, and
 * offers a builder for starting the activity. In onCreate, init_ registers this activity as a
 * listener on its own notifier. Each setContentView overload then fires onViewChanged. That method
 * fills the view fields, wires five click handlers to the parent's methods and then calls init().
 * The layout is set only after super.onCreate returns, so the parent's view fields are still null
 * while its onCreate runs.
 */
package com.zaltefen.prepr.activity.MyProject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UploadProject_
    extends UploadProject
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so this activity's
        // notifier is swapped in first; the previous one is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged through the overridden setContentView, which is what
        // first fills the view fields.
        setContentView(R.layout.activity_upload_project);
    }

    /**
     * Lets onViewChanged look up views in this activity through the HasViews interface.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the view is in place means onViewChanged rebinds fields, and runs init()
        // again, every time the content is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Options are chained on the returned builder before one of its start methods launches the
     * activity.
     */
    public static UploadProject_.IntentBuilder_ intent(Context context) {
        return new UploadProject_.IntentBuilder_(context);
    }

    public static UploadProject_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UploadProject_.IntentBuilder_(supportFragment);
    }

    /**
     * A view whose id is missing leaves its field null and gets no handler, because each listener
     * is attached only after a null check. init() runs last so it sees every bound field.
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
        imgBack = hasViews.internalFindViewById(R.id.imgBack);
        imgTemp = hasViews.internalFindViewById(R.id.imgTemp);
        txtUpload = hasViews.internalFindViewById(R.id.txtUpload);
        rvUploadImg = hasViews.internalFindViewById(R.id.rvUploadImg);
        // These four views exist here only to carry click handlers, so they are locals rather than
        // fields.
        View view_rlDirect = hasViews.internalFindViewById(R.id.rlDirect);
        View view_txtPhoto = hasViews.internalFindViewById(R.id.txtPhoto);
        View view_rlDropbox = hasViews.internalFindViewById(R.id.rlDropbox);
        View view_rlDrive = hasViews.internalFindViewById(R.id.rlDrive);
        if (view_rlDirect!= null) {
            view_rlDirect.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    UploadProject_.this.rlDirect();
                }

            }
            );
        }
        if (view_txtPhoto!= null) {
            view_txtPhoto.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    UploadProject_.this.txtPhoto();
                }

            }
            );
        }
        if (txtUpload!= null) {
            txtUpload.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    UploadProject_.this.txtUpload();
                }

            }
            );
        }
        if (view_rlDropbox!= null) {
            view_rlDropbox.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    UploadProject_.this.rlDropbox();
                }

            }
            );
        }
        if (view_rlDrive!= null) {
            view_rlDrive.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    UploadProject_.this.rlDrive();
                }

            }
            );
        }
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UploadProject_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UploadProject_.class);
        }

        /**
         * The fragment's activity serves as the context, and the fragment is kept so a result can
         * be routed back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UploadProject_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When started from a fragment, the result returns to that fragment. An Activity
            // context starts with lastOptions. Any other context cannot receive a result, so it
            // starts plainly and requestCode is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
