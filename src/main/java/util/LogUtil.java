/*
 * Logging entry points used across these utilities; every method body is empty, so calls produce
 * no output.
 */
package util;

public class LogUtil {

    public static void logInfo(String tag, String s) {
    }

    public static void logTag(String s) {
    }

    public static void logWarn(String tag, String s) {
    }

    public static void logDebug(String tag, String s){
    }

    public static void logMessage(String msg) {
    }

    public static void log(String tag, String msg) {
    }

}
