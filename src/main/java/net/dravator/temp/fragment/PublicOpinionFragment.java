package net.dravator.temp.fragment;

import android.support.v4.app.Fragment;
import android.widget.EditText;

/** Only the members the first commit calls; no show leads to it. */
public class PublicOpinionFragment extends Fragment {
	private EditText etSearch;

	public EditText getEtSearch() {
		return etSearch;
	}
}
