// Stand-in for Firebase Cloud Messaging's notification-params helper (shrunk name f).
package com.google.firebase.messaging;

import android.os.Bundle;

public final class f {
    /** True when the bundle carries a notification (a body under d.BODY). */
    public static boolean a(Bundle data) { return data != null && data.getString(d.BODY) != null; }
}
