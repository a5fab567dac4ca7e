/*
 * Abstract type with no members or behaviour of its own to inherit.
 */
package app.notification;

public abstract class NotificationStyle {
}
