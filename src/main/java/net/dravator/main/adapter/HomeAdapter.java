/*
 * Feeds a list view with home rows built from HomeEntity items, where each entity's key picks one
 * of three layouts: up to three news entries, one large advert, or a bar that opens a menu.
 * addList and clear change the backing list without notifying, so the list view only reflects the
 * change once the caller calls notifyDataSetChanged. getView asks getItemViewType for the layout,
 * inflates the row and caches its child views in a ViewHolder on first use, then binds the
 * entity's data on every call. Clicks go through ItemClickListener, whose key selects a news
 * detail page, a template page, video playback or the owning activity's menu.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.bean.HomeEntity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.VideoPlayerHelper;
import net.dravator.w0009.R;

/**
 * 联播适配器
 * 
 */
public class HomeAdapter extends BaseAdapter {
	/**
	 * Obtained from the activity's layout inflater service and used for every row inflation in
	 * getView.
	 */
	private LayoutInflater mInflater;
	/**
	 * Backing list of HomeEntity objects, created lazily by addList; it stays null until the first
	 * addList, which getCount and getItem treat as an empty list.
	 */
	private ArrayList<Object> alObjects;
	/**
	 * View type indexes returned by getItemViewType; each one must stay below the value returned
	 * by getViewTypeCount.
	 */
	private final int NEWS_TXT_TYPE = 0;
	private final int NEWS_VIDEO_TYPE = 1;
	public final static int NEWS_MORE_TYPE = 3;
	private final int NEWS_ADV_TYPE = 2;
	/**
	 * Owning screen; ItemClickListener uses it as the context for navigation and to reach its menu
	 * field.
	 */
	private FragmentHomeActivity activity;

	public HomeAdapter(FragmentHomeActivity activity) {
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	/**
	 * Appends every element to the backing list without calling notifyDataSetChanged. A null
	 * argument makes addAll throw.
	 */
	public void addList(ArrayList<Object> alObject) {
		if (alObjects == null)
			alObjects = new ArrayList<Object>();
		alObjects.addAll(alObject);
	}

	/**
	 * Empties the list but keeps the instance; like addList it does not notify.
	 */
	public void clear() {
		if (alObjects != null)
			alObjects.clear();
	}

	/**
	 * Returns 0 before the first addList, so no rows are shown until data arrives.
	 */
	public int getCount() {
		return alObjects == null ? 0 : alObjects.size();
	}

	/**
	 * Gives the same value as getCount.
	 */
	public int getSize() {
		return alObjects == null ? 0 : alObjects.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list; it returns null only
	 * before the first addList.
	 */
	public Object getItem(int position) {
		return alObjects == null ? null : alObjects.get(position);
	}

	/**
	 * Every row reports id 0, and hasStableIds keeps BaseAdapter's default of false.
	 */
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Casts the item to HomeEntity, so every element added through addList must be one, or this
	 * throws ClassCastException. Example: key 50003 gives NEWS_ADV_TYPE (2), and key 12345 gives
	 * NEWS_TXT_TYPE (0).
	 */
	@Override
	public int getItemViewType(int position) {
		int itemType = -1;
		HomeEntity homeEntity = (HomeEntity) getItem(position);
		itemType = homeEntity.getKey();
		// map entity keys to view types; any other key is shown as a text row
		switch (itemType) {
		default:
		case 50001:
			itemType = NEWS_TXT_TYPE;
			break;
		case 50003:
			itemType = NEWS_ADV_TYPE;
			break;
		case 50006:
			itemType = NEWS_MORE_TYPE;
			break;
		}
		return itemType;
	}

	/**
	 * View recycling needs this count to exceed the largest type index returned, which is
	 * NEWS_MORE_TYPE (3); 6 meets that.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	/**
	 * The list view recycles rows per view type, so a convertView always comes from the same
	 * layout and its tag holds a matching holder. Binding runs on every call because a recycled
	 * row still shows the previous entity's data.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		// A newly inflated row fills only the holder fields that belong to its layout; the other
		// fields stay null.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case NEWS_TXT_TYPE:
				convertView = mInflater.inflate(R.layout.home_news_txt_layout,
						null);
				holder.ivNewsImgOne = (ImageView) convertView
						.findViewById(R.id.ivNewsImgOne);
				holder.videoPlayOne = (ImageView) convertView
						.findViewById(R.id.videoPlayOne);
				holder.tvNewsTxtOne = (TextView) convertView
						.findViewById(R.id.tvNewsTxtOne);
				holder.tvNewssummaryOne = (TextView) convertView
						.findViewById(R.id.tvNewssummaryOne);
				holder.llNewsLayoutOne = (LinearLayout) convertView
						.findViewById(R.id.llNewsLayoutOne);
				holder.ivNewsImgTwo = (ImageView) convertView
						.findViewById(R.id.ivNewsImgTwo);
				holder.videoPlayTwo = (ImageView) convertView
						.findViewById(R.id.videoPlayTwo);
				holder.tvNewsTxtTwo = (TextView) convertView
						.findViewById(R.id.tvNewsTxtTwo);
				holder.tvNewssummaryTwo = (TextView) convertView
						.findViewById(R.id.tvNewssummaryTwo);
				holder.llNewsLayoutTwo = (LinearLayout) convertView
						.findViewById(R.id.llNewsLayoutTwo);
				holder.ivNewsImgThree = (ImageView) convertView
						.findViewById(R.id.ivNewsImgThree);
				holder.videoPlayThree = (ImageView) convertView
						.findViewById(R.id.videoPlayThree);
				holder.tvNewsTxtThree = (TextView) convertView
						.findViewById(R.id.tvNewsTxtThree);
				holder.tvNewssummaryThree = (TextView) convertView
						.findViewById(R.id.tvNewssummaryThree);
				holder.llNewsLayoutThree = (LinearLayout) convertView
						.findViewById(R.id.llNewsLayoutThree);

				holder.tagTextView1 = (TextView) convertView
						.findViewById(R.id.tvNewsTagOne);
				holder.tagTextView2 = (TextView) convertView
						.findViewById(R.id.tvNewsTagTwo);
				holder.tagTextView3 = (TextView) convertView
						.findViewById(R.id.tvNewsTagThree);

				break;
			case NEWS_ADV_TYPE:
				convertView = mInflater
						.inflate(R.layout.home_advert_layout, null);
				holder.ivAdvertImg = (ImageView) convertView
						.findViewById(R.id.ivAdvertImg);
				holder.tvBigAdvertTxtNewsTitle = (TextView) convertView
						.findViewById(R.id.tvBigAdvertTxtNewsTitle);
				holder.ibtnAdvert = (ImageButton) convertView
						.findViewById(R.id.ibtnAdvert);
				holder.advertframeLayout = (FrameLayout) convertView
						.findViewById(R.id.advertframeLayout);
				break;
			case NEWS_MORE_TYPE:
				convertView = mInflater.inflate(
						R.layout.more_column_bar_layout, null);
				holder.frameMoreColumn = (FrameLayout) convertView
						.findViewById(R.id.frameMoreColumn);
				break;
			}
			// The holder is stored with the view so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (type) {
		case NEWS_TXT_TYPE:
			HomeEntity homeEntity = (HomeEntity) getItem(position);
			ArrayList<Object> homeItemEntity = homeEntity.getData();
			// All three slots are hidden first so that a recycled row which showed three entries
			// keeps no stale slots. Example: with two entries, slots one and two become visible
			// and slot three stays hidden.
			holder.llNewsLayoutOne.setVisibility(View.GONE);
			holder.llNewsLayoutTwo.setVisibility(View.GONE);
			holder.llNewsLayoutThree.setVisibility(View.GONE);
			// Null data leaves all three slots hidden.
			if (homeItemEntity != null) {
				if (homeItemEntity != null && homeItemEntity.size() > 0) {
					// A cast failure or any other exception ends binding silently; slots not yet
					// reached keep the hidden state set above.
					try {

						NewsModel itemEntityNewsOne = (NewsModel) homeItemEntity
								.get(0);
						holder.llNewsLayoutOne.setVisibility(View.VISIBLE);
						// Each slot gets a new listener that carries its own NewsModel, so a
						// recycled row never opens the previous row's news.
						holder.llNewsLayoutOne
								.setOnClickListener(new ItemClickListener(
										50001,
										itemEntityNewsOne));
						String imgUrlOne = itemEntityNewsOne.getImgUrl();
						int newTypeOne = itemEntityNewsOne.getNewsType();

						String descriptionOne = itemEntityNewsOne.getDescription();
						String tag = itemEntityNewsOne.getNewsTag();
						ImageLoaderUtil.display(holder.ivNewsImgOne, imgUrlOne);
						// News type 100002 shows the play overlay on the thumbnail; any other
						// value hides it, which also resets a recycled row.
						if (newTypeOne == 100002) {
							holder.videoPlayOne.setVisibility(View.VISIBLE);
						} else {
							holder.videoPlayOne.setVisibility(View.GONE);
						}
						// With a summary present, the title is held to a single line; without one,
						// the summary is hidden and the title may wrap into the freed space.
						if (!TextUtils.isEmpty(descriptionOne)) {					
							holder.tvNewssummaryOne.setVisibility(View.VISIBLE);
							holder.tvNewssummaryOne.setText(descriptionOne);
							holder.tvNewsTxtOne.setSingleLine(true);
						} else {
							holder.tvNewssummaryOne.setVisibility(View.GONE);
							holder.tvNewsTxtOne.setSingleLine(false);
						}
						
						// The tag label follows the same show-or-hide rule and is set on every
						// bind, so a recycled row loses an old tag.
						if (!TextUtils.isEmpty(tag)) {
							holder.tagTextView1.setVisibility(View.VISIBLE);
							holder.tagTextView1.setText(tag);							
						    holder.tagTextView1.setSingleLine(true);
						} else {
							holder.tagTextView1.setVisibility(View.GONE);
							holder.tagTextView1.setSingleLine(false);	
						}
						holder.tvNewsTxtOne.setText(itemEntityNewsOne.getTitle());

						// Slots two and three repeat slot one's binding for the second and third
						// entries; entries after the third are never shown.
						if (homeItemEntity.size() > 1) {
							NewsModel itemEntityNewsTwo = (NewsModel) homeItemEntity
									.get(1);
							holder.llNewsLayoutTwo.setVisibility(View.VISIBLE);
							holder.llNewsLayoutTwo
									.setOnClickListener(new ItemClickListener(
											50001,
											itemEntityNewsTwo));
							String imgUrlTwo = itemEntityNewsTwo.getImgUrl();
							int newTypeTwo = itemEntityNewsTwo.getNewsType();
							String descriptionTwo = itemEntityNewsTwo.getDescription();
							String tag2 = itemEntityNewsTwo.getNewsTag();
		
							ImageLoaderUtil.display(holder.ivNewsImgTwo, imgUrlTwo);
							if (newTypeTwo == 100002) {
								holder.videoPlayTwo.setVisibility(View.VISIBLE);
							} else {
								holder.videoPlayTwo.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(descriptionTwo)) {					
								holder.tvNewssummaryTwo.setVisibility(View.VISIBLE);
								holder.tvNewssummaryTwo.setText(descriptionTwo);
								holder.tvNewsTxtTwo.setSingleLine(true);
							} else {
								holder.tvNewssummaryTwo.setVisibility(View.GONE);
								holder.tvNewsTxtTwo.setSingleLine(false);
							}
							
							if (!TextUtils.isEmpty(tag2)) {
								holder.tagTextView2.setVisibility(View.VISIBLE);
								holder.tagTextView2.setText(tag2);
								holder.tagTextView2.setSingleLine(true);
							} else {
								holder.tagTextView2.setVisibility(View.GONE);
								holder.tagTextView2.setSingleLine(false);
							}
							holder.tvNewsTxtTwo.setText(itemEntityNewsTwo
									.getTitle());
						}
						if (homeItemEntity.size() > 2) {
							NewsModel itemEntityNewsThree = (NewsModel) homeItemEntity
									.get(2);
							holder.llNewsLayoutThree
									.setVisibility(View.VISIBLE);
							holder.llNewsLayoutThree
									.setOnClickListener(new ItemClickListener(
											50001,
											itemEntityNewsThree));
							String imgUrlThree = itemEntityNewsThree
									.getImgUrl();
							int newTypeThree = itemEntityNewsThree.getNewsType();

				
							String descriptionThree = itemEntityNewsThree.getDescription();
							String tag3 = itemEntityNewsThree.getNewsTag();
							ImageLoaderUtil
									.display(holder.ivNewsImgThree, imgUrlThree);
							if (newTypeThree == 100002) {
								holder.videoPlayThree
										.setVisibility(View.VISIBLE);
							} else {
								holder.videoPlayThree.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(descriptionThree)) {					
								holder.tvNewssummaryThree.setVisibility(View.VISIBLE);
								holder.tvNewssummaryThree.setText(descriptionThree);
								holder.tvNewsTxtThree.setSingleLine(true);
							} else {
								holder.tvNewssummaryThree.setVisibility(View.GONE);
								holder.tvNewsTxtThree.setSingleLine(false);
							}
							
							if (!TextUtils.isEmpty(tag3)) {
								holder.tagTextView3.setVisibility(View.VISIBLE);
								holder.tagTextView3.setText(tag3);
								holder.tagTextView3.setSingleLine(true);
							} else {
								holder.tagTextView3.setVisibility(View.GONE);
								holder.tagTextView3.setSingleLine(false);
							}
										
							holder.tvNewsTxtThree.setText(itemEntityNewsThree
									.getTitle());
						}
					} catch (Exception e) {

					}
				}
			}

			break;
		case NEWS_MORE_TYPE:
			// The more bar carries no entity; the listener key alone decides that a click opens
			// the menu.
			if (holder.frameMoreColumn != null)
				holder.frameMoreColumn
						.setOnClickListener(new ItemClickListener(
								50006, null));
			break;
		case NEWS_ADV_TYPE:
			HomeEntity homeEntityAdv = (HomeEntity) getItem(position);
			ArrayList<Object> homeItemEntityAdv = homeEntityAdv.getData();
			// Only the first element of the advert entity's data is shown, and it is cast to
			// ShowLinkedModel.
			if (homeItemEntityAdv != null && homeItemEntityAdv.size() > 0) {
				// The frame is made visible again because an earlier empty entity may have hidden
				// it on this recycled row.
				holder.advertframeLayout.setVisibility(View.VISIBLE);
				try {
					// 大图文广告
					if (holder.advertframeLayout != null) {
						ShowLinkedModel itemEntityAdv = (ShowLinkedModel) homeItemEntityAdv
								.get(0);
						// Clicks are taken by the advert button, not by the whole frame.
						holder.ibtnAdvert
								.setOnClickListener(new ItemClickListener(
										50003,
										itemEntityAdv));
						ImageLoaderUtil.display(holder.ivAdvertImg,
								itemEntityAdv.getImgUrl(),
								R.drawable.home_big_bg);
						holder.tvBigAdvertTxtNewsTitle.setText(itemEntityAdv
								.getTitle());
					}
				} catch (Exception e) {
				}
			} else {
				// A null or empty data list hides the whole advert frame.
				holder.advertframeLayout.setVisibility(View.GONE);
			}
			break;

		}
		return convertView;
	}

	/**
	 * Holds a key and the entity to act on. The key chooses the action, and an instanceof check
	 * guards each cast, so for keys 50001 to 50003 a null or wrongly typed entity makes the click
	 * do nothing.
	 */
	public class ItemClickListener implements View.OnClickListener {
		private Object homeItemEntity;
		private int key;

		public ItemClickListener(int key, Object homeItemEntity) {
			this.homeItemEntity = homeItemEntity;
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			switch (key) {
			// Starts playback of the news entry's video URL, with the activity as context.
			case 50002:
				if (homeItemEntity instanceof NewsModel) {
					NewsModel videoModel = (NewsModel) homeItemEntity;
					VideoPlayerHelper.palyVideo(
							videoModel.getVideoUrl(), activity, null);
				}
				break;
			// Opens the linked content through TemplateLogic, passing a fixed argument of 1.
			case 50003:
				if (homeItemEntity instanceof ShowLinkedModel) {
					ShowLinkedModel showModel = (ShowLinkedModel) homeItemEntity;
					TemplateLogic.skipToTemplate(activity, showModel,
							1);
				}
				break;
			// Opens the detail page for the news entry.
			case 50001:
				if (homeItemEntity instanceof NewsModel) {
					NewsModel newsModle = (NewsModel) homeItemEntity;
					TemplateLogic.skipToDetail(activity, newsModle);
				}
				break;
			// Ignores the entity and shows the activity's menu; any key not listed here does
			// nothing.
			case 50006:
				activity.menu.showMenu();
				break;
			}

		}
	}

	/**
	 * One holder class serves all three layouts; fields for layouts that were not inflated stay
	 * null.
	 */
	public static class ViewHolder {
		FrameLayout advertframeLayout, frameMoreColumn;
		LinearLayout llNewsLayoutOne, llNewsLayoutTwo, llNewsLayoutThree;
		ImageButton ibtnAdvert;
		ImageView ivNewsImgOne, ivNewsImgTwo, ivNewsImgThree, ivAdvertImg,
				videoPlayOne, videoPlayTwo, videoPlayThree;
		TextView tvNewsTxtOne, tvNewsTxtTwo, tvNewsTxtThree,
				tvBigAdvertTxtNewsTitle, tvNewssummaryOne, tvNewssummaryTwo,
				tvNewssummaryThree, tagTextView1, tagTextView2, tagTextView3;
	}
}
