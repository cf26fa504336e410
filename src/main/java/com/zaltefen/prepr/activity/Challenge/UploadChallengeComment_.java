/*
 * Concrete activity that ties UploadChallengeComment to its layout. onCreate makes its own
 * OnViewChangedNotifier current, registers itself, and runs the parent onCreate. It then restores
 * the previous notifier and sets the content view. Each setContentView override notifies, which
 * runs onViewChanged: it looks views up by id, attaches click handlers that call the parent's
 * methods, and then calls init. IntentBuilder_ starts this screen from a Context or a Fragment.
 */
package com.zaltefen.prepr.activity.Challenge;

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

public final class UploadChallengeComment_
		extends UploadChallengeComment
		implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping the notifier in around init_ and super.onCreate makes the registration in init_
		// land on this activity's notifier; the previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set last; it triggers onViewChanged, so init only runs once the views
		// exist.
		setContentView(R.layout.activity_upload_project);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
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

	public static UploadChallengeComment_.IntentBuilder_ intent(Context context) {
		return new UploadChallengeComment_.IntentBuilder_(context);
	}

	public static UploadChallengeComment_.IntentBuilder_ intent(Fragment fragment) {
		return new UploadChallengeComment_.IntentBuilder_(fragment);
	}

	/**
	 * Views missing from the layout come back null and get no listener. The fields assigned here
	 * are read by the parent's setupToolbar and onActivityResult.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		txtTitle = ((TextView) hasViews.internalFindViewById(R.id.txtTitle));
		imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
		imgTemp = ((ImageView) hasViews.internalFindViewById(R.id.imgTemp));
		txtUpload = ((TextView) hasViews.internalFindViewById(R.id.txtUpload));
		rvUploadImg = ((RecyclerView) hasViews.internalFindViewById(R.id.rvUploadImg));
		View view_rlDirect = hasViews.internalFindViewById(R.id.rlDirect);
		View view_txtPhoto = hasViews.internalFindViewById(R.id.txtPhoto);
		View view_txtDoc = hasViews.internalFindViewById(R.id.txtDoc);
		View view_rlDropbox = hasViews.internalFindViewById(R.id.rlDropbox);
		View view_rlDrive = hasViews.internalFindViewById(R.id.rlDrive);
		if (view_rlDirect != null) {
			view_rlDirect.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					UploadChallengeComment_.this.rlDirect();
				}

			}
			);
		}
		if (view_txtPhoto != null) {
			view_txtPhoto.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					UploadChallengeComment_.this.txtPhoto();
				}

			}
			);
		}
		if (view_txtDoc != null) {
			view_txtDoc.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					UploadChallengeComment_.this.txtDoc();
				}

			}
			);
		}
		if (txtUpload!= null) {
			txtUpload.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					UploadChallengeComment_.this.txtUpload();
				}

			}
			);
		}
		if (view_rlDropbox != null) {
			view_rlDropbox.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					UploadChallengeComment_.this.rlDropbox();
				}

			}
			);
		}
		if (view_rlDrive != null) {
			view_rlDrive.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					UploadChallengeComment_.this.rlDrive();
				}

			}
			);
		}
		// Called last because setupToolbar needs toolbar, txtTitle and imgBack, which are assigned
		// above.
		init();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<UploadChallengeComment_.IntentBuilder_>
	{

		private Fragment fragment_;

		public IntentBuilder_(Context context) {
			super(context, UploadChallengeComment_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), UploadChallengeComment_.class);
			fragment_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A fragment start sends the result to that fragment, and an Activity context uses
			// ActivityCompat with lastOptions. Any other Context falls back to plain
			// startActivity, so requestCode is dropped and no result comes back.
			if (fragment_!= null) {
				fragment_.startActivityForResult(intent, requestCode);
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
