/*
 * Shows QuestionModel entries, each row holding the question's title and a status label styled by
 * its state value. Items are appended through addList and removed through clear. Rows are recycled
 * through a ViewHolder stored in the row's tag.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.bean.QuestionModel;
import net.dravator.w0009.R;

public class QuestionModleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds only QuestionModel objects, since getView casts each item to that type.
     */
    private List<Object> alObjects;

    /**
     * Always appends, and a null list adds nothing. The list view is told to redraw only when
     * isRefresh is true, so a caller passing false needs a later notify.
     */
    public void addList(List<QuestionModel> alObject, boolean isRefresh) {
        if (alObject != null) {
            alObjects.addAll(alObject);
        }

        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify, so the cleared state shows only after the next notifyDataSetChanged, such
     * as addList with isRefresh true.
     */
    public void clear() {
        if (alObjects != null) {
            alObjects.clear();
        }
    }

    public QuestionModleAdapter(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        alObjects = new ArrayList<Object>();
    }

    @Override
    public int getCount() {
        return alObjects == null ? 0 : alObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return alObjects == null ? null : alObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the item root's layout params
            // without adding the view to the list.
            convertView = mInflater.inflate(R.layout.question_item_layout, parent, false);
            holder = new ViewHolder();
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuestionModel questionModel = (QuestionModel) getItem(position);
        if (questionModel != null) {
            holder.tvContent.setText(questionModel.getTitle());
            // State 0 gets the handling text, the gray color and the handling background. Any
            // other value gets the finished style. Both branches set text, color and background,
            // so a recycled row never keeps the previous item's style.
            if (questionModel.getStateValue() == 0) {
                holder.tvStatus.setText("处理中");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tvStatus.setBackgroundResource(R.drawable.status_handling_text_bg);
            } else {
                holder.tvStatus.setText("已完成");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.agreeColor));
                holder.tvStatus.setBackgroundResource(R.drawable.status_finished_text_bg);
            }

        }

        return convertView;
    }


    public static class ViewHolder {
        TextView tvContent;
        TextView tvStatus;
    }
}
