/*
 * Empty type with no fields or methods, so it carries no data.
 */
package com.eltezo.ir.bean;

public class IrDevice {
}
