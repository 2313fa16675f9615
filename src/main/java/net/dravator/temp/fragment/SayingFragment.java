/*
 * Hands its host a GetSysMedia field, the media choice panel and a way to hide the soft keyboard;
 * pickUpMedia takes the chosen MediaEntity.
 */
package net.dravator.temp.fragment;

import android.support.v4.app.Fragment;

import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.media.GetSysMedia;
import net.dravator.temp.media.MediaEntity;
import net.dravator.temp.view.UIMediaChoiceView;

/** A page UIMainFragmentView and FragmentActivity test for, with the members they use; no show leads to it. */
public class SayingFragment extends Fragment {
	public GetSysMedia getSysMedia;
	private UIMediaChoiceView mediaChoiceView;

	public void pickUpMedia(MediaEntity media) {
	}

	public UIMediaChoiceView getMediaChoiceView() {
		return mediaChoiceView;
	}

	public void hideKeyBord() {
		// getView() must not be null, so this may be called only while the fragment has a view.
		KeyboardManager.getStance().hidenSoftKeyboard(getActivity(), getView().getWindowToken());
	}
}
