// Stand-in for com.ironsource.sdk.controller.t_2, an obfuscated class of the ironSource SDK (not
// served by any Maven registry). app.dispatch.DispatchRunnable reads k(), builds an l_2.b_2 from
// it and hands the result of its a() to V.a(...); all of it does nothing here.
package com.ironsource.sdk.controller;

public class t_2 {
    public final Callback V = new Callback();

    public String k() {
        return null;
    }

    public static class Callback {
        public void a(String data) {}
    }
}
