/*
 * A static help screen with one listener: the back image, which takes the same path as the system
 * Back key.
 */
package com.jaldarix.linh.flashcard.views.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jaldarix.linh.flashcard.R;

/**
 * How to play; the back button returns to Home.
 */
public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies to the finish that super.onBackPressed has just begun, so the screen leaves with
        // leftin/rightout instead of the default animation.
        overridePendingTransition(R.anim.leftin, R.anim.rightout);
        finish();
    }
}
