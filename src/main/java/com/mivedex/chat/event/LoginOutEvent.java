/*
 * Holds no state; the event's type alone is what subscribers receive.
 */
package com.mivedex.chat.event;

public class LoginOutEvent {
}
