/*
 * Mutable holder for a done flag, a result and a task list. ReusableThreadLocal kind 0 gives each
 * thread its own instance.
 */
package app.threading;

import java.util.ArrayList;

public final class PendingTasks
{
    public boolean done;
    public Object result;
    public final ArrayList tasks = new ArrayList();

    public PendingTasks()
    {
    }
}
