/*
 * Builds and posts app notifications on the "launcher_ios" channel. Firebase messages are mapped
 * from their "intent_screen" data value to a target activity, icon and request code, then posted
 * under a fresh id. Weather notifications are built from cached repository data and posted after a
 * delay on the main looper under one fixed id. On Android 8.0 and later, createChannels must run
 * before anything is posted, since both builders name that channel. Posting depends on
 * LauncherPrefs.canShowNotifications, and weather notifications also depend on the app being in
 * the foreground.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.android.launcher3.LauncherApplication;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;
import com.android.launcher3.SplashActivity;
import com.android.launcher3.bottompage.SplashAiPageActivity;
import com.android.launcher3.feature.clock.SplashClockActivity;
import com.android.launcher3.feature.gallery.SplashGalleryActivity;
import com.android.launcher3.feature.weather.SplashWeatherActivity;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.android.launcher3.feature.weather.model.ItemCity;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity;
import com.android.launcher3.theme.SplashRalveTraActivity;
import com.android.launcher3.widget.weather.WeatherBitmaps;
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import remote.RemoteClient;

public abstract class AppNotifications {
    /**
     * The counter starts at 0, so the first id handed out is 1, and it restarts whenever the
     * process does.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(0);

    /**
     * context must be the application object, because it is cast to LauncherApplication. The
     * foreground check is repeated here because the scheduled delay may have passed since the
     * caller checked.
     */
    private static void showWeatherNotification(Context context,
                                                ItemCity city,
                                                ItemWeather weather, Context callerContext) {
        if (!((LauncherApplication) context).isForeground()) {
            return;
        }
        try {
            Intent iWeather = new Intent(context, SplashWeatherActivity.class);
            iWeather.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with FLAG_IMMUTABLE makes each weather notification reuse the same
            // PendingIntent slot.
            PendingIntent pendingWeather = PendingIntent.getActivity(context,
                    0,
                    iWeather,
                    PendingIntent.FLAG_IMMUTABLE);
            int iconRes = WeatherBitmaps.getIconResId(weather.getCurrent().getWeatherCode());
            // The title uses the city name, and the body uses the maximum and minimum temperatures
            // at index 0 of the daily lists plus a description of the current weather code, read
            // through callerContext.
            Notification weatherNotification = buildWeatherNotification(context,
                    context.getString(R.string.tabWeather, city.getName()),
                    context.getString(R.string.ntfWeatherBody,
                            WeatherBitmaps.formatTemperature(context,
                                    weather.getDaily().getTemperature2mMax().get(0)),
                            WeatherBitmaps.formatTemperature(context,
                                    weather.getDaily().getTemperature2mMin().get(0)),
                            WeatherBitmaps.getWeatherDescription(callerContext,
                                    weather.getCurrent().getWeatherCode())),
                    pendingWeather,
                    iconRes);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // The fixed id 1001 makes each new weather notification replace the previous one
            // instead of stacking.
            notificationManager.notify(1001, weatherNotification);
        } catch (Exception e) {
            Log.e("AppNotifications", "Error show weather notification");
        }
    }

    /**
     * When an image is given it serves as both the large icon and a BigPictureStyle, so the
     * expanded view shows it; otherwise the notification is plain text. PRIORITY_HIGH applies on
     * systems older than 8.0, where channels do not exist.
     */
    private static Notification buildNotification(
            Context context,
            String title,
            String content,
            Bitmap largeIcon,
            int smallIcon,
            PendingIntent pendingIntent) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "launcher_ios");

        builder.setSmallIcon(smallIcon);

        builder.setContentTitle(title).setContentText(content);
        builder.setContentIntent(pendingIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(largeIcon)
                    .bigLargeIcon(largeIcon));
        }

        return builder.build();
    }

    /**
     * Does nothing below API 26. Registering an existing channel id again leaves its importance
     * unchanged and only updates name and description.
     */
    public static void createChannels(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.tempNtfChannelName);
            String description = context.getString(R.string.tempNtfChannelDescription);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = NotificationChannels.createChannel("launcher_ios", name, importance);
            channel.setDescription(description);
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The large icon is decoded from a resource on every call. PRIORITY_LOW only matters below API
     * 26, since later versions use the channel's high importance.
     */
    private static Notification buildWeatherNotification(
            Context context,
            String title,
            String content,
            PendingIntent pendingIntent,
            int smallIcon) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "launcher_ios");
        builder.setSmallIcon(smallIcon);

        Bitmap weatherBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_weatherapp);
        builder.setLargeIcon(weatherBitmap);
        builder.setContentTitle(title).setContentText(content);
        builder.setContentIntent(pendingIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        return builder.build();
    }

    /**
     * incrementAndGet keeps ids unique across threads within one process.
     */
    public static int nextNotificationId() {
        return notificationIdCounter.incrementAndGet();
    }



    /**
     * Nothing is posted unless LauncherPrefs allows notifications.
     */
    public static void handleRemoteMessage(Context context, RemoteMessage remoteMessage) {
        if (!LauncherPrefs.canShowNotifications(context)) return;
        Log.d("AppNotifications", "From: " + remoteMessage.getFrom());
        Map<String, String> dataMap = remoteMessage.getData();
        String screen = dataMap.getOrDefault("intent_screen", "");
        // The app name and empty content are only defaults, because a notification payload
        // replaces the title, content and image URL, even with null values.
        String title = context.getString(R.string.app_name);
        String content = "";
        Uri urlImage = null;
        RemoteMessage.Notification remoteMsg = remoteMessage.getNotification();
        if (remoteMsg != null) {
            title = remoteMsg.getTitle();
            content = remoteMsg.getBody();
            urlImage = remoteMsg.getImageUrl();
        }

        // Messages without data are never shown, even when they carry a notification payload.
        if (!dataMap.isEmpty()) {
            Log.d("AppNotifications", "Check data notification: " + dataMap);
            @DrawableRes int smallIconRes = 0;
            Class<?> activity = null;
            int tab = 0;
            // -1 means no theme-pack section; 0 themes, 1 icons and 2 wallpapers are forwarded as
            // extra_theme_nav.
            int ralveTraType = -1;
            // An empty or unknown screen value leaves activity null, so nothing is posted.
            if (screen != null && !screen.isEmpty()) {
                switch (screen) {
                    case "main":
                        tab = 7;
                        activity = SplashActivity.class;
                        smallIconRes = R.drawable.ic_home;
                        break;
                    case "gallery":
                        tab = 3;
                        smallIconRes = R.drawable.ic_dashboard;
                        activity = SplashGalleryActivity.class;
                        break;
                    case "purchase":
                        // For premium users "purchase" leaves activity null, so no notification
                        // appears.
                        if (!RemoteClient.instance.isPremiumUser()) {
                            tab = 5;
                            smallIconRes = R.drawable.ic_home;
                            activity = SubscActivity.class;
                        }
                        break;
                    case "wallpaper":
                        tab = 6;
                        activity = WallpaperSettingsActivity.class;
                        smallIconRes = R.drawable.ic_light_dark;
                        break;
                    case "clock":
                        smallIconRes = R.drawable.ic_clock;
                        activity = SplashClockActivity.class;
                        tab = 2;
                        break;
                    case "ai_page":
                        smallIconRes = R.drawable.ic_market;
                        activity = SplashAiPageActivity.class;
                        tab = 1;
                        break;
                    case "theme_pack":
                        tab = 10;
                        activity = SplashRalveTraActivity.class;
                        smallIconRes = R.drawable.ic_widget;
                        ralveTraType = 0;
                        break;
                    case "wallpaper_pack":
                        tab = 9;
                        activity = SplashRalveTraActivity.class;
                        smallIconRes = R.drawable.ic_light_dark;
                        ralveTraType = 2;
                        break;
                    case "icon_pack":
                        tab = 4;
                        activity = SplashRalveTraActivity.class;
                        smallIconRes = R.drawable.ic_icon_pack;
                        ralveTraType = 1;
                        break;
                    case "weather":
                        tab = 8;
                        smallIconRes = R.drawable.permission_widget_forecast;
                        activity = SplashWeatherActivity.class;
                        break;
                }
            }
            Log.d("AppNotifications", "showNotification: " + tab + " " + activity + " " +  title);
            if (activity != null) {
                try {
                    Bitmap largeIcon = null;
                    if (urlImage != null) {
                        try {
                            // The call blocks the calling thread until the image arrives; if the
                            // load fails, largeIcon stays null and the notification goes out
                            // without a picture.
                            largeIcon = (Bitmap) ((RequestBuilder) Glide.with(context)
                                    .asBitmap()
                                    .skipMemoryCache(true))
                                    .load(urlImage)
                                    .submit()
                                    .get();
                        } catch (ExecutionException | InterruptedException e) {
                            Log.e("AppNotifications", "showNotification: ", e);
                        }
                    }
                    // Intent mở Activity
                    Intent intent = new Intent(context, activity);
                    // These flags start the target in a fresh task and clear whatever task was
                    // there before.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    if (ralveTraType >-1 && ralveTraType <3){
                        intent.putExtra("extra_theme_nav", ralveTraType);
                    }
                    // Each screen has its own request code (tab), so one screen's notification does
                    // not hand its extras to another's.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context,
                            tab, intent, PendingIntent.FLAG_IMMUTABLE);
                    Notification notification = buildNotification(context, title, content, largeIcon,
                            smallIconRes, pendingIntent);
                    NotificationManager notificationManager =
                            context.getSystemService(NotificationManager.class);
                    Log.d("AppNotifications", "showNotification: noti");
                    // A fresh id per message makes push notifications stack instead of replacing
                    // each other.
                    notificationManager.notify(nextNotificationId(), notification);
                } catch (Exception e) {
                    Log.w("AppNotifications", "showNotification: ", e);
                }
            }
        }
    }

    /**
     * Notification permission and foreground state are checked now, but only the foreground state
     * is checked again when the delayed task runs. If either the cached city or the cached weather
     * is missing, nothing is scheduled.
     */
    public static void scheduleWeatherNotification(Context context, long delayMillis) {
        Log.d("AppNotifications", "Weather notification");
        LauncherApplication application = (LauncherApplication) context.getApplicationContext();
        if (application.isForeground() && LauncherPrefs.canShowNotifications(context)) {
            WeatherRepository repository = WeatherRepository.Companion.getInstance(context);
            ItemCity city = repository.getCachedCity();
            ItemWeather weather = repository.getCachedWeather();
            if (city != null && weather != null) {
                Context appContext = context.getApplicationContext();
                // The city and weather captured here are the ones shown, even if the cache changes
                // during the delay. The task runs on the main thread, and a zero delay posts it on
                // the next turn of the main loop.
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> showWeatherNotification(appContext, city, weather, context),
                        delayMillis
                );
            }
        }
    }
}
