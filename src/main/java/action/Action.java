package action;

/**
 * What the app learnt at start-up from its bundled asset "z": whether the asset lists this
 * package (AppStartupTask sets it).
 */
public class Action {
    public static boolean packageListed;
}
