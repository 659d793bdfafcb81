// Stand-in for the billing library's shaded immutable list.
package collect;

import java.util.AbstractList;

public final class ImmutableList extends AbstractList<Object> {
    private final Object[] items;

    public ImmutableList(Object[] items) {
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public ImmutableListIterator listIterator(int index) {
        return new ImmutableListIterator(super.listIterator(index));
    }
}
