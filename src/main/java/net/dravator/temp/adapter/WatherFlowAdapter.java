/*
 * Feeds a photo wall. The owner fills the list with addItemLast and empties it with clear, and
 * sets a fallback title with setTitle. getView builds each cell by inflating or reusing the item
 * layout, sizing the picture and handing its address to the image loader.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;

import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.help.ScreenSize;
import net.dravator.w0009.R;

/** Photo wall cells: the picture at its own proportions in half the screen width, and its title (the module's when it has none). */
public class WatherFlowAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ImgModel> items = new ArrayList<ImgModel>();
    private String title;

    public WatherFlowAdapter(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Does not notify the view, so the wall redraws only after a later addItemLast with notify
     * true or another notifyDataSetChanged call.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Appends in order; pass notify false to add several batches and refresh once at the end.
     */
    public void addItemLast(ArrayList<ImgModel> list, boolean notify) {
        items.addAll(list);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still shows the old picture, height and title until the lines below set
        // them again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.waterfall_item_layout, parent, false);
        }
        ImgModel model = items.get(position);
        ImageView ivImg = (ImageView) convertView.findViewById(R.id.ivShootImg);
        int width = ScreenSize.getDisplay(context).getWidth() / 2;
        // Keeps the picture's aspect ratio in integer maths: on a 720-pixel screen the cell is 360
        // wide, so a 400 by 600 picture gets 360 * 600 / 400 = 540; a width of 0 gives a square
        // cell.
        ivImg.getLayoutParams().height = model.getWidth() > 0 ? width * model.getHeight() / model.getWidth() : width;
        ImageLoaderUtil.display(ivImg, model.getImgUrl());
        ((TextView) convertView.findViewById(R.id.tvShootTitle))
                .setText(TextUtils.isEmpty(model.getTitle()) ? title : model.getTitle());
        return convertView;
    }
}
