package fenvatix.wwesmackdown.wwevideos.wwf.wrestling;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.b.b_2;
import com.google.firebase.b.c_2;
import com.google.firebase.b.g_2;
import com.google.firebase.b.p;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import fenvatix.wwesmackdown.wwevideos.wwf.wrestling.Classes.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the tests: the database tree, the permission, the main looper and the screen's texts. */
public final class TestSupport {

    /** Points the database at a new file holding this JSON tree (single quotes stand for double ones). */
    public static void useTree(String json) throws IOException {
        File file = File.createTempFile("tree", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty("database.file", file.getPath());
    }

    /** Serves this text as the IP look-up's answer on this machine, and points AppUtils.urlip at it. */
    public static HttpServer serveIp(final String answer) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppUtils.urlip = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    /** Reads a node of the database tree as the app does, through a one-time value listener. */
    public static b_2 read(String path) {
        final b_2[] result = new b_2[1];
        g_2.a().b().a(path).b(new p() {
            @Override
            public void onDataChange(b_2 snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(c_2 error) {
            }
        });
        idle();
        return result[0];
    }

    public static void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting background threads (HTTP) answer. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The texts of the shown text views below the view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of each row of a list, one entry a row. */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join(" | ", texts(list.getChildAt(i))));
        }
        return out;
    }
}
