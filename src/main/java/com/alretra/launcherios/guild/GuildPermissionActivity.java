/*
 * Shows a transparent, full-screen guide image for a permission step and closes when tapped or
 * after four seconds. The init_param extra picks the image: 1 or 2 show the app-usage preview, 3
 * shows another preview, and any other value keeps the layout's default.
 */
package com.alretra.launcherios.guild;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.elsanor.launcherios.pro.R;

public class GuildPermissionActivity extends AppCompatActivity {

    int initParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An absent extra reads as 0, and any exception leaves initParam at 0, so the layout's
            // own image stays.
            this.initParam = getIntent().getIntExtra("init_param", 0);
        } catch (Exception unused) {
        }
        setContentView(R.layout.activity_guild_permission);
        if (this.initParam == 1 || this.initParam == 2) {
            ((ImageView) findViewById(R.id.center_image)).setImageResource(R.drawable.preview_appusage_guild);
        } else if (this.initParam == 3) {
            ((ImageView) findViewById(R.id.center_image)).setImageResource(R.drawable.preview_over_xiaomi_guild);
        }
        // A fully transparent background lets the screen behind show around the guide.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.rootView).setOnClickListener(v -> onRootClick(v));
        // The delayed finish is not cancelled on a tap, so it still runs after the activity has
        // already closed.
        new Handler().postDelayed(() -> {
            closeAfterDelay();
        }, 4000);
    }

    private void onRootClick(View view) {
        finish();
    }

    private void closeAfterDelay() {
        finish();
    }
}
