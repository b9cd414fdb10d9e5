// Platform stand-in.
package kd.bos.dataentity.resource;

public class ResManager {
    /**
     * Returns the given text unchanged and ignores the resource id and the arguments; the platform
     * looks up the localized string by resource id.
     */
    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return text;
    }
}
