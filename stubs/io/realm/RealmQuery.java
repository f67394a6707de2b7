// Stand-in for the Realm library, written for this project (a small in-memory store persisted to
// a file); not the real io.realm library. Conditions are AND-ed; or() starts a new AND group.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<Condition>> groups = new ArrayList<List<Condition>>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, value, false);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, value, false);
    }

    public RealmQuery<E> beginsWith(String field, String prefix) {
        return add(field, prefix, true);
    }

    /**
     * An or() with no conditions before it leaves an empty group here, and an empty group matches
     * every object; Realm does not accept an or() with nothing on its left.
     */
    public RealmQuery<E> or() {
        groups.add(new ArrayList<Condition>());
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(this);
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    List<E> run() {
        List<E> rows = new ArrayList<E>();
        for (Object object : realm.objects) {
            if (object.getClass() != clazz) {
                continue;
            }
            for (List<Condition> group : groups) {
                boolean match = true;
                for (Condition condition : group) {
                    match = match && condition.matches(object);
                }
                if (match) {
                    rows.add(clazz.cast(object));
                    break;
                }
            }
        }
        return rows;
    }

    private RealmQuery<E> add(String name, Object value, boolean prefix) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                groups.get(groups.size() - 1).add(new Condition(field, value, prefix));
                return this;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + clazz.getName());
    }

    private static class Condition {
        private final Field field;
        private final Object value;
        private final boolean prefix;

        Condition(Field field, Object value, boolean prefix) {
            this.field = field;
            this.value = value;
            this.prefix = prefix;
        }

        boolean matches(Object object) {
            Object actual;
            try {
                actual = field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (prefix) {
                // A non-String field simply never matches here, while Realm rejects beginsWith on
                // such a field with IllegalArgumentException.
                return actual instanceof String && value != null && ((String) actual).startsWith((String) value);
            }
            return value == null ? actual == null : value.equals(actual);
        }
    }
}
