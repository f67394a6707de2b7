// Stand-in for the Realm library, written for this project (a small in-memory store persisted to
// a file); not the real io.realm library. The stand-in never creates proxies.
package io.realm.internal;

/**
 * Lacks Realm's realmGet$proxyState() method.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
