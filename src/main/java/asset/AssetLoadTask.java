package asset;

/**
 * An app component by package and class name, as LauncherUtils.formatComponentKey writes it into
 * a "package:class" key.
 */
public final class AssetLoadTask {
    public String packageName;
    public String className;
}
