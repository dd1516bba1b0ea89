/*
 * Requests the default-locale Collator and discards the result.
 */
package com.zenviren.launcher;

import java.text.Collator;

public final class CollatorPrewarmTask implements Runnable {
    @Override
    public final void run() {
        Collator.getInstance();
    }
}
