// Platform stand-in.
package kd.bos.util;

import java.util.Collection;

public class CollectionUtils extends kd.bos.orm.util.CollectionUtils {
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
