package com.mivedex.chat.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base class of the screens whose content is not rebuilt: once opened it shows the screen name and the arguments it got (extras and data).
 * The extra "title" is the screen title.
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
