// Stand-in for the Realm library, written for this project (a small in-memory store persisted to
// a file); not the real io.realm library. A live list: every size() and get(i) runs the query again.
package io.realm;

import java.util.AbstractList;

/**
 * Lacks Realm's sort(), where() and addChangeListener().
 */
public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.run().get(index);
    }

    @Override
    public int size() {
        return query.run().size();
    }
}
