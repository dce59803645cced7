package com.rennetra.lapple;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;
import java.time.Duration;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A frame (16 ms) passes each time a scroll is stepped, as on a device: a pull-to-refresh header that
 * steps its scroll and posts itself again until the scroll's time is up then ends, where the test
 * clock would otherwise stand still.
 */
@Implements(Scroller.class)
public class ScrollerShadow {
    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        return reflector(ScrollerReflector.class, real).computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
