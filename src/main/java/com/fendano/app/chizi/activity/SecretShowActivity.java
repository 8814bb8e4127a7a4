/*
 * Shows one of two static text pages chosen by the "type" string extra: "1" gives the agreement
 * title and text, and anything else, including a missing extra, gives the privacy policy.
 */
package com.fendano.app.chizi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fendano.app.chizi.R;

/**
 * 用户协议（type "1"）与隐私政策（type "2"）
 */
public class SecretShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_show);
        boolean agreement = "1".equals(getIntent().getStringExtra("type"));
        TextView secretTitle = findViewById(R.id.secretTitle);
        secretTitle.setText(agreement ? R.string.agreement_title : R.string.privacy_title);
        TextView secretText = findViewById(R.id.secretText);
        secretText.setText(agreement ? R.string.agreement_text : R.string.privacy_text);
    }
}
