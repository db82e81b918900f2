// Stand-in for Realm: base class of the project's model classes.
package io.realm;

/**
 * Superclass of every stored model class. It holds no state of its own, so Gson and Parcel see
 * only the model's fields; the in-memory store copies those fields by reflection.
 */
public abstract class RealmObject {
}
