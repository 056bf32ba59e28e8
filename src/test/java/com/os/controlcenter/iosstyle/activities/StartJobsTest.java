/*
 * Follows the app's first screens under Robolectric: the splash, the welcome screen with its agree
 * and privacy-policy buttons, and the in-app browser. launch runs the splash from the manifest's
 * launcher intent until it finishes and returns the intent it started. The tests use that intent
 * to see where the splash goes, then build the next screen from it. Permission state is set
 * through AppTestSupport before each flow.
 */
package com.os.controlcenter.iosstyle.activities;

import static com.os.controlcenter.iosstyle.AppTestSupport.grantOverlayAndWriteSettings;
import static com.os.controlcenter.iosstyle.AppTestSupport.setOverlay;
import static com.os.controlcenter.iosstyle.AppTestSupport.setWriteSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.os.controlcenter.iosstyle.AppTestSupport;
import com.os.controlcenter.iosstyle.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** The splash, the welcome screen and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule
    public final TestRule freshApp = AppTestSupport.freshAppRule();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the launcher screen until its animation and the (absent) interstitial are over. */
    private Intent launch() throws InterruptedException {
        // The intent the manifest declares for launching the app.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Lottie reads the animation on a thread of its own and hands it to the main looper
        LottieAnimationView hello = splash.findViewById(R.id.ltHello);
        // This polls up to 200 times, 25 ms apart, for about five seconds of real time. It runs
        // the main looper between sleeps so the composition handed over from Lottie's thread can
        // arrive.
        for (int i = 0; i < 200 && hello.getComposition() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // Moves Robolectric's clock on five seconds, so delayed main-looper tasks run and the
        // splash can move on.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // Starts are recorded on the application shadow, which is where this test looks for them.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The welcome shows until the policy is agreed there, then the splash goes home. */
    @Test
    public void splashShowsWelcomeUntilAgreedThenGoesHome() throws Exception {
        grantOverlayAndWriteSettings();
        // Before agreeing, the splash leads to the welcome screen.
        Intent next = launch();
        assertEquals(WellComeActivity.class.getName(), next.getComponent().getClassName());

        WellComeActivity welcome = Robolectric.buildActivity(WellComeActivity.class, next).setup().get();
        // Agreeing starts MainActivity and closes the welcome screen.
        welcome.findViewById(R.id.btnIAgree).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // A second launch after agreeing skips the welcome screen and goes straight to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** Bad input: agreeing without write-settings goes to the permission screen. */
    @Test
    public void agreeWithoutWriteSettingsOpensPermissionScreen() {
        // Overlay is granted but write-settings is not, so only the write-settings check can send
        // the flow to PermissionActivity.
        setOverlay(true);
        setWriteSettings(false);
        WellComeActivity welcome = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        welcome.findViewById(R.id.btnIAgree).performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The policy opens in the browser, which loads it, hides the spinner, walks back, closes. */
    @Test
    public void privacyPolicyOpensInBrowser() {
        WellComeActivity welcome = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        welcome.findViewById(R.id.btnPrivacyPolicy).performClick();
        // Opening the policy also closes the welcome screen.
        assertTrue(welcome.isFinishing());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserWebActivity.class.getName(), intent.getComponent().getClassName());

        BrowserWebActivity browser = Robolectric.buildActivity(BrowserWebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(browser.webView);
        assertEquals("https://vendor.example/privacy-policy/", web.getLastLoadedUrl());
        assertEquals(welcome.getString(R.string.privacy_policy), ((TextView) browser.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, browser.loadingContainer.getVisibility());
        // The page finish is sent through the browser's own WebViewClient, which is what hides the
        // spinner.
        web.getWebViewClient().onPageFinished(browser.webView, web.getLastLoadedUrl());
        assertEquals(View.GONE, browser.loadingContainer.getVisibility());

        // While the WebView can go back, the back key steps back one page instead of closing the
        // screen.
        web.setCanGoBack(true);
        browser.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(!browser.isFinishing());
        // The toolbar's home item closes the browser.
        shadowOf(browser).clickMenuItem(android.R.id.home);
        assertTrue(browser.isFinishing());
    }
}
