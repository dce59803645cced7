// Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: what a take answers.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
