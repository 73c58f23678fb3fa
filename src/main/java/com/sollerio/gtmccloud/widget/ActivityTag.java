/*
 * Holds mutable static class names and resource ids that other code reads when it builds intents
 * or notifications. Every field stays null or 0 until it is assigned.
 */
package com.sollerio.gtmccloud.widget;

/**
 * Class names of the app's screens and its notification resources, set by the app's Application.
 * Screens are opened with new Intent().setClassName(context, ActivityTag.X).
 */
public class ActivityTag {
    public static String MainActivityName;
    public static String WelcomeActivityName;
    public static String WebActivityName;
    public static String ArchiveActivityName;
    public static String PdfActivityName;
    public static String PlayActivityName;
    public static String ImagePreviewActivityName;
    public static String MessageServiceActivityName;
    public static String NewsActivityName;
    public static String NewsContentActivityName;
    public static int ic_icon;
    public static int small_icon;
    public static int small_icon_color;
    public static String version_name;
}
