/*
 * Has no fields or methods; an instance carries only its type.
 */
package com.pelterio.cfts.bean;

public class FinishBean  {
}
