// Stand-in for the billing library's immutable-list copy.
package proto;

import java.util.List;

import collect.ImmutableList;

public final class ImmutableLists {
    public static ImmutableList copyOf(List<?> list) {
        return new ImmutableList(list.toArray());
    }
}
