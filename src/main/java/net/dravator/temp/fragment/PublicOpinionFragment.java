/*
 * A plain support Fragment with no view of its own; getEtSearch only hands out its etSearch field.
 */
package net.dravator.temp.fragment;

import android.support.v4.app.Fragment;
import android.widget.EditText;

/** A page UIMainFragmentView tests for, with the search field it reads; no show leads to it. */
public class PublicOpinionFragment extends Fragment {
	private EditText etSearch;

	public EditText getEtSearch() {
		return etSearch;
	}
}
