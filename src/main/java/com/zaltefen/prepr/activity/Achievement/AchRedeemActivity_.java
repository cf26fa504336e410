package com.zaltefen.prepr.activity.Achievement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zaltefen.prepr.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The Class AchRedeemActivity_.
 */
public final class AchRedeemActivity_ extends AchRedeemActivity
		implements HasViews, OnViewChangedListener {

	/** The on view changed notifier. */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	/**
	 * On create.
	 * 
	 * @param bundle
	 *            the bundle
	 */
	public void onCreate(Bundle bundle) {
		// Makes this activity's notifier the current one, so the listener registered in init_ and
		// during the superclass onCreate attaches here. The previous notifier is put back
		// afterwards.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// Must run while the replacement notifier is in place, or this activity would register on
		// whatever notifier was current before.
		init_(bundle);
		super.onCreate(bundle);
		// Restored before setContentView, whose notifyViewChanged call triggers onViewChanged to
		// bind views and run init.
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		// The layout is set only after super.onCreate, so view fields are still null while the
		// superclass onCreate runs.
		setContentView(R.layout.activity_ach_redeem);
	}

	@Override
	/**
	 * Internal find view by id.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param id
	 *            the id
	 * @return the t
	 */
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast. The type the caller assigns to must match the view's class, or a
		// ClassCastException is thrown at that assignment.
		return (T) findViewById(id);
	}

	/**
	 * Inits the_.
	 * 
	 * @param savedInstanceState
	 *            the saved instance state
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	/**
	 * Sets the content view.
	 * 
	 * @param layoutResID
	 *            the new content view
	 */
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every setContentView overload notifies, so view fields are rebound whenever the content
		// changes.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	/**
	 * Sets the content view.
	 * 
	 * @param view
	 *            the view
	 * @param params
	 *            the params
	 */
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	/**
	 * Sets the content view.
	 * 
	 * @param view
	 *            the new content view
	 */
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Intent.
	 * 
	 * @param context
	 *            the context
	 * @return the intent builder_
	 */
	public static IntentBuilder_ intent(Context context) {
		return new IntentBuilder_(context);
	}

	/**
	 * Intent.
	 * 
	 * @param fragment
	 *            the fragment
	 * @return the intent builder_
	 */
	public static IntentBuilder_ intent(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	@Override
	/**
	 * On view changed.
	 * 
	 * @param hasViews
	 *            the has views
	 */
	public void onViewChanged(HasViews hasViews) {
		// A field stays null if its id is absent from the layout. init() runs last, after all
		// fields are bound.
		txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
		toolbar = hasViews.internalFindViewById(R.id.toolbar);
		imgBack = hasViews.internalFindViewById(R.id.imgBack);
		init();
	}

	/**
	 * The Class IntentBuilder_.
	 */
	public static class IntentBuilder_
			extends
			ActivityIntentBuilder<IntentBuilder_> {

		/** The fragment support_. */
		private Fragment fragmentSupport_;

		/**
		 * Instantiates a new intent builder_.
		 * 
		 * @param context
		 *            the context
		 */
		public IntentBuilder_(Context context) {
			super(context, AchRedeemActivity_.class);
		}

		/**
		 * Instantiates a new intent builder_.
		 * 
		 * @param fragment
		 *            the fragment
		 */
		public IntentBuilder_(Fragment fragment) {
			// Uses fragment.getActivity() as the context, so the fragment must be attached when
			// the builder is created.
			super(fragment.getActivity(), AchRedeemActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		/**
		 * Start for result.
		 * 
		 * @param requestCode
		 *            the request code
		 * @return the post activity starter
		 */
		public PostActivityStarter startForResult(int requestCode) {
			// The fragment path comes first so that the result is delivered to the fragment's
			// onActivityResult.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult(
							(Activity) context, intent, requestCode,
							lastOptions);
				} else {
					// With a non-Activity context, requestCode and lastOptions are dropped and no
					// result comes back.
					context.startActivity(intent);
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
