package com.mivedex.chat.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 内容未重建的页面的共同基类：打开后显示页面名和它收到的参数（extras 与 data）。
 * extra "title" 作为页面标题。
 */
public class InfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.get("title") != null)
            setTitle(String.valueOf(extras.get("title")));
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        if (getIntent().getData() != null)
            sb.append("\ndata: ").append(getIntent().getData());
        if (extras != null) {
            for (String key : extras.keySet())
                sb.append('\n').append(key).append(": ").append(extras.get(key));
        }
        sb.append(info());
        TextView tv = new TextView(this);
        tv.setPadding(40, 40, 40, 40);
        tv.setTextSize(16);
        tv.setText(sb);
        setContentView(tv);
    }

    /**
     * 子类补充显示的内容（每行以换行开头）
     */
    protected String info() {
        return "";
    }
}
