package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.redexgen.core.UrlBuilder;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Test rule: starts an AdServerStandIn with the given answers and points UrlBuilder's URL prefix
 * (and, with {@link #withEndpoint}, its endpoint) at it; afterwards resets them and stops it.
 */
public final class StandInServer extends ExternalResource {
    private final AdServerStandIn.Answer[] answers;
    private boolean endpoint;
    private AdServerStandIn server;

    public StandInServer(AdServerStandIn.Answer... answers) {
        this.answers = answers;
    }

    /** Also points UrlBuilder.cachedEndpoint at the stand-in. */
    public StandInServer withEndpoint() {
        this.endpoint = true;
        return this;
    }

    public AdServerStandIn server() {
        return this.server;
    }

    @Override
    protected void before() throws Throwable {
        this.server = AdServerStandIn.start();
        for (AdServerStandIn.Answer answer : this.answers) {
            this.server.answer(answer);
        }
        if (this.endpoint) {
            UrlBuilder.cachedEndpoint.set(this.server.baseUrl());
        }
        UrlBuilder.cachedUrlPrefix.set(this.server.baseUrl());
    }

    @Override
    protected void after() {
        if (this.endpoint) {
            UrlBuilder.cachedEndpoint.set(null);
        }
        UrlBuilder.cachedUrlPrefix.set(null);
        this.server.stop();
    }

    /** Idles the main looper until the condition holds; fails with "no outcome" after timeoutMs. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no outcome");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
