package com.rennetra.lapple;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screen helpers of the job tests: screens started, tapped and read as a user would. */
public class Screens {
    /** Starts the activity the intent names, as the system would, and lets the server answer. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, intent(type));
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Opens the screen the activity started last. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Taps the view and lets the server answer. */
    public static void tap(View view) {
        view.performClick();
        ServerRule.settle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The first view under root that shows the text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View found = find(((ViewGroup) root).getChildAt(k), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list laid out as on a tall screen, so that each of its rows exists as a view. */
    public static <T extends View> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Scrolls the list, laid out on a short screen, to its end as a finger would, and lets the server answer. */
    public static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        ServerRule.settle();
    }

    /** The row at the position of a list (a RecyclerView's adapter position), laid out. */
    public static View row(View list, int position) {
        laidOut(list);
        if (list instanceof RecyclerView) return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        return ((ViewGroup) list).getChildAt(position);
    }

    public static View row(Activity activity, int id, int position) {
        return row(activity.findViewById(id), position);
    }

    /** The number of rows of the list id (RecyclerView or AdapterView). */
    public static int count(Activity activity, int id) {
        View list = activity.findViewById(id);
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((AdapterView<?>) list).getCount();
    }

    /** The row (the list's direct child) that shows the text, laid out. */
    public static View row(ViewGroup list, String text) {
        laidOut(list);
        for (int k = 0; k < list.getChildCount(); k++) {
            if (find(list.getChildAt(k), text) != null) return list.getChildAt(k);
        }
        throw new AssertionError("no row " + text);
    }

    /** The view of the screen's fragment of the type (a pager's tab). */
    public static View tab(FragmentActivity screen, Class<?> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no tab " + type);
    }

    /** The view of the host fragment's child fragment of the type. */
    public static View tab(Fragment host, Class<?> type) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no tab " + type);
    }

    /** The content of the popup shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Hands the result the started screen set back to the screen that asked for it. */
    public static void answer(Activity asker, Activity answerer) {
        shadowOf(asker).receiveResult(shadowOf(asker).getNextStartedActivityForResult().intent,
                shadowOf(answerer).getResultCode(), shadowOf(answerer).getResultIntent());
        ServerRule.settle();
    }
}
