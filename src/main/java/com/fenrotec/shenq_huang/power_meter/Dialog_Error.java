/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenrotec.shenq_huang.power_meter;

public class Dialog_Error {

}
