package app.decorator;

/**
 * Marks an object that stores one kind of icon customization (decorations, icon backs, masks) in
 * the launcher. Options receive it in CustomizationOption.isActive, and each saver has its own
 * save method for its kind of option.
 */
public interface DecoratorSaver {
}
