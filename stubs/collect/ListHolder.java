package collect;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the SDK's list holder: an empty list of the given capacity. */
public class ListHolder {

    public final List list;

    public ListHolder(int capacity) {
        list = new ArrayList(capacity);
    }
}
