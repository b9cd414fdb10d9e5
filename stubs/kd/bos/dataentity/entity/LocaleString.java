// Platform stand-in.
package kd.bos.dataentity.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class LocaleString {
    private final String localeValue;

    @Override
    public String toString() {
        return localeValue;
    }
}
