/*
 * Appends ShowLinkedModel objects to an Object list and draws each as a centred TextView tab
 * showing its title. addTab only adds to what is there and refreshes. Every element must be a
 * ShowLinkedModel, or getView throws a ClassCastException.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.temp.bean.ShowLinkedModel;

/**
 * Tab strip adapter: one text tab per show title.
 */
public class TvItemTabAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Object> tabs = new ArrayList<Object>();

    public TvItemTabAdapter(Context context) {
        this.context = context;
    }

    public void addTab(ArrayList<Object> items) {
        tabs.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is always a TextView built below, so the cast holds and only its text
        // changes on reuse.
        TextView tab = (TextView) convertView;
        if (tab == null) {
            tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            // 20 raw pixels on each side, not scaled by screen density.
            tab.setPadding(20, 0, 20, 0);
        }
        tab.setText(((ShowLinkedModel) tabs.get(position)).getTitle());
        return tab;
    }
}
