/*
 * Carries no data; subscribers react to its type alone.
 */
package com.mivedex.chat.event;

public class CommentNotifyEvent {
}
