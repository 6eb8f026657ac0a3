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
 * Splash screen: when signed in (Shareds holds the API token and the IM account) goes to the main screen, otherwise to login.
 * When started with im_account (a tapped push), hands push://com.mivedex.chat/push?im_account=... to the main screen to open that chat.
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
