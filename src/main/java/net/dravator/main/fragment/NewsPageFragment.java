/*
 * Shows a column group's children as tabs. It requests the shows under its id with
 * General/GetShowById and builds one page per child through TemplateLogic in mode 2. children and
 * pages are static so that FragmentHomeActivity and NewsPageActivity can build the same request
 * and the same pages.
 */
package net.dravator.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.bean.ShowLinkedModel;

/** The tabs of a column group's children. */
public class NewsPageFragment extends BasePageFragment {
	/** Read by UIMainFragmentView: when set, the title bar shows the app name. */
	public boolean isHomeTemp;
	private String id;

	public NewsPageFragment(String id) {
		this.id = id;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final ShowLinkedModelAction action = new ShowLinkedModelAction(getActivity());
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				proloading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPostExecute() {
				// The spinner is hidden whether or not the request gave anything; with no answer,
				// both lists reach addData as null.
				proloading.setVisibility(View.GONE);
				ArrayList<Object> tabs = action.getData() == null ? null
						: new ArrayList<Object>((List<?>) action.getData());
				addData(pages(getActivity(), tabs), tabs);
			}
		});
		action.setRequestParams(children(id));
		action.execute(true);
	}

	/** The request for the child shows of group id. */
	public static HashMap<String, Object> children(String id) {
		// Params for General/GetShowById; FragmentHomeActivity passes appConfing[1] as the id, and
		// the two page screens pass a group id.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "General/GetShowById");
		params.put("id", id);
		return params;
	}

	/** One page per child show, as skipToTemplate gives it in mode 2; null without an answer. */
	public static ArrayList<Fragment> pages(Context context, ArrayList<Object> tabs) {
		if (tabs == null) {
			return null;
		}
		ArrayList<Fragment> pages = new ArrayList<Fragment>();
		// Pages are built in tab order, so page i belongs to tab i; every tab must be a
		// ShowLinkedModel.
		for (Object child : tabs) {
			pages.add(TemplateLogic.skipToTemplate(context, (ShowLinkedModel) child, 2));
		}
		return pages;
	}
}
