/*
 * Fieldless marker event; receiving it is the only signal.
 */
package com.mivedex.chat.event;

public class UndateUserInfoEvent {
}
