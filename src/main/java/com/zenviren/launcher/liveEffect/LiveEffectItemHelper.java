/*
 * Builds the catalog of live effects as static lists, one per group, each created on its first
 * call and returned as the same cached instance afterwards. getItems joins the live, edge and
 * photo groups in that order into one list used for name lookup. The weather, flower, leaves and
 * animals groups hold the concrete choices behind the category items of the live group.
 * getItemByName scans for an exact name and falls back to the first entry of getItems; callers
 * share these lists, so changing one changes what every later caller sees.
 */
package com.zenviren.launcher.liveEffect;

import android.text.TextUtils;

import com.zenviren.launcher.liveEffect.bezierclock.BezierClockItem;
import com.zenviren.launcher.liveEffect.blooba.WaterDropItem;
import com.zenviren.launcher.liveEffect.footprint.FootPrintItem;
import com.zenviren.launcher.liveEffect.gif.GifItem;
import com.zenviren.launcher.liveEffect.newtoncradle.NewtonCradleItem;
import com.zenviren.launcher.liveEffect.particle.ParticleItem;
import com.zenviren.launcher.liveEffect.particle.PictureParticleItem;
import com.zenviren.launcher.liveEffect.rgbLight.BreathLightItem;
import com.zenviren.launcher.liveEffect.rgbLight.RGBLightItem;
import com.zenviren.launcher.liveEffect.wave.WaveItem;

import java.util.ArrayList;

public final class LiveEffectItemHelper {
    /**
     * Each field stays null until its getter first runs; after that the getter returns it without
     * rebuilding.
     */
    private static ArrayList<LiveEffectItem> sAnimalsItems;
    private static ArrayList<LiveEffectItem> sEdgeItems;
    private static ArrayList<LiveEffectItem> sFlowerItems;
    private static ArrayList<LiveEffectItem> sFootprintItems;
    /**
     * Combined lookup list holding the same item objects as the live, edge and photo lists, not
     * copies.
     */
    private static ArrayList<LiveEffectItem> sItems;
    private static ArrayList<LiveEffectItem> sLeavesItems;
    private static ArrayList<LiveEffectItem> sLiveItems;
    private static ArrayList<LiveEffectItem> sNeonLightItems;
    private static ArrayList<LiveEffectItem> sPhotoItems;
    private static ArrayList<LiveEffectItem> sWeatherItems;

    /**
     * Starts with its own "none" entry, separate from the live and photo ones, so getItems ends up
     * with three items named "none"; a lookup by that name returns the live group's.
     */
    public static ArrayList<LiveEffectItem> getEdgeItems() {
        if (sEdgeItems != null) {
            return sEdgeItems;
        }
        LiveEffectItemHelper.sEdgeItems = new ArrayList<LiveEffectItem>();
        LiveEffectItemHelper.sEdgeItems.add(new LiveEffectItem(2131231567, 2132017957, "none"));
        LiveEffectItemHelper.sEdgeItems.add(new RGBLightItem(2131231543, 2132017945, "Marquee", new int[]{-196608, -255, -16646399, -16646145, -16711170, -65026, -196608}, 2500, 0, 10));
        // NeonLightItem is added here directly; getNeonLightItems builds a separate list that is
        // not part of getItems.
        LiveEffectItemHelper.sEdgeItems.add(new NeonLightItem());
        return LiveEffectItemHelper.sEdgeItems;
    }

    /**
     * Concrete flower choices; setLiveEffectItem picks one through pref_flower_live_effect_name,
     * defaulting to "lotus_lamp" or "rose", both listed here.
     */
    public static ArrayList<LiveEffectItem> getFlowerItems() {
        if (sFlowerItems != null) {
            return sFlowerItems;
        }
        LiveEffectItemHelper.sFlowerItems = new ArrayList<LiveEffectItem>();
        LiveEffectItemHelper.sFlowerItems.add(new ParticleItem(2131231575, 2132017958, 10, "peach_blossom1", new int[]{2131232149, 2131232150, 2131232151, 2131232152, 2131232153, 2131232154}));
        LiveEffectItemHelper.sFlowerItems.add(new ParticleItem(2131231576, 2132017959, 6, "peach_blossom2", new int[]{2131232145, 2131232146, 2131232147, 2131232148}));
        LiveEffectItemHelper.sFlowerItems.add(new ParticleItem(2131231624, 2132017968, 10, "rose2", new int[]{2131232169, 2131232170, 2131232171, 2131232172, 2131232173}));
        LiveEffectItemHelper.sFlowerItems.add(new ParticleItem(2131231534, 2132017943, 11, "lotus_lamp", new int[]{2131232133, 2131232134, 2131232135, 2131232136, 2131232137, 2131232138}));
        LiveEffectItemHelper.sFlowerItems.add(new ParticleItem(2131231469, 2132017967, 20, "rose", new int[]{2131232089, 2131232090, 2131232091}));
        LiveEffectItemHelper.sFlowerItems.add(new ParticleItem(2131231470, 2132017907, 20, "flower1", new int[]{2131232101, 2131232102}));
        LiveEffectItemHelper.sFlowerItems.add(new ParticleItem(2131231471, 2132017908, 20, "flower2", new int[]{2131232103, 2131232104, 2131232105}));
        // Six-argument form: a leading int array after the two ids, then two trailing arrays; in
        // every such entry here the trailing arrays have equal length and each value of the last
        // is below the size of the leading array, e.g. flower4 has 7 and 7 entries with values up
        // to 2 against 3 leading ids.
        LiveEffectItemHelper.sFlowerItems.add(new ParticleItem(2131231472, 2132017909, new int[]{2131232187}, "flower3", new int[]{8, 1}, new int[]{0, 0}));
        LiveEffectItemHelper.sFlowerItems.add(new ParticleItem(2131231473, 2132017910, new int[]{2131232106, 2131232107, 2131232108}, "flower4", new int[]{1, 1, 1, 1, 1, 1, 1}, new int[]{0, 1, 2, 2, 2, 2, 2}));
        LiveEffectItemHelper.sFlowerItems.add(new ParticleItem(2131231474, 2132017911, 15, "flower5", new int[]{2131232109, 2131232110, 2131232111, 2131232112, 2131232113}));
        return LiveEffectItemHelper.sFlowerItems;
    }

    /**
     * Footprint items take their int array first and name last; this group is outside getItems, so
     * the one-argument getItemByName cannot find them.
     */
    public static ArrayList<LiveEffectItem> getFootPrintItems() {
        if (sFootprintItems != null) {
            return sFootprintItems;
        }
        LiveEffectItemHelper.sFootprintItems = new ArrayList<LiveEffectItem>();
        LiveEffectItemHelper.sFootprintItems.add(new FootPrintItem(new int[]{2131231264}, 2131231481, 2132017918, "footprint_cat"));
        LiveEffectItemHelper.sFootprintItems.add(new FootPrintItem(new int[]{2131231265, 2131231266}, 2131231480, 2132017917, "footprint_default"));
        LiveEffectItemHelper.sFootprintItems.add(new FootPrintItem(new int[]{2131230990, 2131230991}, 2131231482, 2132017919, "footprint_chicken"));
        LiveEffectItemHelper.sFootprintItems.add(new FootPrintItem(new int[]{2131231042, 2131231043}, 2131231483, 2132017920, "footprint_cow"));
        LiveEffectItemHelper.sFootprintItems.add(new FootPrintItem(new int[]{2131231090, 2131231091}, 2131231484, 2132017921, "footprint_dog"));
        LiveEffectItemHelper.sFootprintItems.add(new FootPrintItem(new int[]{2131231176, 2131231177}, 2131231485, 2132017922, "footprint_elephant"));
        LiveEffectItemHelper.sFootprintItems.add(new FootPrintItem(new int[]{2131231324, 2131231325}, 2131231487, 2132017924, "footprint_goose"));
        LiveEffectItemHelper.sFootprintItems.add(new FootPrintItem(new int[]{2131231268, 2131231269}, 2131231486, 2132017923, "footprint_frog"));
        LiveEffectItemHelper.sFootprintItems.add(new FootPrintItem(new int[]{2131232417, 2131232418}, 2131231488, 2132017925, "footprint_shoe"));
        return LiveEffectItemHelper.sFootprintItems;
    }

    /**
     * Returns the first exact name match in the combined list, so among duplicate names the
     * earliest wins; TextUtils.equals also matches two nulls. An unknown name such as "hail"
     * returns the live group's "none" item.
     */
    public static LiveEffectItem getItemByName(final String anObject) {
        final ArrayList<LiveEffectItem> items = getItems();
        for (int i = 0; i < items.size(); ++i) {
            final LiveEffectItem liveEffectItem = items.get(i);
            if (TextUtils.equals(liveEffectItem.getName(), anObject)) {
                return liveEffectItem;
            }
        }
        // The live group always adds entries, so the combined list is never empty and get(0)
        // cannot fail.
        return items.get(0);
    }

    /**
     * Same search over a caller's list, but a miss falls back to the first item of getItems rather
     * than of that list, so getItemByName("hail", getWeatherItems()) yields "none", not "rain"; an
     * empty list goes straight to that fallback and a non-LiveEffectItem element throws
     * ClassCastException.
     */
    public static LiveEffectItem getItemByName(final String s, final ArrayList list) {
        for (int i = 0; i < list.size(); ++i) {
            final LiveEffectItem liveEffectItem = (LiveEffectItem) list.get(i);
            if (TextUtils.equals(liveEffectItem.getName(), s)) {
                return liveEffectItem;
            }
        }
        return getItems().get(0);
    }

    /**
     * The addAll order fixes lookup priority and index 0: live first, so its "none" entry is the
     * fallback, and later groups win only for names the live group lacks.
     */
    public static ArrayList<LiveEffectItem> getItems() {
        if (sItems != null) {
            return sItems;
        }
        LiveEffectItemHelper.sItems = new ArrayList<LiveEffectItem>();
        LiveEffectItemHelper.sItems.addAll(getLiveItems());
        LiveEffectItemHelper.sItems.addAll(getEdgeItems());
        LiveEffectItemHelper.sItems.addAll(getPhotoItems());
        return LiveEffectItemHelper.sItems;
    }

    /**
     * Concrete leaves choices, looked up through pref_leaves_live_effect_name with default
     * "leaves0".
     */
    public static ArrayList<LiveEffectItem> getLeavesItems() {
        if (sLeavesItems != null) {
            return sLeavesItems;
        }
        LiveEffectItemHelper.sLeavesItems = new ArrayList<LiveEffectItem>();
        LiveEffectItemHelper.sLeavesItems.add(new ParticleItem(2131231521, 2132017904, 2, "dandelion2", new int[]{2131232098}));
        // Uses the array form as well; leaves7 below has 10 and 10 trailing entries with values up
        // to 4 against 5 leading ids.
        LiveEffectItemHelper.sLeavesItems.add(new ParticleItem(2131231520, 2132017934, new int[]{2131232156, 2131232157}, "leaves0", new int[]{1, 1, 1}, new int[]{1, 1, 0}));
        LiveEffectItemHelper.sLeavesItems.add(new ParticleItem(2131231521, 2132017935, new int[]{2131232097, 2131232098}, "leaves1", new int[]{4, 1}, new int[]{1, 0}));
        LiveEffectItemHelper.sLeavesItems.add(new ParticleItem(2131231522, 2132017936, 20, "leaves2", new int[]{2131232120, 2131232121, 2131232122}));
        LiveEffectItemHelper.sLeavesItems.add(new ParticleItem(2131231523, 2132017937, 20, "leaves3", new int[]{2131232123, 2131232124, 2131232125}));
        LiveEffectItemHelper.sLeavesItems.add(new ParticleItem(2131231524, 2132017938, new int[]{2131232126, 2131232127}, "leaves4", new int[]{1, 1, 1, 1}, new int[]{0, 1, 0, 1}));
        LiveEffectItemHelper.sLeavesItems.add(new ParticleItem(2131231525, 2132017939, 1, "leaves5", new int[]{2131232128}));
        LiveEffectItemHelper.sLeavesItems.add(new ParticleItem(2131231527, 2132017940, new int[]{2131232189, 2131232190, 2131232191, 2131232192, 2131232193}, "leaves7", new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, new int[]{1, 3, 2, 1, 4, 2, 0, 1, 1, 0}));
        LiveEffectItemHelper.sLeavesItems.add(new ParticleItem(2131231528, 2132017941, new int[]{2131232131, 2131232132}, "leaves8", new int[]{1, 1, 1, 1}, new int[]{0, 0, 0, 0}));
        return LiveEffectItemHelper.sLeavesItems;
    }

    /**
     * Top-level effects in display order, with "none" at index 0 as the global fallback;
     * WeatherItem, FlowerItem, LeavesItem and AnimalsItem are replaced by setLiveEffectItem with a
     * choice from their own group list.
     */
    public static ArrayList<LiveEffectItem> getLiveItems() {
        if (sLiveItems != null) {
            return sLiveItems;
        }
        LiveEffectItemHelper.sLiveItems = new ArrayList<LiveEffectItem>();
        LiveEffectItemHelper.sLiveItems.add(new LiveEffectItem(2131231567, 2132017957, "none"));
        LiveEffectItemHelper.sLiveItems.add(new WeatherItem());
        LiveEffectItemHelper.sLiveItems.add(new FlowerItem());
        LiveEffectItemHelper.sLiveItems.add(new LeavesItem());
        LiveEffectItemHelper.sLiveItems.add(new AnimalsItem());
        LiveEffectItemHelper.sLiveItems.add(new WaveItem());
        LiveEffectItemHelper.sLiveItems.add(new ParticleItem(2131231430, 2132017902, 10, "blow bubbles", new int[]{2131232092, 2131232092, 2131232093, 2131232094, 2131232095, 2131232096}));
        LiveEffectItemHelper.sLiveItems.add(new ParticleItem(2131231476, 2132017916, 10, "fly_love", new int[]{2131232117}));
        LiveEffectItemHelper.sLiveItems.add(new ParticleItem(2131231475, 2132017915, 2, "fly_in_love", new int[]{2131232118}));
        LiveEffectItemHelper.sLiveItems.add(new ParticleItem(2131231536, 2132017914, 5, "path_love", new int[]{2131232114, 2131232115, 2131232116}));
        LiveEffectItemHelper.sLiveItems.add(new LoveSignalItem());
        // WaterDropItem takes its name first, unlike the ParticleItem entries.
        LiveEffectItemHelper.sLiveItems.add(new WaterDropItem("waterdrop", 2131231676, 2132017975, 2131230909, 60));
        LiveEffectItemHelper.sLiveItems.add(new WaterDropItem("blooba_laugh", 2131231515, 2132017932, 2131230910, 10));
        LiveEffectItemHelper.sLiveItems.add(new BezierClockItem());
        LiveEffectItemHelper.sLiveItems.add(new ParticleItem(2131231561, 2132017953, 15, "music", new int[]{2131232140, 2131232141, 2131232142, 2131232143, 2131232144}));
        LiveEffectItemHelper.sLiveItems.add(new FootItem());
        LiveEffectItemHelper.sLiveItems.add(new ParticleItem(2131231623, 2132017966, 15, "rock_music", new int[]{2131232158, 2131232161, 2131232162, 2131232163, 2131232164, 2131232165, 2131232166, 2131232167}));
        // Two parallel arrays of 12 entries each; the second repeats 66 for every entry.
        LiveEffectItemHelper.sLiveItems.add(new GifItem(new int[]{2131232757, 2131232761, 2131232762, 2131232763, 2131232764, 2131232765, 2131232766, 2131232767, 2131232768, 2131232758, 2131232759, 2131232760}, new int[]{66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66}));
        LiveEffectItemHelper.sLiveItems.add(new ParticleItem(2131231466, 2132017905, 1, "feather", new int[]{2131231200}));
        return LiveEffectItemHelper.sLiveItems;
    }

    /**
     * Kept outside getItems, so the one-argument getItemByName never returns these items.
     */
    public static ArrayList<LiveEffectItem> getNeonLightItems() {
        if (sNeonLightItems != null) {
            return sNeonLightItems;
        }
        LiveEffectItemHelper.sNeonLightItems = new ArrayList<LiveEffectItem>();
        LiveEffectItemHelper.sNeonLightItems.add(new BreathLightItem(2131231511, 2132017928, "lamb1", new int[]{-39579, -255, -16646399, -16646145, -10133506, -65026}));
        LiveEffectItemHelper.sNeonLightItems.add(new BreathLightItem(2131231512, 2132017929, "lamb2", new int[]{-8553996}));
        LiveEffectItemHelper.sNeonLightItems.add(new BreathLightItem(2131231513, 2132017930, "lamb3", new int[]{-39579}));
        LiveEffectItemHelper.sNeonLightItems.add(new BreathLightItem(2131231514, 2132017931, "lamb4", new int[]{-2037280}));
        return LiveEffectItemHelper.sNeonLightItems;
    }

    /**
     * Photo group, appended last in getItems; its "none" entry is never reached by name lookup
     * because the live one comes first.
     */
    public static ArrayList<LiveEffectItem> getPhotoItems() {
        if (sPhotoItems != null) {
            return sPhotoItems;
        }
        LiveEffectItemHelper.sPhotoItems = new ArrayList<LiveEffectItem>();
        LiveEffectItemHelper.sPhotoItems.add(new LiveEffectItem(2131231567, 2132017957, "none"));
        LiveEffectItemHelper.sPhotoItems.add(new PictureParticleItem(2131231581, 2132017961, 3, false, "picture_paper"));
        LiveEffectItemHelper.sPhotoItems.add(new PictureParticleItem(2131231582, 2132017962, 1, false, "picture_disc"));
        LiveEffectItemHelper.sPhotoItems.add(new PictureParticleItem(2131231583, 2132017963, 3, false, "picture_bubbles"));
        final NewtonCradleItem newtonCradleItem = new NewtonCradleItem(2131231577, 2132017960, "pendulums", false);
        newtonCradleItem.setFrame(60);
        LiveEffectItemHelper.sPhotoItems.add(newtonCradleItem);
        return LiveEffectItemHelper.sPhotoItems;
    }

    /**
     * Concrete weather choices; setLiveEffectItem reads pref_weather_live_effect_name and defaults
     * to "rain", the first entry.
     */
    public static ArrayList<LiveEffectItem> getWeatherItems() {
        if (sWeatherItems != null) {
            return sWeatherItems;
        }
        LiveEffectItemHelper.sWeatherItems = new ArrayList<LiveEffectItem>();
        LiveEffectItemHelper.sWeatherItems.add(new ParticleItem(2131231615, 2132017964, 30, "rain", new int[]{2131232155}));
        LiveEffectItemHelper.sWeatherItems.add(new ParticleItem(2131231637, 2132017969, 30, "shower", new int[]{2131232174}));
        LiveEffectItemHelper.sWeatherItems.add(new ParticleItem(2131231642, 2132017970, 30, "snow", new int[]{2131232175, 2131232183, 2131232184, 2131232185}));
        LiveEffectItemHelper.sWeatherItems.add(new ParticleItem(2131231643, 2132017971, 20, "snow2", new int[]{2131232177, 2131232178, 2131232179, 2131232180, 2131232181, 2131232182}));
        LiveEffectItemHelper.sWeatherItems.add(new ParticleItem(2131231645, 2132017973, 30, "star", new int[]{2131232186}));
        LiveEffectItemHelper.sWeatherItems.add(new ParticleItem(2131231616, 2132017965, 30, "raindrops", new int[]{2131232307}));
        return LiveEffectItemHelper.sWeatherItems;
    }

    /**
     * Concrete animal choices, read through pref_animals_live_effect_name with default "firefly";
     * this GifItem uses the no-argument constructor, unlike the one in the live group.
     */
    public static ArrayList<LiveEffectItem> getsAnimalsItems() {
        if (sAnimalsItems != null) {
            return sAnimalsItems;
        }
        LiveEffectItemHelper.sAnimalsItems = new ArrayList<LiveEffectItem>();
        LiveEffectItemHelper.sAnimalsItems.add(new ParticleItem(2131231468, 2132017906, 24, "firefly", new int[]{2131232099, 2131232100}));
        LiveEffectItemHelper.sAnimalsItems.add(new WaterDropItem("blooba_bird", 2131231429, 2132017954, 2131230908, 10));
        LiveEffectItemHelper.sAnimalsItems.add(new GifItem());
        return LiveEffectItemHelper.sAnimalsItems;
    }
}
