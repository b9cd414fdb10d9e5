// Platform stand-in.
package kd.bos.form.events;

import java.util.List;

import kd.bos.orm.query.QFilter;
import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class SetFilterEvent {
    private final List<QFilter> qFilters;
}
