/*
 * One process-wide adapter, created when the class loads, whose calls bracket each GlRenderer
 * frame.
 */
package app.render;

import app.threading.CallbackAdapter;

public abstract class RenderHolder {
    public static final CallbackAdapter renderThread = new CallbackAdapter(13);

}
