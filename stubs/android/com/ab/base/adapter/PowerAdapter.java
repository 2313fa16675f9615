// Stand-in for the AndBase library's adapter: binds the named bean fields to row views by reflection.
package com.ab.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PowerAdapter<T> extends BaseAdapter {

    public interface ViewBinder {
        void binderViewValue(View rowView, View boundView, int position);
    }

    public interface IAdapterLoadNetWorkImgCallBack {
        void loadImgCallBack(String url, ImageView iv, int position);
    }

    private LayoutInflater inflater;
    private int layoutResId;
    private int[] viewIds;
    /** The getter of fieldNames[i] gives the value of viewIds[i]; ids past the names are only handed to the binder. */
    private Method[] getters;
    private List<T> items = new ArrayList<T>();
    private ViewBinder viewBinder;
    private IAdapterLoadNetWorkImgCallBack imgCallBack;

    public PowerAdapter(Context context, int layoutResId, int[] viewIds, Class<?> beanClass, String[] fieldNames) {
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.viewIds = viewIds;
        getters = new Method[fieldNames.length];
        try {
            for (int i = 0; i < fieldNames.length; i++) {
                String name = fieldNames[i];
                getters[i] = beanClass.getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public void setAdapterLoadNetWorkImgCallBack(IAdapterLoadNetWorkImgCallBack callBack) {
        this.imgCallBack = callBack;
    }

    /** Appends the items; refresh redraws the list. */
    public void addAll(List<T> list, boolean refresh) {
        items.addAll(list);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        T item = getItem(position);
        for (int i = 0; i < viewIds.length; i++) {
            View view = convertView.findViewById(viewIds[i]);
            if (i < getters.length) {
                String value = valueOf(getters[i], item);
                if (view instanceof ImageView) {
                    if (imgCallBack != null) {
                        imgCallBack.loadImgCallBack(value, (ImageView) view, position);
                    }
                } else if (view instanceof TextView) {
                    ((TextView) view).setText(value);
                }
            }
            if (viewBinder != null) {
                viewBinder.binderViewValue(convertView, view, position);
            }
        }
        return convertView;
    }

    private static String valueOf(Method getter, Object item) {
        try {
            Object value = getter.invoke(item);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
