// Platform stand-in.
package kd.bos.context;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RequestContext {
    /**
     * Holds one instance for all threads, whereas the platform keeps a context per request thread.
     */
    private static final RequestContext CURRENT = new RequestContext();
    private String tenantId;
    private String accountId;

    public static RequestContext get() {
        return CURRENT;
    }
}
