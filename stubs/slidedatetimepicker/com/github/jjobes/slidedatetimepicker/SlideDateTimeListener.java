// Stand-in for SlideDateTimePicker, written for this project (not the library's code):
// callback receiving the picked date, or the cancel.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
