/*
 * Empty marker event; its type is the only information carried.
 */
package com.mivedex.chat.event;

public class ExitAppEvent {
}
