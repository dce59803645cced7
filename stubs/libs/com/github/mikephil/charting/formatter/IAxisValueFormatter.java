// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the text of an
// axis label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
