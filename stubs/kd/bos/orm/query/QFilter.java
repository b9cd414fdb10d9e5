// Platform stand-in.
package kd.bos.orm.query;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.function.Function;
import java.util.regex.Pattern;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    /** Whether a row whose field values the function gives meets the condition. */
    public boolean test(Function<String, Object> row) {
        Object actual = row.apply(property);
        if ("like".equals(cp)) {
            return actual != null && actual.toString().matches(Pattern.quote(value.toString()).replace("%", "\\E.*\\Q"));
        }
        if ("in".equals(cp)) {
            return (value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value).contains(actual);
        }
        // Every other operator, such as ">", falls to equality here, unlike the platform QFilter.
        return Objects.equals(actual, value);
    }
}
