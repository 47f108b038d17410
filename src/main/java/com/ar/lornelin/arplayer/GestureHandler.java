/*
 * Turns a view's touch stream into engine gesture calls in two layers. onTouch runs its own state
 * machine on each event, then passes the event to a GestureDetector that reports taps and
 * one-finger scrolls. A single finger down presses a one-finger pan, which onScroll moves. With
 * two fingers, the positions at touch-down become a baseline. Once the fingers leave the jitter
 * threshold, the angle between their two paths picks a two-finger pan, reported to listeners as a
 * rotation, or a pinch, reported as a rescale. Every change of gesture first goes through
 * resetGesture, which sends the engine a Released for whatever was active.
 */
package com.ar.lornelin.arplayer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import augment.core.Action;
import augment.core.EngineProxy;
import augment.core.Type;
import com.ar.lornelin.arplayer.util.ListenerAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns raw touches into engine gestures. One finger pans. Two fingers become a two-finger pan or
 * a pinch once their midpoint or their spacing changes by more than 5 px. Listeners hear about
 * clicks, moves, rotations and rescales.
 */
class GestureHandler implements View.OnTouchListener {

    // Current gesture state
    private static final int STATE_NONE = 309;
    private static final int STATE_ONE_FINGER_PAN = 329;
    private static final int STATE_TWO_FINGER_PAN = 334;
    private static final int STATE_PINCH = 962;

    /**
     * Only one engine gesture is active at a time; resetGesture releases it and sets this back to
     * STATE_NONE before another one is pressed.
     */
    private int gestureState = STATE_NONE;

    /**
     * Finger positions at the last two-finger down, or at the moment a two-finger gesture was
     * chosen; the two-finger math measures all movement against these.
     */
    private int pointerX0 = 0,
            pointerX1 = 0,
            pointerY0 = 0,
            pointerY1 = 0;

    private final GestureDetector gestureDetector;
    private List<OnModelGestureListener> listeners = new ArrayList<>();

    public GestureHandler(final Context context) {
        // onTouch feeds every event to this detector after its own state machine has run, so
        // gestureState is already up to date when these callbacks fire.
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(final MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(final MotionEvent e) {

                // The tap's ACTION_DOWN already pressed a one-finger pan in onTouch; this releases
                // it before the tap goes to the engine.
                resetGesture();

                // Listeners get onClick only when the engine's applyGesture returns false for the
                // tap.
                if (!EngineProxy.instance().applyGesture(Type.Tap, Action.Pressed, (int) e.getX(), (int) e.getY())) {
                    notifyListeners(new ListenerAction<OnModelGestureListener>() {
                        @Override
                        public void execute(OnModelGestureListener listener) {
                            listener.onClick(e.getX(), e.getY());
                        }
                    });
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, final MotionEvent moveEvent, final float distanceX, final float distanceY) {
                // Single-finger moves are left to the detector by onTouch and handled here, but
                // only while a one-finger pan is active, so a scroll during or after two fingers
                // does nothing. Listeners get the detector's distance since the previous scroll,
                // not a position. Exceptions are swallowed.
                try {
                    if (gestureState == STATE_ONE_FINGER_PAN) {
                        EngineProxy.instance().applyGesture(Type.OneFingerPan, Action.Move, (int) moveEvent.getX(), (int) moveEvent.getY());
                        notifyListeners(new ListenerAction<OnModelGestureListener>() {
                            @Override
                            public void execute(OnModelGestureListener listener) {
                                listener.onModelMoved(distanceX, distanceY);
                            }
                        });
                    }
                } catch (Exception ignore) {
                }

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }
        });
    }

    /**
     * Runs the action for each listener in the order they were added.
     */
    private void notifyListeners(ListenerAction<OnModelGestureListener> action) {
        if (!listeners.isEmpty()) {
            for (OnModelGestureListener listener : listeners) {
                action.execute(listener);
            }
        }
    }

    public void addListener(OnModelGestureListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnModelGestureListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {

        try {
            // Events with three or more pointers skip the state machine entirely but still reach
            // the detector below.
            int pointerCount = event.getPointerCount();

            switch (pointerCount) {
                case 1:
                    // ACTION_MOVE is not handled for one finger; those moves arrive through the
                    // detector's onScroll.
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_UP:
                            resetGesture();
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            resetGesture();
                            break;
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_POINTER_DOWN:
                            // Releases any gesture left over before the new one-finger pan is
                            // pressed.
                            resetGesture();

                            EngineProxy.instance().applyGesture(Type.OneFingerPan, Action.Pressed, (int) event.getX(), (int) event.getY());
                            gestureState = STATE_ONE_FINGER_PAN;
                            break;
                    }
                    break;
                case 2:
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_POINTER_DOWN:
                            // A second finger landing ends the one-finger pan and stores both
                            // positions as the baseline; no two-finger gesture is pressed until
                            // the movement passes the threshold.
                            resetGesture();

                            pointerX0 = (int) event.getX(0);
                            pointerX1 = (int) event.getX(1);
                            pointerY0 = (int) event.getY(0);
                            pointerY1 = (int) event.getY(1);

                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_POINTER_UP:
                            resetGesture();
                            // after the reset, the positions are evaluated like a move
                        case MotionEvent.ACTION_MOVE:
                            int p1x = (int) event.getX(0);
                            int p2x = (int) event.getX(1);
                            int p1y = (int) event.getY(0);
                            int p2y = (int) event.getY(1);
                            // Each sum is halved with integer division before subtracting. For
                            // baseline x 100 and 200 and current x 101 and 201, panDeltaX is 302/2
                            // - 300/2 = 1.
                            int baselineSumX = pointerX1 + pointerX0;
                            int baselineSumY = pointerY1 + pointerY0;

                            float panDeltaX = (p2x + p1x) / 2 - (baselineSumX / 2);
                            float panDeltaY = (p2y + p1y) / 2 - (baselineSumY / 2);
                            float distancePanMoved = (float) Math.sqrt(panDeltaX * panDeltaX + panDeltaY * panDeltaY);

                            if (gestureState == STATE_TWO_FINGER_PAN) {
                                // The angle comes from the total midpoint shift since the gesture
                                // began, not from the last event: a shift of 30 right and 10 down
                                // gives (30 - 10) / 100 = 0.2.
                                final float angle = (panDeltaX - panDeltaY) / 100f;
                                EngineProxy.instance().applyGesture(Type.TwoFingerPan, Action.Move, (int) event.getX(), (int) event.getY(), angle);
                                notifyListeners(new ListenerAction<OnModelGestureListener>() {
                                    @Override
                                    public void execute(OnModelGestureListener listener) {
                                        listener.onModelRotated(angle);
                                    }
                                });

                            } else {

                                if (gestureState == STATE_PINCH) {
                                    // Scale is the current finger spacing over the spacing when
                                    // the pinch began; fingers 100 px apart that spread to 150 px
                                    // give 1.5.
                                    final float multiplier = (float) ((Math.sqrt(Math.pow(p2x - p1x, 2) + Math.pow(p2y - p1y, 2))) / (Math.sqrt(Math.pow(pointerX1 - pointerX0, 2) + Math.pow(pointerY1 - pointerY0, 2))));
                                    EngineProxy.instance().applyGesture(Type.Pinch, Action.Move, (int) event.getX(), (int) event.getY(), multiplier);
                                    notifyListeners(new ListenerAction<OnModelGestureListener>() {
                                        @Override
                                        public void execute(OnModelGestureListener listener) {
                                            listener.onModelRescaled(multiplier);
                                        }
                                    });

                                } else {
                                    // No gesture is chosen until the midpoint has moved, or the
                                    // finger spacing has changed, by more than 5 px, so small
                                    // jitter starts nothing.
                                    if (distancePanMoved > 5 || Math.abs(Math.hypot(p2x - p1x, p2y - p1y) - Math.hypot(pointerX1 - pointerX0, pointerY1 - pointerY0)) > 5) {
                                        // Each finger's displacement from its baseline forms a
                                        // vector, and the angle between the two vectors picks the
                                        // gesture. If either finger has not moved, dot and length
                                        // are both 0, cos is 0/0 = NaN, acos returns NaN, both
                                        // comparisons fail and nothing starts on this event.
                                        double dot;
                                        int x1 = p2x - pointerX1;
                                        int y1 = p2y - pointerY1;
                                        int x2 = p1x - pointerX0;
                                        int y2 = p1y - pointerY0;

                                        dot = x1 * x2 + y1 * y2;
                                        double v1 = Math.sqrt(Math.pow((p2x - pointerX1), 2) + Math.pow((p2y - pointerY1), 2));
                                        double v2 = Math.sqrt(Math.pow((p1x - pointerX0), 2) + Math.pow((p1y - pointerY0), 2));
                                        double cos = dot / (v1 * v2);
                                        try {
                                            double theta = (float) Math.acos(cos);

                                            // 0.5235987755982988 is π/6: fingers moving within 30
                                            // degrees of the same direction make a two-finger pan,
                                            // pressed at the baseline midpoint with angle 0.
                                            if (theta < 0.5235987755982988) {
                                                resetGesture();
                                                EngineProxy.instance().applyGesture(Type.TwoFingerPan, Action.Pressed, (pointerX1 + pointerX0) / 2, (pointerY1 + pointerY0) / 2, 0f);
                                                gestureState = STATE_TWO_FINGER_PAN;
                                                // The baseline moves to the current positions, so
                                                // later rotation and scale count from the moment the
                                                // gesture was chosen.
                                                pointerX0 = (int) event.getX(0);
                                                pointerX1 = (int) event.getX(1);
                                                pointerY0 = (int) event.getY(0);
                                                pointerY1 = (int) event.getY(1);
                                            } else if (theta > 2.6179938779914944) {
                                                resetGesture();
                                                EngineProxy.instance().applyGesture(Type.Pinch, Action.Pressed, (pointerX1 + pointerX0) / 2, (pointerY1 + pointerY0) / 2, 1f);
                                                gestureState = STATE_PINCH;
                                                pointerX0 = (int) event.getX(0);
                                                pointerX1 = (int) event.getX(1);
                                                pointerY0 = (int) event.getY(0);
                                                pointerY1 = (int) event.getY(1);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            return false;
                                        }
                                    }
                                }

                            }

                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception ends handling with false, and the event is then not passed to the
            // detector.
            e.printStackTrace();
            return false;
        }

        try {
            // The detector's own return value is ignored; an event that reaches it without
            // throwing is reported as consumed.
            gestureDetector.onTouchEvent(event);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends Released for the active gesture, if any, with zero coordinates and neutral values
     * (scale 1, angle 0), then clears the state.
     */
    private void resetGesture() {
        switch (gestureState) {
            case STATE_PINCH:
                EngineProxy.instance().applyGesture(Type.Pinch, Action.Released, 0, 0, 1f);
                break;
            case STATE_TWO_FINGER_PAN:
                EngineProxy.instance().applyGesture(Type.TwoFingerPan, Action.Released, 0, 0, 0f);
                break;
            case STATE_ONE_FINGER_PAN:
                EngineProxy.instance().applyGesture(Type.OneFingerPan, Action.Released, 0, 0);
                break;
        }
        gestureState = STATE_NONE;
        // All four baseline coordinates get the same fixed value until a two-finger down stores
        // real ones.
        pointerX0 = 123456;
        pointerX1 = 123456;
        pointerY0 = 123456;
        pointerY1 = 123456;
    }

}
