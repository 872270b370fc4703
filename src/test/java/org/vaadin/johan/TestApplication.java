package org.vaadin.johan;

import java.util.function.Consumer;

import com.vaadin.Application;
import com.vaadin.ui.Label;
import com.vaadin.ui.Window;

/** A window with one Toolbox, set up by the test that loads it. */
@SuppressWarnings("serial")
public class TestApplication extends Application {

    /** Set by the test before it loads the page. */
    static Consumer<Toolbox> setup;

    @Override
    public void init() {
        Label content = new Label("Content");
        // A fixed 200 by 60 pixel child gives the tests a known toolbox size.
        content.setWidth("200px");
        content.setHeight("60px");
        Toolbox toolbox = new Toolbox();
        toolbox.setContent(content);
        // Runs after the child is set, so a setup may replace it. setup must be assigned before
        // the page loads, or this call fails.
        setup.accept(toolbox);
        Window main = new Window();
        main.addComponent(toolbox);
        setMainWindow(main);
    }
}
