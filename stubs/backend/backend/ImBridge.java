// Stand-in for the app's backend (its own HTTP server, which can't be had): its calls to the IM side.
package backend;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Where the real backend calls the IM provider's server API (accounts, group chats, block lists),
 * the stand-in calls the in-process IM server of the NIM stand-in (stubs/nim,
 * com.netease.nimlib.inproc.ImServer) in this JVM. It is looked up by name, so the backend also
 * runs alone (then these calls only log).
 */
final class ImBridge {
    private static final String IM_SERVER = "com.netease.nimlib.inproc.ImServer";

    private final BackendServer server;
    private final Class<?> imServer;

    ImBridge(BackendServer server) {
        this.server = server;
        Class<?> c;
        try {
            c = Class.forName(IM_SERVER);
        } catch (ClassNotFoundException | LinkageError e) {
            c = null;
        }
        this.imServer = c;
    }

    private Object call(String name, Class<?>[] types, Object... args) {
        if (imServer == null) {
            server.log("[backend] im: " + name + " (no IM server in this JVM)");
            return null;
        }
        try {
            Method m = imServer.getMethod(name, types);
            return m.invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            server.log("[backend] im: " + name + " failed: " + e);
            return null;
        }
    }

    void registerAccount(String imId, String imToken, String name) {
        call("registerAccount", new Class<?>[]{String.class, String.class, String.class}, imId, imToken, name);
    }

    /** The IM side's id of the new group chat, or null when there is no IM server. */
    String createTeam(String ownerImId, String name, Collection<String> memberImIds) {
        Object id = call("createTeam", new Class<?>[]{String.class, String.class, Collection.class},
                ownerImId, name, new ArrayList<>(memberImIds));
        return id == null ? null : id.toString();
    }

    void addTeamMembers(String teamId, Collection<String> memberImIds) {
        call("addTeamMembers", new Class<?>[]{String.class, Collection.class}, teamId, new ArrayList<>(memberImIds));
    }

    void removeTeamMember(String teamId, String imId) {
        call("removeTeamMember", new Class<?>[]{String.class, String.class}, teamId, imId);
    }

    void addToBlackList(String ownerImId, String targetImId) {
        call("addToBlackList", new Class<?>[]{String.class, String.class}, ownerImId, targetImId);
    }
}
