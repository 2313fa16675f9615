/*
 * Binds ShowLinkedModel items into a grid through PowerAdapter, giving it a view binder and an
 * image-loading callback at construction. The binder shows or hides the icon and text views
 * according to two flags set by isShowImgOrText, and colors the text from the current skin index.
 * Image paths go to ImageLoaderUtil. ItemClick opens a model through the same reflective
 * skipToTemplate call that ConventAdapter uses.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.help.Utils;
import net.dravator.w0009.R;

public class ConventGridAdapter extends PowerAdapter<ShowLinkedModel> {
	private Context context;
	/**
	 * Both default to false, so the icon and text are hidden until isShowImgOrText turns them on.
	 */
	private boolean isShowImg, isShowTv;

	public ConventGridAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		this.context = context;
		// The viewBinder and callback fields are initialized as soon as super returns, so they are
		// already set when registered here.
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView, int position) {

			// Views are matched by id; any view other than ivIcon and ivActivityTxt is left
			// unchanged. The text color is looked up on every bind, so a change to
			// UIApplication.skinIndex shows on rows bound afterwards.
			if (itemView.getId() == R.id.ivIcon) {
				if (isShowImg) {
					itemView.setVisibility(View.VISIBLE);
				} else {
					itemView.setVisibility(View.GONE);
				}
			} else if (itemView.getId() == R.id.ivActivityTxt) {
				((TextView) itemView)
						.setTextColor(context.getResources().getColor(
								Utils.getRegTxtColor(UIApplication.skinIndex)));
				if (isShowTv) {
					itemView.setVisibility(View.VISIBLE);
				} else {
					itemView.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Only stores the flags; views already bound keep their visibility until the binder runs for
	 * them again.
	 */
	public void isShowImgOrText(boolean isShowImg, boolean isShowTv) {
		this.isShowImg = isShowImg;
		this.isShowTv = isShowTv;
	}

	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			ImageLoaderUtil.display(imageView, imagePath);
		}
	};

	public class ItemClick implements View.OnClickListener {
		ShowLinkedModel showModel;

		public ItemClick(ShowLinkedModel showModel) {
			this.showModel = showModel;
		}

		@Override
		public void onClick(View v) {
			Reflection.callSkipToTemplate(
	    			"net.dravator.main.common.TemplateLogic", 
	    			"skipToTemplate", 
	    			v.getContext(), 
	    			showModel,1);
		}
	}

}
