package standin.launcher;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Makes Retrofit 2 answer on the main thread, as on a phone. Retrofit tells a phone by the Dalvik
 * VM, which the JVM under Robolectric is not, and would call back on its network thread instead.
 * Set as a shadow in robolectric.properties, with retrofit2 among the instrumented packages.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class MainThreadRetrofit {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
