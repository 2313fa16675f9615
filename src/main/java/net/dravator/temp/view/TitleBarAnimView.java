/*
 * Declares only ScrollOrientationListener, whose boolean gives the scroll direction.
 */
package net.dravator.temp.view;

/** Holds the listener told which way a list scrolls, so a bar can slide in or out. */
public class TitleBarAnimView {

    public interface ScrollOrientationListener {
        void orientation(boolean topToDown);
    }
}
