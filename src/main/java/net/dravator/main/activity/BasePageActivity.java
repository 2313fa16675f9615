/*
 * Provides a tabbed pager screen. onCreate attaches an empty fragment adapter to the pager, and
 * subclasses later call addData with fragments and tab titles. addData fills the tab adapter and
 * pager adapter, binds the sliding tab view to the pager, and forwards pager events to the tab
 * view so its indicator follows swipes.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ProgressBar;

import java.util.ArrayList;

import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.adapter.PagerFragmentAdapter;
import net.dravator.temp.adapter.TvItemTabAdapter;
import net.dravator.temp.view.UITabViewPager;
import net.dravator.w0009.R;

public class BasePageActivity extends BaseActivity {
    protected UITabViewPager viewPager;
    private PagerSlidingTabView tabTVNavigation;
    private TvItemTabAdapter tabAdapter;
    protected PagerFragmentAdapter pagerFragmentAdapter;
    protected ProgressBar proloading = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // base class runs.
        setContentView(R.layout.base_news_page_layout);
        super.onCreate(savedInstanceState);
        viewPager = (UITabViewPager) findViewById(R.id.viewPager);
        proloading = (ProgressBar) findViewById(R.id.proloading);
        tabTVNavigation = (PagerSlidingTabView) findViewById(R.id.tabTVNavigation);
        tabAdapter = new TvItemTabAdapter(this);
        Log.e("basepage", "in base pagefragment init^");
        pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerFragmentAdapter);
    }

    /**
     * 为activity填充内容
     */
    public void addData(ArrayList<Fragment> alArrayList, ArrayList<Object> alNavigation){
        // Tabs are added only for a non-empty navigation list, even when the fragment list is null
        // and the method returns early.
        if(alNavigation != null){
            if(alNavigation.size() > 0){
                tabAdapter.addTab(alNavigation);
            }
        }
        if(alArrayList == null){
            return;
        }
        // Titles are set even when alNavigation is null, as long as fragments were given.
        pagerFragmentAdapter.setTitel(alNavigation);
        pagerFragmentAdapter.setFragments(alArrayList);
        pagerFragmentAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged, so the adapter already holds the new fragments when the
        // tab view is bound.
        tabTVNavigation.setViewPager(viewPager);
        // Each addData call replaces the previous listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                tabTVNavigation.onPageSelected(position);
                Log.e("basepage", "in base pagefragment init position:" + position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabTVNavigation.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            public void onPageScrollStateChanged(int state) {
                tabTVNavigation.onPageScrollStateChanged(state);
            }
        });
    }
    
    public int currentPage() {
        return viewPager.getCurrentItem();
    }
}
