/*
 * Base Parcelable for saved state that wraps a parent state. EMPTY_STATE marks the absence of a
 * parent state. The Parcelable constructor stores it as null, while reading from a Parcel turns a
 * null back into EMPTY_STATE. writeToParcel writes superState exactly as held.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import editor.StateCreator;

public abstract class AbsSavedState implements Parcelable {

    public final Parcelable superState;

    public static final EmptyState EMPTY_STATE = new EmptyState();

    /**
     * Leaves superState null without the null check the Parcelable constructor applies.
     */
    @SuppressWarnings("WeakerAccess")
    public AbsSavedState() {
        this.superState = null;
    }

    public AbsSavedState(Parcelable superState) {
        // Callers with no parent state must pass EMPTY_STATE, not null.
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState != EMPTY_STATE ? superState : null;
    }

    @SuppressWarnings("WeakerAccess")
    public AbsSavedState(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        this.superState = superState != null ? superState : EMPTY_STATE;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null superState, from the no-argument constructor or from EMPTY_STATE, is written as a
        // null parcelable, which the reading constructor turns back into EMPTY_STATE.
        dest.writeParcelable(superState, flags);
    }

    public static final Creator<AbsSavedState> CREATOR = new StateCreator(3);
}
