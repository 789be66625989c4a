// Stand-in for the support library's AppCompatActivity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.k;

public class AppCompatActivity extends Activity {
    private k fm;

    /** The framework fragment manager of this activity, wrapped. */
    public k getSupportFragmentManager() {
        if (fm == null) fm = new k(getFragmentManager());
        return fm;
    }
}
