package com.zenviren.launcher.galaxy.nano;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * The stored record of one star on a galaxy page: its id, its position as fractions of the page
 * size (or an angle on the page's circle), what it shows, and the stars it is tied to. A galaxy
 * page keeps its stars as a JSON array of these records.
 */
public final class StarProto$StarImpl {
    public int id;
    public float x;
    public float y;
    /** Degrees on the page's circle, 0 to 360, or negative when the star sits freely. */
    public float angle = -1f;
    /** The circle's radius as a fraction of half the page's smaller side. */
    public float radius = 1f;
    public boolean hasItem;
    public boolean canAddItem;
    /** The add icon's style code (see StarAddView.setAddIcon). */
    public int addIcon;
    /** The decoration drawn instead of the add icon, 0 for none. */
    public int addDecoration;
    public int[] relativeStar = new int[0];
    public long screenId;

    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("x", x);
        o.put("y", y);
        o.put("angle", angle);
        o.put("radius", radius);
        o.put("hasItem", hasItem);
        o.put("canAddItem", canAddItem);
        o.put("addIcon", addIcon);
        o.put("addDecoration", addDecoration);
        JSONArray rel = new JSONArray();
        for (int r : relativeStar) {
            rel.put(r);
        }
        o.put("relativeStar", rel);
        o.put("screenId", screenId);
        return o;
    }

    public static StarProto$StarImpl fromJson(JSONObject o) {
        StarProto$StarImpl s = new StarProto$StarImpl();
        s.id = o.optInt("id");
        s.x = (float) o.optDouble("x", 0);
        s.y = (float) o.optDouble("y", 0);
        s.angle = (float) o.optDouble("angle", -1);
        s.radius = (float) o.optDouble("radius", 1);
        s.hasItem = o.optBoolean("hasItem");
        s.canAddItem = o.optBoolean("canAddItem", true);
        s.addIcon = o.optInt("addIcon");
        s.addDecoration = o.optInt("addDecoration");
        JSONArray rel = o.optJSONArray("relativeStar");
        s.relativeStar = new int[rel == null ? 0 : rel.length()];
        for (int i = 0; i < s.relativeStar.length; i++) {
            s.relativeStar[i] = rel.optInt(i);
        }
        s.screenId = o.optLong("screenId");
        return s;
    }

    @Override
    public String toString() {
        return "StarImpl{id=" + id + ", x=" + x + ", y=" + y + ", angle=" + angle + ", radius=" + radius
                + ", hasItem=" + hasItem + ", canAddItem=" + canAddItem + ", addIcon=" + addIcon
                + ", addDecoration=" + addDecoration + ", relativeStar=" + Arrays.toString(relativeStar)
                + ", screenId=" + screenId + '}';
    }
}
