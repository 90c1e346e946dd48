package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's part around the library (its link activity, and its main loop while a task runs), and the
 * Cordova web view's part around a plugin.
 */
public final class AppHost {
    /**
     * Only static helpers; no instances.
     */
    private AppHost() {
    }

    public static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    public static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", text));
    }

    /** The app's activity, started with the intent; its intent filter takes https and myapp links. */
    public static Activity linkActivity(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, Activity.class.getName());
        // With this filter, the package manager finds an activity for https and myapp VIEW
        // intents; an ftp link matches none.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataScheme("myapp");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        return Robolectric.buildActivity(Activity.class, intent).get();
    }

    /** Runs the main looper, delayed posts included, until the task completes. */
    public static <T> Task<T> await(Task<T> task) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Immediate listeners count down on whatever thread completes the task, so nothing here
        // waits for the main looper.
        task.addOnSuccessListener(TaskExecutors.immediate(), result -> done.countDown())
                .addOnFailureListener(TaskExecutors.immediate(), e -> done.countDown());
        // Up to 500 rounds of a 10 ms real wait and a 100 ms fake-clock advance: about 50 s of
        // posted delays, such as clipboard retries, before giving up.
        for (int i = 0; i < 500 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails loudly instead of handing back a task that is still running.
        if (done.getCount() > 0) {
            throw new AssertionError("task did not complete");
        }
        return task;
    }

    /** Cordova's bridge: starts the plugin in the app's activity, runs an action, and gives its answer. */
    public static String exec(CordovaPlugin plugin, Intent launch, String action, String args) throws JSONException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class, launch).get();
        // No web view or preferences are given, so only plugins that use neither can run here.
        plugin.privateInitialize(plugin.getClass().getSimpleName(), new CordovaInterfaceImpl(activity), null, null);
        // A one-slot array, because the anonymous callback cannot assign a local.
        PluginResult[] answer = new PluginResult[1];
        plugin.execute(action, args, new CallbackContext("callback1", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                answer[0] = result;
            }
        });
        // Runs only work that is due now; a result posted later or from a background thread is
        // missed, and null comes back.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0] != null ? answer[0].getMessage() : null;
    }
}
