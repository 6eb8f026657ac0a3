package com.mivedex.chat.base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list Adapter: holds the data mDatas and offers replacing it all, appending, inserting at the top, removing. If a subclass adds header rows before the data,
 * the positions shift, so this always refreshes the whole list
 */
public abstract class BaseRecyclerMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();

    public BaseRecyclerMoreAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public int getDataSize() {
        return mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void updateItems(List<T> items) {
        if (items != mDatas) {
            mDatas.clear();
            if (items != null) mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items != null) mDatas.addAll(items);
        notifyDataSetChanged();
    }

    public void addTopItems(List<T> items) {
        if (items != null) mDatas.addAll(0, items);
        notifyDataSetChanged();
    }

    public void addEndItem(T item) {
        if (item == null) return;
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        if (mDatas.remove(item)) notifyDataSetChanged();
    }
}
