// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: the kinds of media to pick.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG, PNG, GIF, MP4;

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    /** The name of ofAll in Matisse 0.4. */
    public static Set<MimeType> allOf() {
        return ofAll();
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF);
    }
}
