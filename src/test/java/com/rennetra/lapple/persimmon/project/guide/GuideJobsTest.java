package com.rennetra.lapple.persimmon.project.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.project.main.view.MainActivity;
import com.rennetra.lapple.persimmon.utils.SPUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The persimmon line's onboarding after registering (jobs.md 11). */
@RunWith(RobolectricTestRunner.class)
public class GuideJobsTest {
    /** Job 11: "start" leads to joining organisations (step 2), "browse" to the main screen (step 3). */
    @Test
    public void theGuideChoicesSetTheStepAndTheNextScreen() {
        Guide1Activity activity = Robolectric.buildActivity(Guide1Activity.class).setup().get();
        activity.findViewById(R.id.bt_start).performClick();
        assertEquals(GuideStartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, SPUtils.getInstance(activity).getregiststep());

        activity.findViewById(R.id.bt_browse).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, SPUtils.getInstance(activity).getregiststep());
    }
}
