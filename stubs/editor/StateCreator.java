package editor;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.AbsSavedState;

/** Stand-in for the creator of saved states: a state read from a parcel without its own fields is the empty state. */
public class StateCreator implements Parcelable.ClassLoaderCreator<AbsSavedState> {

    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public AbsSavedState createFromParcel(Parcel source, ClassLoader loader) {
        if (source.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return AbsSavedState.EMPTY_STATE;
    }

    @Override
    public AbsSavedState createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public AbsSavedState[] newArray(int size) {
        return new AbsSavedState[size];
    }
}
