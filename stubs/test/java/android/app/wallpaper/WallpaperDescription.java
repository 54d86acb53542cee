package android.app.wallpaper;

/**
 * Stand-in for the SDK 36 type that Robolectric's WallpaperManager shadow names; android-all 15 lacks it.
 */
public final class WallpaperDescription {
}
