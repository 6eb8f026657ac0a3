/*
 * Shows a dialog pinned to the top of the screen and stretched to the screen width, listing a
 * title and description for each permission name it is given. A caller creates it with newInstance
 * or the constructor, fills it with setContent, then calls showDialog. setContent may also be
 * called while the dialog is open, because it refreshes the adapter directly. The shared mData
 * list is the only data source: an anonymous PermissionRecyclerAdapter reads its size and entries
 * and maps each permission constant to a pair of string resources, with related permissions
 * sharing one pair.
 */
package com.mivedex.chat.utils.rxpermission;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.chat.R;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACTIVITY_RECOGNITION;
import static android.Manifest.permission.ADD_VOICEMAIL;
import static android.Manifest.permission.ANSWER_PHONE_CALLS;
import static android.Manifest.permission.BODY_SENSORS;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.GET_ACCOUNTS;
import static android.Manifest.permission.PROCESS_OUTGOING_CALLS;
import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.READ_CALL_LOG;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_NUMBERS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.READ_SMS;
import static android.Manifest.permission.RECEIVE_MMS;
import static android.Manifest.permission.RECEIVE_SMS;
import static android.Manifest.permission.RECEIVE_WAP_PUSH;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.SEND_SMS;
import static android.Manifest.permission.USE_SIP;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_CALL_LOG;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 类名 ： PermissionHintDialog
 * 描述 ： 权限描述 弹框
 */
public class PermissionHintDialog extends Dialog {
    /**
     * The constructor's context, kept for inflating the layout and resolving strings when rows are
     * bound.
     */
    private Context context;
    private RecyclerView mRecycler;
    private PermissionRecyclerAdapter mAdapter;
    /**
     * Permission names in display order, cleared and refilled by setContent and read by the
     * adapter on every count and bind; it is initialised at declaration, so it is already non-null
     * when init() runs from the constructor.
     */
    private List<String> mData = new ArrayList<>();

    /**
     * The style passed to super sets the dialog theme, and init() runs here, so views and window
     * attributes exist before setContent or showDialog can be called.
     */
    public PermissionHintDialog(Context context) {
        super(context, R.style.Permission_HintDialog);
        this.context = context;
        init();
    }

    /**
     * @param context
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // widthPixels is measured in pixels for the current display configuration, so on a screen
        // 1080 pixels wide this returns 1080.
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.widthPixels;
    }

    private void init() {
        // With a null parent the root view's XML layout parameters are not applied, so the dialog
        // width is set on the window at the end of init() instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_permission_hint, null);
        setContentView(contentView);

        mRecycler = contentView.findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));


        // Declared inline so the row count and binding read mData and context directly; a single
        // layout is returned for every position, so all rows share one view type.
        mAdapter = new PermissionRecyclerAdapter() {
            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected void onBindView(PermissionViewHolder holder, int position) {
                // An out-of-range position returns without setting text, so the row keeps whatever
                // text its view already held.
                if (position >= mData.size()) return;
                String permissionName = mData.get(position);
                // There is no default branch, so a permission name not listed here leaves the
                // row's text unchanged, which for a recycled holder is the previous row's text; a
                // null entry in mData makes the String switch throw NullPointerException.
                switch (permissionName) {
                    case READ_CALENDAR:
                    case WRITE_CALENDAR:
                        holder.setTextViewText(R.id.mTvTitle, context.getString(R.string.permission_name_calendar_title));
                        holder.setTextViewText(R.id.mTvContent, context.getString(R.string.permission_name_calendar_content));
                        break;
                    case CAMERA:
                        holder.setTextViewText(R.id.mTvTitle, context.getString(R.string.permission_name_camera_title));
                        holder.setTextViewText(R.id.mTvContent, context.getString(R.string.permission_name_camera_content));
                        break;
                    case GET_ACCOUNTS:
                    case READ_CONTACTS:
                    case WRITE_CONTACTS:
                        holder.setTextViewText(R.id.mTvTitle, context.getString(R.string.permission_name_contacts_title));
                        holder.setTextViewText(R.id.mTvContent, context.getString(R.string.permission_name_contacts_content));
                        break;
                    case ACCESS_FINE_LOCATION:
                    case ACCESS_COARSE_LOCATION:
                        holder.setTextViewText(R.id.mTvTitle, context.getString(R.string.permission_name_location_title));
                        holder.setTextViewText(R.id.mTvContent, context.getString(R.string.permission_name_location_content));
                        break;
                    case RECORD_AUDIO:
                        holder.setTextViewText(R.id.mTvTitle, context.getString(R.string.permission_name_microphone_title));
                        holder.setTextViewText(R.id.mTvContent, context.getString(R.string.permission_name_microphone_content));
                        break;
                    case READ_PHONE_STATE:
                    case CALL_PHONE:
                    case ADD_VOICEMAIL:
                    case USE_SIP:
                    case READ_PHONE_NUMBERS:
                    case ANSWER_PHONE_CALLS:
                        holder.setTextViewText(R.id.mTvTitle, context.getString(R.string.permission_name_phone_title));
                        holder.setTextViewText(R.id.mTvContent, context.getString(R.string.permission_name_phone_content));
                        break;
                    case READ_CALL_LOG:
                    case WRITE_CALL_LOG:
                    case PROCESS_OUTGOING_CALLS:
                        // On API 29 or above, call-log permissions get their own strings; below
                        // that, for example on API 28, READ_CALL_LOG shows the same phone title
                        // and content as CALL_PHONE.
                        int title = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? R.string.permission_name_call_log_title : R.string.permission_name_phone_title;
                        int content = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? R.string.permission_name_call_log_content : R.string.permission_name_phone_content;
                        holder.setTextViewText(R.id.mTvTitle, context.getString(title));
                        holder.setTextViewText(R.id.mTvContent, context.getString(content));
                        break;
                    case BODY_SENSORS:
                        holder.setTextViewText(R.id.mTvTitle, context.getString(R.string.permission_name_sensors_title));
                        holder.setTextViewText(R.id.mTvContent, context.getString(R.string.permission_name_sensors_content));
                        break;
                    case ACTIVITY_RECOGNITION:
                        holder.setTextViewText(R.id.mTvTitle, context.getString(R.string.permission_name_activity_recognition_title));
                        holder.setTextViewText(R.id.mTvContent, context.getString(R.string.permission_name_activity_recognition_content));
                        break;
                    case SEND_SMS:
                    case RECEIVE_SMS:
                    case READ_SMS:
                    case RECEIVE_WAP_PUSH:
                    case RECEIVE_MMS:
                        holder.setTextViewText(R.id.mTvTitle, context.getString(R.string.permission_name_sms_title));
                        holder.setTextViewText(R.id.mTvContent, context.getString(R.string.permission_name_sms_content));
                        break;
                    case READ_EXTERNAL_STORAGE:
                    case WRITE_EXTERNAL_STORAGE:
                        holder.setTextViewText(R.id.mTvTitle, context.getString(R.string.permission_name_storage_title));
                        holder.setTextViewText(R.id.mTvContent, context.getString(R.string.permission_name_storage_content));
                        break;
                }

            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.permission_adapter_hint;
            }
        };

        // Tells RecyclerView that adapter changes do not alter its own size.
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        if (!mData.isEmpty()) {
            mAdapter.notifyDataSetChanged();
        }

        // Anchors the window at the top and sets its width to the full screen width in pixels; the
        // edited attributes only take effect once they are passed back through setAttributes.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.TOP);
        layoutParams.width = getScreenWidth(context);
        window.setAttributes(layoutParams);
    }


    public static PermissionHintDialog newInstance(Context context) {
        return new PermissionHintDialog(context);
    }

    public boolean isShow() {
        return isShowing() ? true : false;
    }


    /**
     * Copies the given names into mData, replacing any earlier ones, and redraws all rows; it
     * returns this so calls can chain, as in newInstance(ctx).setContent(list).showDialog(); a
     * null list throws NullPointerException after the old entries have already been cleared.
     */
    public PermissionHintDialog setContent(List<String> permissions) {
        this.mData.clear();
        this.mData.addAll(permissions);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        return this;
    }


    /**
     * Does nothing if the dialog is already showing, so repeated calls do not show it twice; it
     * shows only when the dialog's context is a ContextWrapper with a non-null base context, and
     * any exception from the cast or from show() is caught, leaving the dialog hidden.
     */
    public void showDialog() {

        if (!isShow()) {
            try {
                Context baseContext = ((ContextWrapper) getContext()).getBaseContext();
                if (baseContext != null) {
                    show();
                }
            } catch (Exception e) {
            }
        }
    }
}
