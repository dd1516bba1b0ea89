/*
 * Abstract base with a per-instance value slot, plus one list that every instance shares through a
 * static field.
 */
package app.threading;

import java.util.ArrayList;

public abstract class StateHolder {

    public Object value;

    public static final ArrayList SHARED_LIST = new ArrayList();
}
