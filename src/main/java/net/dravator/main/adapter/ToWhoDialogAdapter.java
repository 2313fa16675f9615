/*
 * Lists plain strings in a dialog list, one per row in a single TextView; addData swaps in a new
 * list and redraws.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.w0009.R;

public class ToWhoDialogAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> whos = new ArrayList<String>();


    public ToWhoDialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object rather than a copy. getCount has no null check, so the
     * argument must be non-null.
     */
    public void addData(ArrayList<String> strings) {
        this.whos = strings;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return whos.size();
    }

    @Override
    public Object getItem(int i) {
        return whos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // A recycled row reuses the holder from its tag, so only the text is reset on each
            // bind.
            view = LayoutInflater.from(context).inflate(R.layout.to_who_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvWho = (TextView) view.findViewById(R.id.tvWho);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvWho.setText(whos.get(i));
        return view;
    }

    private class ViewHolder {
        public TextView tvWho;
    }
}
