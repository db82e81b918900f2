/*
 * Narrows a single delegate mediator to a subset of its model classes and forwards every operation
 * to it. The constructor computes the allowed set once as the intersection of the requested
 * classes and the delegate's own classes. Per-class methods run checkClassAllowed before
 * delegating. The schema map is filtered to the same set, so getModelClasses and
 * getExpectedObjectSchemaInfoMap describe the same classes.
 */
package app.data.realm;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Filters a {@link RealmProxyMediator} to only contain the allowed set of
 * classes which have been passed.
 */
public class FilteredRealmModule extends RealmProxyMediator {

    private final RealmProxyMediator delegate;
    /**
     * Immutable intersection; for example a delegate with {A, B} and a request of {B, C} leaves
     * {B}, and a requested class the delegate lacks is silently dropped.
     */
    private final Set<Class<? extends RealmModel>> allowedClasses;

    /**
     * Creates a {@link RealmProxyMediator} that filters a module according to the classes.
     *
     * @param module the delegate module.
     * @param allowedClasses the list of allowed classes for this module. Classes that are not
     * in {@link RealmProxyMediator#getModelClasses()} of the module are left out.
     */
    public FilteredRealmModule(RealmProxyMediator module, Collection<Class<? extends RealmModel>> allowedClasses) {
        this.delegate = module;
        Set<Class<? extends RealmModel>> classes = new HashSet<Class<? extends RealmModel>>();
        // With a null delegate the allowed set stays empty and the requested collection is never
        // read; with a non-null delegate the collection itself must be non-null or the loop throws
        // NullPointerException.
        if  (delegate != null) {
            Set<Class<? extends RealmModel>> moduleClasses = delegate.getModelClasses();
            for (Class<? extends RealmModel> allowedClass : allowedClasses) {
                if (moduleClasses.contains(allowedClass)) {
                    classes.add(allowedClass);
                }

            }
        }
        this.allowedClasses = Collections.unmodifiableSet(classes);
    }

    // Verifies that the given class is present in the allowed list of classes.
    private void checkClassAllowed(Class<? extends RealmModel> clazz) {
        // This raises IllegalArgumentException, whereas CompositeRealmModule raises RealmException
        // for the same situation, so callers catching only one type will miss the other.
        if (!allowedClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed objects are mapped back to their model class before the check, otherwise their
        // generated subclass would never be found in the allowed set.
        checkClassAllowed(Util.getOriginalModelClass(newObject.getClass()));
        return delegate.copyOrUpdate(realm, newObject, update, cache, flags);
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClassAllowed(clazz);
        return delegate.createColumnInfo(clazz, schemaInfo);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        checkClassAllowed(Util.getOriginalModelClass(realmObject.getClass()));
        return delegate.createDetachedCopy(realmObject, maxDepth, cache);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // Copies only allowed entries into a fresh map, leaving the delegate's own map untouched.
        for (Map.Entry<Class<? extends RealmModel>, OsObjectSchemaInfo> entry : delegate.getExpectedObjectSchemaInfoMap().entrySet()) {
            if (allowedClasses.contains(entry.getKey())) {
                infoMap.put(entry.getKey(), entry.getValue());
            }
        }
        return infoMap;
    }

    @Override
    protected String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClassAllowed(clazz);
        return delegate.getSimpleClassName(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo schema, boolean acceptDefaultValue, List<String> excludeFields) {
        checkClassAllowed(clazz);
        return delegate.newInstance(clazz, baseRealm, row, schema, acceptDefaultValue, excludeFields);
    }

    @Override
    public boolean transformerApplied() {
        // A missing delegate counts as transformed, which fits the empty class set it exposes.
        return delegate == null ? true : delegate.transformerApplied();
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return allowedClasses;
    }
}
