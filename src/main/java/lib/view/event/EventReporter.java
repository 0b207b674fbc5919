package lib.view.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts app events on the default EventBus.
 */
public class EventReporter {
    public static void post(int code, Object data) {
        // Only subscribers registered at the moment of posting receive the event.
        EventBus.getDefault().post(new EventMessage(code, data));
    }
}
