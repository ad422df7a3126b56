// Stand-in for Realm (io.realm), which no registry serves: the sort order of query results.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
