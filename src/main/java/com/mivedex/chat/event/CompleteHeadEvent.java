/*
 * Carries no data; receiving an instance is the whole signal.
 */
package com.mivedex.chat.event;

public class CompleteHeadEvent {
}
