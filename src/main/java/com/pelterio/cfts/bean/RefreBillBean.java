/*
 * Declares an empty class with no fields or methods; only its type is meaningful.
 */
package com.pelterio.cfts.bean;

public class RefreBillBean {
}
