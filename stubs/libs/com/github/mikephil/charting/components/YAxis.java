// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
