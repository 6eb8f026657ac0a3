/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.mivedex.chat.bean.message;

public class WelfareBean {
}
