/*
 * Hosts a tabbed ViewPager of child fragments and keeps the home activity's side-menu settings in
 * step with the selected tab. onCreateView finds the pager, the progress bar and the tab strip,
 * then calls init, which creates the adapter. addData later installs the fragments and their
 * titles. Page events are forwarded to the tab strip, and the menu mode and touch mode are changed
 * according to whether the first page, a middle page or the last page is selected.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.view.UITabViewPager;
import net.dravator.w0009.R;

/**
 * 基本翻页容器
 * 
 */
public class BasePageFragment extends BaseFragment {
	protected UITabViewPager viewPager;
	protected ProgressBar proloading = null;
	protected PagerFragmentAdapter pagerFragmentAdapter;
	protected PagerSlidingTabView tabTVNavigation;
	private FragmentHomeActivity  homeActivity;
	/**
	 * Number of pages from the last non-empty addData; onPageSelected compares against it to
	 * detect the last page.
	 */
	private int count = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_page_layout, null);
		viewPager = (UITabViewPager) view.findViewById(R.id.viewPager);
		proloading = (ProgressBar) view.findViewById(R.id.proloading);
		tabTVNavigation = (PagerSlidingTabView) view.findViewById(R.id.tabTVNavigation);
		tabTVNavigation.setIndicatorColor(getResources().getColor(R.color.title_bar_color));
		init();
		return view;
	}
	
	/**
	 * The host activity must be a FragmentHomeActivity or the cast throws ClassCastException. An
	 * offscreen limit of 1 keeps one neighbouring page on each side alive.
	 */
	protected void init() {
			pagerFragmentAdapter = new PagerFragmentAdapter(getFragmentManager());
			
			viewPager.setOffscreenPageLimit(1);
			 homeActivity = (FragmentHomeActivity)getActivity();
	}//end init()
	
	/**
	 * 添加数据
	 * @param alArrayList
	 * @param alNavigation
	 */
	public void addData(ArrayList<Fragment> alArrayList,  ArrayList<Object> alNavigation ) {
		
		// A null or empty list skips pager setup and only applies the menu settings in the else
		// branch.
		if (alArrayList != null&& alArrayList.size()>0) {
		   count = alArrayList.size();
		   viewPager.removeAllViews();
		   pagerFragmentAdapter.setTitel(alNavigation);
		   pagerFragmentAdapter.setFragments(alArrayList);
		   viewPager.setAdapter(pagerFragmentAdapter);
		   tabTVNavigation.setViewPager(viewPager);	
		   // With a single page, that page is both the first and the last, so it gets the
		   // last-page menu settings at once.
		   if (alArrayList.size()<2) {
			   homeActivity=(FragmentHomeActivity)getActivity();
			   homeActivity.menu.setMode(1);
		       homeActivity.menu.setTouchModeAbove(1);
		   }
		   else{
		 	 homeActivity.menu.setTouchModeAbove(2);
		   }
		   
		   // Example with three pages: selecting page 0 or 1 sets touch mode 2, and selecting page
		   // 2 sets mode 1 and touch mode 1. Going back to page 0 or 1 resets only the touch mode,
		   // not setMode.
		   viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				 tabTVNavigation.onPageSelected(position);
				 if (position==0) {
					homeActivity.menu.setTouchModeAbove(2);
				 }
				else{
					if (count - 1 == position) {
					   homeActivity.menu.setMode(1);
					   homeActivity.menu.setTouchModeAbove(1);
					}
					else
					{
						homeActivity.menu.setTouchModeAbove(2);
					}
				 }
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				tabTVNavigation.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				tabTVNavigation.onPageScrollStateChanged(state);
			}
		   });
		}else {
			homeActivity = (FragmentHomeActivity)getActivity();
			homeActivity.menu.setMode(1);
			homeActivity.menu.setTouchModeAbove(1);
		}
		
	}//end addData()
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	
	}//end onDestroy()
	
	/**
	 * viewPager is assigned in onCreateView, so calling this before then throws a
	 * NullPointerException.
	 */
	public int currentPage() {	
		return viewPager.getCurrentItem();
	}
}
