/*
 * setTitel and setFragments take lists that must line up by position, with the titles holding
 * ShowLinkedModel objects. instantiateItem adds a fragment without a container, runs the
 * transaction at once, and puts the fragment's view into the pager; destroyItem reverses both
 * steps. POSITION_NONE makes notifyDataSetChanged drop and rebuild every page after setFragments.
 */
package net.dravator.temp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * Fragment pages titled by their shows; a new list of fragments replaces the pages shown. A page
 * fragment joins the fragment manager without a container and its view is put into the pager
 * here, so that pagers nested in a page may have the same id as the outer one.
 */
public class PagerFragmentAdapter extends PagerAdapter {
	private final FragmentManager fragmentManager;
	private ArrayList<Object> titles;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public PagerFragmentAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setTitel(ArrayList<Object> titles) {
		this.titles = titles;
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Without titles the tab text is null.
		return titles == null ? null : ((ShowLinkedModel) titles.get(position)).getTitle();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		// commitAllowingStateLoss lets pages be added after the activity has saved its state,
		// without that change being recorded in the saved state.
		fragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss();
		// Runs the add now, so onCreateView has happened and getView() returns the view that
		// addView needs.
		fragmentManager.executePendingTransactions();
		container.addView(fragment.getView());
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// The view leaves the pager before the fragment is removed and its view destroyed.
		container.removeView(fragment.getView());
		fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
