// Stand-in for the Bugly crash-report and upgrade service (a service: its SDK starts under Robolectric, but its upgrade
// module needs the process name from /proc/<pid>/cmdline, which Robolectric lacks, and Bugly's own server): keeps the app's context.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
    }
}
