/*
 * Marker event with no fields; posting it is the signal itself.
 */
package com.mivedex.chat.event;

public class GetUserInfoEvent {
}
