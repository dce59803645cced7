package com.rennetra.lapple.Pm.Model;

/**
 * A request that failed before the server answered: info says why.
 */
public class ErrorModel {

    private String info;

    public ErrorModel(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
