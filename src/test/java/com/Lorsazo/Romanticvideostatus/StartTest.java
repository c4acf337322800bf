package com.Lorsazo.Romanticvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Lorsazo.Romanticvideostatus.api.Confige;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensMainWhichRegistersTheUserOnce() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.Lorsazo.Romanticvideostatus");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        home.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        startMain();
        waitUntil(() -> requests("UserRegistraton").size() == 1);
        String registration = requests("UserRegistraton").get(0);
        assertTrue(registration, registration.matches("token=" + Confige.ApiKey + "&UserCode=\\d{14,}"));

        startMain();
        settle();
        assertEquals(1, requests("UserRegistraton").size());
    }
}
