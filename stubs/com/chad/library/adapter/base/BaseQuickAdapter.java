package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BRVAH's BaseQuickAdapter (com.chad.library, not served): a plain list adapter
 * over a List, without RecyclerView. Each row inflates the given layout once, keeps a
 * BaseViewHolder in its tag and is bound by convert.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends BaseAdapter {
    protected Context mContext;
    private final int layoutResId;
    private final List<T> data;

    public BaseQuickAdapter(final int layoutResId, final List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(final int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        mContext = parent.getContext();
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
            view.setTag(new BaseViewHolder(view));
        }
        final BaseViewHolder holder = (BaseViewHolder) view.getTag();
        holder.setPosition(position);
        convert((K) holder, data.get(position));
        return view;
    }
}
