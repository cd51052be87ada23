/*
 * Robolectric tests drive the flashlight activity through its launch intent, its power button and
 * lifecycle calls. They check the button's drawable, the camera's flash mode and preview, toasts,
 * and the state kept by the banner and interstitial ads. Each test first calls start, which sets
 * the device features and builds a fresh activity that the art and tap helpers then read.
 */
package alretix.oaflashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.pm.PackageManager;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest
{
    private ActivityController<FlashlightActivity> controller;
    private FlashlightActivity activity;

    /**
     * The camera and flash features are set before setup, which runs create, start and resume, so
     * they are in place before any lifecycle callback; assertNotNull fails early if the package
     * has no launch intent.
     */
    private void start(boolean camera, boolean flash)
    {
        var pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        var launch = pm.getLaunchIntentForPackage("alretix.oaflashlight");
        assertNotNull(launch);
        controller = Robolectric.buildActivity(FlashlightActivity.class, launch).setup();
        activity = controller.get();
    }

    /**
     * Reads the button's on or off state as the drawable resource id its background was created
     * from.
     */
    private int art()
    {
        return shadowOf(activity.findViewById(R.id.power_button).getBackground()).getCreatedFromResId();
    }

    private int tap()
    {
        activity.findViewById(R.id.power_button).performClick();
        return art();
    }

    @Test
    public void startShowsButtonOffAndLoadsBanner()
    {
        start(true, true);
        assertEquals(R.drawable.button_off, art());
        assertEquals("loaded", getField(activity.adView, "state"));
    }

    @Test
    public void tapsToggleTheLight()
    {
        start(true, true);
        Camera camera = getField(activity, "camera");
        assertEquals(R.drawable.button_on, tap());
        assertEquals("torch", camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(R.drawable.button_off, tap());
        assertEquals("off", camera.getParameters().getFlashMode());
        assertFalse(shadowOf(camera).isPreviewing());
        assertEquals(R.drawable.button_on, tap());
    }

    @Test
    public void missingCameraOrFlashToastsAndIgnoresTaps()
    {
        for (int text : new int[] {R.string.no_camera_supported, R.string.no_flash_supported})
        {
            // The first pass has neither camera nor flash and expects no_camera_supported; the
            // second has a camera without flash and expects no_flash_supported; in both a tap must
            // leave the button off.
            start(text == R.string.no_flash_supported, false);
            assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.button_off, tap());
        }
    }

    @Test
    public void displayInterstitialShowsTheLoadedAdOnce()
    {
        start(false, false);
        assertTrue(activity.interstitial.isLoaded());
        activity.displayInterstitial();
        assertFalse(activity.interstitial.isLoaded());
    }

    @Test
    public void pauseThenDestroyReachTheBanner()
    {
        start(true, true);
        controller.pause();
        assertEquals("paused", getField(activity.adView, "state"));
        controller.stop().destroy();
        assertEquals("destroyed", getField(activity.adView, "state"));
        // The camera read back by reflection must also be released once the activity is destroyed.
        assertTrue(shadowOf((Camera) getField(activity, "camera")).isReleased());
    }
}
