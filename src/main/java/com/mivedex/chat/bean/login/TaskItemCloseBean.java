/*
 * Declares an empty class: no fields, no methods, only the default constructor.
 */
package com.mivedex.chat.bean.login;

public class TaskItemCloseBean {
}
