/*
 * Binds ShowLinkedModel items to grid cells through PowerAdapter, loading each cell's image from
 * its URL and making the cell's button open the linked item. A click hands the view's context, the
 * model and the value 1 to Reflection.callSkipToTemplate, and names the target class and method
 * only as strings.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.w0009.R;

public class SimpleGridAdapter extends PowerAdapter<ShowLinkedModel> {

    public SimpleGridAdapter(Context context, int layoutResourceId, int[] layoutResourceViews, Class<?> cls, String[] bindFieldName) {
        super(context, layoutResourceId, layoutResourceViews, cls, bindFieldName);
        setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
        setViewBinder(viewBinder);
    }

    PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {
        @Override
        public void binderViewValue(View view, View viewItem, int position) {

            // The listener is set on each bind, so a recycled cell opens the item at its current
            // position.
            if (viewItem.getId() == R.id.ibtnClickActivity) {
                ShowLinkedModel showModel = getItem(position);
                viewItem.setOnClickListener(new ItemClick(showModel));
            }
        }
    };

    PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {
        @Override
        public void loadImgCallBack(String url, ImageView iv, int position) {
            ImageLoaderUtil.display(iv, url);
        }
    };

    public class ItemClick implements View.OnClickListener {

        ShowLinkedModel showModel;

        public ItemClick(ShowLinkedModel showModel) {
            this.showModel = showModel;
        }

        @Override
        public void onClick(View v) {
            // The class and method names are plain strings, so a rename of them elsewhere is not
            // checked by the compiler here.
            Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate", v.getContext(),
                    showModel, 1);
        }
    }
}
