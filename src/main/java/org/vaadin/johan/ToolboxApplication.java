/*
 * Builds the example's only window: an instruction label above a Toolbox whose single child is a
 * small layout holding a label and a button. The button answers with a notification. The Toolbox
 * keeps every default, so it folds to a strip at the left edge and opens on hover.
 */
package org.vaadin.johan;

import com.vaadin.Application;
import com.vaadin.terminal.ThemeResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.Button.ClickEvent;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

/** The example: a window with one Toolbox at its default settings. */
@SuppressWarnings("serial")
public class ToolboxApplication extends Application {

    @Override
    public void init() {
        final Window main = new Window("Toolbox");
        main.addComponent(new Label("Hover the strip at the left edge to open the toolbox."));

        VerticalLayout content = new VerticalLayout();
        // An undefined size lets the layout shrink to fit its label and button, and that gives the
        // toolbox its width and height.
        content.setSizeUndefined();
        content.setMargin(true);
        content.addComponent(new Label("Toolbox content"));
        content.addComponent(new Button("Press", new Button.ClickListener() {
            public void buttonClick(ClickEvent event) {
                main.showNotification("Button pressed");
            }
        }));

        Toolbox toolbox = new Toolbox();
        toolbox.setIcon(new ThemeResource("../runo/icons/32/document.png"));
        toolbox.setContent(content);
        main.addComponent(toolbox);
        setMainWindow(main);
    }
}
