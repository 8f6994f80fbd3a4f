/*
 * Tests the device identity helpers: DeviceIdHelper's id lookup, the channel reader's fallback,
 * the logged-in check and the device fingerprint. DeviceIdHelper keeps its id service and
 * initialized flag in static fields. The tests set these fields directly to supply a service, and
 * forgetTheIdService resets them between makers and after each test. Lookups run on one worker
 * thread because the helper is to be called off the main thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garrilix.common.ChannelValues;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One background thread for calls that must not run on the test's own thread. It is shut down
     * after each test.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        forgetTheIdService();
        worker.shutdown();
    }

    private static void forgetTheIdService() {
        DeviceIdHelper.idService = null;
        DeviceIdHelper.initialized = false;
    }

    /** As callers must: off the main thread. */
    private String deviceId() throws Exception {
        return worker.submit(() -> DeviceIdHelper.getDeviceId(context)).get();
    }

    @Test
    public void everyMakersProviderGivesNoIdWhenTheDeviceHasNoIdService() throws Exception {
        // For each manufacturer string, a reset helper finds no id service under Robolectric and
        // returns null.
        for (String maker : new String[]{"Lenovo", "OPPO", "vivo", "Xiaomi", "robolectric"}) {
            forgetTheIdService();
            ShadowBuild.setManufacturer(maker);
            assertNull(maker, deviceId());
        }
    }

    @Test
    public void theServiceIdIsHandedBackAndAFailingServiceCountsAsNone() throws Exception {
        DeviceIdHelper.initialized = true;
        // With initialized set and a service assigned, the lookup returns that service's id.
        DeviceIdHelper.idService = c -> "oaid-1";
        assertEquals("oaid-1", deviceId());

        DeviceIdHelper.idService = c -> {
            throw new IllegalStateException("service died");
        };
        // A service that throws yields null on the worker thread.
        assertNull(deviceId());

        // The same call made directly on the test's thread throws IllegalStateException instead of
        // returning null.
        assertThrows(IllegalStateException.class, () -> DeviceIdHelper.getDeviceId(context));
    }

    @Test
    public void aPackageWithoutAChannelReportsTheFallbackChannel() {
        assertEquals(ChannelValues.DEFAULT_CHANNEL, ChannelReader.getInstance().getChannel());
    }

    @Test
    public void theUserIsLoggedInOnceAUidIsStored() {
        UidManager.getInstance().clearUid();
        assertFalse(UserLoginHelper.isUserLoggedIn(context));
        UidManager.getInstance().saveUid("1024");
        UidManager.getInstance().setToken("token-1024");
        assertTrue(UserLoginHelper.isUserLoggedIn(context));
        assertEquals("token-1024", UserLoginHelper.getUserToken(context));
    }

    @Test
    public void theFingerprintNeedsStoredDeviceDataAndCarriesItsChecksum() throws Exception {
        DeviceIdHelper.initialized = true;
        DeviceIdHelper.idService = c -> "oaid-2";
        // Without KEY_DEVICE_DATA stored, the fingerprint is null.
        assertNull(worker.submit(() -> DeviceInfoUtils.getDeviceInfo(context)).get());
        // The data is stored with a trailing newline, which the fingerprint's device data no
        // longer carries.
        SpUtils.putString("KEY_DEVICE_DATA", "{\"os\":35}\n");
        DeviceInfo info = worker.submit(() -> DeviceInfoUtils.getDeviceInfo(context)).get();
        assertEquals("oaid-2", info.getImei());
        assertEquals("{\"os\":35}", info.getDeviceData());
        // The checksum is an Adler-32 over the id twice, then the timestamp, the task id and the
        // trimmed device data, in that order.
        java.util.zip.Adler32 sum = new java.util.zip.Adler32();
        sum.update(("oaid-2oaid-2" + info.getTimestamp() + info.getTaskId() + "{\"os\":35}").getBytes());
        assertEquals(sum.getValue(), info.getChecksum());
        // A second call, even with a null context, gives an equal fingerprint. cachedInfo is then
        // cleared so later tests build their own.
        assertEquals(info, DeviceInfoUtils.getDeviceInfo(null));
        DeviceInfoUtils.cachedInfo = null;
    }
}
