package lib.view.event;

/**
 * One event on the app's EventBus: a code telling what happened and the data that goes with it.
 */
public class EventMessage {
    private final int code;
    /**
     * The poster picks data's type; ConfirmDialog2 sends its request code as an Integer.
     */
    private final Object data;

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
