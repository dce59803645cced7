// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the chart's
// drawing area, handed to value formatters. The stand-in's chart draws over its whole view.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
