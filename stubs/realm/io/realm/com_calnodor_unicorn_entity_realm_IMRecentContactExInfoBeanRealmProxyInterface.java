// Stand-in for Realm: the accessor interface Realm's annotation processor generates for IMRecentContactExInfoBean.
package io.realm;

/** Field accessors of {@code IMRecentContactExInfoBean}, as a managed proxy would override them. */
public interface com_calnodor_unicorn_entity_realm_IMRecentContactExInfoBeanRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    int realmGet$type();
    void realmSet$type(int type);
    int realmGet$mute();
    void realmSet$mute(int mute);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$memberList();
    void realmSet$memberList(String memberList);
}
