// Stand-in for com.ironsource.o9, an obfuscated class of the ironSource SDK (not served by any
// Maven registry). app.dispatch.DispatchRunnable2 calls F(); it does nothing.
package com.ironsource;

public class o9 {
    public void F() {}
}
