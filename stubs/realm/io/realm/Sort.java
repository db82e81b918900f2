// Stand-in for Realm: sort order for RealmQuery.sort.
package io.realm;

/** Sort order of a query. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
