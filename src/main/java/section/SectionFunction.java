package section;

/**
 * The activity hosting the picker's sections as the section factory gets it, for the work a
 * section asks of its host (CustomizationPickerActivity implements it).
 */
public interface SectionFunction {
}
