// Platform stand-in.
package kd.bos.form.control;

import lombok.Getter;

public class EntryGrid extends Control {
    @Getter
    private int[] selectRows = new int[0];

    public void selectRows(int... rows) {
        this.selectRows = rows;
    }
}
