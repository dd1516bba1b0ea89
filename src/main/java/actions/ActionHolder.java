package actions;

/** Holds the dispatcher that its posted tasks send actions through (TaskRunnable type 16). */
public class ActionHolder {
    public final ActionDispatcher dispatcher;

    public ActionHolder(ActionDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
