/*
 * Binds NewsModel rows through PowerAdapter and adds two hooks to its field binding. A view binder
 * sets visibility and text for the play icon, summary and tag, reading the row's model through
 * getItem(position). An image callback loads network images and hides the image view when there is
 * no URL.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.temp.bean.NewsModel;
import net.dravator.w0009.R;

public class NMNewsModleAdapter extends PowerAdapter<NewsModel> {
    private Context context;

    public NMNewsModleAdapter(Context context, int layoutResourceId, int[] layoutResourceViews, Class<?> cls, String[] bindFieldName) {
        super(context, layoutResourceId, layoutResourceViews, cls, bindFieldName);
        this.context = context;
        // Field initializers run after super(...) returns and before this line, so both hooks
        // already exist when they are registered.
        setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
        setViewBinder(viewBinder);
    }


    PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {
        @Override
        public void binderViewValue(View view, View viewItem, int position) {
            // The binder branches on the id of viewItem; ids other than the two handled here get
            // no extra binding.
            if (viewItem.getId() == R.id.videoPlay) {
                NewsModel newsModel = getItem(position);
                ImageView ivPlay = (ImageView) viewItem.findViewById(R.id.videoPlay);
                // 100002: video news
                if (newsModel.getNewsType() == 100002) {
                    if (TextUtils.isEmpty(newsModel.getImgUrl())) {
                        ivPlay.setVisibility(View.GONE);
                    } else {
                        ivPlay.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivPlay.setVisibility(View.GONE);
                }
            } else if (viewItem.getId() == R.id.tvNewssummary) {
                NewsModel newsModel = getItem(position);
                TextView tvNewssummary = (TextView) viewItem.findViewById(R.id.tvNewssummary);
                TextView tvTitle = (TextView) view.findViewById(R.id.tvNewsTxt);
                TextView tvNewsTag = (TextView) view.findViewById(R.id.tvNewsTag);
                // With a summary, the title is held to a single line to leave room for it. Without
                // one, the title may wrap and the summary view is removed from layout.
                if (!TextUtils.isEmpty(newsModel.getDescription())) {
                    tvNewssummary.setVisibility(View.VISIBLE);
                    tvTitle.setSingleLine(true);
                    tvNewssummary.setText(newsModel.getDescription());
                } else {
                    tvNewssummary.setVisibility(View.GONE);
                    tvTitle.setSingleLine(false);
                }
                if (!TextUtils.isEmpty(newsModel.getNewsTag())) {
                    tvNewsTag.setText(newsModel.getNewsTag());
                    tvNewsTag.setVisibility(View.VISIBLE);
                } else {
                    tvNewsTag.setVisibility(View.GONE);
                }
            }
        }
    };

    PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack() {
        @Override
        public void loadImgCallBack(String url, ImageView iv, int position) {
            // An empty or null URL hides the image view instead of loading, so a row without a
            // picture takes no space for it. Otherwise the view is made visible again first,
            // because a recycled view may have been hidden.
            if (TextUtils.isEmpty(url)) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
                ImageLoaderUtil.display(iv, url);
            }
        }
    };


}
