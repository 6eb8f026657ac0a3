package com.mivedex.chat.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.chat.R;
import com.mivedex.chat.bean.home.RecListBean;
import com.mivedex.chat.utils.ImageLoadeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for an endless list. The item count is Integer.MAX_VALUE (0 while the list is empty)
 * and each position wraps onto the real list with modulo.
 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.MyViewHolder> {

    private Context mContext;
    private List<RecListBean.ListBean> mList = new ArrayList<>();

    /**
     * Takes a real list index, not a wrapped adapter position. Indexes at or past the list size
     * return "".
     */
    public String getItem(int position) {
        if (null != mList && position < mList.size()) {
            return ""+mList.get(position).getUser_id();
        }
        return "";
    }

    public int getListSize() {
        return null != mList ? mList.size() : 0;
    }

    /**
     * Adopts the new reference without copying it and leaves the old list, which is the caller's
     * own, as it was. It does not notify the RecyclerView.
     */
    public void setList(List<RecListBean.ListBean> list) {
        mList = list;
    }

    public AutoPollAdapter(List<RecListBean.ListBean> list, Context context) {
        mList = list;
        mContext = context;
    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // getItemCount is 0 for an empty list, so rows are bound only when items exist. For
        // example, with 3 items position 7 shows item 1.
        holder.mTvNickName.setText(mList.get(position%mList.size()).getNick_name());
        ImageLoadeUtils.loadOvalImage(mContext, mList.get(position%mList.size()).getAvatar(), holder.mIvIcon);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_accost, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return getListSize() == 0 ? 0 : Integer.MAX_VALUE;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvNickName;
        private ImageView mIvIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_head);
            mTvNickName = itemView.findViewById(R.id.tv_name);
        }
    }

}
