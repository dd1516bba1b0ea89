/*
 * Gives each thread one reusable object whose type follows kind: 0 yields a PendingTasks, 1 a
 * Matrix, and any other kind a Rect. The object is created on the thread's first get and then
 * reused.
 */
package app.threading;

import android.graphics.Matrix;
import android.graphics.Rect;

public final class ReusableThreadLocal extends ThreadLocal {
    public final int kind;

    public ReusableThreadLocal(int kind)
    {
        this.kind = kind;
    }

    /**
     * Valid only for kinds that hold a Rect; kinds 0 and 1 throw ClassCastException. It returns
     * the thread's shared Rect reset to (0,0,width,height), so the caller must finish with it
     * before the same thread calls again.
     */
    public Rect prepareRect(int width, int height)
    {
        Rect rect = (Rect) super.get();
        rect.set(0, 0, width, height);
        return rect;
    }

    @Override
    public Object get() {
        switch(this.kind) {
            default:
                return super.get();

            case 2:
                return (Rect) super.get();
        }
    }

    @Override
    public Object initialValue() {
        switch(this.kind) {
            case 0:
                return new PendingTasks();

            case 1:
                return new Matrix();

            default:
                return new Rect();
        }
    }
}
