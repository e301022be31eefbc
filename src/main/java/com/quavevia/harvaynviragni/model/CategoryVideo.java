/*
 * An empty type: no fields, no methods, no declared constructor.
 */
package com.quavevia.harvaynviragni.model;

public class CategoryVideo {
}
