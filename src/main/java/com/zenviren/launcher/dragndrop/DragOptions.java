package com.zenviren.launcher.dragndrop;

/** Options of one drag. Every drag here is a plain touch drag, so no option is needed yet. */
public class DragOptions {
}
