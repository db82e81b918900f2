// Stand-in for Realm: the accessor interface Realm's annotation processor generates for AvatarAndNameBean.
package io.realm;

/** Field accessors of {@code AvatarAndNameBean}, as a managed proxy would override them. */
public interface com_calnodor_unicorn_entity_realm_AvatarAndNameBeanRealmProxyInterface {
    String realmGet$uid();
    void realmSet$uid(String uid);
    String realmGet$imId();
    void realmSet$imId(String imId);
    String realmGet$avatar();
    void realmSet$avatar(String avatar);
    String realmGet$name();
    void realmSet$name(String name);
    long realmGet$update_date();
    void realmSet$update_date(long update_date);
    int realmGet$active_code();
    void realmSet$active_code(int active_code);
    int realmGet$view_friend();
    void realmSet$view_friend(int view_friend);
    int realmGet$gender();
    void realmSet$gender(int gender);
    String realmGet$friend_channel_url();
    void realmSet$friend_channel_url(String friend_channel_url);
}
