/*
 * A lock-screen media card that finds an active media session, shows its title, artist, app name
 * and artwork, and sends play, pause, next and previous to it. Attaching to the window loads the
 * music-stream volume into the volume bar and registers for active-session changes through the
 * notification listener component. Each change re-runs selectActiveController, which picks a
 * playing, paused or buffering controller and attaches the shared PlaybackCallback to it. Metadata
 * and state changes drive MusicTimeView, and its ticks come back through onTimeUpdate to move the
 * time seek bar. Detaching, or three minutes in the paused state, releases the session listener
 * and callbacks.
 */
package com.alretra.lockscreen.common.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.lockscreen.common.ControlButton;
import com.alretra.lockscreen.common.RoundedImageView;
import com.alretra.lockscreen.common.TextViewLockScreen;
import com.alretra.lockscreen.common.blur.BlurDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import core.app.base.model.ClockStyle;
import app.lockscreen.shared.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayView extends ConstraintLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, MusicTimeView.TimeUpdateListener {
    public Context context;
    public AudioManager audioManager;

    public MusicPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears any children and detaches from a parent before inflating, so the layout is
        // inflated into an empty container; any failure here is swallowed.
        try {
            this.removeAllViews();
            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
        } catch (Throwable throwable) {
            // ignore
        }
        // attachToRoot is true, so the layout's children become direct children of this view; init
        // looks them up with findViewById and must run after this.
        LayoutInflater.from(context).inflate(R.layout.music_play_view, this, true);
        // 180000 ms is three minutes; the 60000 ms tick does nothing, only onFinish matters.
        autoStopTimer = new AutoStopTimer(180000, 60000);
        // Reused x/y pair for getLocationOnScreen, so layout and scroll callbacks don't allocate.
        locationBuffer = new int[2];
        cachedWidth = -1;
        cachedHeight = -1;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        resources = getResources();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        artImage = findViewById(R.id.music_art);
        appNameView = findViewById(R.id.music_player);
        titleView = findViewById(R.id.music_title);
        artistView = findViewById(R.id.music_artist);
        timeView = findViewById(R.id.music_current_time);
        seekBarTime = findViewById(R.id.music_seek_bar_time);
        // Both seek bars share this listener; the callbacks tell them apart by view id.
        seekBarTime.setOnSeekBarChangeListener(this);
        seekBarVolume = findViewById(R.id.music_seekbar_volume);
        seekBarVolume.setOnSeekBarChangeListener(this);

        findViewById(R.id.music_next).setOnClickListener(this);
        findViewById(R.id.music_previous).setOnClickListener(this);
        playPauseButton = findViewById(R.id.music_play_pause);
        playPauseButton.setOnClickListener(this);

        // The time view reports elapsed milliseconds on each draw, which is what advances the time
        // seek bar.
        timeView.setOnMusicTimeUpdate(this);
        titleView.setSelected(true);

        // lockItem is still null here, so this sets the plain background; setLockItem runs it
        // again once a style is known.
        updateBackground();
    }

    @Override
    public void onTimeUpdate(long timeInMilli) {
        // Example: 95400 ms elapsed puts the time bar at 95 seconds.
        updateProgress(timeInMilli);
    }

    /**
     * Started on pause and cancelled on play, so sessions are released only after three minutes of
     * continuous pause.
     */
    public class AutoStopTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public AutoStopTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            releaseSessions();
        }
    }

    /**
     * Returns the class name of the MEDIA_BUTTON receiver declared by the given package, or null.
     *
     * @param packageName
     * @return
     */
    public final String findReceiverName(String packageName) {
        // Returns the first MEDIA_BUTTON receiver whose package matches; the result is the
        // broadcast target dispatchMediaKey falls back to when no controller is available.
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infoList = pm.queryBroadcastReceivers(intent, 0);
        for (int i = 0; i < infoList.size(); i++) {
            ResolveInfo info = infoList.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                return info.activityInfo.name;
            }
        }

        return null;
    }

    public boolean isMusicActive() {
        // A missing AudioManager reads as not active.
        return audioManager != null && audioManager.isMusicActive();
    }

    /**
     * Passing the notification listener component is what lets the session manager return other
     * apps' sessions; on any failure, such as the manager's access check, the catch shows an
     * explanation and opens notification-listener settings.
     */
    public void registerSessionListener() {
        try {
            sessionManager = (MediaSessionManager) context.
                    getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName notificationListener = new ComponentName(context, NotificationListener.class);
            sessionsListener = new SessionsChangedListener();
            sessionManager.addOnActiveSessionsChangedListener(sessionsListener, notificationListener);
            // activeSessions is replaced and scanned while holding the view's lock, the same lock
            // releaseSessions takes.
            synchronized (this) {
                activeSessions = sessionManager.getActiveSessions(notificationListener);
                selectActiveController();
            }
        } catch (Throwable e) {
            Toast.makeText(context, R.string.notification_listener_service_explanation, Toast.LENGTH_LONG).show();
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            } else {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            }
            // NEW_TASK is required when the context starting the activity is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Picks the first controller in list order whose state is playing, paused or buffering;
     * controllers with no state are skipped, and if none qualifies the current controller stays as
     * it is. The callback is created once and reused across controllers.
     */
    public final void selectActiveController() {
        try {
            if (playbackCallback == null) {
                playbackCallback = new PlaybackCallback();
            }
            // Pick the first session that is playing, paused or buffering
            for (MediaController controller : activeSessions) {
                if (controller == null || controller.getPlaybackState() == null) continue;
                if (controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING
                        || controller.getPlaybackState().getState() == PlaybackState.STATE_PAUSED
                        || controller.getPlaybackState().getState() == PlaybackState.STATE_BUFFERING) {
                    // Detaches the callback from the previous and all listed controllers, so only
                    // the chosen one drives the UI.
                    unregisterCallbacks();
                    mediaController = controller;
                    packageName = controller.getPackageName();
                    // Kept as the broadcast fallback in dispatchMediaKey; may be null if the app
                    // declares no receiver.
                    receiverName = findReceiverName(packageName);
                    // Runs after mediaController is set, because updateMetadata reads it for the
                    // app name and playback state.
                    updateMetadata(mediaController.getMetadata());
                    mediaController.registerCallback(playbackCallback);
                    return;
                }
            }
        } catch (Throwable ignore) {}
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs directly, not posted, so the volume bar is filled before sessions are registered.
        new VolumeInitializer().run();
        registerSessionListener();
    }

    @Override
    public void onClick(View v) {
        // With no controller selected, button presses are ignored.
        if (v == null || mediaController == null) return;
        int keyEvent;
        switch (v.getId()) {
            case R.id.music_previous:
                keyEvent = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                break;
            case R.id.music_next:
                keyEvent = KeyEvent.KEYCODE_MEDIA_NEXT;
                break;
            case R.id.music_play_pause:
                // Sends pause or play based on the last known state rather than a toggle key.
                if (isPlaying) {
                    keyEvent = KeyEvent.KEYCODE_MEDIA_PAUSE;
                } else {
                    keyEvent = KeyEvent.KEYCODE_MEDIA_PLAY;
                }
                break;
            default:
                return;
        }
        dispatchMediaKey(keyEvent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseSessions();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The blur background needs the view's on-screen Y to offset the wallpaper; it is only
        // pushed when Y changes, e.g. moving from 400 to 420 calls updateScreenY(420).
        if (blurBackground == null) return;
        getLocationOnScreen(locationBuffer);
        if (locationBuffer[1] != lastScreenY) {
            blurBackground.updateScreenY(locationBuffer[1]);
            lastScreenY = locationBuffer[1];
        }
    }

    public float lastScreenY = 0f;

    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        // Only user drags on the volume bar change stream volume; setProgress from
        // VolumeInitializer arrives with fromUser false, so it does not write back.
        if (fromUser && seekBar != null && seekBar.getId() == R.id.music_seekbar_volume) {
            seekBarVolume.post(new VolumeUpdater(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The time bar seeks only when the drag ends, not on each progress step; progress 95 seeks
        // to 95000 ms.
        try {
            if (seekBar != null && seekBar.getId() == R.id.music_seek_bar_time && mediaController != null) {
                // Progress is in seconds, seekTo takes milliseconds
                mediaController.getTransportControls().seekTo(seekBar.getProgress() * 1000);
            }
        } catch (Throwable ignore) {}
    }

    /**
     * Maps the stream volume onto the 0..300 bar and caches maxVolume for VolumeUpdater; with max
     * 15 and current 6 the bar gets 6*300/15 = 120.
     */
    public class VolumeInitializer implements Runnable {
        @Override
        public void run() {
            if (audioManager != null) {
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The volume seek bar uses a 0..300 scale
                seekBarVolume.setProgress((audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 300) / maxVolume);
            }
        }
    }

    public class VolumeUpdater implements Runnable {
        public final int volume;

        public VolumeUpdater(int v) {
            this.volume = v;
        }

        @Override
        public void run() {
            try {
                if (audioManager != null) {
                    // Inverse mapping with integer division: 120*15/300 = 6, and 130 also gives
                    // 1950/300 = 6; flag 0 shows no system volume UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (volume * maxVolume) / 300, 0);
                }
            } catch (Throwable ignore) {}
        }
    }

    public class PlaybackCallback extends MediaController.Callback {

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            updateMetadata(metadata);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            // Playing restarts the time countdown from the reported position and cancels the
            // auto-stop; paused freezes the time view and restarts the three-minute auto-stop.
            // Other states leave the UI unchanged.
            if (state.getState() == PlaybackState.STATE_PLAYING) {
                isPlaying = true;
                position = state.getPosition();
                timeView.setTiming(position, duration, true);
                playPauseButton.setImageResource(R.drawable.ic_playing);
                autoStopTimer.cancel();
            } else if (state.getState() == PlaybackState.STATE_PAUSED) {
                isPlaying = false;
                position = state.getPosition();
                timeView.setTiming(position, duration, false);
                playPauseButton.setImageResource(R.drawable.ic_play);
                autoStopTimer.cancel();
                // Cancel before start restarts the full countdown on every pause.
                autoStopTimer.start();
            }
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            super.onSessionEvent(event, extras);

        }

        @Override
        public void onQueueChanged(List<MediaSession.QueueItem> queue) {

        }

        @Override
        public void onSessionDestroyed() {
            // With the controller cleared, buttons are ignored and dispatchMediaKey re-registers
            // to look for another session.
            MusicPlayView.this.mediaController = null;
            super.onSessionDestroyed();
        }
    }

    public class SessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener {
        @Override
        public void onActiveSessionsChanged(List<MediaController> controllers) {
            synchronized (this) {
                // Replaces the list and re-selects, so a newly started player can take over the
                // card.
                activeSessions = controllers;
                selectActiveController();
            }
        }
    }

    /**
     * Sends a down then an up event, each stamped with the current uptime, as one full press. With
     * no controller even after re-registering, it broadcasts the same pair as ordered MEDIA_BUTTON
     * intents addressed to the receiver remembered from the last selected controller.
     */
    public final void dispatchMediaKey(int keyCode) {
        if (mediaController == null) {
            // Re-registering refreshes activeSessions and may set mediaController before the check
            // below.
            registerSessionListener();
        }
        if (mediaController != null) {
            long eventTime = SystemClock.uptimeMillis();

            KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                    KeyEvent.ACTION_DOWN, keyCode, 0);
            mediaController.dispatchMediaButtonEvent(downEvent);

            eventTime = SystemClock.uptimeMillis();
            KeyEvent upEvent = new KeyEvent(eventTime, eventTime,
                    KeyEvent.ACTION_UP, keyCode, 0);
            mediaController.dispatchMediaButtonEvent(upEvent);
        } else if (packageName != null && receiverName != null
                && !packageName.isEmpty() && !receiverName.isEmpty()) {
            ComponentName componentName = new ComponentName(packageName, receiverName);
            long eventTime = SystemClock.uptimeMillis();

            KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                    KeyEvent.ACTION_DOWN, keyCode, 0);
            Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
            downIntent.setComponent(componentName);
            context.sendOrderedBroadcast(downIntent, null);

            eventTime = SystemClock.uptimeMillis();
            KeyEvent upEvent = new KeyEvent(eventTime, eventTime,
                    KeyEvent.ACTION_UP, keyCode, 0);
            Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
            upIntent.setComponent(componentName);
            context.sendOrderedBroadcast(upIntent, null);
        }
    }

    /**
     * Uses the blur only when the "music_view_blur" preference (default true) is on and a lock
     * style is set; an empty wallpaper path uses the bundled blurred default, otherwise the file
     * is decoded. Any failure falls back to the plain background.
     */
    public void updateBackground() {
        SharedPreferences prefs = AppUtils.getPrefs(context);
        if (prefs.getBoolean("music_view_blur", true) && lockItem != null) {
            try {
                int round = context.getResources().getDimensionPixelOffset(R.dimen.card_round_corner);
                Bitmap bitmap;
                if (lockItem.getWallpaperPath().isEmpty()) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wallpaper_default_blur);
                } else {
                    bitmap = BitmapFactory.decodeFile(lockItem.getWallpaperPath());
                }
                blurBackground = new BlurDrawable(round, bitmap);
                setBackground(blurBackground);
                getViewTreeObserver().
                        addOnScrollChangedListener(new ScrollChangedListener());
            } catch (Throwable ignore) {
                setBackgroundResource(R.drawable.music_play_bg);
            }
        } else {
            setBackgroundResource(R.drawable.music_play_bg);
        }
    }

    /**
     * Same Y tracking as onLayout, so the blur stays aligned while the lock screen scrolls.
     */
    public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
        @Override
        public void onScrollChanged() {
            if (blurBackground == null) return;
            getLocationOnScreen(locationBuffer);
            if (locationBuffer[1] != lastScreenY) {
                blurBackground.updateScreenY(locationBuffer[1]);
                lastScreenY = locationBuffer[1];
            }
        }
    }

    public int[] locationBuffer;
    public final CountDownTimer autoStopTimer;
    /**
     * Package and receiver stay set after the controller goes away, which is what the broadcast
     * fallback relies on.
     */
    public String packageName;
    public String receiverName;
    public MediaSessionManager sessionManager;
    public MediaSessionManager.OnActiveSessionsChangedListener sessionsListener;
    /**
     * One instance for the view's lifetime, so unregister calls target the instance actually
     * registered.
     */
    public MediaController.Callback playbackCallback;
    /**
     * Replaced by the session callbacks and emptied by releaseSessions.
     */
    public List<MediaController> activeSessions;
    public MediaController mediaController;
    public RoundedImageView artImage;
    public TextViewLockScreen appNameView;
    public TextViewLockScreen titleView;
    public TextViewLockScreen artistView;
    public BlurDrawable blurBackground;
    public MusicTimeView timeView;
    public SeekBar seekBarTime;
    public SeekBar seekBarVolume;
    public ControlButton playPauseButton;
    /**
     * Position and duration are in milliseconds; the seek bar works in seconds.
     */
    public long position;
    public long duration;
    /**
     * Zero until VolumeInitializer runs.
     */
    public int maxVolume;
    /**
     * Set true only for STATE_PLAYING; onClick reads it to choose play or pause.
     */
    public boolean isPlaying;
    public Resources resources;
    private ClockStyle lockItem;
    public int cachedWidth;
    public int cachedHeight;

    /**
     * Rebuilds the background from the new style's wallpaper.
     */
    public void setLockItem(ClockStyle lockItem) {
        this.lockItem = lockItem;
        updateBackground();
    }

    public final void updateMetadata(MediaMetadata metadata) {
        // Null metadata keeps whatever is shown.
        if (metadata == null) return;
        try {
            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            // A missing duration reads as 0, which leaves the time view and bar maximum unchanged.
            duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            if (duration > 0) {
                // Update elapsed time
                timeView.setTiming(0, duration,
                        mediaController != null && mediaController.getPlaybackState() != null
                                && mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING);

                // Update progress bar
                seekBarTime.setMax((int) (duration / 1000));
            }
            if (mediaController != null) {
                appNameView.setText(AppUtils.getAppName(context, mediaController.getPackageName()));
                // Called after duration is stored, so the time view gets the new track length.
                updatePlaybackState(mediaController.getPlaybackState());
            }
            // Empty or missing title and artist keep the previous text.
            if (title != null && !title.isEmpty()) {
                titleView.setText(title);
            }
            if (artist != null && !artist.isEmpty()) {
                artistView.setText(artist);
            }
            MediaDescription description = metadata.getDescription();
            // Posted so the image work runs on the view's UI thread.
            artImage.post(new ArtworkLoader(description));
        } catch (Throwable ignore) {}
    }


    /**
     * Prefers the description's embedded bitmap, then loads the icon URI through Glide, and
     * otherwise shows the ic_music drawable as background.
     */
    public class ArtworkLoader implements Runnable {
        public final MediaDescription description;

        public ArtworkLoader(MediaDescription description) {
            this.description = description;
        }

        @Override
        public void run() {
            try {
                Bitmap bitmap = description.getIconBitmap();
                if (bitmap != null) {
                    artImage.setImageBitmap(bitmap);
                } else if (description.getIconUri() != null) {
                    RequestBuilder<Drawable> builder = Glide.with(context).
                            load(description.getIconUri());
                    builder = builder.j(R.drawable.ic_music);
                    builder.into(artImage);
                } else {
                    artImage.setBackgroundResource(R.drawable.ic_music);
                }
            } catch (Exception e) {
                artImage.setBackgroundResource(R.drawable.ic_music);
            }
        }
    }

    /**
     * isPlaying is reset before the null check, so a null state marks the card as not playing
     * without touching the views. Only STATE_PLAYING counts as playing; paused and buffering show
     * the play icon.
     */
    public final synchronized void updatePlaybackState(@Nullable PlaybackState state) {
        isPlaying = false;
        if (state == null) return;
        position = state.getPosition();         // Update progress bar
        // Example: position 95400 ms sets progress 95.
        seekBarTime.setProgress((int) (position / 1000));
        if (state.getState() == PlaybackState.STATE_PLAYING) {
            isPlaying = true;
        }
        timeView.setTiming(position, duration, isPlaying);
        playPauseButton.setImageResource(isPlaying ? R.drawable.ic_playing : R.drawable.ic_play);
    }

    public void updateProgress(long timeInMilli) {
        if (seekBarTime != null) {
            // Integer division drops the fraction: 61999 ms gives 61.
            seekBarTime.setProgress((int) (timeInMilli / 1000));
        }
    }

    /**
     * Removes the session listener, detaches the callback and empties the list so later unregister
     * loops have nothing to walk; mediaController itself is not cleared.
     */
    public void releaseSessions() {
        try {
            if (sessionManager != null) {
                if (sessionsListener != null) {
                    sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
                }
                synchronized (this) {
                    unregisterCallbacks();
                    activeSessions = new ArrayList<>();
                }
            }
        } catch (Throwable ignore) {}
    }

    /**
     * Detaches the shared callback from the current controller and from every listed one;
     * playbackCallback is kept, and selectActiveController only creates one when it is null.
     */
    public void unregisterCallbacks() {
        if (playbackCallback != null) {
            try {
                if (mediaController != null) {
                    mediaController.unregisterCallback(playbackCallback);
                }
                for (MediaController controller : activeSessions) {
                    controller.unregisterCallback(playbackCallback);
                }
            } catch (Throwable ignored) {}
            // DO NOT SET callback to null
        }
    }
}
