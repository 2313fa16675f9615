/*
 * Builds a column editor panel with a top grid of chosen columns and, below it, either a grid of
 * the remaining columns or an expandable list that groups them into three categories. setAllData
 * picks the mode from the first item's title, sorts each item into the top list or a bottom list
 * through addColumn, then pushes the lists to the adapters. Both grid adapters and the expandable
 * list adapter report taps back through click. click moves the item between top and bottom,
 * records the choice in ColumnsHelp and refreshes the affected views. The isHome flag and the five
 * lists are state shared by addColumn, click and open, and open and close slide the panel in and
 * out.
 */
package net.dravator.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.dravator.main.adapter.ExpandableListViewAdapter;
import net.dravator.main.adapter.NMGridAdapter;
import net.dravator.main.help.ColumnsHelp;
import net.dravator.main.help.ColumnsItemClickListener;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.w0009.R;

public class NMColumnsView extends LinearLayout implements View.OnClickListener, ColumnsItemClickListener {
	private Context mContext;
    private NMGridAdapter topAdapter;
	private NMGridAdapter bottomAdapter;
	private LayoutInflater mInflater;
	private TextView tvColumnsTips, tvBottomTips;
	private GridView topGrid, bottomGrid;
	ExpandableListViewAdapter mExpandableListViewAdapter;
	ExpandableListView mExpandableListView;
	/**
	 * Top holds chosen columns and bottom holds unchosen ones in grid mode. Content, area and
	 * department hold unchosen ones in list mode, keyed by the model's other value.
	 */
	private ArrayList<Object> columnTopList = new ArrayList<Object>(), columnBottomList = new ArrayList<Object>(),
			columnContentList = new ArrayList<Object>(), columnAreaList = new ArrayList<Object>(), columnDepartmentList = new ArrayList<Object>();
	/**
	 * Both are rebuilt together by setExpandableListData, so the label at index i always names the
	 * child list at index i.
	 */
	private ArrayList<ArrayList<Object>>allItemArrayLists = new ArrayList<ArrayList<Object>>();
	private ArrayList<String>columnParentStrings = new ArrayList<String>();
	/**
	 * Kept from the last open call and handed to the top adapter.
	 */
	private int openPageIndex = 0;
	
	/**
	 * Chooses between list mode and grid mode. setAllData overwrites it from the data, so a value
	 * set through setHome lasts only until the next setAllData.
	 */
	private boolean isHome = false;
	public void setHome(boolean isHome) {
		this.isHome = isHome;
	}
	
	public boolean isHome() {
		return isHome;
	}

	/**
	 * Both adapters report taps to this view. They are created before initView because it attaches
	 * them to the grids.
	 */
	public NMColumnsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		topAdapter = new NMGridAdapter(getContext(), true);
		topAdapter.setColumnsItemClickListener(this);
		bottomAdapter = new NMGridAdapter(getContext(), false);
		bottomAdapter.setColumnsItemClickListener(this);
		initView();
	}

	private void initView() {
		// Inflated without a parent, so the layout root's own layout parameters are dropped and
		// default ones are used when it is added.
		addView(mInflater.inflate(R.layout.fragment_columns_edit, null));
		tvColumnsTips = (TextView) findViewById(R.id.tvColumnsTips);
		tvColumnsTips.setOnClickListener(this);
		tvBottomTips = (TextView) findViewById(R.id.tvBottomTips);
		// Returns false so touches on the bottom tip are not consumed here.
		tvBottomTips.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		
		topGrid = (GridView) findViewById(R.id.gvTopColumns);
		topGrid.setAdapter(topAdapter);
		
		bottomGrid = (GridView) findViewById(R.id.gvBottomColumns);
		bottomGrid.setAdapter(bottomAdapter);
		
		mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		mExpandableListView.setDivider(null);
		mExpandableListViewAdapter = new ExpandableListViewAdapter(getContext());
		mExpandableListView.setAdapter(mExpandableListViewAdapter);
		// Runs while every list is still empty, so the list starts with no groups.
		setExpandableListData();
		// Returning true marks each group click as handled, so tapping a group cannot collapse it
		// and groups stay expanded.
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		
		mExpandableListViewAdapter.setChildClickListener(this);
		// Setting a click listener, even null, makes the layout clickable, so taps on empty areas
		// of the panel are consumed instead of reaching views behind it.
		setOnClickListener(null);
	}
	
	/**
	 * Returns the live top list, not a copy, so callers see later edits and their own edits change
	 * this view's state.
	 */
	public ArrayList<Object> getTabColumns() {
		return columnTopList;
	}

	/**
	 * Expects a non-empty list, since the first item's title is read before anything else. An
	 * exact match on that title switches to list mode, and anything else switches to grid mode.
	 */
	public void setAllData(List<ShowLinkedModel> object) {
			Log.e("column size", "column size" + object.size());
			if (object.get(0).getTitle().equals("德阳")) {
				Log.e("deyang","isHome");
				isHome = true;
				mExpandableListView.setVisibility(View.VISIBLE);
				bottomGrid.setVisibility(View.GONE);
			}else {
				mExpandableListView.setVisibility(View.GONE);
				bottomGrid.setVisibility(View.VISIBLE);
				isHome = false;
				Log.e("deyang","NoHome");
			}
			// Every list is cleared so repeated calls rebuild from scratch rather than append.
			columnBottomList.clear();
			columnContentList.clear();
			columnAreaList.clear();
			columnDepartmentList.clear();
			columnTopList.clear();
			// Items with vip 1 are added only when a user is logged in with level 2, and all other
			// items are added. isHome is already set at this point, so addColumn routes each item
			// for the right mode.
			for (int i = 0; i < object.size(); i++) {
				ShowLinkedModel model = object.get(i);
				if (model.getVip() == 1) {
					if (null != UIApplication.getInstance().getUserModel()) {
						UserModel userModel = UIApplication.getInstance().getUserModel();
						if (userModel.getLevel() == 2) {
							addColumn(model);
						}
					}
				}else
					addColumn(model);
			}
			
			// List mode refreshes the top grid inside setExpandableListData, while grid mode
			// refreshes both grids here.
			if (isHome) {
				setExpandableListData();
			} else {
				bottomAdapter.setData(columnBottomList);
				topAdapter.setData(columnTopList);
			}
	}
	
	/**
	 * Only non-empty categories become groups, in the fixed order content, area, department. For
	 * example, with area empty there are two groups: content at 0 and department at 1. Every group
	 * is then expanded.
	 */
	public void setExpandableListData() {
		allItemArrayLists.clear();
		columnParentStrings.clear();
		if (columnContentList.size() != 0) {
			allItemArrayLists.add(columnContentList);
			columnParentStrings.add("内容精选");
		}
		if (columnAreaList.size() != 0) {
			allItemArrayLists.add(columnAreaList);
			columnParentStrings.add("区县动态");
		}
		if (columnDepartmentList.size() != 0) {
			allItemArrayLists.add(columnDepartmentList);
			columnParentStrings.add("部门动态");
		}
		mExpandableListViewAdapter.setData(columnParentStrings, allItemArrayLists);
		topAdapter.setData(columnTopList);
		for (int i = 0; i < mExpandableListViewAdapter.getGroupCount(); i++)
			mExpandableListView.expandGroup(i);
	}
	
	/**
	 * In both modes a default item, or one whose id as a string ColumnsHelp holds, goes to the top
	 * list. In list mode the rest go to the category list named by getOther, and items with an
	 * empty or unrecognised value are shown nowhere. In grid mode the rest go to the bottom list,
	 * skipping duplicates.
	 */
	private void addColumn(ShowLinkedModel model) {
		if (isHome) {
			if (model.getIsDefault() == 1) 
				columnTopList.add(model);
			else {
				if (ColumnsHelp.getInstance().contains(model.getId() + "")) 
					columnTopList.add(model);
				else {
					if (!TextUtils.isEmpty(model.getOther())) {
						if (model.getOther().equals("content")) 
							columnContentList.add(model);
						else if (model.getOther().equals("area")) 
							columnAreaList.add(model);
						else if (model.getOther().equals("department")) 
							columnDepartmentList.add(model);
					}
				}
			}
		} else {
			if (model.getIsDefault() == 1) { // 默认项
				columnTopList.add(model);
			} else {
				if (ColumnsHelp.getInstance().contains(model.getId() + "")) {
					columnTopList.add(model);
				} else {
					if (!columnBottomList.contains(model))
						columnBottomList.add(model);
				}
			}
		}
	}

	/**
	 * Shows the bottom part for the current mode, then plays a 400 ms slide-in that keeps its end
	 * state. The view is made visible only when the animation ends.
	 */
	public void open(int _openPageIndex) {
		openPageIndex = _openPageIndex;
		if (isHome) {
			mExpandableListView.setVisibility(View.VISIBLE);
		} else {
			bottomGrid.setVisibility(View.VISIBLE);
		}
		tvBottomTips.setVisibility(View.VISIBLE);
		topAdapter.setColumnsSelectNum(openPageIndex);
			Animation animaction = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_in);
			animaction.setDuration(400);
			animaction.setFillAfter(true);
			animaction.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					setVisibility(View.VISIBLE);
				}
			});
			startAnimation(animaction);
	}

	/**
	 * With hasAnim false the duration is 0, yet the end callback still runs, so the view is hidden
	 * the same way in both cases.
	 */
	public void close(boolean hasAnim) {
			Animation animaction = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out);
			if (hasAnim)
				animaction.setDuration(400);
			else
				animaction.setDuration(0);		
			
			animaction.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					setVisibility(View.GONE);
				}
			});
			startAnimation(animaction);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void click(ShowLinkedModel model, boolean isTop) {
		if (isHome) {
			if (isTop) {
				// Default columns cannot leave the top, and in list mode a toast says so.
				if (model.getIsDefault() == 1) {
					Toast.makeText(mContext, "亲，默认不可删", Toast.LENGTH_SHORT).show();
					return;
				}
				ColumnsHelp.getInstance().deleteColumn(model.getId() + "");
				if (columnTopList.contains(model)) {
					columnTopList.remove(model);
					topAdapter.setData(columnTopList);
				}
				// Goes back to its category list with no duplicate check, and an item with no
				// known category drops from view.
				if (!TextUtils.isEmpty(model.getOther())) {
					if (model.getOther().equals("content")) 
						columnContentList.add(model);
					else if (model.getOther().equals("area")) 
						columnAreaList.add(model);
					else if (model.getOther().equals("department")) 
						columnDepartmentList.add(model);
				}
				setExpandableListData();
				
			} else {
				ColumnsHelp.getInstance().putColumn(model.getId() + "");
				if (!TextUtils.isEmpty(model.getOther())) {
					if (model.getOther().equals("content")) {
						if (columnContentList.contains(model)) 
							columnContentList.remove(model);
					}
					else if (model.getOther().equals("area")) {
						if (columnAreaList.contains(model)) 
							columnAreaList.remove(model);
					}
					else if (model.getOther().equals("department")) {
						if (columnDepartmentList.contains(model)) 
							columnDepartmentList.remove(model);
					}
				}
				// Rebuilt before the top list changes, so the top adapter is refreshed again just
				// below.
				setExpandableListData();
				
				if (!columnTopList.contains(model)) {
					columnTopList.add(model);
					topAdapter.setData(columnTopList);
				}
			}
		} else {
			if (isTop) {// 从顶部移除
				// In grid mode a default column is ignored without any message.
				if (model.getIsDefault() != 1) {
					ColumnsHelp.getInstance().deleteColumn(model.getId() + "");
					if (columnTopList.contains(model)) {
						columnTopList.remove(model);
						topAdapter.setData(columnTopList);
					}
					if (!columnBottomList.contains(model)) {
						columnBottomList.add(model);
						bottomAdapter.setData(columnBottomList);
					}
				}
			} else {// 从底部添加
				ColumnsHelp.getInstance().putColumn(model.getId() + "");
				if (columnBottomList.contains(model)) {
					columnBottomList.remove(model);
					bottomAdapter.setData(columnBottomList);
				}
				if (!columnTopList.contains(model)) {
					columnTopList.add(model);
					topAdapter.setData(columnTopList);
				}
			}
		}
		
		
	}
}
