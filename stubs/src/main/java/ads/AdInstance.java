// Stand-in for the ad SDK's loaded-ad handle (the ad library is not in the build). No ad is ever
// loaded, so nothing creates one.
package ads;

/**
 * A loaded ad ready to be shown.
 */
public final class AdInstance {
}
