package app.math;

/**
 * One live-effect choice: the icon and title shown in the effect lists and the effect's name,
 * which the settings, preferences and effect lookups match on. Subclasses add the settings of
 * their effect type; a plain instance is the "none" choice.
 *
 * The name is published under the three field names the callers read (name, key and
 * effectName). All three are final and hold the same value.
 */
public class AnimationConfig {
    public final int iconRes;
    public final int titleRes;
    public final String name;
    public final String key;
    public final String effectName;

    public AnimationConfig(int iconRes, int titleRes, String name) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.name = name;
        this.key = name;
        this.effectName = name;
    }
}
