/*
 * Maps app names such as browser, camera and weather to drawable ids in the app R class, one field
 * per icon. The values are ids to load through a Context, not drawables.
 */
package app.resources.ids;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class IconResourceIds {
    private IconResourceIds() {
    }

    public static final int browser = R.drawable.ic_browser;
    public static final int calculator = R.drawable.ic_calculator;
    public static final int calendar = R.drawable.ic_calendar;
    public static final int camera = R.drawable.ic_camera;
    public static final int clock = R.drawable.ic_clock;
    public static final int contacts = R.drawable.ic_contacts;
    public static final int dialer = R.drawable.ic_dialer;
    public static final int email = R.drawable.ic_email;
    public static final int files = R.drawable.ic_files;
    public static final int health = R.drawable.ic_health;
    /**
     * homes keeps its plural as written; the field and the resource both use it.
     */
    public static final int homes = R.drawable.ic_homes;
    public static final int launcher = R.drawable.ic_launcher;
    public static final int maps = R.drawable.ic_maps;
    public static final int messaging = R.drawable.ic_messaging;
    public static final int music = R.drawable.ic_music;
    public static final int notes = R.drawable.ic_notes;
    /**
     * playStore and videoCall turn the resource's underscores into camelCase. The other fields
     * match the name after ic_.
     */
    public static final int playStore = R.drawable.ic_play_store;
    public static final int radio = R.drawable.ic_radio;
    public static final int settings = R.drawable.ic_settings;
    public static final int videoCall = R.drawable.ic_video_call;
    public static final int voice = R.drawable.ic_voice;
    /**
     * Fields run in alphabetical order, and so do their resources.
     */
    public static final int weather = R.drawable.ic_weather;
}
