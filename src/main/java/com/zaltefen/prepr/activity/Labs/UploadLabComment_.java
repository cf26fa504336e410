/*
 * Adds view binding, click handling and a launch builder on top of UploadLabComment. In onCreate
 * this class registers itself with its own OnViewChangedNotifier and then sets the layout, which
 * calls onViewChanged. That method looks up the toolbar, title, image, upload and list views,
 * attaches click handlers that forward to the superclass methods, and finally calls init().
 * IntentBuilder_ builds the Intent that opens this activity and starts it from either a Context or
 * a support Fragment.
 */
package com.zaltefen.prepr.activity.Labs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public final class UploadLabComment_
    extends UploadLabComment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; every setContentView override uses it to call onViewChanged
     * back on this activity once a layout is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it,
        // and keeps the previous one so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier goes back before the layout is set; later notification goes
        // straight through the onViewChangedNotifier_ field, so the restore does not affect it.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after registration is what calls onViewChanged, through the
        // overridden setContentView below.
        setContentView(R.layout.activity_upload_project);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the super call, so the lookups in onViewChanged search the
        // newly set hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UploadLabComment_.IntentBuilder_ intent(Context context) {
        return new UploadLabComment_.IntentBuilder_(context);
    }

    public static UploadLabComment_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UploadLabComment_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the superclass's view fields; an id that is missing from the layout leaves that
        // field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        imgTemp = ((ImageView) hasViews.internalFindViewById(R.id.imgTemp));
        txtUpload = ((TextView) hasViews.internalFindViewById(R.id.txtUpload));
        rvUploadImg = ((RecyclerView) hasViews.internalFindViewById(R.id.rvUploadImg));
        // These five views only need click listeners, so they are held in locals rather than
        // fields.
        View view_rlDirect = hasViews.internalFindViewById(R.id.rlDirect);
        View view_txtPhoto = hasViews.internalFindViewById(R.id.txtPhoto);
        View view_txtDoc = hasViews.internalFindViewById(R.id.txtDoc);
        View view_rlDropbox = hasViews.internalFindViewById(R.id.rlDropbox);
        View view_rlDrive = hasViews.internalFindViewById(R.id.rlDrive);
        // A listener is attached only when the id exists in the current layout; otherwise that
        // action simply has no handler.
        if (view_rlDirect!= null) {
            view_rlDirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    UploadLabComment_.this.rlDirect();
                }

            }
            );
        }
        if (view_txtPhoto!= null) {
            view_txtPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    UploadLabComment_.this.txtPhoto();
                }

            }
            );
        }
        if (view_txtDoc!= null) {
            view_txtDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    UploadLabComment_.this.txtDoc();
                }

            }
            );
        }
        // txtUpload is also a field, so its bound reference is used here instead of a local
        // lookup.
        if (txtUpload!= null) {
            txtUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    UploadLabComment_.this.txtUpload();
                }

            }
            );
        }
        if (view_rlDropbox!= null) {
            view_rlDropbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    UploadLabComment_.this.rlDropbox();
                }

            }
            );
        }
        if (view_rlDrive!= null) {
            view_rlDrive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    UploadLabComment_.this.rlDrive();
                }

            }
            );
        }
        // init() runs last, after every field and listener is set, so it can rely on the bound
        // views.
        init();
    }

    /**
     * Fluent builder for the Intent that starts this activity; the Fragment form lets the result
     * go back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UploadLabComment_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UploadLabComment_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context for building the Intent.
            super(fragment.getActivity(), UploadLabComment_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A builder made from a fragment starts through that fragment, so onActivityResult is
            // delivered to it rather than to the host activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // An Activity context starts for a result and passes along any options set on the
                // builder (lastOptions).
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // Any other Context cannot receive a result, so the request code and options
                    // are not used and a plain start is made.
                    context.startActivity(intent);
                }
            }
            // The returned PostActivityStarter wraps the same context for calls made after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
