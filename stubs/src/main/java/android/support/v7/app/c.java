// Stand-in for the support library's AlertDialog (shrunk name c) and its Builder (c.a).
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

public class c extends AlertDialog {
    /** Holds the dialog's views once it is created; o = the positive button. */
    public static final class b { public Button o; }

    public final b a_5 = new b();

    protected c(Context context) { super(context); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_5.o = getButton(BUTTON_POSITIVE);
    }

    public static class a {
        private final Context ctx;
        private CharSequence title, message, positive;
        private DialogInterface.OnClickListener listener;

        public a(Context context) { ctx = context; }
        public a a(int titleId) { title = ctx.getText(titleId); return this; }
        public a b(int messageId) { message = ctx.getText(messageId); return this; }
        public a a(String text, DialogInterface.OnClickListener l) { positive = text; listener = l; return this; }
        public a a(int textId, DialogInterface.OnClickListener l) { return a(ctx.getString(textId), l); }

        /** Creates the dialog (not shown yet). */
        public c a() {
            c d = new c(ctx);
            if (title != null) d.setTitle(title);
            if (message != null) d.setMessage(message);
            if (positive != null) d.setButton(BUTTON_POSITIVE, positive, listener);
            return d;
        }
    }
}
