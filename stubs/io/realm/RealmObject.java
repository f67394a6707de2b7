// Stand-in for the Realm library, written for this project (a small in-memory store persisted to
// a file); not the real io.realm library.
package io.realm;

/**
 * Empty here, unlike Realm's RealmObject, which offers isValid() and deleteFromRealm().
 */
public abstract class RealmObject {
}
