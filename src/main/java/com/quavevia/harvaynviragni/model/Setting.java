/*
 * Has no members at all; the class body is empty.
 */
package com.quavevia.harvaynviragni.model;

public class Setting {
}
