// Platform stand-in.
package kd.bos.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class AppInfo {
    private final String id;
    private final String name;
}
