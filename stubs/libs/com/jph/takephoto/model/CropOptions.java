// Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: how a picked picture is cropped.
package com.jph.takephoto.model;

/**
 * Nothing here reads these settings, so pictures are never cropped, unlike TakePhoto.
 */
public class CropOptions {
    private int outputX;
    private int outputY;
    private boolean withOwnCrop;

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
