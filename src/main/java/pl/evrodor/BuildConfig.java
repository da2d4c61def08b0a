package pl.evrodor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
