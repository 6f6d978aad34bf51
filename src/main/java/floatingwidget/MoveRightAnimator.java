package floatingwidget;

import com.brimezo.onlybackbutton.services.FloatingWidgetService;

/**
 * Moves the widget's window from currentX to the right edge: the screen's width less the
 * widget's.
 */
public final class MoveRightAnimator extends MoveLeftAnimator {

    public MoveRightAnimator(FloatingWidgetService service, int currentX) {
        super(service, currentX, service.screenSize.x - service.floatingWidgetView.getWidth());
    }
}
