// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the legend.
// The stand-in's chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private LegendForm form;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public enum LegendForm {
        NONE
    }
}
