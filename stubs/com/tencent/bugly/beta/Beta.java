// Stand-in for Bugly's upgrade module (a service, see Bugly): there is no hot-fix to install and no upgrade server, so a
// check finds no newer version and says so.
package com.tencent.bugly.beta;

import android.widget.Toast;

import com.tencent.bugly.Bugly;

public class Beta {
    public static void installTinker() {
    }

    public static void checkUpgrade() {
        Toast.makeText(Bugly.applicationContext, "你已经是最新版了", Toast.LENGTH_SHORT).show();
    }
}
