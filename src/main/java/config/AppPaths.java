package config;

/**
 * A new FOLDER value sends later exports to the new folder. Files already saved stay under the old
 * one.
 */
public final class AppPaths {

    /** Sub-folder of the app's Pictures folder that exports are saved under. */
    public static final String FOLDER = "CurveText";
}
