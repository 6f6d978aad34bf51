package floatingwidget;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.brimezo.onlybackbutton.services.FloatingWidgetService;

/**
 * Moves the widget's window from currentX to the left edge in a short animation, updating the
 * window on each frame; the last frame sits exactly on the edge.
 */
public class MoveLeftAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final FloatingWidgetService service;
    public final ValueAnimator animator;

    public MoveLeftAnimator(FloatingWidgetService service, int currentX) {
        this(service, currentX, 0);
    }

    protected MoveLeftAnimator(FloatingWidgetService service, int currentX, int edgeX) {
        this.service = service;
        this.animator = ValueAnimator.ofInt(currentX, edgeX).setDuration(300);
        this.animator.addUpdateListener(this);
    }

    public final void start() {
        animator.start();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatingWidgetView.getLayoutParams();
        params.x = (Integer) animation.getAnimatedValue();
        service.windowManager.updateViewLayout(service.floatingWidgetView, params);
    }
}
