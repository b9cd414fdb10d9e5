// Platform stand-in.
package kd.bos.form.events;

import java.util.EventObject;

import lombok.Getter;

@Getter
public class ClosedCallBackEvent extends EventObject {
    private final String actionId;
    private final Object returnData;

    public ClosedCallBackEvent(Object source, String actionId, Object returnData) {
        super(source);
        this.actionId = actionId;
        this.returnData = returnData;
    }
}
