// Stand-in for the billing library's list factory.
package collect;

public final class ProductLists {
    public static ImmutableList of(Object... items) {
        return new ImmutableList(items);
    }
}
