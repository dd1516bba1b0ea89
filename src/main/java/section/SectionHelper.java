package section;

/**
 * The activity hosting the picker's sections in its role of opening wallpaper previews
 * (CustomizationPickerActivity implements it).
 */
public interface SectionHelper {
}
