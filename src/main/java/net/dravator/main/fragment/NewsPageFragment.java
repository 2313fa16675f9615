package net.dravator.main.fragment;

/** The tabs of a column group's children. */
public class NewsPageFragment extends BasePageFragment {
	/** Set when the group is the app's home: the title bar then shows the app name. */
	public boolean isHomeTemp;
	private String id;

	public NewsPageFragment(String id) {
		this.id = id;
	}
}
