// Stand-in for com.ironsource.sdk.controller.l_2, an obfuscated class of the ironSource SDK (not
// served by any Maven registry). app.dispatch.DispatchRunnable constructs l_2.b_2(String, t_2.k())
// and calls a(), passing the result to t_2.V.a(...); here a() returns null.
package com.ironsource.sdk.controller;

public class l_2 {
    public static class b_2 {
        public b_2(String argument, String k) {}

        public String a() {
            return null;
        }
    }
}
