/*
 * Shows a full-screen dialog with a toolbar and a two-column grid of friends. onCreateDialog
 * builds the window with no title, full size, a popup animation and resizing for the keyboard, and
 * onCreateView inflates the people layout into it. onViewCreated passes that view to the
 * registered OnViewCreateListener, which can then pass it to loadFriends together with a title and
 * a list of ProfileFriend. The listener must be set through setOnViewCreateListener before the
 * dialog is shown, because onViewCreated calls it without a null check.
 */
package com.zalnovel.mobilexp.social.friends;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.components.GridSpacesItemDecoration;
import com.zalnovel.mobilexp.social.adapter.PeoplesAdapter;
import com.zalnovel.mobilexp.social.models.profile.ProfileFriend;
import com.zalnovel.mobilexp.utils.UIHelper;

import java.util.List;

public class FriendsFragment extends DialogFragment {

	private static final String TAG = FriendsFragment.class.getSimpleName();
	/**
	 * Set from the hosting activity in onCreateDialog and null before then.
	 */
	private Context context;
	private View mainWritePostLayout;
	private OnViewCreateListener onViewCreateListener;

	public static FriendsFragment newInstance() {
		return new FriendsFragment();
	}

	public void setOnViewCreateListener(OnViewCreateListener onViewCreateListener) {
		this.onViewCreateListener = onViewCreateListener;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		RelativeLayout layout = new RelativeLayout(getActivity());
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		context = getActivity();
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);

		// getWindow can return null; the styling is then skipped and the dialog keeps its default
		// window settings.
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// This call comes after the transparent color, so this drawable is the background the
			// window ends up with.
			window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_newsfeed_comment_window));
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			window.getAttributes().windowAnimations = R.style.PopupAnimation;
		}
		return dialog;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.newsfeed_peoples, container);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// The listener receives the inflated root, which is the view that loadFriends and
		// setToolbar search for recycleView and toolbar2.
		onViewCreateListener.onWindowViewCreated(view);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}


	/**
	 * The view must be the inflated layout that holds recycleView and toolbar2. Each call adds
	 * another spacing decoration and a new adapter to the same RecyclerView, so loading the same
	 * view twice doubles the item spacing. The friends list is handed to the adapter's addAll as
	 * it is.
	 */
	public void loadFriends(String title, View view, List<ProfileFriend> friends) {
		RecyclerView recyclerView = view.findViewById(R.id.recycleView);
		setToolbar(view, title);
		recyclerView.addItemDecoration(new GridSpacesItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen._5sdp), true));
		recyclerView.setHasFixedSize(true);
		// Two columns, so for example five friends fill three rows and leave the last row half
		// full.
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		PeoplesAdapter adapter = new PeoplesAdapter(getActivity());
		recyclerView.setAdapter(adapter);
		adapter.addAll(friends);
	}

	/**
	 * The title and back icon go on toolbar2, and tapping the icon dismisses the whole dialog.
	 */
	private void setToolbar(View view, String title) {
		Toolbar toolbar = view.findViewById(R.id.toolbar2);
		toolbar.setTitle(title);
		toolbar.setNavigationIcon(UIHelper.inflateVectorDrawable(getActivity(), R.drawable.backbutton));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Implemented by the host so that it receives the dialog's content view once that view exists.
	 */
	public interface OnViewCreateListener {

		void onWindowViewCreated(View view);
		void onPostShareSuccessful();
	}
}
