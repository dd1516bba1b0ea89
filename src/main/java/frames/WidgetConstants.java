package frames;

/** Constants of the photo-frame widget. */
public final class WidgetConstants {
    /** The "widget_id" of a frame not placed as a widget (AppWidgetManager.INVALID_APPWIDGET_ID). */
    public static final int widgetIdFlag = 0;

    private WidgetConstants() {
    }
}
