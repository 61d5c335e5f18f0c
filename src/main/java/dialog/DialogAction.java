/*
 * Tells a ButtonCallback which of the two buttons was pressed.
 */
package dialog;

/**
 * The button of a {@link MessageDialog} that was pressed.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
