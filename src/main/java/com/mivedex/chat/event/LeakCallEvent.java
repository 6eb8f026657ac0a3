/*
 * Fieldless marker event; subscribers act on its type alone.
 */
package com.mivedex.chat.event;

public class LeakCallEvent {
}
