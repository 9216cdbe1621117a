/*
 * Shows a notification's news or video item: a content text, an image, a source logo and a "time
 * ago" label, all read from the launching intent's extras. onCreate picks one of two layouts from
 * a preference and starts with the continue button disabled, then fills the views. Depending on
 * another preference, it either enables the button at once or waits ten seconds with a progress
 * bar first. Pressing continue opens a YouTube video, a web link or the settings screen, depending
 * on the "type" extra, and then closes this screen. onDestroy drops the pending delayed call so it
 * cannot run after the screen is gone.
 */
package com.alretra.launcherios;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.BaseActivity;
import com.alretra.launcherios.settings.SettingIOS;
import com.alretra.launcherios.widget.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ScannerNewsActivity extends BaseActivity {

    private Handler handler;
    private ProgressBar progressBar;
    private TextView contentText;
    private TextView timeText;
    private TextView continueButton;
    private ImageView imageView;
    private CircleImageView logoView;

    private String title = "";
    private String content = "";
    private String link = "";
    private String type = "";
    private String imageUrl = "";
    private long receivedTime = 0;
    private long startTime = 0;
    protected boolean useOldLayout;

    /**
     * Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
     * setStatusBarColor take effect. Without them the colour is ignored.
     */
    private void applyTransparentStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.WHITE);
    }

    /**
     * Picks the largest unit that fits, with months counted as 30 days and years as 360. For
     * example, a 45-day gap skips the week branch because 45 > 30 and yields 45 / 30 = 1 month. A
     * 10-day gap yields 10 / 7 = 1 week. A receivedTime in the future makes diff negative, and
     * that lands in the seconds branch.
     */
    private String getTimeAgoText() {
        String resultText = getString(R.string.text_ago);
        Date today = new Date();
        long diff = today.getTime() - receivedTime;
        long sec = TimeUnit.MILLISECONDS.toSeconds(diff);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        long days = TimeUnit.MILLISECONDS.toDays(diff);

        if (sec < 60) {
            return sec + " " + getString(R.string.text_seconds) + " " + resultText;
        } else if (minutes < 60) {
            return minutes + " " + getString(R.string.text_minutes) + " " + resultText;
        } else if (hours < 24) {
            return hours + " " + getString(R.string.text_hours) + " " + resultText;
        } else if (days < 7) {
            return days + " " + getString(R.string.text_day) + " " + resultText;
        } else if (days <= 30) {
            long week = days / 7;
            return week + " " + getString(R.string.text_week) + " " + resultText;
        } else if (days <= 360) {
            long month = days / 30;
            return month + " " + getString(R.string.text_months) + " " + resultText;
        } else {
            long year = days / 360;
            return year + " " + getString(R.string.text_years) + " " + resultText;
        }
    }

    /**
     * Ends the loading state and makes the button usable. It is reached either straight from
     * onCreate or after the delayed hideLoading.
     */
    private void showContinueButton() {
        progressBar.setVisibility(View.GONE);
        continueButton.setClickable(true);
        continueButton.setFocusable(true);
        continueButton.setText(R.string.app_continue);

        continueButton.setOnClickListener(this::onContinueClicked);
    }

    /**
     * Any exception, including ActivityNotFoundException from the web fallback, drops into the
     * outer catch, which opens settings instead. Either way the screen finishes.
     */
    private void onContinueClicked(View view) {
        try {
            Intent intent;
            if (type != null && type.equals("1")) {
                // For type "1", link holds a video id. The app scheme is tried first, and the
                // browser URL is used only if no activity handles it.
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + link));
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=" + link));
                try {
                    startActivity(appIntent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(webIntent);
                }
            } else if (type != null && type.equals("0")) {
                // For type "0", link is used as a full URI.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            } else {
                // Any other type, including the empty default, leads to the settings screen.
                intent = new Intent(this, SettingIOS.class);
                startActivity(intent);
            }
            finish();
        } catch (Exception ignored) {
            startActivity(new Intent(this, SettingIOS.class));
            finish();
        }
    }

    /**
     * Runs on the main thread through the handler that onCreate sets up. It hides the loading
     * views and then enables continue.
     */
    private void hideLoading() {
        findViewById(R.id.progress_title).setVisibility(View.GONE);
        findViewById(R.id.animationView).setVisibility(View.GONE);
        showContinueButton();
    }

    /**
     * With no extras it returns before touching any view, so the fields keep their empty defaults
     * and the views keep what the layout gave them.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        title = bundle.getString("title", "");
        content = bundle.getString("content", "");
        link = bundle.getString("link", "");
        type = bundle.getString("type", "");
        imageUrl = bundle.getString("image_url", "");
        receivedTime = bundle.getLong("time_receiver", 0);
        // A time of 0 means the first key was missing. In that case the alternative key is tried,
        // and if both are 0 the time label is hidden below.
        if (receivedTime == 0) {
            receivedTime = bundle.getLong("google.sent_time", 0);
        }

        // Types other than "1" and "0" leave the logo from the layout unchanged.
        if (type.equals("1")) {
            logoView.setImageResource(R.drawable.ic_youtube);
        } else if (type.equals("0")) {
            logoView.setImageResource(R.drawable.ic_news);
        }

        if (receivedTime > 0) {
            timeText.setText(getTimeAgoText());
        } else {
            timeText.setVisibility(View.GONE);
        }

        contentText.setText(content);
        Glide.with(getApplicationContext())
                .load(Uri.parse(imageUrl))
                .k(getDrawable(R.drawable.ic_broken_image))
                .into(imageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every id looked up below, because each result is used right
        // away without a null check.
        useOldLayout = PrefsManager.getInstance()
                .getBoolean("scanner_native_use_old_layout", true);
        if (useOldLayout) {
            setContentView(R.layout.activity_scanner_news_old);
        } else {
            setContentView(R.layout.activity_scanner_news);
        }
        applyTransparentStatusBar();
        handler = new Handler();
        contentText = findViewById(R.id.tv_content);
        continueButton = findViewById(R.id.continue_button);
        imageView = findViewById(R.id.iv_image);
        logoView = findViewById(R.id.logo_link);
        timeText = findViewById(R.id.tv_time);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.progress_title).setVisibility(View.GONE);
        findViewById(R.id.animationView).setVisibility(View.GONE);
        // The button starts blank and inert, so it cannot be used until showContinueButton runs.
        continueButton.setText("");
        continueButton.setClickable(false);
        continueButton.setFocusable(false);

        // Must run after the views are found, because it writes into them.
        readIntentExtras();

        startTime = System.currentTimeMillis();
        // Defaults to true, so without the preference the user waits 10 * 1000 ms = 10 s before
        // continue appears.
        if (PrefsManager.getInstance().getBoolean("open_ads_from_notification", true)) {
            handler.postDelayed(this::hideLoading, 10 * 1000);
        } else {
            showContinueButton();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending hideLoading so it does not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
