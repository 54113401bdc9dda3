// Stand-in for Firebase's message: "from" is the sender, "notification.body" the notification's body.
package b.b.b.u;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class u {
    public final Bundle b_4;

    public u(Bundle extras) {
        b_4 = extras;
    }

    public Map<String, String> m() {
        Map<String, String> data = new HashMap<>();
        for (String key : b_4.keySet()) {
            if (!key.equals("from") && !key.equals("notification.body")) {
                data.put(key, b_4.getString(key));
            }
        }
        return data;
    }

    public a n() {
        return b_4.containsKey("notification.body") ? new a(b_4.getString("notification.body")) : null;
    }

    public static class a {
        public final String a;

        a(String body) {
            a = body;
        }
    }
}
