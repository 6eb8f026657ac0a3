package com.mivedex.chat.ui.entrance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.mivedex.chat.ui.login.LoginActivity;
import com.mivedex.chat.ui.main.MainActivity;
import com.mivedex.chat.utils.Shareds;

/**
 * 启动页：已登录（Shareds 里有接口 token 和云信账号）进主页，否则去登录。
 * 带着 im_account 启动时（推送点击），以 push://com.mivedex.chat/push?im_account=... 交给主页打开该聊天。
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Shareds.getInstance().isLogin()) {
            Intent intent = new Intent(this, MainActivity.class);
            String imAccount = getIntent().getStringExtra("im_account");
            if (!TextUtils.isEmpty(imAccount))
                intent.setData(Uri.parse("push://com.mivedex.chat/push?im_account=" + Uri.encode(imAccount)));
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
