package cz.jalmevel.action;

public interface ActionListener {
    /** Called on the main thread. */
    void onActionEvent(ActionEvent actionEvent);
}
