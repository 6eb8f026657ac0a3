/*
 * An empty public class in the presenter package, with no members.
 */
package com.mivedex.chat.chat.presenter;

public class Placeholder {
}
