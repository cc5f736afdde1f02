/*
 * Launches MainActivity under Robolectric and sends a series of channel calls to it, printing each
 * reply. main packs the command-line arguments into one system property and runs the run test
 * through JUnitCore, because the test runs in a separate sandbox. run optionally puts the order
 * value on the launch intent, then reads the remaining arguments in groups of three. For each
 * group it converts the JSON arguments with fromJson, calls invokeMethod, and keeps idling the
 * main looper until the reply is answered or the wait limit is reached.
 */
import M3.l;

import android.content.Intent;
import android.os.Looper;

import com.mt.lecture.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the Flutter side's part: launches MainActivity under Robolectric and sends channel calls.
 * Arguments: [--order BASE64] then CHANNEL METHOD JSON_ARGUMENTS, repeated.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelCall {
    /** Robolectric loads this class again in its sandbox, so the arguments travel as a system property. */
    private static final String ARGS = "channelcall.args";

    public static void main(String[] args) {
        // Both properties are set before JUnitCore starts, so the runner and the sandboxed test
        // can read them.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The arguments are joined with newlines, so an argument that itself contains a newline
        // becomes extra arguments in run.
        System.setProperty(ARGS, String.join("\n", args));
        Result result = JUnitCore.runClasses(ChannelCall.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // With no arguments the property splits to [""], a list of size 1. In that case no order
        // is added and no call is sent, but the activity is still launched.
        List<String> args = Arrays.asList(System.getProperty(ARGS, "").split("\n"));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (args.size() >= 2 && args.get(0).equals("--order")) {
            intent.putExtra("alipay_test_order_b64", args.get(1));
            args = args.subList(2, args.size());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Only complete groups are sent. For example, 7 arguments give two calls, and the seventh
        // argument is ignored.
        for (int i = 0; i + 3 <= args.size(); i += 3) {
            Object arguments = fromJson(new JSONTokener(args.get(i + 2)).nextValue());
            l reply = activity.invokeMethod(args.get(i), args.get(i + 1), arguments);
            // The counter adds 10 per round, so at most 1000 rounds run. After that the reply is
            // printed whether it was answered or not.
            for (int waited = 0; !reply.isAnswered() && waited < 10000; waited += 10) {
                shadowOf(Looper.getMainLooper()).idle();
                reply.await(10);
            }
            System.out.println(args.get(i) + " " + args.get(i + 1) + " -> " + reply);
        }
    }

    /**
     * Turns JSON into plain Java values. Objects become LinkedHashMaps, which keep the key order;
     * arrays become ArrayLists; JSONObject.NULL becomes null. Strings, numbers and booleans pass
     * through unchanged. For example, {"a":[1,null]} becomes {a=[1, null]}.
     */
    private static Object fromJson(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
