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
 * An adapter for an endless list. The item count is Integer.MAX_VALUE and each position wraps onto
 * the real list with modulo.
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
     * This empties the old list object, which is the caller's own list, then adopts the new
     * reference without copying it. It does not notify the RecyclerView.
     */
    public void setList(List<RecListBean.ListBean> list) {
        mList.clear();
        mList = list;
    }

    public AutoPollAdapter(List<RecListBean.ListBean> list, Context context) {
        mList = list;
        mContext = context;
    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The list must be non-empty here: with 0 items the modulo throws. For example, with 3
        // items position 7 shows item 1.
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
        return Integer.MAX_VALUE;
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
