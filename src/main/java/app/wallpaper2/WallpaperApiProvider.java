package app.wallpaper2;

import jb.Function0;

import kb.Lambda;

import remote.RemoteClient;

final class WallpaperApiProvider extends Lambda implements Function0 {
    public static final WallpaperApiProvider instance = new WallpaperApiProvider();

    WallpaperApiProvider() {
        super(0);
    }

    @Override
    public final WallpaperApi invoke() {
        // Builds the service from RemoteClient's shared Retrofit. WallpaperApiHolder calls this
        // once through its Lazy.
        return (WallpaperApi) RemoteClient.instance.getRetrofit().b(WallpaperApi.class);
    }
}
