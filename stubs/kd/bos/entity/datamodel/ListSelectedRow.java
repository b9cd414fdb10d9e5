// Platform stand-in.
package kd.bos.entity.datamodel;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class ListSelectedRow {
    private final String name;
}
