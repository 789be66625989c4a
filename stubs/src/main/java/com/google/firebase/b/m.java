// Stand-in for the realtime database's ServerValue, called by its shrunk name m.
package com.google.firebase.b;

import java.util.Collections;
import java.util.Map;

public class m {
    /** ServerValue.TIMESTAMP: a write stores it as System.currentTimeMillis(). */
    public static final Map<String, String> a = Collections.singletonMap(".sv", "timestamp");
}
