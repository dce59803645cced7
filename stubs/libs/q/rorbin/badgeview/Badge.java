// Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves: a number badge on a view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View target);

    Badge setBadgeNumber(int number);

    Badge setBadgeGravity(int gravity);
}
