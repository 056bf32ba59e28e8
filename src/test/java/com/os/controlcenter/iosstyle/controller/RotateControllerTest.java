/*
 * Checks that RotateController writes the auto-rotate system setting. A value of 1 must read back
 * through isRotate. A value of 0 must read back both from the raw Settings.System entry and from
 * isRotate.
 */
package com.os.controlcenter.iosstyle.controller;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RotateControllerTest {

    @Test
    public void setRotateSettingFlipsAccelerometerRotation() throws Exception {
        RotateController controller = new RotateController(RuntimeEnvironment.getApplication());
        controller.setRotateSetting(1);
        assertEquals(1, controller.isRotate());
        controller.setRotateSetting(0);
        assertEquals(0, Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(0, controller.isRotate());
    }
}
