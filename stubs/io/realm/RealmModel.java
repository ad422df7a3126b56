// Stand-in for Realm (io.realm), which no registry serves: the marker of a model class.
package io.realm;

public interface RealmModel {
}
