// Platform stand-in.
package kd.bos.form.events;

import kd.bos.mvc.list.ListDataProvider;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
public class BeforeCreateListDataProviderArgs {
    private ListDataProvider listDataProvider;
}
