/*
 * Holds the ordered ImageList entries behind a picture grid. addBitmap keeps the add cell last,
 * remove and clear drop entries, and each cell tap reports its position and entry to the listener.
 * getImgList returns the live list, so changes made through it are not followed by
 * notifyDataSetChanged.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import net.dravator.temp.bean.ImageList;
import net.dravator.w0009.R;

/** The picked pictures, then one "add" cell (mediaType 3) that stays last. */
public class UploadImgListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ImageList> imgList = new ArrayList<ImageList>();
    private IClickImgListener clickImgListener;

    public UploadImgListAdapter(Context context) {
        this.context = context;
    }

    public void setClickImgListener(IClickImgListener clickImgListener) {
        this.clickImgListener = clickImgListener;
    }

    public ArrayList<ImageList> getImgList() {
        return imgList;
    }

    /** A picture goes before the add cell; an add cell replaces the one there is. */
    public void addBitmap(ImageList item) {
        int last = imgList.size() - 1;
        // The add cell is recognised only at the end of the list, where addBitmap keeps it.
        boolean hasAdd = last >= 0 && imgList.get(last).getMediaType() == 3;
        if (item.getMediaType() == 3) {
            if (hasAdd) {
                imgList.remove(last);
            }
            imgList.add(item);
        } else {
            // For example, [p1, add] plus p2 inserts at index 1, giving [p1, p2, add]. With no add
            // cell the picture is appended. A new add cell swaps out the old one: [p1, add]
            // becomes [p1, add'].
            imgList.add(hasAdd ? last : imgList.size(), item);
        }
        notifyDataSetChanged();
    }

    public ImageList getImageEntity(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < imgList.size() ? imgList.get(position) : null;
    }

    public void remove(int position) {
        // Removes whatever is at that position, the add cell included.
        imgList.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        imgList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.upload_img_item_layout, parent, false);
        }
        final ImageList item = imgList.get(position);
        ImageView ivImg = (ImageView) convertView.findViewById(R.id.ivUploadImg);
        // Both branches set the image, so a recycled cell never keeps an earlier picture.
        if (item.getMediaType() == 3) {
            ivImg.setImageResource(R.drawable.upload_add);
        } else {
            ivImg.setImageBitmap(item.getBitmap());
        }
        // A new listener is set on each bind, so a recycled view reports the position and entry it
        // now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickImgListener != null) {
                    clickImgListener.click(position, item);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped cell's position and its entry, which may be the add cell.
     */
    public interface IClickImgListener {
        void click(int position, ImageList imageListEntity);
    }
}
