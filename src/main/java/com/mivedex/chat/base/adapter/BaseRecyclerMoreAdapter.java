package com.mivedex.chat.base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 Adapter 基类：持有数据 mDatas，提供整体替换、追加、插到顶部、删除。子类若在数据前加了头部行，
 * 位置会偏移，所以这里一律整体刷新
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
