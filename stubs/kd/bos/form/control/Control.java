// Platform stand-in; a click reaches its click listeners.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.Setter;

public class Control {
    private final List<Consumer<EventObject>> clickListeners = new ArrayList<>();
    @Getter
    @Setter
    private String key;

    public void addClickListener(Consumer<EventObject> listener) {
        clickListeners.add(listener);
    }

    public void click() {
        clickListeners.forEach(listener -> listener.accept(new EventObject(this)));
    }
}
