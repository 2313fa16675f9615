/*
 * Binds ShowLinkedModel items through PowerAdapter for a layout with an ibtnLvyou button. Images
 * load from each item's URL, and a click on that button passes the clicked view's context, the
 * item and the value 1 to Reflection.callSkipToTemplate.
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

public class ThemeAdapter extends PowerAdapter<ShowLinkedModel> {

    private Context _context;
    public ThemeAdapter(Context context, int layoutResourceId, int[] layoutResourceViews, Class<?> cls, String[] bindFieldName) {
        super(context, layoutResourceId, layoutResourceViews, cls, bindFieldName);
        this._context = context;
        // Both hooks are field initializers, which run after super(...) and before this line, so
        // they are non-null when registered.
        setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
        setViewBinder(viewBinder);
    }


    PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {
        @Override
        public void binderViewValue(View view, View viewItem, int position) {

            // Other child ids fall through with no extra binding. The listener is replaced on each
            // bind, so a reused row opens its current item.
            if (viewItem.getId() == R.id.ibtnLvyou) {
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

            Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate", v.getContext(),
                    showModel, 1);
        }
    }


}
