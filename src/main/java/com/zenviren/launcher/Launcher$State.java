package com.zenviren.launcher;

/**
 * The launcher's state: the plain workspace, or the workspace while something is dragged onto it
 * from elsewhere. Overview mode is a state of the workspace itself (Workspace.isInOverviewMode).
 */
public enum Launcher$State {
    WORKSPACE,
    WORKSPACE_SPRING_LOADED
}
