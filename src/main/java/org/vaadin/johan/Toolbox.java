package org.vaadin.johan;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.vaadin.johan.client.ui.VToolboxBase;

import com.vaadin.terminal.PaintException;
import com.vaadin.terminal.PaintTarget;
import com.vaadin.ui.AbstractComponentContainer;
import com.vaadin.ui.ClientWidget;
import com.vaadin.ui.Component;

/**
 * Server side of {@link VToolboxBase}: an overlay that slides in from a screen edge and holds a
 * single child. The component's own icon is shown beside it.
 */
@SuppressWarnings("serial")
@ClientWidget(VToolboxBase.class)
public class Toolbox extends AbstractComponentContainer {

    private Component content;
    private int orientation = VToolboxBase.ORIENTATION_LEFT_CENTER;
    /**
     * The tests' stays() watches for 700 ms, which is longer than this default slide.
     */
    private int animationMs = 300;
    /**
     * With a 200-pixel-wide child at the left edge, folded means left = 10 - 200 = -190.
     */
    private int overflowSize = 10;
    private boolean popupOnlyOnClick;
    private boolean closeOnClick;

    @Override
    public void paintContent(PaintTarget target) throws PaintException {
        // VToolboxBase reads the orientation as a variable and the rest as attributes.
        target.addVariable(this, "orientation", orientation);
        target.addAttribute("animationms", animationMs);
        target.addAttribute("overflowsize", overflowSize);
        target.addAttribute("popuponlyonclick", popupOnlyOnClick);
        target.addAttribute("closeonclick", closeOnClick);
        // A child must be set before the first paint, since content is null until setContent runs.
        content.paint(target);
    }

    /** Sets or replaces the single child. */
    public void setContent(Component newContent) {
        // The old child is detached before the new one is attached, so the container never holds
        // two children.
        if (content != null) {
            super.removeComponent(content);
        }
        content = newContent;
        // Calls the superclass method, because the overridden addComponent calls back into
        // setContent.
        super.addComponent(newContent);
        requestRepaint();
    }

    /** Takes one of the {@code VToolboxBase.ORIENTATION_*} constants. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestRepaint();
    }

    /** The length of a slide; 0 means no slide. */
    public void setAnimationMs(int animationMs) {
        this.animationMs = animationMs;
        requestRepaint();
    }

    /** The thickness in pixels of the strip that stays on screen while folded. */
    public void setOverflowSize(int overflowSize) {
        this.overflowSize = overflowSize;
        requestRepaint();
    }

    public void setPopupOnlyOnClick(boolean popupOnlyOnClick) {
        this.popupOnlyOnClick = popupOnlyOnClick;
        requestRepaint();
    }

    public void setCloseOnClick(boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
        requestRepaint();
    }

    @Override
    public void addComponent(Component c) {
        // Adding a component always replaces the current child, so there is at most one.
        setContent(c);
    }

    @Override
    public void removeComponent(Component c) {
        // Any component that is not the current child is ignored.
        if (c == content) {
            super.removeComponent(c);
            content = null;
            requestRepaint();
        }
    }

    public void replaceComponent(Component oldComponent, Component newComponent) {
        // Nothing changes unless the old component is the current child.
        if (oldComponent == content) {
            setContent(newComponent);
        }
    }

    public Iterator<Component> getComponentIterator() {
        // Iteration yields exactly zero or one component, matching content.
        List<Component> children = content == null ? Collections.<Component> emptyList()
                : Collections.singletonList(content);
        return children.iterator();
    }
}
