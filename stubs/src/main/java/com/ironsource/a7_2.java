// Stand-in for com.ironsource.a7_2, an obfuscated class of the ironSource SDK (not served by any
// Maven registry). app.dispatch.DispatchRunnable2 calls onUIReady(); it does nothing.
package com.ironsource;

public class a7_2 {
    public void onUIReady() {}
}
