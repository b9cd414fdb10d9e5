// Platform stand-in.
package kd.bos.list;

import kd.bos.orm.query.QFilter;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ListFilterParameter {
    private QFilter filter;
}
