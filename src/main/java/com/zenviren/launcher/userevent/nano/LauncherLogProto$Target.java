package com.zenviren.launcher.userevent.nano;

/**
 * A touch target of the launcher's user-event log, which a drag source may fill in. This build
 * keeps no user-event log, so it carries no data.
 */
public final class LauncherLogProto$Target {
}
