// Stand-in for an outside library that can't be identified: the first commit calls it only by its
// minified name, com.a.a.a_2.a(application), once in PmApplication.onCreate. It does nothing.
package com.a.a;

import android.app.Application;

public class a_2 {

    public static void a(Application application) {
    }
}
