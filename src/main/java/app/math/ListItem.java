/*
 * One adapter row: icon, title, subtitle shown only when selected, and a value used as the
 * selection key or numeric id.
 */
package app.math;

public final class ListItem {
    public String subtitle;
    public int iconRes;
    public String title;
    public String value;
    public boolean selected;

    public ListItem(int iconRes, String title, String value) {
        subtitle = "";
        this.iconRes = iconRes;
        this.title = title;
        this.value = value;
        selected = false;
    }

    public ListItem() {
    }
}
