package actions;

/** What an ActionDispatcher hands to its receiver: the default action, or a request to update. */
public enum Action {
    DEFAULT,
    UPDATE
}
