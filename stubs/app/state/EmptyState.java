package app.state;

/** Stand-in for the saved state that stands for "no parent state". */
public final class EmptyState extends AbsSavedState {
}
