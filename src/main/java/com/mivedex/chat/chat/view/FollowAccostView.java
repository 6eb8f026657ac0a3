/*
 * Receives follow information and the one-accost list, each delivered by FollowAccostPresenter
 * only when non-null.
 */
package com.mivedex.chat.chat.view;

import com.mivedex.chat.bean.home.RecListBean;
import com.mivedex.chat.bean.message.FllowHeartBean;

public interface FollowAccostView {

    void getFllowInfo(FllowHeartBean fllowHeartBean);

    void getOneAccostList(RecListBean listBean);
}
