/*
 * Lists NewsModel items in two row layouts: an animated image row for news type 100006, and for
 * every other type a text row with an optional thumbnail, summary and tag. getItemViewType picks
 * the layout and getViewTypeCount reports two, so the list only hands back a recycled view of the
 * same type. addAll either replaces or extends the list and then redraws. For the animated row,
 * getView starts a download, and the completion callback compares the URL stored as the
 * GifImageView's tag to drop results that arrive after the row has been reused.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.io.IOException;
import java.util.ArrayList;

import net.dravator.temp.bean.NewsModel;
import net.dravator.w0009.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.utils.LoadGifUtils;

public class NewsAdapter extends BaseAdapter {


    /**
     * These are the values returned by getItemViewType; they must stay within 0 to
     * getViewTypeCount() - 1.
     */
    private static final int TypeBigImg = 1;
    private static final int TypeTextImg = 0;
    private Context context;
    private ArrayList<NewsModel> newsModels;

    public NewsAdapter(Context context) {
        this.context = context;
        newsModels = new ArrayList<NewsModel>();
    }

    /**
     * With isRefresh, the adapter keeps the caller's list object itself, so later edits to that
     * list change what is shown. Otherwise the items are appended to the current list.
     */
    public void addAll(ArrayList<NewsModel> _newsModels, boolean isRefresh) {
        if (isRefresh) {
            this.newsModels = _newsModels;
        } else {
            this.newsModels.addAll(_newsModels);
        }

        notifyDataSetChanged();
    }

    private void addTestData() {
        NewsModel newsModel = new NewsModel();
        newsModel.setImgUrl("https://images.example/sample.gif");
        newsModel.setNewsType(100006);
        newsModels.add(newsModel);
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the view updates only on a later
     * notify, such as the next addAll.
     */
    public void clear() {
        if (newsModels != null) {
            newsModels.clear();
        }
    }

    @Override
    public int getCount() {
        return newsModels == null ? 0 : newsModels.size();
    }

    @Override
    public NewsModel getItem(int i) {
        return newsModels == null ? null : newsModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Example: an item with news type 100006 yields TypeBigImg (1), while 100002 or any other type
     * yields TypeTextImg (0).
     */
    @Override
    public int getItemViewType(int position) {
        NewsModel model = getItem(position);
        int itemType = TypeTextImg;
        if (100006 == model.getNewsType()) {
            itemType = TypeBigImg;
        } else {
            itemType = TypeTextImg;
        }
        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        NewsModel model = getItem(i);
        ViewHolder viewHolder;
        final ViewHolder gifViewHolder;
        // The type decides both which layout to inflate and how the recycled view's tag is read,
        // since a view passed in here was made for the same type.
        int type = getItemViewType(i);
        switch (type) {
            case TypeTextImg:
                // Only the text-row fields of the shared ViewHolder are filled here; the
                // animated-row fields stay null.
                if (view == null) {
                    viewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.nm_news_txt_item_layout, null);
                    viewHolder.videoPlay = (ImageView) view.findViewById(R.id.videoPlay);
                    viewHolder.tvDescription = (TextView) view.findViewById(R.id.tvNewssummary);
                    viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvNewsTxt);
                    viewHolder.ivNewsImg = (ImageView) view.findViewById(R.id.ivNewsImg);
                    viewHolder.tvTag = (TextView) view.findViewById(R.id.tvNewsTag);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }

                if (model != null) {
                    // 100002: video news
                    if (model.getNewsType() == 100002) {
                        if (TextUtils.isEmpty(model.getImgUrl())) {
                            viewHolder.videoPlay.setVisibility(View.GONE);
                            viewHolder.ivNewsImg.setVisibility(View.GONE);
                        } else {
                            viewHolder.ivNewsImg.setVisibility(View.VISIBLE);
                            viewHolder.videoPlay.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.display(viewHolder.ivNewsImg, model.getImgUrl());
                            viewHolder.tvDescription.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Other types never show the play overlay; the thumbnail shows only when
                        // an image URL is present.
                        viewHolder.videoPlay.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(model.getImgUrl())) {
                            viewHolder.ivNewsImg.setVisibility(View.GONE);
                        } else {
                            viewHolder.ivNewsImg.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.display(viewHolder.ivNewsImg, model.getImgUrl());
                        }
                    }
                    viewHolder.tvTitle.setText(model.getTitle());
                    // A summary keeps the title to one line. With no summary, the title may wrap
                    // into the space the summary would use.
                    if (!TextUtils.isEmpty(model.getDescription())) {
                        viewHolder.tvDescription.setVisibility(View.VISIBLE);
                        viewHolder.tvTitle.setSingleLine(true);
                        viewHolder.tvDescription.setText(model.getDescription());
                    } else {
                        viewHolder.tvDescription.setVisibility(View.GONE);
                        viewHolder.tvTitle.setSingleLine(false);
                    }
                }
                if (!TextUtils.isEmpty(model.getNewsTag())) {
                    viewHolder.tvTag.setText(model.getNewsTag());
                    viewHolder.tvTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvTag.setVisibility(View.GONE);
                }

                break;
            case TypeBigImg:
                if (view == null) {
                    gifViewHolder = new ViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_gif_item_layout, null);
                    gifViewHolder.gifImageView = (GifImageView) view.findViewById(R.id.gifIv);
                    gifViewHolder.bar = (ProgressBar) view.findViewById(R.id.pb);
                    gifViewHolder.ivErrorImage = (ImageView) view.findViewById(R.id.ivError);


                    view.setTag(gifViewHolder);
                } else {
                    gifViewHolder = (ViewHolder) view.getTag();
                }

                if (model != null) {

                    // A new loader is made for each bind, with its own completion listener that
                    // captures this bind's url and holder.
                    final LoadGifUtils gifUtils = new LoadGifUtils();
                    final String url = model.getImgUrl();
                    // The row remembers the item it shows, so an answer for its earlier item is dropped.
                    gifViewHolder.gifImageView.setTag(url);
                    // Example: "path/b.gif" gives "gif". A URL with no dot gives the whole URL,
                    // because lastIndexOf returns -1 and substring(0) keeps everything. The match
                    // below is case-sensitive, so "B.GIF" takes the non-gif branch.
                    String houZhui = url.substring(url.lastIndexOf(".") + 1);
                    Log.e("houzhui", houZhui);
                    // The listener is set before loadGif is called, so it is in place when the
                    // download completes.
                    gifUtils.setListener(new LoadGifUtils.onCompltedListener() {
                        @Override
                        public void onComplted(byte[] bytes) {
                            if (!url.equals(gifViewHolder.gifImageView.getTag())) {
                                return;
                            }
                            try {
                                // A decode failure surfaces as IOException. The spinner is then
                                // hidden and the error image view is shown instead.
                                GifDrawable gifDrawable = new GifDrawable(bytes);
                                gifViewHolder.gifImageView.setBackground(gifDrawable);
                                gifViewHolder.bar.setVisibility(View.GONE);
                            } catch (IOException e) {
                                gifViewHolder.bar.setVisibility(View.GONE);
                                gifViewHolder.ivErrorImage.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.display(gifViewHolder.ivErrorImage, "");
                                e.printStackTrace();
                            }
                        }
                    });

                    if (houZhui.equals("gif")) {
                        // A recycled row starts again from the spinner.
                        gifViewHolder.gifImageView.setBackground(null);
                        gifViewHolder.bar.setVisibility(View.VISIBLE);
                        gifViewHolder.ivErrorImage.setVisibility(View.GONE);
                        gifUtils.loadGif(model.getImgUrl());
                    } else {
                        // A non-gif URL skips the download and is displayed as a still image in
                        // the error image view.
                        gifViewHolder.ivErrorImage.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.display(gifViewHolder.ivErrorImage, model.getImgUrl());
                    }

                }

                break;
        }
        return view;
    }

    /**
     * One holder class serves both row types, and each type fills only its own fields.
     */
    class ViewHolder {
        ImageView videoPlay;
        TextView tvDescription;
        ImageView ivNewsImg;
        TextView tvTitle;
        ImageView ivBigImg;
        TextView tvTag;

        GifImageView gifImageView;
        ProgressBar bar;
        ImageView ivErrorImage;
    }
}
