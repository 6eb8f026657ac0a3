package com.mivedex.chat.ui.message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.chat.R;
import com.mivedex.chat.bean.home.RecListBean;
import com.mivedex.chat.bean.message.FllowHeartBean;
import com.mivedex.chat.chat.presenter.FollowAccostPresenter;
import com.mivedex.chat.chat.view.FollowAccostView;
import com.mivedex.chat.ui.message.adapter.AutoPollAdapter;

import java.util.ArrayList;

/**
 * One-key greeting panel: follow info, the recommended users scrolling by, and a button that greets them all
 * through FollowAccostPresenter.oneAccost (MainActivity sends the auto messages it gets back).
 * Hidden until the list has users.
 */
public class OneAccostPanel extends LinearLayout implements FollowAccostView {
    private final FollowAccostPresenter presenter;
    private final AutoPollAdapter adapter;
    private final RecyclerView rvAccost;
    private final TextView tvFollowInfo;
    private int steps;
    // Moves the row on every 1.5 s, for at most 200 steps after each load or attach.
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (steps++ >= 200) return;
            rvAccost.smoothScrollBy(rvAccost.getHeight(), 0);
            rvAccost.postDelayed(this, 1500);
        }
    };

    public OneAccostPanel(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.view_one_accost, this, true);
        tvFollowInfo = findViewById(R.id.tv_follow_info);
        rvAccost = findViewById(R.id.rv_accost);
        rvAccost.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new AutoPollAdapter(new ArrayList<>(), activity);
        rvAccost.setAdapter(adapter);
        findViewById(R.id.tv_one_accost).setOnClickListener(v -> greet());
        setVisibility(GONE);
        presenter = new FollowAccostPresenter(activity, this);
    }

    /** Loads follow info and the recommended users. */
    public void load() {
        presenter.getFllowInfo();
        presenter.getOneAccostList();
    }

    /** Greets every recommended user: their ids, comma separated. */
    public void greet() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < adapter.getListSize(); i++) {
            if (ids.length() > 0) ids.append(",");
            ids.append(adapter.getItem(i));
        }
        if (ids.length() > 0) presenter.oneAccost(ids.toString());
    }

    @Override
    public void getFllowInfo(FllowHeartBean bean) {
        tvFollowInfo.setText(bean.getNum() + "人关注了你" + (TextUtils.isEmpty(bean.getTip()) ? "" : "，" + bean.getTip()));
    }

    @Override
    public void getOneAccostList(RecListBean listBean) {
        boolean has = listBean.getList() != null && !listBean.getList().isEmpty();
        // setList adopts the new list without copying or notifying.
        adapter.setList(has ? listBean.getList() : new ArrayList<>());
        setVisibility(has ? VISIBLE : GONE);
        if (!has) return;
        adapter.notifyDataSetChanged();
        startScroll();
    }

    private void startScroll() {
        rvAccost.removeCallbacks(autoScroll);
        steps = 0;
        rvAccost.postDelayed(autoScroll, 1500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter.getListSize() > 0) startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rvAccost.removeCallbacks(autoScroll);
    }
}
