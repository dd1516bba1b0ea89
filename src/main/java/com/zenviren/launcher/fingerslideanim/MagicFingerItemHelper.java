/*
 * Builds the fixed catalogue of finger-trail items once and caches it in a static list that later
 * calls return as-is. Entry 0 is the "none" item, which has no frame array. The name lookup falls
 * back to that entry, and the picker view treats index 0 as switching the trail off. Entries are
 * best identified by name rather than index, because one launcher flag changes the list order.
 */
package com.zenviren.launcher.fingerslideanim;

import android.text.TextUtils;

import com.zenviren.launcher.Utilities;

import java.util.ArrayList;
import java.util.Random;

public final class MagicFingerItemHelper {
    /**
     * Index of the "none" entry; getMagicFingerItemByName returns the item at this index when no
     * name matches.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Shared by every caller and never cleared, so the catalogue is built once per process.
     */
    private static final ArrayList<MagicFingerItem> sItems = new ArrayList<>();

    /**
     * Returns the shared list itself, not a copy, so a change one caller makes is seen by every
     * later caller. The non-empty check is the only guard: an empty list means the catalogue has
     * not been built yet.
     */
    public static ArrayList<MagicFingerItem> getItems() {
        ArrayList<MagicFingerItem> list = sItems;
        if (list.size() > 0) {
            return list;
        }

        //none
        MagicFingerItem noneItem = new MagicFingerItem(null, 2131231567);
        noneItem.setName("none");
        list.add(noneItem);

        // Each entry gives the preview image, the style number and the frame array in that order;
        // the preview is often, but not always, one of the frames.
        MagicFingerItem item = new MagicFingerItem(2131231948, 6, new int[]{2131231948});
        item.setName("cute3");
        list.add(item);

        item = new MagicFingerItem(2131231947, 6, new int[]{2131231947});
        item.setName("cute2");
        list.add(item);

        item = new MagicFingerItem(2131231946, 2, new int[]{2131231946});
        item.setName("cute1");
        list.add(item);

        item = new MagicFingerItem(2131231943, 6, new int[]{2131231943, 2131231944, 2131231945});
        item.setName("panda");
        list.add(item);

        item = new MagicFingerItem(2131231940, 6, new int[]{2131231940, 2131231941, 2131231942});
        item.setName("footprint2");
        list.add(item);

        item = new MagicFingerItem(2131231937, 2, new int[]{2131231937, 2131231938, 2131231939});
        item.setName("dog");
        list.add(item);

        item = new MagicFingerItem(2131231928, 6, new int[]{2131231928, 2131231929, 2131231930});
        item.setName("footprint");
        list.add(item);

        item = new MagicFingerItem(new int[]{2131231931, 2131231932, 2131231933}, 2131231931);
        item.setName("cat");
        list.add(item);

        item = new MagicFingerItem(2131231889, 2, new int[]{2131231888, 2131231890, 2131231891});
        item.setName("pig");
        list.add(item);

        item = new MagicFingerItem(2131231934, 2, new int[]{2131231934, 2131231936});
        item.setName("tongue");
        list.add(item);

        item = new MagicFingerItem(2131231949, 2, new int[]{2131231950, 2131231949});
        item.setName("lightning");
        list.add(item);

        item = new MagicFingerItem(2131231952, 5, new int[]{2131231953, 2131231952});
        item.setName("sweet tube");
        list.add(item);

        item = new MagicFingerItem(2131231955, 2, new int[]{2131231955, 2131231957});
        item.setName("emoji");
        list.add(item);

        item = new MagicFingerItem(2131231958, 2, new int[]{2131231958, 2131231960, 2131231961});
        item.setName("fireworks");
        list.add(item);

        item = new MagicFingerItem(new int[]{2131231962, 2131231964, 2131231965, 2131231966}, 2131231962);
        item.setName("love");
        // Under IS_LOVE_LAUNCHER the "love" entry goes in at index 2, right after "none" and
        // "cute3", and every entry after it shifts down by one. Otherwise it is appended in
        // sequence. The saved choice is a name, so this shift does not change which entry a stored
        // preference selects.
        if (Utilities.IS_LOVE_LAUNCHER) {
            list.add(2, item);
        } else {
            list.add(item);
        }

        item = new MagicFingerItem(2131231967, 6, new int[]{2131231968, 2131231967});
        item.setName("tree");
        list.add(item);

        item = new MagicFingerItem(2131231970, 2, new int[]{2131231970, 2131231972, 2131231973, 2131231974});
        item.setName("sugar");
        list.add(item);

        item = new MagicFingerItem(2131231842, 6, new int[]{2131231842, 2131231844, 2131231845, 2131231846, 2131231847});
        item.setName("butterfly");
        list.add(item);

        item = new MagicFingerItem(new int[]{2131231848, 2131231850, 2131231851, 2131231852}, 2131231848);
        item.setName("love2");
        list.add(item);

        item = new MagicFingerItem(2131231853, 2, new int[]{2131231853, 2131231855, 2131231856});
        item.setName("cactus");
        list.add(item);

        item = new MagicFingerItem(2131231857, 3, new int[]{2131231858, 2131231857});
        item.setName("pineapple");
        list.add(item);

        item = new MagicFingerItem(2131231860, 4, new int[]{2131231862});
        item.setName("gold");
        list.add(item);

        item = new MagicFingerItem(2131231863, 6, new int[]{2131231864, 2131231865, 2131231866, 2131231867, 2131231863, 2131231869});
        item.setName("money");
        list.add(item);

        item = new MagicFingerItem(2131231870, 5, new int[]{2131231870, 2131231872, 2131231873});
        item.setName("shell");
        list.add(item);

        item = new MagicFingerItem(2131231874, 6, new int[]{2131231874, 2131231876, 2131231877, 2131231878, 2131231879});
        item.setName("feather");
        list.add(item);

        item = new MagicFingerItem(2131231880, 8, new int[]{2131231881, 2131231880});
        item.setName("smiley face");
        list.add(item);

        item = new MagicFingerItem(new int[]{2131231884, 2131231885, 2131231886, 2131231887}, 2131231883);
        item.setName("love3");
        list.add(item);

        item = new MagicFingerItem(2131231892, 2, new int[]{2131231893, 2131231894, 2131231895, 2131231896});
        item.setName("lips");
        list.add(item);

        item = new MagicFingerItem(2131231897, 6, new int[]{2131231897, 2131231899, 2131231900});
        item.setName("star");
        list.add(item);

        item = new MagicFingerItem(2131231901, 7, new int[]{2131231901, 2131231903});
        item.setName("horse");
        list.add(item);

        item = new MagicFingerItem(2131231904, 7, new int[]{2131231905, 2131231904});
        item.setName("watermelon");
        list.add(item);

        item = new MagicFingerItem(2131231907, 2, new int[]{2131231908, 2131231909, 2131231910, 2131231911, 2131231912, 2131231907, 2131231914, 2131231915});
        item.setName("fireworks2");
        list.add(item);

        item = new MagicFingerItem(2131231916, 2, new int[]{2131231916, 2131231918});
        item.setName("glasses");
        list.add(item);

        item = new MagicFingerItem(2131231919, 5, new int[]{2131231919, 2131231921, 2131231922, 2131231923, 2131231924});
        item.setName("2019");
        list.add(item);

        item = new MagicFingerItem(2131231925, 2, new int[]{2131231925, 2131231927});
        item.setName("summer");
        list.add(item);

        return list;
    }

    /**
     * Searches linearly with TextUtils.equals. Every entry has a non-null name, so a null name
     * matches nothing, and an unknown or null name returns the "none" item instead of null. For
     * example, "panda" returns the panda entry, while "unknown" returns entry 0.
     */
    public static MagicFingerItem getMagicFingerItemByName(String name) {
        ArrayList<MagicFingerItem> items = getItems();
        for (MagicFingerItem item : items) {
            if (TextUtils.equals(item.getName(), name))
                return item;
        }
        return items.get(DEFAULT_INDEX);
    }

    /**
     * @return MagicFingerItem, the star animation
     */
    public static MagicFingerItem getRandomAnimResource() {
        int[] resourceIDs_shine = new int[]{
                2131231897, 2131231899, 2131231900
        };
        int imageID_shine = 2131231897;

        MagicFingerItem item = new MagicFingerItem(resourceIDs_shine, imageID_shine);
        new Random();
        getItems();
        return item;
    }
}
