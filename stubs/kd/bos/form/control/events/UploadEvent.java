// Platform stand-in.
package kd.bos.form.control.events;

import java.util.EventObject;

import lombok.Getter;

public class UploadEvent extends EventObject {
    @Getter
    private final Object[] urls;

    public UploadEvent(Object source, Object[] urls) {
        super(source);
        this.urls = urls;
    }
}
