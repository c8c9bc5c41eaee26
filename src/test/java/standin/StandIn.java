package standin;

import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import modulebase.net.api.ApiConfig;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.util.ReflectionHelpers;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the server stand-in on loopback, and waiting for its answers on the main looper. */
public class StandIn {
    private static StandInServer server;
    /**
     * The application the running server was started for; a different instance means a new test.
     */
    private static Object application;

    /** Starts one stand-in per test (per application instance) on a free port and points the app at it. */
    public static synchronized StandInServer server() {
        if (server == null || application != RuntimeEnvironment.getApplication()) {
            if (server != null) {
                // Let the earlier test's requests end, and drop their answers: their screens are gone.
                server.stop(1);
                sleep(100);
                ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
            }
            application = RuntimeEnvironment.getApplication();
            // Retrofit hands results to the main thread only on Android's VM: let it see that VM,
            // while OkHttp keeps its JVM platform.
            okhttp3.internal.platform.Platform.get();
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                new retrofit2.Retrofit.Builder();
                // Port 0 lets the system choose a free port.
                server = new StandInServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            } finally {
                // Restored even when start fails, so later code sees the real VM name.
                System.setProperty("java.vm.name", vm);
            }
        }
        ApiConfig.baseUrl = server.baseUrl();
        ApiConfig.BANK_URL = server.baseUrl();
        return server;
    }

    /** The stand-in's own handler of a service, to wrap or to put back after a test replaced it. */
    public static StandInServer.Handler handler(String service) {
        // Goes through server(), so the map belongs to the current test's server.
        Map<String, StandInServer.Handler> handlers = ReflectionHelpers.getField(server(), "handlers");
        return handlers.get(service);
    }

    /** Idles the main looper until the condition holds or about 10 s pass; returns the condition. */
    public static boolean await(BooleanSupplier condition) {
        // Each round idles the looper, then sleeps 5 ms so server threads can answer.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
        // Checked once more after the deadline, so a condition met in the last round still returns
        // true.
        return condition.getAsBoolean();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller; the sleep just ends early.
            Thread.currentThread().interrupt();
        }
    }
}
