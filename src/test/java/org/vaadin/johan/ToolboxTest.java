/*
 * Serves the webapp from Jetty on a free port and drives it with headless Chromium. Tests check
 * where the toolbox sits, folded and open, by reading bounding rectangles through JavaScript. Each
 * load restarts the application; loadTest first stores a setup callback in TestApplication's
 * static field, which that application's init applies to its Toolbox. All tests share one server
 * and one browser window, so a test that resizes the window restores it. Positions are compared as
 * [left, top] lists, polled with waitFor while a slide may be running, and checked repeatedly with
 * stays when nothing should move.
 */
package org.vaadin.johan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.vaadin.johan.client.ui.VToolboxBase.ORIENTATION_BOTTOM_LEFT;
import static org.vaadin.johan.client.ui.VToolboxBase.ORIENTATION_RIGHT_BOTTOM;
import static org.vaadin.johan.client.ui.VToolboxBase.ORIENTATION_RIGHT_CENTER;
import static org.vaadin.johan.client.ui.VToolboxBase.ORIENTATION_TOP_CENTER;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;

import com.vaadin.terminal.ThemeResource;
import com.vaadin.terminal.gwt.server.ApplicationServlet;
import com.vaadin.ui.Button;
import com.vaadin.ui.Label;

/**
 * Drives the webapp, served by Jetty with the compiled widgetset, in headless Chromium. The page
 * at / is the project's own web.xml and ToolboxApplication; /test/ serves TestApplication.
 */
public class ToolboxTest {

    /**
     * Indexes into the array that rect returns, in that order.
     */
    private static final int LEFT = 0, TOP = 1, WIDTH = 2, HEIGHT = 3, RIGHT = 4, BOTTOM = 5;

    private static Server server;
    private static ChromeDriver driver;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port, and base reads back the port actually bound
        // once the server has started.
        server = new Server(new InetSocketAddress("localhost", 0));
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
        // A second Vaadin servlet mounted under /test/ runs TestApplication with the same
        // widgetset, so both applications use the same client code.
        ServletHolder test = webapp.addServlet(ApplicationServlet.class, "/test/*");
        test.setInitParameter("application", TestApplication.class.getName());
        test.setInitParameter("widgetset", "org.vaadin.johan.ToolboxWidgetset");
        server.setHandler(webapp);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();

        System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
        ChromeOptions options = new ChromeOptions().setBinary("/usr/bin/chromium");
        // The fixed window size sets the viewport that all expected coordinates are worked out
        // from.
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu",
                "--disable-background-networking", "--disable-component-update", "--disable-sync",
                "--no-first-run", "--disable-quic", "--window-size=1000,700");
        driver = new ChromeDriver(options);
    }

    @AfterClass
    public static void stop() throws Exception {
        // The driver is null if start failed before creating it.
        if (driver != null) {
            driver.quit();
        }
        server.stop();
    }

    @Test
    public void startSlidesOutOnHoverAndItsButtonReachesTheServer() {
        int[] b = load("/?restartApplication");
        int[] body = rect("body");
        // Folded by default, the toolbox is centred vertically and shows only its 10-pixel strip,
        // so its left is 10 minus its width; a 120-pixel-wide toolbox starts at x = -110.
        assertEquals(pair(10 - b[WIDTH], body[BOTTOM] / 2 - b[HEIGHT] / 2), position());

        // Hovering at x = 5 lands inside the strip, and the toolbox slides to x = 0 while keeping
        // its top.
        move(5, b[TOP] + b[HEIGHT] / 2);
        waitFor(pair(0, b[TOP]), this::position);
        driver.findElement(By.cssSelector(".v-toolbox .v-button")).click();
        waitFor(true, () -> driver.findElement(By.className("v-Notification")).getText()
                .contains("Button pressed"));

        // Moving well past the open toolbox's right and bottom edges folds it back.
        move(b[WIDTH] + 100, b[TOP] + b[HEIGHT] + 50);
        waitFor(pair(10 - b[WIDTH], b[TOP]), this::position);
    }

    @Test
    public void popupOnlyOnClickOpensOnAClickAndClosesOnAClickOutside() {
        int[] b = loadTest(t -> t.setPopupOnlyOnClick(true));
        int midY = b[TOP] + b[HEIGHT] / 2;
        move(5, midY);
        // With popupOnlyOnClick set, hovering alone must not open it at any point during the 700
        // ms check.
        stays(10 - b[WIDTH], this::left);
        click(5, midY);
        waitFor(0, this::left);
        click(b[WIDTH] + 100, midY);
        waitFor(10 - b[WIDTH], this::left);
    }

    @Test
    public void closeOnClickStaysOutUntilItsStripIsClicked() {
        // With closeOnClick set, neither leaving the toolbox nor clicking outside it closes it.
        // Only a click at b[WIDTH] - 5 does, which falls in the last 10 pixels of the open
        // toolbox, where the strip sits when folded.
        int[] b = loadTest(t -> t.setCloseOnClick(true));
        int midY = b[TOP] + b[HEIGHT] / 2;
        move(5, midY);
        waitFor(0, this::left);
        move(b[WIDTH] + 100, midY);
        stays(0, this::left);
        click(b[WIDTH] + 100, midY);
        stays(0, this::left);
        click(b[WIDTH] - 5, midY);
        waitFor(10 - b[WIDTH], this::left);
    }

    @Test
    public void placementFollowsTheOrientationFoldedAndUnfolded() {
        int[] b = loadTest(t -> t.setOrientation(ORIENTATION_RIGHT_BOTTOM));
        int[] body = rect("body");
        // Folded at RIGHT_BOTTOM, it keeps 10 pixels inside the right edge and rests its bottom on
        // the body's bottom.
        assertEquals(pair(body[RIGHT] - 10, body[BOTTOM] - b[HEIGHT]), position());
        move(body[RIGHT] - 5, body[BOTTOM] - b[HEIGHT] / 2);
        waitFor(pair(body[RIGHT] - b[WIDTH], body[BOTTOM] - b[HEIGHT]), this::position);

        // The window size has not changed, so the body rectangle read above is reused.
        b = loadTest(t -> t.setOrientation(ORIENTATION_BOTTOM_LEFT));
        assertEquals(pair(0, body[BOTTOM] - 10), position());
        move(5, body[BOTTOM] - 5);
        waitFor(pair(0, body[BOTTOM] - b[HEIGHT]), this::position);

        // An overflow larger than the height (but not the width) is clamped to the height, so the
        // top toolbox folds against the top edge and does not move when it opens.
        b = loadTest(t -> {
            t.setOrientation(ORIENTATION_TOP_CENTER);
            t.setOverflowSize(100);
        });
        // The later checks depend on the toolbox being shorter than 100 pixels and wider than 100
        // pixels, which TestApplication's 200 by 60 label gives.
        assertTrue(b[HEIGHT] < 100 && b[WIDTH] > 100);
        assertEquals(pair(body[RIGHT] / 2 - b[WIDTH] / 2, 0), position());
        move(body[RIGHT] / 2, 5);
        // Comparing against b[LEFT] checks that the toolbox neither slides nor shifts sideways.
        stays(pair(b[LEFT], 0), this::position);
    }

    @Test
    public void iconShowsBesideTheToolboxAndOpensAndKeepsItOpen() {
        int[] b = loadTest(t -> t.setIcon(new ThemeResource("../runo/icons/32/document.png")));
        // The icon sits right of the toolbox with the same top, and is expected to measure 32 by
        // 32.
        waitFor(pair(b[LEFT] + b[WIDTH], b[TOP]), () -> position("img.v-icon"));
        waitFor(pair(32, 32), () -> size("img.v-icon"));

        int[] icon = rect("img.v-icon");
        move(icon[LEFT] + 16, icon[TOP] + 16);
        waitFor(0, this::left);
        // The icon moves with the toolbox, so it is measured again; hovering it while the toolbox
        // is open must keep it open.
        icon = rect("img.v-icon");
        move(icon[LEFT] + 16, icon[TOP] + 16);
        stays(0, this::left);
    }

    @Test
    public void windowResizePlacesTheToolboxAgain() {
        loadTest(t -> t.setOrientation(ORIENTATION_RIGHT_CENTER));
        assertEquals(rect("body")[RIGHT] - 10, left());
        driver.manage().window().setSize(new Dimension(800, 600));
        try {
            // The body's right edge must drop below 900 while the strip stays 10 pixels inside it,
            // which shows that the toolbox was placed again rather than left where it was.
            waitFor(true, () -> left() == rect("body")[RIGHT] - 10 && rect("body")[RIGHT] < 900);
        } finally {
            // Restored even on failure, because later tests work out their coordinates from the
            // starting size.
            driver.manage().window().setSize(new Dimension(1000, 700));
        }
    }

    @Test
    public void serverSideChangesAfterTheFirstPaintReachTheScreen() {
        // Once the toolbox is open, clicking this button changes both the content and the
        // orientation on the server after the first paint.
        int[] b = loadTest(t -> t.setContent(new Button("Change", e -> {
            t.setContent(new Label("Replaced"));
            t.setOrientation(ORIENTATION_RIGHT_CENTER);
        })));
        move(5, b[TOP] + b[HEIGHT] / 2);
        waitFor(0, this::left);
        driver.findElement(By.cssSelector(".v-toolbox .v-button")).click();

        waitFor("Replaced", () -> driver.findElement(By.className("v-toolbox")).getText());
        // Open or folded, it now sits at the right edge.
        waitFor(true, () -> {
            int[] r = rect(".v-toolbox"), body = rect("body");
            // Either open and flush with the right edge, or folded with its 10-pixel strip
            // showing.
            return r[RIGHT] == body[RIGHT] || r[LEFT] == body[RIGHT] - 10;
        });
    }

    /** Loads the page and returns the toolbox's rectangle once it has settled. */
    private int[] load(String path) {
        // Parks the pointer in the corner so the pointer from a previous test does not hover the
        // new page's toolbox.
        move(1, 1);
        driver.get(base + path);
        // A one-element array lets the lambda keep the previous reading. The rectangle counts as
        // settled when it exists, has width, and equals the reading taken 50 ms earlier, so layout
        // and any slide have stopped.
        int[][] last = { null };
        waitFor(true, () -> {
            int[] now = rect(".v-toolbox");
            boolean settled = now != null && now[WIDTH] > 0 && Arrays.equals(now, last[0]);
            last[0] = now;
            return settled;
        });
        return last[0];
    }

    private int[] loadTest(Consumer<Toolbox> setup) {
        // Read by TestApplication.init on the new instance that restartApplication creates.
        TestApplication.setup = setup;
        return load("/test/?restartApplication");
    }

    /** The rounded left, top, width, height, right and bottom of the first element that matches. */
    private int[] rect(String selector) {
        @SuppressWarnings("unchecked")
        List<Number> r = (List<Number>) ((JavascriptExecutor) driver).executeScript(
                "var e = document.querySelector(arguments[0]); if (!e) return null;"
                        + " var r = e.getBoundingClientRect();"
                        + " return [r.left, r.top, r.width, r.height, r.right, r.bottom].map(Math.round);",
                selector);
        // Rounding in the page makes exact comparisons stable. Null means nothing matched, which
        // load treats as not yet settled.
        return r == null ? null : r.stream().mapToInt(Number::intValue).toArray();
    }

    private int left() {
        return rect(".v-toolbox")[LEFT];
    }

    private List<Integer> position() {
        return position(".v-toolbox");
    }

    private List<Integer> position(String selector) {
        int[] r = rect(selector);
        return pair(r[LEFT], r[TOP]);
    }

    private List<Integer> size(String selector) {
        int[] r = rect(selector);
        return pair(r[WIDTH], r[HEIGHT]);
    }

    private static List<Integer> pair(int a, int b) {
        // A list compares by value in assertEquals and prints both coordinates when a check fails.
        return Arrays.asList(a, b);
    }

    private void move(int x, int y) {
        // Both moves and clicks use viewport coordinates, the same space that
        // getBoundingClientRect reports in.
        new Actions(driver).moveToLocation(x, y).perform();
    }

    private void click(int x, int y) {
        new Actions(driver).moveToLocation(x, y).click().perform();
    }

    /** Polls for up to five seconds until the value is the expected one. */
    private static void waitFor(Object expected, Supplier<Object> actual) {
        long end = System.currentTimeMillis() + 5000;
        // Polls every 50 ms. After the deadline, the final assert reports the last value seen.
        while (!expected.equals(actual.get()) && System.currentTimeMillis() < end) {
            sleep(50);
        }
        assertEquals(expected, actual.get());
    }

    /** Checks that the value holds for longer than a slide takes. */
    private static void stays(Object expected, Supplier<Object> actual) {
        // 700 ms is longer than the default 300 ms slide, so a slide that starts by mistake would
        // be caught midway.
        for (long end = System.currentTimeMillis() + 700; System.currentTimeMillis() < end;) {
            assertEquals(expected, actual.get());
            sleep(50);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the polling helpers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
