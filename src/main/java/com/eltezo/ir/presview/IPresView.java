/*
 * Empty marker interface that view callback interfaces such as IrBrandPresView extend.
 */
package com.eltezo.ir.presview;

public interface IPresView {
}
