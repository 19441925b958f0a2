package app.notification;

/**
 * The draw screen's notification-permission prompt. AnimationEndListener runs the prompt's steps
 * itself (SDK 33+, score, finish count, at most once in 10 days) once a letter is finished.
 */
public final class NotificationPrompt {
}
