/*
 * Routes every Realm proxy operation to the sub-module that owns the model class involved, so
 * several mediators can serve one Realm schema. The constructor walks each module's classes once
 * and builds two maps: an immutable class-to-module map, and a name-to-class map used only to
 * reject internal-name clashes. Per-object calls first turn a proxy's runtime class back into its
 * model class with Util.getOriginalModelClass, then find the owner through getModule. Aggregate
 * calls such as the schema map and transformerApplied fold over every owning module.
 */
package app.data.realm;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Module that combines several {@link RealmProxyMediator}s.
 */
public class CompositeRealmModule extends RealmProxyMediator {

    /**
     * Internal name to model class, filled during construction only to detect two distinct classes
     * claiming one name; no other method reads it.
     */
    private final Map<String, Class<? extends RealmModel>> nameToClass = new HashMap<String, Class<? extends RealmModel>>();
    private final Map<Class<? extends RealmModel>, RealmProxyMediator> classToModule;

    /**
     * Creates a module that will delegate method calls to all passed sub modules.
     * This will fail if two different model classes share the same internal name.
     *
     * @param additionalModules zero or more delegate modules.
     */
    public CompositeRealmModule(RealmProxyMediator... additionalModules) {
        // A class listed by two modules under the same name is not an error: put overwrites, so
        // the later module in argument order owns it. Two different classes sharing a name such as
        // Dog raise IllegalStateException instead. A null varargs array leaves both maps empty.
        Map<Class<? extends RealmModel>, RealmProxyMediator> map = new HashMap<Class<? extends RealmModel>, RealmProxyMediator>();
        if (additionalModules != null) {
            for (RealmProxyMediator additionalModule : additionalModules) {
                for (Class<? extends RealmModel> clazz : additionalModule.getModelClasses()) {
                    String name = additionalModule.getSimpleClassName(clazz);
                    Class<? extends RealmModel> existing = nameToClass.get(name);
                    if (existing != null && !existing.equals(clazz)) {
                        throw new IllegalStateException(String.format("It is not allowed for two different model classes to share the same internal name in Realm. The classes %s and %s are being included from the modules '%s' and '%s' and they share the same internal name '%s'.",
                                existing, clazz, map.get(existing), additionalModule, name));
                    }
                    map.put(clazz, additionalModule);
                    nameToClass.put(name, clazz);
                }
            }
        }
        classToModule = Collections.unmodifiableMap(map);
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    private RealmProxyMediator getModule(Class<? extends RealmModel> clazz) {
        // Any class no module registered surfaces as RealmException carrying its simple name.
        RealmProxyMediator moduleClass = classToModule.get(clazz);
        if (moduleClass == null) {
            throw new RealmException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
        return moduleClass;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed objects are instances of a generated subclass, so the lookup key must be the
        // original model class or getModule would reject the object.
        return getModule(Util.getOriginalModelClass(obj.getClass())).copyOrUpdate(realm, obj, update, cache, flags);
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        return getModule(clazz).createColumnInfo(clazz, schemaInfo);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E obj, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return getModule(Util.getOriginalModelClass(obj.getClass())).createDetachedCopy(obj, maxDepth, cache);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        // values() yields a module once per class it owns, so the same module's map may be merged
        // several times; later putAll calls overwrite equal keys.
        for (RealmProxyMediator module : classToModule.values()) {
            infoMap.putAll(module.getExpectedObjectSchemaInfoMap());
        }
        return infoMap;
    }

    @Override
    protected String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        return getModule(clazz).getSimpleClassName(clazz);
    }


    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo schema, boolean acceptDefaultValue, List<String> excludeFields) {
        return getModule(clazz).newInstance(clazz, baseRealm, row, schema, acceptDefaultValue, excludeFields);
    }

    @Override
    public boolean transformerApplied() {
        // True only when every owning module reports true; with no registered classes the loop
        // never runs and the result is true.
        for (Map.Entry<Class<? extends RealmModel>, RealmProxyMediator> entry : classToModule.entrySet()) {
            if (!entry.getValue().transformerApplied()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // The key set of an unmodifiable map, so callers cannot add or remove classes through it.
        return classToModule.keySet();
    }
}
