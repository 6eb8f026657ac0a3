/*
 * Holds one inflated row and caches lookups of its child views by id in a SparseArray, so repeated
 * binds skip findViewById. The setters look a view up through getView and act only when it has the
 * expected widget type, so a wrong or missing id is ignored without an exception.
 */
package com.mivedex.chat.utils.rxpermission;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 类名 ： PermissionViewHolder
 * 描述 ： 通用模版 PermissionViewHolder
 */
public class PermissionViewHolder extends RecyclerView.ViewHolder {
    protected View mConvertView;
    protected final SparseArray<View> mViews;

    public PermissionViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
        this.mConvertView = itemView;
    }

    /**
     * The first lookup of an id searches the row and stores the result, and later calls read the
     * cache; a missing id stores null, so it is searched again each time. The cast is unchecked,
     * so asking for the wrong type throws ClassCastException where the caller uses the result.
     */
    public <T extends View> T getView(@IdRes int viewID) {
        View view = mViews.get(viewID);
        if (view == null) {
            view = mConvertView.findViewById(viewID);
            mViews.put(viewID, view);
        }
        return (T) view;
    }

    public View getmConvertView() {
        return mConvertView;
    }

    //================================== 通用设置 ===========================================
    //    Visibility
    public void setGone(@IdRes int viewID, boolean visible) {
        // true makes the view VISIBLE and false makes it GONE, so it takes up no space.
        getView(viewID).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(@IdRes int viewID, @DrawableRes int drawableResId) {
        View view = getView(viewID);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(drawableResId);
        }
    }

    //======================== 常用的赋值 ====================

    public void setTextViewText(@IdRes int viewID, CharSequence text) {
        // Does nothing when the id is missing or names something other than a TextView; the int
        // overload below resolves a string resource instead.
        View view = getView(viewID);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setTextViewText(@IdRes int viewID, @StringRes int textResID) {
        View view = getView(viewID);
        if (view instanceof TextView) {
            ((TextView) view).setText(textResID);
        }
    }

}
